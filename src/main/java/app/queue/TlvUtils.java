/*
 * Parses byte arrays of length-type-value records into TlvRecord objects and reads values back out
 * of single records. Each record is a length byte, then a type byte mapped to an int by
 * TlvTypes.typeOf, then length minus one value bytes, so the length counts the type byte. The
 * three parse methods walk the input the same way and differ only in the container. One gives an
 * ordered list; the other two key records by type, so a later record replaces an earlier one of
 * the same type. Parsing stops quietly at a zero length, a type mapped to 0, or a record that runs
 * past the end, keeping what was already read.
 */
package app.queue;

import android.util.SparseArray;

import com.synotor.sdk.data.tlv.TlvRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TlvUtils {

    private TlvUtils() {
    }

    public static String asString(TlvRecord tlv) {
        if (null == tlv) {
            return "";
        }
        // The bytes are decoded with the platform default charset; a null record gives the empty
        // string.
        return new String(tlv.getValue());
    }

    /**
     * Only type 22 records yield a payload, taken as every value byte after the first two; null
     * records, other types and values shorter than two bytes give null, and a value of exactly two
     * bytes gives an empty array.
     */
    public static byte[] getPayload(TlvRecord tlv) {
        if (null == tlv) {
            return null;
        }
        if (tlv.getType() != 22) {
            return null;
        }
        final byte[] value = tlv.getValue();
        if (value == null || value.length < 2) {
            return null;
        }
        return Arrays.copyOfRange(value, 2, value.length);
    }

    /**
     * Reads the first two value bytes of a type 22 record as an unsigned 16-bit number, e.g.
     * {0x34, 0x12} gives 0x1234 = 4660; -1 marks a null record, another type or too few bytes, and
     * cannot collide with a result, which lies in 0 to 65535.
     */
    public static int getShortValue(TlvRecord tlv) {
        if (null == tlv) {
            return -1;
        }
        if (tlv.getType() != 22) {
            return -1;
        }

        final byte[] value = tlv.getValue();
        if (value == null || value.length < 2) {
            return -1;
        }

        // little-endian 16-bit value from the first two bytes
        return ((value[1] & 0xff) << 8) + (value[0] & 0xff);
    }

    public static List<TlvRecord> parseList(byte[] raw) {
        final List<TlvRecord> list = new ArrayList<TlvRecord>();

        // Example: {3, t, a, b} reads length 3, steps past the type byte, copies the two value
        // bytes a and b, and leaves pos at 4, which ends the loop.
        for (int pos = 0; pos < raw.length; ) {
            final int length = raw[pos++] & 0xff;

            // A length byte with no type byte after it ends parsing.
            if (length == 0 || pos >= raw.length) {
                break;
            }

            final int tlvType = TlvTypes.typeOf(raw[pos++]);

            if (tlvType == 0) {
                break;
            }

            // raw.length - pos is the count of bytes left, so a record that claims more is treated
            // as truncated and dropped.
            if (length - 1 > raw.length - pos) {
                break;
            }

            final byte[] bytes = Arrays.copyOfRange(raw, pos, pos + length - 1);
            pos += length - 1;

            list.add(new TlvRecord(length, tlvType, bytes));
        }

        // The list is wrapped unmodifiable, as is parseMap's result, while parseSparseArray
        // returns its array mutable.
        return Collections.unmodifiableList(list);
    }

    public static Map<Integer, TlvRecord> parseMap(byte[] raw) {
        final Map<Integer, TlvRecord> map = new HashMap<Integer, TlvRecord>();

        for (int pos = 0; pos < raw.length; ) {
            final int length = raw[pos++] & 0xff;

            if (length == 0 || pos >= raw.length) {
                break;
            }

            final int tlvType = TlvTypes.typeOf(raw[pos++]);

            if (tlvType == 0) {
                break;
            }

            if (length - 1 > raw.length - pos) {
                break;
            }

            final byte[] bytes = Arrays.copyOfRange(raw, pos, pos + length - 1);
            pos += length - 1;

            // A repeated type overwrites the earlier record, so only the last record of each type
            // survives.
            map.put(tlvType, new TlvRecord(length, tlvType, bytes));
        }
        return Collections.unmodifiableMap(map);
    }

    public static SparseArray<TlvRecord> parseSparseArray(byte[] raw) {
        final SparseArray<TlvRecord> map = new SparseArray<TlvRecord>();
        // If an IllegalArgumentException is thrown anywhere in the loop, it is printed and the
        // records stored so far are returned.
        try {
            for (int pos = 0; pos < raw.length; ) {
                final int length = raw[pos++] & 0xff;

                if (length == 0 || pos >= raw.length) {
                    break;
                }

                final int tlvType = TlvTypes.typeOf(raw[pos++]);

                if (tlvType == 0) {
                    break;
                }

                if (length - 1 > raw.length - pos) {
                    break;
                }

                final byte[] bytes = Arrays.copyOfRange(raw, pos, pos + length - 1);
                pos += length - 1;

                map.put(tlvType, new TlvRecord(length, tlvType, bytes));
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return map;
    }
}
