// Stand-in for the door SDK's TLV record (com.synotor.sdk; not in the tree), written so that app.queue.TlvUtils
// compiles: only the members TlvUtils calls. Nothing calls TlvUtils.
package com.synotor.sdk.data.tlv;

/**
 * One type-length-value record of the door SDK's data, as app.queue.TlvUtils builds it: the
 * length byte (which counts the type byte), the mapped type and the value bytes.
 */
public class TlvRecord {

    private final int length;
    private final int type;
    private final byte[] value;

    /**
     * Keeps the value array itself, not a copy, so later writes to that array show through
     * getValue.
     */
    public TlvRecord(int length, int type, byte[] value) {
        this.length = length;
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns the stored array directly; a caller that writes to it changes the record.
     */
    public byte[] getValue() {
        return value;
    }
}
