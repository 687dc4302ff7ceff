/*
 * Orders strings alphabetically ignoring case; a null first argument throws.
 */
package app.data.contact;

import java.util.Comparator;

public class IgnoreCaseComparator implements Comparator<String> {
    @Override
    public int compare(String str1, String str2) {
        return str1.compareToIgnoreCase(str2);
    }
}
