/*
 * Holds public static final int arrays of attribute ids and int position constants, and nothing
 * else: no methods and no instance state. An INDEX constant is tied to its array only by the
 * shared number in the two names, and the compiler checks none of it, so the pairing holds only
 * while each constant equals the position of the intended id in that array. When one of these
 * arrays is passed as the attribute list to Android's obtainStyledAttributes, the returned
 * TypedArray keeps the same order, so the same INDEX constant also selects the value read for that
 * id. The last two members pair an array built from the app's R.attr class with a position taken
 * from the STYLEABLE_55 group.
 */
package app.resources;

/*  Styleable attribute arrays, and the position of each attribute inside its array.
    STYLEABLE_nn_INDEX_k is the index of an attribute within STYLEABLE_nn. */
public final class ResourceIds {

    /**
     * Each INDEX field is a static final int set from a literal, so it is a compile-time constant
     * that javac copies into every class that reads it; changing a value here has no effect on
     * callers until they are recompiled. STYLEABLE_11 has eight entries, so positions 0 to 7 are
     * each covered; for example STYLEABLE_11_INDEX_3 selects its fourth entry, 2130968856.
     */
    public static final int STYLEABLE_11_INDEX_0 = 0;
    public static final int STYLEABLE_11_INDEX_1 = 1;
    public static final int STYLEABLE_11_INDEX_2 = 2;
    public static final int STYLEABLE_11_INDEX_3 = 3;
    public static final int STYLEABLE_11_INDEX_4 = 4;
    public static final int STYLEABLE_11_INDEX_5 = 5;
    public static final int STYLEABLE_11_INDEX_6 = 6;
    public static final int STYLEABLE_11_INDEX_7 = 7;

    /**
     * STYLEABLE_13 holds two ids, so only 0 and 1 are in range: STYLEABLE_13_INDEX_1 selects
     * 2130969042, and any index of 2 or more would throw ArrayIndexOutOfBoundsException.
     */
    public static final int STYLEABLE_13_INDEX_0 = 0;
    public static final int STYLEABLE_13_INDEX_1 = 1;

    /**
     * STYLEABLE_19 runs from 2130968633 at position 0 to 2130969157 at position 4, so
     * STYLEABLE_19_INDEX_4 reads its last entry.
     */
    public static final int STYLEABLE_19_INDEX_0 = 0;
    public static final int STYLEABLE_19_INDEX_1 = 1;
    public static final int STYLEABLE_19_INDEX_2 = 2;
    public static final int STYLEABLE_19_INDEX_3 = 3;
    public static final int STYLEABLE_19_INDEX_4 = 4;

    /**
     * STYLEABLE_22 has eleven entries. INDEX_0 selects 16843840, the single small id at the front,
     * and INDEX_1 onward select the larger ids after it; position 9 holds 2130969226, an id that
     * several other arrays also hold at other positions.
     */
    public static final int STYLEABLE_22_INDEX_0 = 0;
    public static final int STYLEABLE_22_INDEX_1 = 1;
    public static final int STYLEABLE_22_INDEX_2 = 2;
    public static final int STYLEABLE_22_INDEX_3 = 3;
    public static final int STYLEABLE_22_INDEX_4 = 4;
    public static final int STYLEABLE_22_INDEX_5 = 5;
    public static final int STYLEABLE_22_INDEX_6 = 6;
    public static final int STYLEABLE_22_INDEX_7 = 7;
    public static final int STYLEABLE_22_INDEX_8 = 8;
    public static final int STYLEABLE_22_INDEX_9 = 9;

