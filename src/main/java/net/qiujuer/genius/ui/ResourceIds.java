/*
 * Groups fixed integer identifiers into nested holder classes by kind: anim, attr, color, dimen,
 * drawable, id, integer, string and styleable. The outer class and all nine holders have private
 * constructors, so the only use is reading their static constants. Each kind sits in its own
 * numeric range; for example, colors start at 2131099779 and dimens at 2131165353. The styleable
 * holder pairs int arrays, whose entries mostly equal AttrIds values, with small int constants
 * that read as zero-based positions. There is no mutable state and no required call order. Because
 * these are compile-time constants, code built against them keeps the old numbers until it is
 * recompiled.
 */
package net.qiujuer.genius.ui;

public final class ResourceIds {
  /**
   * The outer class has no instance state; it exists only to hold the nested classes.
   */
  private ResourceIds() {

  }

  /**
   * Holds a single constant, like DrawableIds and IntegerIds.
   */
  public static final class AnimIds {
    public static final int ANIM_1 = 2130903041;

    private AnimIds() {}
  }

  /**
   * The 75 values fill 2130968987 to 2130969056 with no gap or repeat, apart from a separate block
   * at 2130969446 to 2130969450. Name order does not follow numeric order.
   */
  public static final class AttrIds {
    /**
     * ATTR_1 through ATTR_26 are consecutive: ATTR_n equals 2130969012 + n, so ATTR_10 is
     * 2130969022.
     */
    public static final int ATTR_1 = 2130969013;

    public static final int ATTR_2 = 2130969014;

    public static final int ATTR_3 = 2130969015;

    public static final int ATTR_4 = 2130969016;

    public static final int ATTR_5 = 2130969017;

    public static final int ATTR_6 = 2130969018;

    public static final int ATTR_7 = 2130969019;

    public static final int ATTR_8 = 2130969020;

    public static final int ATTR_9 = 2130969021;

    public static final int ATTR_10 = 2130969022;

    public static final int ATTR_11 = 2130969023;

    public static final int ATTR_12 = 2130969024;

    public static final int ATTR_13 = 2130969025;

    public static final int ATTR_14 = 2130969026;

    public static final int ATTR_15 = 2130969027;

    public static final int ATTR_16 = 2130969028;

    public static final int ATTR_17 = 2130969029;

    public static final int ATTR_18 = 2130969030;

    public static final int ATTR_19 = 2130969031;

    public static final int ATTR_20 = 2130969032;

    public static final int ATTR_21 = 2130969033;

    public static final int ATTR_22 = 2130969034;

    public static final int ATTR_23 = 2130969035;

    public static final int ATTR_24 = 2130969036;

    public static final int ATTR_25 = 2130969037;

    public static final int ATTR_26 = 2130969038;

    /**
     * From here on, odd-numbered names take a lower run that starts at 2130968987 and rises by one
     * per name, so ATTR_29 is 2130968988. Even-numbered names continue the upper run from
     * 2130969039, so ATTR_28 is 2130969039 and ATTR_30 is 2130969040.
     */
    public static final int ATTR_27 = 2130968987;

    public static final int ATTR_28 = 2130969039;

    public static final int ATTR_29 = 2130968988;

    public static final int ATTR_30 = 2130969040;

    public static final int ATTR_31 = 2130968989;

    public static final int ATTR_32 = 2130969041;

    public static final int ATTR_33 = 2130968990;

    public static final int ATTR_34 = 2130969042;

    public static final int ATTR_35 = 2130968991;

    public static final int ATTR_36 = 2130969043;

    public static final int ATTR_37 = 2130968992;

    public static final int ATTR_38 = 2130969044;

    public static final int ATTR_39 = 2130968993;

    public static final int ATTR_40 = 2130969045;

    public static final int ATTR_41 = 2130968994;

    public static final int ATTR_42 = 2130969046;

    public static final int ATTR_43 = 2130968995;

    public static final int ATTR_44 = 2130969047;

    public static final int ATTR_45 = 2130968996;

    public static final int ATTR_46 = 2130969048;

    public static final int ATTR_47 = 2130968997;

    public static final int ATTR_48 = 2130969049;

    public static final int ATTR_49 = 2130968998;

    public static final int ATTR_50 = 2130969050;

    public static final int ATTR_51 = 2130968999;

    public static final int ATTR_52 = 2130969051;

    public static final int ATTR_53 = 2130969000;

    public static final int ATTR_54 = 2130969052;

    public static final int ATTR_55 = 2130969001;

    public static final int ATTR_56 = 2130969053;

    public static final int ATTR_57 = 2130969002;

    public static final int ATTR_58 = 2130969054;

    public static final int ATTR_59 = 2130969003;

    public static final int ATTR_60 = 2130969055;

    public static final int ATTR_61 = 2130969004;

