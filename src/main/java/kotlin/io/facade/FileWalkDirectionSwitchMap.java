/*
 * Fills, once at class load, a table indexed by FileWalkDirection ordinal: TOP_DOWN maps to 1 and
 * BOTTOM_UP to 2. Any constant not assigned here keeps 0, so a switch on this table falls to its
 * default for it.
 */
package kotlin.io.facade;

import kotlin.Metadata;

@Metadata(
   mv = {1, 4, 0},
   bv = {1, 0, 3},
   k = 3,
   d1 = {},
   d2 = {}
)
public final class FileWalkDirectionSwitchMap {
   // Maps FileWalkDirection ordinals to their when-branch indices.
   public static final int[] $SwitchMap$kotlin$io$FileWalkDirection = new int[FileWalkDirection.values().length];

   static {
      $SwitchMap$kotlin$io$FileWalkDirection[FileWalkDirection.TOP_DOWN.ordinal()] = 1;
      $SwitchMap$kotlin$io$FileWalkDirection[FileWalkDirection.BOTTOM_UP.ordinal()] = 2;
   }
}