    /**
     * STYLEABLE_25 holds forty entries, positions 0 to 39. INDEX_0 to INDEX_5 select its six small
     * ids (16842804 up to 16843237), and INDEX_6 selects 2130968724, the first of the larger ids.
     * Inserting an id anywhere in that array shifts every later position by one, and each constant
     * past the insertion point would have to move with it.
     */
    public static final int STYLEABLE_25_INDEX_0 = 0;
    public static final int STYLEABLE_25_INDEX_1 = 1;
    public static final int STYLEABLE_25_INDEX_2 = 2;
    public static final int STYLEABLE_25_INDEX_3 = 3;
    public static final int STYLEABLE_25_INDEX_4 = 4;
    public static final int STYLEABLE_25_INDEX_5 = 5;
    public static final int STYLEABLE_25_INDEX_6 = 6;
    public static final int STYLEABLE_25_INDEX_7 = 7;
    public static final int STYLEABLE_25_INDEX_8 = 8;
    public static final int STYLEABLE_25_INDEX_9 = 9;
    public static final int STYLEABLE_25_INDEX_10 = 10;
    public static final int STYLEABLE_25_INDEX_11 = 11;
    public static final int STYLEABLE_25_INDEX_12 = 12;
    public static final int STYLEABLE_25_INDEX_13 = 13;
    public static final int STYLEABLE_25_INDEX_14 = 14;
    public static final int STYLEABLE_25_INDEX_15 = 15;
    public static final int STYLEABLE_25_INDEX_16 = 16;
    public static final int STYLEABLE_25_INDEX_17 = 17;
    public static final int STYLEABLE_25_INDEX_18 = 18;
    public static final int STYLEABLE_25_INDEX_19 = 19;
    public static final int STYLEABLE_25_INDEX_20 = 20;
    public static final int STYLEABLE_25_INDEX_21 = 21;
    public static final int STYLEABLE_25_INDEX_22 = 22;
    public static final int STYLEABLE_25_INDEX_23 = 23;
    public static final int STYLEABLE_25_INDEX_24 = 24;
    public static final int STYLEABLE_25_INDEX_25 = 25;
    public static final int STYLEABLE_25_INDEX_26 = 26;
    public static final int STYLEABLE_25_INDEX_27 = 27;
    public static final int STYLEABLE_25_INDEX_28 = 28;
    public static final int STYLEABLE_25_INDEX_29 = 29;
    public static final int STYLEABLE_25_INDEX_30 = 30;
    public static final int STYLEABLE_25_INDEX_31 = 31;
    public static final int STYLEABLE_25_INDEX_32 = 32;
    public static final int STYLEABLE_25_INDEX_33 = 33;
    public static final int STYLEABLE_25_INDEX_34 = 34;
    public static final int STYLEABLE_25_INDEX_35 = 35;
    public static final int STYLEABLE_25_INDEX_37 = 37;
    public static final int STYLEABLE_25_INDEX_38 = 38;
    /**
     * STYLEABLE_25_INDEX_39 is the last in-range position of the forty-entry array and selects
     * 2130969343, while INDEX_35 selects 2130969226.
     */
    public static final int STYLEABLE_25_INDEX_39 = 39;

    /**
     * STYLEABLE_26 has six entries, 2130968723 at position 0 through 2130969239 at position 5, and
     * each of those positions has a constant here.
     */
    public static final int STYLEABLE_26_INDEX_0 = 0;
    public static final int STYLEABLE_26_INDEX_1 = 1;
    public static final int STYLEABLE_26_INDEX_2 = 2;
    public static final int STYLEABLE_26_INDEX_3 = 3;
    public static final int STYLEABLE_26_INDEX_4 = 4;
    public static final int STYLEABLE_26_INDEX_5 = 5;

    /**
     * STYLEABLE_35 and the one-entry STYLEABLE_37 both start with 2130968665, so
     * STYLEABLE_35_INDEX_0 and STYLEABLE_37_INDEX_0 land on the same id; STYLEABLE_35_INDEX_1
     * selects 2130968666, which STYLEABLE_37 does not hold.
     */
    public static final int STYLEABLE_35_INDEX_0 = 0;
    public static final int STYLEABLE_35_INDEX_1 = 1;

    /**
     * STYLEABLE_36 has sixteen entries. STYLEABLE_36_INDEX_3 selects 2130968856, the same id that
     * STYLEABLE_11_INDEX_3 selects, but that agreement holds only for those two arrays:
     * STYLEABLE_49 keeps the same id at position 8. A constant is meaningful only with the array
     * its name carries.
     */
    public static final int STYLEABLE_36_INDEX_0 = 0;
    public static final int STYLEABLE_36_INDEX_1 = 1;
    public static final int STYLEABLE_36_INDEX_2 = 2;
    public static final int STYLEABLE_36_INDEX_3 = 3;
    public static final int STYLEABLE_36_INDEX_4 = 4;
    public static final int STYLEABLE_36_INDEX_5 = 5;
    public static final int STYLEABLE_36_INDEX_6 = 6;
    public static final int STYLEABLE_36_INDEX_7 = 7;
    public static final int STYLEABLE_36_INDEX_8 = 8;
    public static final int STYLEABLE_36_INDEX_9 = 9;
    public static final int STYLEABLE_36_INDEX_10 = 10;
    public static final int STYLEABLE_36_INDEX_11 = 11;
    /**
     * STYLEABLE_36_INDEX_14 selects 2130969233, and INDEX_15 selects 2130969394, the final entry.
     */
    public static final int STYLEABLE_36_INDEX_14 = 14;
    public static final int STYLEABLE_36_INDEX_15 = 15;

    /**
     * STYLEABLE_37 has a single entry, so 0 is its only valid position.
     */
    public static final int STYLEABLE_37_INDEX_0 = 0;

    /**
     * STYLEABLE_38 holds 2130968967 then 2130969046, and the two constants cover both.
     */
    public static final int STYLEABLE_38_INDEX_0 = 0;
    public static final int STYLEABLE_38_INDEX_1 = 1;

    /**
     * STYLEABLE_41 has three entries: two small ids at positions 0 and 1, and 2130968912 at
     * position 2.
     */
    public static final int STYLEABLE_41_INDEX_0 = 0;
    public static final int STYLEABLE_41_INDEX_1 = 1;
    public static final int STYLEABLE_41_INDEX_2 = 2;

