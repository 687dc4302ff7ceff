/*
 * Holds E and PI as double constants plus two empty static methods, on top of the public statics
 * inherited from MathFacade. The private constructor blocks instantiation.
 */
package kotlin.math.facade;

import kotlin.Metadata;
import kotlin.SinceKotlin;

@Metadata(
   mv = {1, 4, 0},
   bv = {1, 0, 3},
   k = 4,
   d1 = {"i/c2/c", "i/c2/d"},
   d2 = {}
)
public final class MathConstants extends MathFacade {
   // Static final primitives with constant initializers are inlined into calling code at compile
   // time, so changing a value needs every caller to be recompiled.
   public static final double E = 2.718281828459045D;
   public static final double PI = 3.141592653589793D;

   @SinceKotlin(
      version = "1.2"
   )
   public static void reserved1() {
   }

   @SinceKotlin(
      version = "1.2"
   )
   public static void reserved2() {
   }

   private MathConstants() {
   }
}
