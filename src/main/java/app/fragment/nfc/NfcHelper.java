/*
 * Sets up NFC foreground dispatch for one activity and decodes the text on a tag. The constructor
 * fills the four public fields once. They match the adapter, pending intent, filters and tech
 * lists that NfcAdapter.enableForegroundDispatch takes. readTag then works only on the intent that
 * dispatch delivers, reading the NDEF messages the system attached as extras.
 */
package app.fragment.nfc;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.tech.Ndef;
import android.os.Build;
import android.os.Parcelable;

import java.io.UnsupportedEncodingException;

/**
 * Holds what an activity needs for NFC foreground dispatch, and reads the text of a tag from the
 * intent the dispatch delivers.
 */
public class NfcHelper {
    /**
     * Null on a device without NFC.
     */
    public NfcAdapter adapter;
    /**
     * Reopens the same activity instance, with request code 0, when a tag is dispatched.
     */
    public PendingIntent pendingIntent;
    /**
     * An NDEF filter for any MIME type plus a catch-all TAG_DISCOVERED filter.
     */
    public IntentFilter[] intentFilters;
    /**
     * Tech lists apply to TECH_DISCOVERED and select tags that expose the Ndef technology.
     */
    public String[][] techLists;

    public NfcHelper(Activity activity) {
        adapter = NfcAdapter.getDefaultAdapter(activity);
        // Tags are delivered back to the same activity through onNewIntent. The intent must stay
        // mutable on Android 12 and later, because the system adds the tag extras to it.
        Intent intent = new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        pendingIntent = PendingIntent.getActivity(activity, 0, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
        IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
        try {
            // The wildcard makes NDEF_DISCOVERED match tags of any MIME type. If the type were
            // rejected, the filter would still be added, only without a data type.
            ndef.addDataType("*/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            e.printStackTrace();
        }
        intentFilters = new IntentFilter[]{ndef, new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED)};
        techLists = new String[][]{{Ndef.class.getName()}};
    }

    /**
     * Returns the text of the first record of the tag's first NDEF message, or null when the
     * intent carries no NDEF message or the record is too short. The record is read as an NFC Forum text record: a status
     * byte (bit 7 = UTF-16, bits 0-5 = length of the language code), the language code, then the
     * text.
     */
    public String readTag(Intent intent) throws UnsupportedEncodingException {
        Parcelable[] messages = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
        if (messages == null || messages.length == 0) {
            return null;
        }
        // Only the first message and its first record are read; any others are ignored.
        NdefRecord record = ((NdefMessage) messages[0]).getRecords()[0];
        byte[] payload = record.getPayload();
        // Rejects a payload whose language code would leave no room for text. For example, status
        // 0x02 with a 2-byte payload gives 2 >= 2, so the result is null.
        if (payload.length == 0 || (payload[0] & 0x3f) >= payload.length) {
            return null;
        }
        String encoding = (payload[0] & 0x80) == 0 ? "UTF-8" : "UTF-16";
        int languageLength = payload[0] & 0x3f;
        // Worked example: payload {0x02,'e','n','H','i'} gives offset 3 and length 5-2-1 = 2, so
        // the result is "Hi".
        return new String(payload, languageLength + 1, payload.length - languageLength - 1, encoding);
    }
}