    /**
     * STYLEABLE_49 has twenty entries. Its first four ids, 16843191 to 16843194, are also the
     * first four of STYLEABLE_52, so indexes 0 to 3 agree between the two arrays. From position 4
     * they differ: STYLEABLE_49_INDEX_4 gives 16843237, where STYLEABLE_52_INDEX_4 gives
     * 2130968951. STYLEABLE_49_INDEX_8 selects 2130968856.
     */
    public static final int STYLEABLE_49_INDEX_0 = 0;
    public static final int STYLEABLE_49_INDEX_1 = 1;
    public static final int STYLEABLE_49_INDEX_2 = 2;
    public static final int STYLEABLE_49_INDEX_3 = 3;
    public static final int STYLEABLE_49_INDEX_4 = 4;
    public static final int STYLEABLE_49_INDEX_5 = 5;
    public static final int STYLEABLE_49_INDEX_6 = 6;
    public static final int STYLEABLE_49_INDEX_7 = 7;
    public static final int STYLEABLE_49_INDEX_8 = 8;
    public static final int STYLEABLE_49_INDEX_9 = 9;
    public static final int STYLEABLE_49_INDEX_10 = 10;
    public static final int STYLEABLE_49_INDEX_11 = 11;
    public static final int STYLEABLE_49_INDEX_12 = 12;
    public static final int STYLEABLE_49_INDEX_13 = 13;
    public static final int STYLEABLE_49_INDEX_14 = 14;
    public static final int STYLEABLE_49_INDEX_15 = 15;
    /**
     * INDEX_18 and INDEX_19 select the last two entries, 2130969275 and 2130969276; STYLEABLE_53
     * holds the same pair at positions 8 and 9.
     */
    public static final int STYLEABLE_49_INDEX_18 = 18;
    public static final int STYLEABLE_49_INDEX_19 = 19;

    /**
     * Constants for STYLEABLE_51 start at 1. The array has nine entries, with 16843277 at position
     * 0, so INDEX_1 selects 2130968828 and INDEX_8 selects 2130969413, its last entry.
     */
    public static final int STYLEABLE_51_INDEX_1 = 1;
    public static final int STYLEABLE_51_INDEX_2 = 2;
    public static final int STYLEABLE_51_INDEX_3 = 3;
    public static final int STYLEABLE_51_INDEX_4 = 4;
    public static final int STYLEABLE_51_INDEX_5 = 5;
    public static final int STYLEABLE_51_INDEX_6 = 6;
    public static final int STYLEABLE_51_INDEX_7 = 7;
    public static final int STYLEABLE_51_INDEX_8 = 8;

    /**
     * Every one of STYLEABLE_52's ten positions has a constant. INDEX_9 selects 2130968973, which
     * STYLEABLE_62 holds at position 19.
     */
    public static final int STYLEABLE_52_INDEX_0 = 0;
    public static final int STYLEABLE_52_INDEX_1 = 1;
    public static final int STYLEABLE_52_INDEX_2 = 2;
    public static final int STYLEABLE_52_INDEX_3 = 3;
    public static final int STYLEABLE_52_INDEX_4 = 4;
    public static final int STYLEABLE_52_INDEX_5 = 5;
    public static final int STYLEABLE_52_INDEX_6 = 6;
    public static final int STYLEABLE_52_INDEX_7 = 7;
    public static final int STYLEABLE_52_INDEX_8 = 8;
    public static final int STYLEABLE_52_INDEX_9 = 9;

    /**
     * STYLEABLE_54 is {2130968703, 2130969395}. The second id is also the only entry of
     * STYLEABLE_55 and STYLEABLE_77, so it sits at index 1 here but at index 0 there.
     */
    public static final int STYLEABLE_54_INDEX_0 = 0;
    public static final int STYLEABLE_54_INDEX_1 = 1;

    /**
     * materialRadioButtonUseMaterialThemeColors at the end of the class takes its value from this
     * constant, so changing this one changes that one as well.
     */
    public static final int STYLEABLE_55_INDEX_0 = 0;

    /**
     * STYLEABLE_56 holds only the pair 2130969226, 2130969229. The same pair appears side by side
     * in other arrays at other positions: 9 and 10 in STYLEABLE_22, 35 and 36 in STYLEABLE_25, 12
     * and 13 in STYLEABLE_36, 16 and 17 in STYLEABLE_49, 5 and 6 in STYLEABLE_53, and 43 and 44 in
     * STYLEABLE_81.
     */
    public static final int STYLEABLE_56_INDEX_0 = 0;
    public static final int STYLEABLE_56_INDEX_1 = 1;

    /**
     * STYLEABLE_57 is {16844159, 2130969045}, and STYLEABLE_58 is the same pair with 16842804 in
     * front. Each shared id therefore sits one position later in STYLEABLE_58:
     * STYLEABLE_57_INDEX_0 and STYLEABLE_58_INDEX_1 both select 16844159.
     */
    public static final int STYLEABLE_57_INDEX_0 = 0;
    public static final int STYLEABLE_57_INDEX_1 = 1;

