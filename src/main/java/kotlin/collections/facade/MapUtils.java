/*
 * Non-instantiable facade: the private constructor leaves only the inherited public statics of
 * MapBase, reached through this name.
 */
package kotlin.collections.facade;

import kotlin.Metadata;

@Metadata(
   mv = {1, 4, 0},
   bv = {1, 0, 3},
   k = 4,
   d1 = {"i/r1/s0", "i/r1/t0", "i/r1/u0", "i/r1/v0"},
   d2 = {}
)
public final class MapUtils extends MapBase {
   private MapUtils() {
   }
}
