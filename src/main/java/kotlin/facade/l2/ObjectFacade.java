/*
 * Non-instantiable facade: the private constructor leaves only the public statics inherited from
 * ObjectBase.
 */
package kotlin.facade.l2;

import kotlin.Metadata;

@Metadata(
   mv = {1, 4, 0},
   bv = {1, 0, 3},
   k = 4,
   d1 = {"i/l2/h", "i/l2/i"},
   d2 = {}
)
public final class ObjectFacade extends ObjectBase {
   private ObjectFacade() {
   }
}
