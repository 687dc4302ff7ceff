/*
 * Non-instantiable facade: the private constructor leaves only the public statics inherited from
 * SequenceBuilderBase, reached through this name.
 */
package kotlin.collections.facade;

import kotlin.Metadata;

@Metadata(
   mv = {1, 4, 0},
   bv = {1, 0, 3},
   k = 4,
   d1 = {"i/r1/h0", "i/r1/i0"},
   d2 = {}
)
public final class SequenceBuilderUtils extends SequenceBuilderBase {
   private SequenceBuilderUtils() {
   }
}
