/*
 * Static file helpers that take the text after a name's last dot and delete the plain files
 * directly inside a directory.
 */
package app.util;

import java.io.File;

public class FileUtils {

    /**
     * 获取文件扩展名
     *
     * @param filename String
     * @return extension without dot
     */
    public static String getFileExtension(String filename) {
        if (StringUtils.isEmpty(filename)) return "";
        // With no dot, lastIndexOf gives -1 and the whole name comes back; "a.tar.gz" gives "gz",
        // and "name." gives an empty string.
        return filename.substring(filename.lastIndexOf('.') + 1);
    }

    /**
     * 删除文件夹下的文件
     *
     * @param cacheDirPath 文件夹路径
     */
    public static void deleteFilesIn(String cacheDirPath) {
        try {
            File file = new File(cacheDirPath);
            if (file.exists() && file.isDirectory()) {
                for (File item : file.listFiles()) {
                    // Subdirectories and their contents are left in place, and the result of
                    // delete is not checked.
                    if (item.isFile()) item.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
