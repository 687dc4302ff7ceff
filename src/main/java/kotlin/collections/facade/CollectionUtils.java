/*
 * Has no behavior of its own: the private constructor blocks outside instantiation, so the public
 * statics of the superclass chain are used through this class name. The metadata (kind 4) names
 * its ten part classes in d1.
 */
package kotlin.collections.facade;

import kotlin.Metadata;

@Metadata(
   mv = {1, 4, 0},
   bv = {1, 0, 3},
   k = 4,
   d1 = {"i/r1/u", "kotlin/collections/CollectionsKt__CollectionsKt", "i/r1/v", "i/r1/w", "i/r1/x", "i/r1/y", "i/r1/z", "i/r1/a0", "i/r1/b0", "kotlin/collections/CollectionsKt___CollectionsKt"},
   d2 = {}
)
public final class CollectionUtils extends CollectionsKt___CollectionsKt {
   private CollectionUtils() {
   }
}