    public static final int STYLEABLE_58_INDEX_0 = 0;
    public static final int STYLEABLE_58_INDEX_1 = 1;
    public static final int STYLEABLE_58_INDEX_2 = 2;

    /**
     * STYLEABLE_62 has twenty-one entries, and each position from 0 to 20 has a constant; INDEX_20
     * selects 2130969136.
     */
    public static final int STYLEABLE_62_INDEX_0 = 0;
    public static final int STYLEABLE_62_INDEX_1 = 1;
    public static final int STYLEABLE_62_INDEX_2 = 2;
    public static final int STYLEABLE_62_INDEX_3 = 3;
    public static final int STYLEABLE_62_INDEX_4 = 4;
    public static final int STYLEABLE_62_INDEX_5 = 5;
    public static final int STYLEABLE_62_INDEX_6 = 6;
    public static final int STYLEABLE_62_INDEX_7 = 7;
    public static final int STYLEABLE_62_INDEX_8 = 8;
    public static final int STYLEABLE_62_INDEX_9 = 9;
    public static final int STYLEABLE_62_INDEX_10 = 10;
    public static final int STYLEABLE_62_INDEX_11 = 11;
    public static final int STYLEABLE_62_INDEX_12 = 12;
    public static final int STYLEABLE_62_INDEX_13 = 13;
    public static final int STYLEABLE_62_INDEX_14 = 14;
    public static final int STYLEABLE_62_INDEX_15 = 15;
    public static final int STYLEABLE_62_INDEX_16 = 16;
    public static final int STYLEABLE_62_INDEX_17 = 17;
    public static final int STYLEABLE_62_INDEX_18 = 18;
    public static final int STYLEABLE_62_INDEX_19 = 19;
    public static final int STYLEABLE_62_INDEX_20 = 20;

    /**
     * STYLEABLE_67 and STYLEABLE_68 each hold one id (2130968947 and 2130968671), so 0 is the only
     * constant for either.
     */
    public static final int STYLEABLE_67_INDEX_0 = 0;

    public static final int STYLEABLE_68_INDEX_0 = 0;

    /**
     * Positions count entries, not steps between ids. STYLEABLE_70 runs from 2130968810 to
     * 2130968814 and then continues at 2130968816, so STYLEABLE_70_INDEX_5 selects 2130968816 and
     * INDEX_9 selects the last entry, 2130968820.
     */
    public static final int STYLEABLE_70_INDEX_0 = 0;
    public static final int STYLEABLE_70_INDEX_1 = 1;
    public static final int STYLEABLE_70_INDEX_2 = 2;
    public static final int STYLEABLE_70_INDEX_3 = 3;
    public static final int STYLEABLE_70_INDEX_4 = 4;
    public static final int STYLEABLE_70_INDEX_5 = 5;
    public static final int STYLEABLE_70_INDEX_6 = 6;
    public static final int STYLEABLE_70_INDEX_7 = 7;
    public static final int STYLEABLE_70_INDEX_8 = 8;
    public static final int STYLEABLE_70_INDEX_9 = 9;

    /**
     * STYLEABLE_72 has six entries. INDEX_0 selects the small id 16843039, and INDEX_4 selects
     * 2130968856, the id that STYLEABLE_11 and STYLEABLE_36 hold at position 3.
     */
    public static final int STYLEABLE_72_INDEX_0 = 0;
    public static final int STYLEABLE_72_INDEX_1 = 1;
    public static final int STYLEABLE_72_INDEX_2 = 2;
    public static final int STYLEABLE_72_INDEX_3 = 3;
    public static final int STYLEABLE_72_INDEX_4 = 4;
    public static final int STYLEABLE_72_INDEX_5 = 5;

    /**
     * STYLEABLE_80 has sixteen entries: twelve small ids at positions 0 to 11 and four larger ones
     * at positions 12 to 15. INDEX_10 selects 16843692, INDEX_12 selects 2130968902 and INDEX_14
     * selects 2130969315.
     */
    public static final int STYLEABLE_80_INDEX_0 = 0;
    public static final int STYLEABLE_80_INDEX_1 = 1;
    public static final int STYLEABLE_80_INDEX_2 = 2;
    public static final int STYLEABLE_80_INDEX_3 = 3;
    public static final int STYLEABLE_80_INDEX_4 = 4;
    public static final int STYLEABLE_80_INDEX_5 = 5;
    public static final int STYLEABLE_80_INDEX_6 = 6;
    public static final int STYLEABLE_80_INDEX_7 = 7;
    public static final int STYLEABLE_80_INDEX_8 = 8;
    public static final int STYLEABLE_80_INDEX_9 = 9;
    public static final int STYLEABLE_80_INDEX_10 = 10;
    public static final int STYLEABLE_80_INDEX_12 = 12;
    public static final int STYLEABLE_80_INDEX_14 = 14;

