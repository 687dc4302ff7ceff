/*
 * Fills, once at class load, a table indexed by State ordinal: Done gets 1, Ready gets 2, and any
 * other State keeps the array default 0, so a switch can branch on these fixed numbers.
 */
package kotlin.collections.facade;

import kotlin.Metadata;

@Metadata(
   mv = {1, 4, 0},
   bv = {1, 0, 3},
   k = 3,
   d1 = {},
   d2 = {}
)
public final class CollectionStateSwitchMap {
   // Maps State ordinals to their when-branch indices.
   public static final int[] $SwitchMap$kotlin$collections$State = new int[State.values().length];

   static {
      $SwitchMap$kotlin$collections$State[State.Done.ordinal()] = 1;
      $SwitchMap$kotlin$collections$State[State.Ready.ordinal()] = 2;
   }
}
