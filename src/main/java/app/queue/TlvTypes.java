// Stand-in for the door SDK's TLV type mapping (not in the tree), written so that app.queue.TlvUtils compiles.
// Nothing calls TlvUtils.
package app.queue;

/**
 * Maps the type byte of a TLV record to its int type for TlvUtils.
 */
public class TlvTypes {

    /**
     * Private constructor: only the static mapping is used.
     */
    private TlvTypes() {
    }

    /**
     * The type is the unsigned value of the byte, so 0x16 gives 22 and 0xff gives 255. A zero
     * byte gives 0, which TlvUtils treats as the end of the records.
     */
    public static int typeOf(byte b) {
        // Masking with 0xff undoes sign extension, so negative bytes map to 128..255 instead of
        // negative ints.
        return b & 0xff;
    }
}