    /**
     * STYLEABLE_81 holds fifty entries, positions 0 to 49. INDEX_0 and INDEX_1 select its two
     * small ids, 16842906 and 16843088, and INDEX_2 selects 2130968681, the first larger one.
     */
    public static final int STYLEABLE_81_INDEX_0 = 0;
    public static final int STYLEABLE_81_INDEX_1 = 1;
    public static final int STYLEABLE_81_INDEX_2 = 2;
    public static final int STYLEABLE_81_INDEX_3 = 3;
    public static final int STYLEABLE_81_INDEX_4 = 4;
    public static final int STYLEABLE_81_INDEX_5 = 5;
    public static final int STYLEABLE_81_INDEX_6 = 6;
    public static final int STYLEABLE_81_INDEX_7 = 7;
    public static final int STYLEABLE_81_INDEX_8 = 8;
    public static final int STYLEABLE_81_INDEX_9 = 9;
    public static final int STYLEABLE_81_INDEX_10 = 10;
    public static final int STYLEABLE_81_INDEX_11 = 11;
    public static final int STYLEABLE_81_INDEX_12 = 12;
    public static final int STYLEABLE_81_INDEX_13 = 13;
    public static final int STYLEABLE_81_INDEX_14 = 14;
    public static final int STYLEABLE_81_INDEX_15 = 15;
    public static final int STYLEABLE_81_INDEX_16 = 16;
    public static final int STYLEABLE_81_INDEX_17 = 17;
    public static final int STYLEABLE_81_INDEX_18 = 18;
    public static final int STYLEABLE_81_INDEX_19 = 19;
    public static final int STYLEABLE_81_INDEX_20 = 20;
    public static final int STYLEABLE_81_INDEX_21 = 21;
    public static final int STYLEABLE_81_INDEX_22 = 22;
    public static final int STYLEABLE_81_INDEX_23 = 23;
    public static final int STYLEABLE_81_INDEX_24 = 24;
    public static final int STYLEABLE_81_INDEX_25 = 25;
    public static final int STYLEABLE_81_INDEX_26 = 26;
    public static final int STYLEABLE_81_INDEX_27 = 27;
    public static final int STYLEABLE_81_INDEX_28 = 28;
    public static final int STYLEABLE_81_INDEX_29 = 29;
    public static final int STYLEABLE_81_INDEX_30 = 30;
    public static final int STYLEABLE_81_INDEX_31 = 31;
    public static final int STYLEABLE_81_INDEX_32 = 32;
    public static final int STYLEABLE_81_INDEX_33 = 33;
    public static final int STYLEABLE_81_INDEX_34 = 34;
    public static final int STYLEABLE_81_INDEX_35 = 35;
    public static final int STYLEABLE_81_INDEX_36 = 36;
    public static final int STYLEABLE_81_INDEX_37 = 37;
    public static final int STYLEABLE_81_INDEX_38 = 38;
    public static final int STYLEABLE_81_INDEX_39 = 39;
    public static final int STYLEABLE_81_INDEX_40 = 40;
    public static final int STYLEABLE_81_INDEX_41 = 41;
    public static final int STYLEABLE_81_INDEX_42 = 42;
    public static final int STYLEABLE_81_INDEX_45 = 45;
    public static final int STYLEABLE_81_INDEX_46 = 46;
    public static final int STYLEABLE_81_INDEX_47 = 47;
    public static final int STYLEABLE_81_INDEX_48 = 48;
    /**
     * STYLEABLE_81_INDEX_49 is the last in-range position and selects 2130969265.
     */
    public static final int STYLEABLE_81_INDEX_49 = 49;

    /**
     * STYLEABLE_82 holds 16842804, 2130968866 and 2130968867 at positions 0, 1 and 2.
     */
    public static final int STYLEABLE_82_INDEX_0 = 0;
    public static final int STYLEABLE_82_INDEX_1 = 1;
    public static final int STYLEABLE_82_INDEX_2 = 2;


