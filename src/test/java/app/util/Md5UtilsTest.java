/*
 * Pins Md5Utils.md5 to known digests of an ASCII input and a non-ASCII input, so a change of
 * charset or of hex formatting fails here.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The OA and salary pages get the stored password as its MD5, which the server compares. */
public class Md5UtilsTest {
    @Test
    public void digestIsLowerCaseHexOfTheUtf8Bytes() {
        // Bytes 0xe1 and 0x0a: the high bit and the leading zero nibble both come out right.
        assertEquals("e10adc3949ba59abbe56e057f20f883e", Md5Utils.md5("123456"));
        assertEquals("305be7965375e114a6965c245e1ffc9e", Md5Utils.md5("张伟"));
    }
}
