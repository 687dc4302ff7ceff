/*
 * Non-instantiable facade: the private constructor leaves only the inherited public statics,
 * reached through this name, with its twelve part classes named in d1.
 */
package kotlin.text.facade;

import kotlin.Metadata;

@Metadata(
   mv = {1, 4, 0},
   bv = {1, 0, 3},
   k = 4,
   d1 = {"i/k2/n", "kotlin/text/StringsKt__IndentKt", "i/k2/o", "i/k2/p", "i/k2/q", "i/k2/r", "i/k2/s", "i/k2/t", "i/k2/u", "kotlin/text/StringsKt__StringsKt", "i/k2/v", "kotlin/text/StringsKt___StringsKt"},
   d2 = {}
)
public final class StringUtils extends StringsKt___StringsKt {
   private StringUtils() {
   }
}