    /**
     * Every array below lists its ids in ascending order, smaller ids first. Adding an id
     * therefore means placing it at its sorted position, which moves each later entry up by one,
     * and any INDEX constant for that array that points past the insertion point has to be raised
     * to match. For arrays with no INDEX group above, a position is found by counting entries from
     * 0.
     */
    public static final int[] STYLEABLE_01 = {2130968632, 2130968639, 2130968640, 2130968796, 2130968797,
            2130968798, 2130968799, 2130968800, 2130968801, 2130968827, 2130968836, 2130968837, 2130968856,
            2130968917, 2130968923, 2130968929, 2130968930, 2130968932, 2130968944, 2130968958, 2130969063,
            2130969155, 2130969182, 2130969186, 2130969187, 2130969279, 2130969282, 2130969355, 2130969365};
    /**
     * STYLEABLE_02 has one entry, 16842931, which is also at position 0 of STYLEABLE_32 and
     * STYLEABLE_45.
     */
    public static final int[] STYLEABLE_02 = {16842931};
    public static final int[] STYLEABLE_03 = {16843071};
    /**
     * STYLEABLE_04 is empty. Its length is 0, any index into it throws
     * ArrayIndexOutOfBoundsException, and a styled-attribute read with it asks for no attributes.
     */
    public static final int[] STYLEABLE_04 = {};
    public static final int[] STYLEABLE_05 = {2130968632, 2130968639, 2130968763, 2130968917, 2130969282,
            2130969365};
    public static final int[] STYLEABLE_06 = {2130968875, 2130968946};
    public static final int[] STYLEABLE_07 = {16842994, 2130968698, 2130968699, 2130969051, 2130969052,
            2130969152, 2130969235, 2130969237};
    public static final int[] STYLEABLE_08 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] STYLEABLE_09 = {16842960, 16843161};
    public static final int[] STYLEABLE_10 = {16843161, 16843849, 16843850, 16843851};
    public static final int[] STYLEABLE_11 = {16842964, 16843919, 16844096, 2130968856, 2130968876, 2130969043,
            2130969044, 2130969273};
    public static final int[] STYLEABLE_12 = {2130969267, 2130969268, 2130969270, 2130969271};
    public static final int[] STYLEABLE_13 = {2130969041, 2130969042};
    public static final int[] STYLEABLE_14 = {16843033, 2130969259, 2130969353, 2130969354};
    public static final int[] STYLEABLE_15 = {16843074, 2130969350, 2130969351, 2130969352};
    public static final int[] STYLEABLE_16 = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666,
            16843667};
    public static final int[] STYLEABLE_17 = {16842804, 2130968626, 2130968627, 2130968628, 2130968629,
            2130968630, 2130968841, 2130968842, 2130968843, 2130968844, 2130968846, 2130968847, 2130968848,
            2130968849, 2130968899, 2130968902, 2130968910, 2130968976, 2130969045, 2130969315, 2130969342};
    /**
     * STYLEABLE_18 is the longest array here. It starts with two small ids, 16842839 and 16842926,
     * and every later entry is a larger id in ascending order.
     */
    public static final int[] STYLEABLE_18 = {16842839, 16842926, 2130968578, 2130968579, 2130968580,
            2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588,
            2130968589, 2130968590, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597,
            2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605,
            2130968606, 2130968607, 2130968608, 2130968612, 2130968613, 2130968614, 2130968615, 2130968616,
            2130968625, 2130968676, 2130968691, 2130968692, 2130968693, 2130968694, 2130968695, 2130968701,
            2130968702, 2130968721, 2130968728, 2130968769, 2130968770, 2130968771, 2130968772, 2130968773,
            2130968774, 2130968775, 2130968782, 2130968783, 2130968790, 2130968808, 2130968833, 2130968834,
            2130968835, 2130968838, 2130968840, 2130968851, 2130968852, 2130968853, 2130968854, 2130968855,
            2130968929, 2130968943, 2130969047, 2130969048, 2130969049, 2130969050, 2130969053, 2130969054,
            2130969055, 2130969056, 2130969057, 2130969058, 2130969059, 2130969060, 2130969061, 2130969170,
            2130969171, 2130969172, 2130969181, 2130969183, 2130969191, 2130969193, 2130969194, 2130969195,
            2130969212, 2130969213, 2130969214, 2130969215, 2130969256, 2130969257, 2130969286, 2130969326,
            2130969328, 2130969329, 2130969330, 2130969332, 2130969333, 2130969334, 2130969335, 2130969338,
            2130969339, 2130969368, 2130969369, 2130969370, 2130969371, 2130969398, 2130969401, 2130969402,
            2130969403, 2130969404, 2130969405, 2130969406, 2130969407, 2130969408, 2130969409, 2130969410};
    public static final int[] STYLEABLE_19 = {2130968633, 2130968643, 2130968645, 2130969088, 2130969157};
    public static final int[] STYLEABLE_20 = {2130968641, 2130968856, 2130968886, 2130968887, 2130968888,
            2130968889, 2130968890, 2130968924};
    public static final int[] STYLEABLE_21 = {2130968641, 2130968856, 2130968950, 2130968953, 2130968955,
            2130968956, 2130968959, 2130968971, 2130968972, 2130968973, 2130968975, 2130969136};
    public static final int[] STYLEABLE_22 = {16843840, 2130968641, 2130968667, 2130968668, 2130968669,
            2130968670, 2130968672, 2130968673, 2130968674, 2130969226, 2130969229};
    public static final int[] STYLEABLE_23 = {2130968617};
    public static final int[] STYLEABLE_24 = {16843071, 16843072, 2130968712, 2130968713, 2130968714,
            2130968716, 2130968717, 2130968718, 2130968802, 2130968803, 2130968804, 2130968805, 2130968806};
    public static final int[] STYLEABLE_25 = {16842804, 16842904, 16842923, 16843039, 16843087, 16843237,
            2130968724, 2130968725, 2130968727, 2130968729, 2130968730, 2130968731, 2130968733, 2130968734,
            2130968735, 2130968736, 2130968737, 2130968738, 2130968739, 2130968744, 2130968745, 2130968746,
            2130968748, 2130968756, 2130968757, 2130968758, 2130968759, 2130968760, 2130968761, 2130968762,
            2130968868, 2130968922, 2130968933, 2130968937, 2130969200, 2130969226, 2130969229, 2130969233,
            2130969340, 2130969343};
    public static final int[] STYLEABLE_26 = {2130968723, 2130968740, 2130968741, 2130968742, 2130969238,
            2130969239};
    public static final int[] STYLEABLE_27 = {2130968766, 2130968767, 2130968807, 2130968877, 2130968878,
            2130968879, 2130968880, 2130968881, 2130968882, 2130968883, 2130969207, 2130969209, 2130969274,
            2130969355, 2130969356, 2130969367};
    public static final int[] STYLEABLE_28 = {2130968986, 2130968987};
    public static final int[] STYLEABLE_29 = {16843173, 16843551, 2130968618};
    public static final int[] STYLEABLE_30 = {16843015, 2130968696, 2130968703, 2130968704};
    public static final int[] STYLEABLE_31 = {2130968974, 2130969272};
    public static final int[] STYLEABLE_32 = {16842931, 2130968983, 2130968984, 2130968985, 2130969029,
            2130969038, 2130969039};
    public static final int[] STYLEABLE_33 = {2130968623, 2130968624, 2130968647, 2130968768, 2130968845,
            2130968914, 2130969254, 2130969346};
    public static final int[] STYLEABLE_34 = {2130968856, 2130968884, 2130968922, 2130969233, 2130969236};
    public static final int[] STYLEABLE_35 = {2130968665, 2130968666};
    public static final int[] STYLEABLE_36 = {2130968641, 2130968642, 2130968675, 2130968856, 2130968868,
            2130968891, 2130968892, 2130968922, 2130968931, 2130969089, 2130969185, 2130969200, 2130969226,
            2130969229, 2130969233, 2130969394};
    public static final int[] STYLEABLE_37 = {2130968665};
    public static final int[] STYLEABLE_38 = {2130968967, 2130969046};
    public static final int[] STYLEABLE_39 = {2130968903, 2130968904, 2130968905, 2130968906, 2130968907,
            2130968908};
    public static final int[] STYLEABLE_40 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968901,
            2130968909, 2130968910, 2130968911, 2130969377};
    public static final int[] STYLEABLE_41 = {16843017, 16843264, 2130968912};
    public static final int[] STYLEABLE_42 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172,
            16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] STYLEABLE_43 = {16843173, 16844052};
    public static final int[] STYLEABLE_44 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130968837,
            2130968839, 2130969135, 2130969232};
    public static final int[] STYLEABLE_45 = {16842931, 16842996, 16842997, 16843137};
    public static final int[] STYLEABLE_46 = {16843436, 16843437};
    public static final int[] STYLEABLE_47 = {2130968634, 2130968635, 2130968636, 2130968637};
    public static final int[] STYLEABLE_48 = {2130969066, 2130969067, 2130969068, 2130969069, 2130969070};
    public static final int[] STYLEABLE_49 = {16843191, 16843192, 16843193, 16843194, 16843237, 2130968641,
            2130968642, 2130968815, 2130968856, 2130968932, 2130968934, 2130968935, 2130968936, 2130968938,
            2130968939, 2130969200, 2130969226, 2130969229, 2130969275, 2130969276};
    public static final int[] STYLEABLE_50 = {2130968722, 2130969239};
    public static final int[] STYLEABLE_51 = {16843277, 2130968828, 2130968829, 2130968830, 2130968831,
            2130969192, 2130969411, 2130969412, 2130969413};
    public static final int[] STYLEABLE_52 = {16843191, 16843192, 16843193, 16843194, 2130968951, 2130968960,
            2130968961, 2130968968, 2130968969, 2130968973};
    public static final int[] STYLEABLE_53 = {16843237, 2130968715, 2130968724, 2130968726, 2130969200,
            2130969226, 2130969229, 2130969269, 2130969275, 2130969276};
    public static final int[] STYLEABLE_54 = {2130968703, 2130969395};
    /**
     * STYLEABLE_55 and STYLEABLE_77 hold the same single id but are separate array objects. public
     * static final fixes only the reference; the elements stay writable, and a write through one
     * field changes what every reader of that field sees, but leaves the other array as it was.
     */
    public static final int[] STYLEABLE_55 = {2130969395};
    public static final int[] STYLEABLE_56 = {2130969226, 2130969229};
    public static final int[] STYLEABLE_57 = {16844159, 2130969045};
    public static final int[] STYLEABLE_58 = {16842804, 16844159, 2130969045};
    public static final int[] STYLEABLE_59 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] STYLEABLE_60 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230,
            16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968591, 2130968609,
            2130968611, 2130968619, 2130968795, 2130968938, 2130968939, 2130969158, 2130969231, 2130969372};
    public static final int[] STYLEABLE_61 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056,
            16843057, 2130969184, 2130969277};
    public static final int[] STYLEABLE_62 = {16842964, 16842973, 16843039, 2130968856, 2130968916, 2130968950,
            2130968952, 2130968954, 2130968955, 2130968956, 2130968957, 2130968960, 2130968961, 2130968962,
            2130968963, 2130968964, 2130968965, 2130968966, 2130968970, 2130968973, 2130969136};
    public static final int[] STYLEABLE_63 = {16843126, 16843465, 2130969159};
    public static final int[] STYLEABLE_64 = {2130969266};
    public static final int[] STYLEABLE_65 = {2130969160, 2130969163};
    public static final int[] STYLEABLE_66 = {16842948, 16842987, 16842993, 2130968893, 2130968894, 2130968895,
            2130968896, 2130968897, 2130968982, 2130969197, 2130969253, 2130969260};
    public static final int[] STYLEABLE_67 = {2130968947};
    public static final int[] STYLEABLE_68 = {2130968671};
    public static final int[] STYLEABLE_69 = {16842970, 16843039, 16843296, 16843364, 2130968756, 2130968791,
            2130968832, 2130968915, 2130968940, 2130968981, 2130969189, 2130969190, 2130969210, 2130969211,
            2130969278, 2130969283, 2130969400};
    public static final int[] STYLEABLE_70 = {2130968810, 2130968811, 2130968812, 2130968813, 2130968814,
            2130968816, 2130968817, 2130968818, 2130968819, 2130968820};
    public static final int[] STYLEABLE_71 = {2130969240, 2130969241};
    public static final int[] STYLEABLE_72 = {16843039, 2130968610, 2130968621, 2130968638, 2130968856,
            2130969086};
    public static final int[] STYLEABLE_73 = {16842930, 16843126, 16843131, 16843362, 2130969182};
    /**
     * STYLEABLE_74 holds the same six ids in the same order as STYLEABLE_08, so a position valid
     * for one selects the same id in the other; they are still two distinct arrays.
     */
    public static final int[] STYLEABLE_74 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] STYLEABLE_75 = {16843161};
    public static final int[] STYLEABLE_76 = {16843044, 16843045, 16843074, 2130969234, 2130969258, 2130969284,
            2130969285, 2130969287, 2130969347, 2130969348, 2130969349, 2130969373, 2130969374, 2130969375};
    public static final int[] STYLEABLE_77 = {2130969395};
    public static final int[] STYLEABLE_78 = {16842754, 16842994, 16843087};
    public static final int[] STYLEABLE_79 = {2130969288, 2130969289, 2130969290, 2130969291, 2130969292,
            2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969301,
            2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309,
            2130969310, 2130969312, 2130969313, 2130969314};
    public static final int[] STYLEABLE_80 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907,
            16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130968902, 2130968910, 2130969315,
            2130969342};
    public static final int[] STYLEABLE_81 = {16842906, 16843088, 2130968681, 2130968682, 2130968683,
            2130968684, 2130968685, 2130968686, 2130968687, 2130968688, 2130968689, 2130968690, 2130968821,
            2130968822, 2130968823, 2130968824, 2130968825, 2130968826, 2130968860, 2130968861, 2130968862,
            2130968863, 2130968864, 2130968865, 2130968869, 2130968870, 2130968871, 2130968872, 2130968873,
            2130968874, 2130968918, 2130968919, 2130968920, 2130968921, 2130968925, 2130968926, 2130968927,
            2130968928, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969226, 2130969229,
            2130969261, 2130969262, 2130969263, 2130969264, 2130969265};
    public static final int[] STYLEABLE_82 = {16842804, 2130968866, 2130968867};
    public static final int[] STYLEABLE_83 = {16842927, 16843072, 2130968697, 2130968764, 2130968765,
            2130968796, 2130968797, 2130968798, 2130968799, 2130968800, 2130968801, 2130969063, 2130969064,
            2130969087, 2130969136, 2130969153, 2130969154, 2130969182, 2130969279, 2130969280, 2130969281,
            2130969355, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363,
            2130969364};
    public static final int[] STYLEABLE_84 = {16842752, 16842970, 2130969161, 2130969162, 2130969344};
    public static final int[] STYLEABLE_85 = {16842964, 2130968641, 2130968642};
    public static final int[] STYLEABLE_86 = {16842948};
    public static final int[] STYLEABLE_87 = {16842960, 16842994, 16842995};

    /**
     * MaterialRadioButton's attribute array and the position of its only entry,
     * useMaterialThemeColors. STYLEABLE_55 holds that attribute's id in a resource table whose
     * attributes are type 0x04; aapt always makes attributes type 0x01 here, so the array names the
     * app's own attribute (res/values/attrs.xml) at the same position.
     */
    public static final int[] materialRadioButton = {com.liu.app.R.attr.useMaterialThemeColors};
    /**
     * The value comes from STYLEABLE_55_INDEX_0, which is 0 and is the only in-range position of
     * the one-entry materialRadioButton. Reading index 0 of that array, or of the values obtained
     * with it, therefore gives the useMaterialThemeColors entry. Because the initializer names
     * another constant variable, this field is also a compile-time constant and is copied into the
     * classes that read it.
     */
    public static final int materialRadioButtonUseMaterialThemeColors = STYLEABLE_55_INDEX_0;
}
