/*
 * Non-instantiable facade: the private constructor leaves only the public statics inherited from
 * ReadLinesBase.
 */
package kotlin.text.facade;

import kotlin.Metadata;

@Metadata(
   mv = {1, 4, 0},
   bv = {1, 0, 3},
   k = 4,
   d1 = {"i/k2/b", "i/k2/c"},
   d2 = {}
)
public final class ReadLinesFacade extends ReadLinesBase {
   private ReadLinesFacade() {
   }
}