    public static final int ATTR_62 = 2130969056;

    public static final int ATTR_63 = 2130969005;

    /**
     * The even-numbered names leave the upper run here. ATTR_64, 66, 68, 70 and 72 take 2130969446
     * to 2130969450.
     */
    public static final int ATTR_64 = 2130969446;

    public static final int ATTR_65 = 2130969006;

    public static final int ATTR_66 = 2130969447;

    public static final int ATTR_67 = 2130969007;

    public static final int ATTR_68 = 2130969448;

    public static final int ATTR_69 = 2130969008;

    public static final int ATTR_70 = 2130969449;

    public static final int ATTR_71 = 2130969009;

    public static final int ATTR_72 = 2130969450;

    public static final int ATTR_73 = 2130969010;

    /**
     * ATTR_73 to ATTR_75 take 2130969010 to 2130969012, which closes the lower run one below
     * ATTR_1's 2130969013.
     */
    public static final int ATTR_74 = 2130969011;

    public static final int ATTR_75 = 2130969012;

    private AttrIds() {}
  }

  /**
   * The 26 values are consecutive, with COLOR_n equal to 2131099778 + n, so COLOR_26 is
   * 2131099804.
   */
  public static final class ColorIds {
    public static final int COLOR_1 = 2131099779;

    public static final int COLOR_2 = 2131099780;

    public static final int COLOR_3 = 2131099781;

    public static final int COLOR_4 = 2131099782;

    public static final int COLOR_5 = 2131099783;

    public static final int COLOR_6 = 2131099784;

    public static final int COLOR_7 = 2131099785;

    public static final int COLOR_8 = 2131099786;

    public static final int COLOR_9 = 2131099787;

    public static final int COLOR_10 = 2131099788;

    public static final int COLOR_11 = 2131099789;

    public static final int COLOR_12 = 2131099790;

    public static final int COLOR_13 = 2131099791;

    public static final int COLOR_14 = 2131099792;

    public static final int COLOR_15 = 2131099793;

    public static final int COLOR_16 = 2131099794;

    public static final int COLOR_17 = 2131099795;

    public static final int COLOR_18 = 2131099796;

    public static final int COLOR_19 = 2131099797;

    public static final int COLOR_20 = 2131099798;

    public static final int COLOR_21 = 2131099799;

    public static final int COLOR_22 = 2131099800;

    public static final int COLOR_23 = 2131099801;

    public static final int COLOR_24 = 2131099802;

    public static final int COLOR_25 = 2131099803;

    public static final int COLOR_26 = 2131099804;

    private ColorIds() {}
  }

  /**
   * The 22 values are consecutive, with DIMEN_n equal to 2131165352 + n, so DIMEN_22 is
   * 2131165374.
   */
  public static final class DimenIds {
    public static final int DIMEN_1 = 2131165353;

    public static final int DIMEN_2 = 2131165354;

    public static final int DIMEN_3 = 2131165355;

    public static final int DIMEN_4 = 2131165356;

    public static final int DIMEN_5 = 2131165357;

    public static final int DIMEN_6 = 2131165358;

    public static final int DIMEN_7 = 2131165359;

    public static final int DIMEN_8 = 2131165360;

    public static final int DIMEN_9 = 2131165361;

    public static final int DIMEN_10 = 2131165362;

    public static final int DIMEN_11 = 2131165363;

    public static final int DIMEN_12 = 2131165364;

    public static final int DIMEN_13 = 2131165365;

    public static final int DIMEN_14 = 2131165366;

    public static final int DIMEN_15 = 2131165367;

    public static final int DIMEN_16 = 2131165368;

    public static final int DIMEN_17 = 2131165369;

    public static final int DIMEN_18 = 2131165370;

    public static final int DIMEN_19 = 2131165371;

    public static final int DIMEN_20 = 2131165372;

    public static final int DIMEN_21 = 2131165373;

    public static final int DIMEN_22 = 2131165374;

    private DimenIds() {}
  }

  public static final class DrawableIds {
    public static final int DRAWABLE_1 = 2131230901;

    private DrawableIds() {}
  }

  /**
   * Values rise with the name number but have gaps, so an id cannot be derived from its neighbor;
   * for example, ID_1 is 2131296360 and ID_2 is 2131296370.
   */
  public static final class IdIds {
    public static final int ID_1 = 2131296360;

    public static final int ID_2 = 2131296370;

    public static final int ID_3 = 2131296513;

    public static final int ID_4 = 2131296576;

    public static final int ID_5 = 2131296925;

    public static final int ID_6 = 2131297033;

    public static final int ID_7 = 2131297071;

    public static final int ID_8 = 2131297100;

    public static final int ID_9 = 2131297146;

    private IdIds() {}
  }

