/*
 * Holds received byte-array chunks alongside three string fields.
 */
package device.sdk;

import java.util.ArrayList;

public class RecordData {
    public ArrayList<byte[]> chunks;//收到的字节数组列表

    public String value;
    public String label;
    public String tag;
}
