/*
 * Non-instantiable facade over CoroutineIntrinsicsBase; the kind-4 metadata lists its two part
 * classes in d1, and the private constructor blocks instantiation.
 */
package kotlin.coroutines.intrinsics.facade;

import kotlin.Metadata;

@Metadata(
   mv = {1, 4, 0},
   bv = {1, 0, 3},
   k = 4,
   d1 = {"kotlin/coroutines/intrinsics/IntrinsicsKt__IntrinsicsJvmKt", "i/v1/j/b"},
   d2 = {}
)
public final class CoroutineIntrinsicsUtils extends CoroutineIntrinsicsBase {
   private CoroutineIntrinsicsUtils() {
   }
}
