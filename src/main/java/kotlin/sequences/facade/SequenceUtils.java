/*
 * Non-instantiable facade: the private constructor leaves only the inherited public statics,
 * reached through this name, with the five part classes listed in d1.
 */
package kotlin.sequences.facade;

import kotlin.Metadata;

@Metadata(
   mv = {1, 4, 0},
   bv = {1, 0, 3},
   k = 4,
   d1 = {"i/i2/q", "i/i2/r", "kotlin/sequences/SequencesKt__SequencesKt", "kotlin/sequences/SequencesKt___SequencesJvmKt", "kotlin/sequences/SequencesKt___SequencesKt"},
   d2 = {}
)
public final class SequenceUtils extends SequencesKt___SequencesKt {
   private SequenceUtils() {
   }
}
