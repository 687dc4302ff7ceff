/*
 * Non-instantiable facade: the private constructor leaves only the inherited public statics of
 * ComparatorBase, reached through this name.
 */
package kotlin.collections.facade;

import kotlin.Metadata;

@Metadata(
   mv = {1, 4, 0},
   bv = {1, 0, 3},
   k = 4,
   d1 = {"i/r1/d1", "i/r1/e1", "i/r1/f1"},
   d2 = {}
)
public final class ComparatorUtils extends ComparatorBase {
   private ComparatorUtils() {
   }
}
