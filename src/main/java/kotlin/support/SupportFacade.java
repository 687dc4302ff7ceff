/*
 * Non-instantiable facade: the private constructor leaves only the inherited public statics of
 * SupportFacadeBase.
 */
package kotlin.support;

import kotlin.Metadata;

@Metadata(
   mv = {1, 4, 0},
   bv = {1, 0, 3},
   k = 4,
   d1 = {"i/s1/b", "i/s1/c", "i/s1/d"},
   d2 = {}
)
public final class SupportFacade extends SupportFacadeBase {
   private SupportFacade() {
   }
}
