package app.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 计算 MD5 的工具类
 */
public class Md5Utils {

    /**
     * 计算32位 MD5 值（小写的 16 进制）
     * 默认是使用 utf-8 的方式计算
     *
     * @param inputStr 要计算的字符串
     * @return 32位MD5（小写的 16 进制）
     */
    public static String md5(String inputStr) {
        return md5(inputStr, "utf-8");
    }

    /**
     * 计算32位 MD5 值（小写的 16 进制）
     *
     * @param inputStr 要计算的字符串
     * @param encoding 指定编码格式
     * @return 32位 MD5（小写的 16 进制）
     */
    public static String md5(String inputStr, String encoding) {
        try {
            byte[] input = inputStr.getBytes(encoding);
            return md5Hex(input);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // Returns null for an unknown encoding; a null inputStr throws.
            return null;
        }
    }

    /**
     * 将 byte[] 转换为 MD5 值（小写的 16 进制）
     *
     * @param input 要计算的 byte[]
     * @return 32位 MD5（小写的16进制）
     */
    public static String md5Hex(byte[] input) {
        char[] hex = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(input);
            byte[] md = mdInst.digest();
            // MD5 is always 16 bytes, so the result is always 32 hex characters.
            char[] str = new char[16 * 2];

            int k = 0;
            for (byte byte0 : md) {
                // Masking with 0xf after the shift drops the sign extension of a negative byte,
                // keeping the index within 0 to 15.
                str[k++] = hex[byte0 >>> 4 & 0xf];
                str[k++] = hex[byte0 & 0xf];
            }
            return new String(str);
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
            return null;
        }
    }

}
