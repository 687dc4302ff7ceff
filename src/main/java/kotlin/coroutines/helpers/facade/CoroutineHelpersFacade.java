/*
 * Non-instantiable facade: the private constructor leaves only the public statics inherited from
 * CoroutineHelpersFacadeBase, reached through this class name.
 */
package kotlin.coroutines.helpers.facade;

import kotlin.Metadata;

@Metadata(
   mv = {1, 4, 0},
   bv = {1, 0, 3},
   k = 4,
   d1 = {"i/v1/i/l/b", "i/v1/i/l/c"},
   d2 = {}
)
public final class CoroutineHelpersFacade extends CoroutineHelpersFacadeBase {
   private CoroutineHelpersFacade() {
   }
}