  public static final class IntegerIds {
    public static final int INTEGER_1 = 2131755201;

    private IntegerIds() {}
  }

  /**
   * The 11 values are consecutive, with STRING_n equal to 2131820781 + n, so STRING_11 is
   * 2131820792.
   */
  public static final class StringIds {
    public static final int STRING_1 = 2131820782;

    public static final int STRING_2 = 2131820783;

    public static final int STRING_3 = 2131820784;

    public static final int STRING_4 = 2131820785;

    public static final int STRING_5 = 2131820786;

    public static final int STRING_6 = 2131820787;

    public static final int STRING_7 = 2131820788;

    public static final int STRING_8 = 2131820789;

    public static final int STRING_9 = 2131820790;

    public static final int STRING_10 = 2131820791;

    public static final int STRING_11 = 2131820792;

    private StringIds() {}
  }

  /**
   * Every array here lists its entries in ascending numeric order. Most entries equal AttrIds
   * constants; 2130969004 (ATTR_61) appears in six of the nine arrays.
   */
  public static final class StyleableIds {
    /**
     * Holds 21 entries, starting with 2130968987 (ATTR_27), then 2130969004 (ATTR_61), then
     * 2130969014 (ATTR_2).
     */
    public static final int[] STYLEABLE_ARRAY_1 = {
      2130968987, 2130969004, 2130969014, 2130969015,
      2130969016, 2130969017, 2130969018, 2130969019,
      2130969032, 2130969033, 2130969034, 2130969037,
      2130969038, 2130969039, 2130969042, 2130969043,
      2130969044, 2130969053, 2130969054, 2130969055,
      2130969056
    };

    /**
     * Used as a position into STYLEABLE_ARRAY_1, the value 3 picks 2130969015, which is ATTR_3.
     */
    public static final int STYLEABLE_1 = 3;

    public static final int STYLEABLE_2 = 4;

    /**
     * STYLEABLE_1 through STYLEABLE_6 hold 3, 4, 0, 5, 1 and 2, so together they name positions 0
     * to 5 once each; this one picks 2130968987.
     */
    public static final int STYLEABLE_3 = 0;

    public static final int STYLEABLE_4 = 5;

    public static final int STYLEABLE_5 = 1;

    public static final int STYLEABLE_6 = 2;

    /**
     * After ATTR_61, its five entries 2130969027 to 2130969031 are ATTR_15 to ATTR_19 in order.
     */
    public static final int[] STYLEABLE_ARRAY_2 = {
      2130969004, 2130969027, 2130969028, 2130969029,
      2130969030, 2130969031
    };

    public static final int STYLEABLE_7 = 0;

    public static final int STYLEABLE_8 = 3;

    public static final int STYLEABLE_9 = 1;

    public static final int STYLEABLE_10 = 4;

    public static final int STYLEABLE_11 = 2;

    public static final int STYLEABLE_12 = 5;

    public static final int STYLEABLE_13 = 3;

    public static final int STYLEABLE_14 = 6;

    public static final int STYLEABLE_15 = 4;

    public static final int STYLEABLE_16 = 5;

    public static final int STYLEABLE_17 = 0;

    public static final int STYLEABLE_18 = 6;

    public static final int STYLEABLE_19 = 1;

    public static final int STYLEABLE_20 = 7;

    public static final int STYLEABLE_21 = 2;

    public static final int STYLEABLE_22 = 8;

    public static final int STYLEABLE_23 = 3;

    public static final int STYLEABLE_24 = 9;

    /**
     * The first entry is ATTR_61 and the second is 2130969020 (ATTR_8). The remaining eight,
     * 2130969045 to 2130969052, are the even-named ATTR_40 to ATTR_54.
     */
    public static final int[] STYLEABLE_ARRAY_3 = {
      2130969004, 2130969020, 2130969045, 2130969046,
      2130969047, 2130969048, 2130969049, 2130969050,
      2130969051, 2130969052
    };

    /**
     * STYLEABLE_25 through STYLEABLE_29 run 0 to 4 in name order.
     */
    public static final int STYLEABLE_25 = 0;

    public static final int STYLEABLE_26 = 1;

    public static final int STYLEABLE_27 = 2;

    public static final int STYLEABLE_28 = 3;

    public static final int STYLEABLE_29 = 4;

    /**
     * Contains 2130968994 (ATTR_41), ATTR_61, and 2130969021, 2130969025 and 2130969026 (ATTR_9,
     * ATTR_13 and ATTR_14).
     */
    public static final int[] STYLEABLE_ARRAY_4 = {
      2130968994, 2130969004, 2130969021, 2130969025, 2130969026
    };

    /**
     * STYLEABLE_30 through STYLEABLE_35 run 0 to 5 in name order.
     */
    public static final int STYLEABLE_30 = 0;

