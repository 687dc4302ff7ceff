/*
 * Non-instantiable facade: the private constructor leaves only the inherited public statics of
 * CollectionsBase, reached through this name.
 */
package kotlin.facade.g2;

import kotlin.Metadata;

@Metadata(
   mv = {1, 4, 0},
   bv = {1, 0, 3},
   k = 4,
   d1 = {"i/g2/p", "i/g2/q"},
   d2 = {}
)
public final class CollectionsFacade extends CollectionsBase {
   private CollectionsFacade() {
   }
}
