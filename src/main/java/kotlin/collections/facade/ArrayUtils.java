/*
 * Has no behavior of its own: the private constructor stops outside code from creating instances,
 * so callers reach the superclass's public static members through this class name. Its Kotlin
 * metadata kind 4 marks it as a multi-file class facade whose part classes are the names listed in
 * d1.
 */
package kotlin.collections.facade;

import kotlin.Metadata;

@Metadata(
   mv = {1, 4, 0},
   bv = {1, 0, 3},
   k = 4,
   d1 = {"i/r1/m", "i/r1/n", "i/r1/o", "kotlin/collections/ArraysKt___ArraysKt"},
   d2 = {}
)
public final class ArrayUtils extends ArraysKt___ArraysKt {
   private ArrayUtils() {
   }
}