    public static final int STYLEABLE_31 = 1;

    public static final int STYLEABLE_32 = 2;

    public static final int STYLEABLE_33 = 3;

    public static final int STYLEABLE_34 = 4;

    public static final int STYLEABLE_35 = 5;

    /**
     * After ATTR_61, entries 2130969007 to 2130969012 are ATTR_67, 69, 71, 73, 74 and 75. The
     * array ends with ATTR_10 and ATTR_11.
     */
    public static final int[] STYLEABLE_ARRAY_5 = {
      2130969004, 2130969007, 2130969008, 2130969009,
      2130969010, 2130969011, 2130969012, 2130969022,
      2130969023
    };

    public static final int STYLEABLE_36 = 0;

    /**
     * The constants from STYLEABLE_36 interleave two rising runs, 0 to 4 and 6 to 8. Here 6 would
     * pick 2130969012, which is ATTR_75.
     */
    public static final int STYLEABLE_37 = 6;

    public static final int STYLEABLE_38 = 1;

    public static final int STYLEABLE_39 = 7;

    public static final int STYLEABLE_40 = 2;

    public static final int STYLEABLE_41 = 8;

    public static final int STYLEABLE_42 = 3;

    public static final int STYLEABLE_43 = 4;

    /**
     * Its first entry, 16842766, lies outside every AttrIds value. The last five entries are
     * ATTR_64 to ATTR_72, and the ones between are ATTR_31, ATTR_8, ATTR_40 and ATTR_52.
     */
    public static final int[] STYLEABLE_ARRAY_6 = {
      16842766, 2130968989, 2130969020, 2130969045,
      2130969051, 2130969446, 2130969447, 2130969448,
      2130969449, 2130969450
    };

    public static final int STYLEABLE_44 = 0;

    public static final int STYLEABLE_45 = 5;

    public static final int STYLEABLE_46 = 1;

    public static final int STYLEABLE_47 = 6;

    public static final int STYLEABLE_48 = 2;

    public static final int STYLEABLE_49 = 7;

    public static final int STYLEABLE_50 = 3;

    public static final int STYLEABLE_51 = 8;

    public static final int STYLEABLE_52 = 4;

    public static final int STYLEABLE_53 = 9;

    public static final int STYLEABLE_54 = 5;

    public static final int STYLEABLE_55 = 10;

    public static final int STYLEABLE_56 = 6;

    public static final int STYLEABLE_57 = 11;

    public static final int STYLEABLE_58 = 7;

    public static final int STYLEABLE_59 = 12;

    public static final int STYLEABLE_60 = 8;

    public static final int STYLEABLE_61 = 13;

    public static final int STYLEABLE_62 = 9;

    public static final int STYLEABLE_63 = 14;

    /**
     * Matches STYLEABLE_ARRAY_3 entry for entry except the first, where 16842766 stands in place
     * of 2130969004.
     */
    public static final int[] STYLEABLE_ARRAY_7 = {
      16842766, 2130969020, 2130969045, 2130969046,
      2130969047, 2130969048, 2130969049, 2130969050,
      2130969051, 2130969052
    };

    public static final int STYLEABLE_64 = 15;

    public static final int STYLEABLE_65 = 0;

    public static final int STYLEABLE_66 = 16;

    public static final int STYLEABLE_67 = 1;

    public static final int STYLEABLE_68 = 17;

    public static final int STYLEABLE_69 = 2;

    public static final int STYLEABLE_70 = 18;

    public static final int STYLEABLE_71 = 3;

    public static final int STYLEABLE_72 = 19;

    public static final int STYLEABLE_73 = 4;

    public static final int STYLEABLE_74 = 20;

    /**
     * Contains ATTR_29, ATTR_31 and ATTR_33 (2130968988 to 2130968990), ATTR_63 and ATTR_65
     * (2130969005 and 2130969006), then ATTR_23 and ATTR_24.
     */
    public static final int[] STYLEABLE_ARRAY_8 = {
      2130968988, 2130968989, 2130968990, 2130969005,
      2130969006, 2130969035, 2130969036
    };

    public static final int STYLEABLE_75 = 5;

    public static final int STYLEABLE_76 = 6;

    public static final int STYLEABLE_77 = 0;

    public static final int STYLEABLE_78 = 7;

    public static final int STYLEABLE_79 = 1;

    public static final int STYLEABLE_80 = 8;

    public static final int STYLEABLE_81 = 2;

    public static final int STYLEABLE_82 = 9;

    /**
     * Contains ATTR_37, ATTR_39 and ATTR_41 (2130968992 to 2130968994), followed by ATTR_61.
     */
    public static final int[] STYLEABLE_ARRAY_9 = {
      2130968992, 2130968993, 2130968994, 2130969004
    };

    private StyleableIds() {}
  }
}
