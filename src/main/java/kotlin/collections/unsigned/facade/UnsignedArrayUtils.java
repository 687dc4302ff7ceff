/*
 * Non-instantiable facade over the unsigned array helpers in its superclass; its metadata sets pn
 * to kotlin.collections, so Kotlin treats its members as belonging to that package.
 */
package kotlin.collections.unsigned.facade;

import kotlin.Metadata;

@Metadata(
   mv = {1, 4, 0},
   bv = {1, 0, 3},
   k = 4,
   d1 = {"i/r1/q1/b", "kotlin/collections/unsigned/UArraysKt___UArraysKt"},
   d2 = {},
   pn = "kotlin.collections"
)
public final class UnsignedArrayUtils extends UArraysKt___UArraysKt {
   private UnsignedArrayUtils() {
   }
}
