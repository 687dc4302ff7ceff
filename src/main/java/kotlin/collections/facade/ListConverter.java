/*
 * Wraps an array as a fixed-size List backed by that array, so set writes through, add and remove
 * throw, and a null array throws.
 */
package kotlin.collections.facade;

import java.util.Arrays;
import java.util.List;

public class ListConverter {
    public static <T> List<T> asList(T[] os) {
        return Arrays.asList(os);
    }
}
