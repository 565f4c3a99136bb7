/*
 * Builds a fixed set of style presets once, when the class is first initialized. Each preset comes
 * from one call to StyleSpec.copy. Every call passes StyleBase.defaultStyle first, the same 0L,
 * null and 16645977, and five StyleDefaults entries for that ordinal: Size, Weight, Family,
 * Tracking and LineHeight. Fifteen results are held in public constants, and the static block then
 * makes fifteen more calls of the same shape. Java runs the field initializers and then the static
 * block in the order they appear, so every call runs once per class initialization.
 */
package unnamed;

/**
 * Declared abstract and holding only static members, so it cannot be created with new and callers
 * read presets through the class name. The first such read triggers initialization of this class,
 * which in turn initializes StyleBase, if needed, when defaultStyle is read.
 */
public abstract class StylePresets {
    /**
     * All calls share one argument order: base, long, size, weight, family, tracking, line height,
     * the null slot and the int. Only the five StyleDefaults values tell one preset from another,
     * so two ordinals whose entries hold equal values produce calls with identical arguments. If
     * copy throws here or in any later initializer, the exception surfaces as
     * ExceptionInInitializerError, and later use of the class fails with NoClassDefFoundError.
     */
    public static final StyleSpec firstStyle = StyleSpec.copy(StyleBase.defaultStyle, 0L, StyleDefaults.firstSize, StyleDefaults.firstWeight, StyleDefaults.firstFamily, StyleDefaults.firstTracking, StyleDefaults.firstLineHeight, null, 16645977);
    public static final StyleSpec secondStyle = StyleSpec.copy(StyleBase.defaultStyle, 0L, StyleDefaults.secondSize, StyleDefaults.secondWeight, StyleDefaults.secondFamily, StyleDefaults.secondTracking, StyleDefaults.secondLineHeight, null, 16645977);
    public static final StyleSpec thirdStyle = StyleSpec.copy(StyleBase.defaultStyle, 0L, StyleDefaults.thirdSize, StyleDefaults.thirdWeight, StyleDefaults.thirdFamily, StyleDefaults.thirdTracking, StyleDefaults.thirdLineHeight, null, 16645977);
    public static final StyleSpec fourthStyle = StyleSpec.copy(StyleBase.defaultStyle, 0L, StyleDefaults.fourthSize, StyleDefaults.fourthWeight, StyleDefaults.fourthFamily, StyleDefaults.fourthTracking, StyleDefaults.fourthLineHeight, null, 16645977);
    public static final StyleSpec fifthStyle = StyleSpec.copy(StyleBase.defaultStyle, 0L, StyleDefaults.fifthSize, StyleDefaults.fifthWeight, StyleDefaults.fifthFamily, StyleDefaults.fifthTracking, StyleDefaults.fifthLineHeight, null, 16645977);
    public static final StyleSpec sixthStyle = StyleSpec.copy(StyleBase.defaultStyle, 0L, StyleDefaults.sixthSize, StyleDefaults.sixthWeight, StyleDefaults.sixthFamily, StyleDefaults.sixthTracking, StyleDefaults.sixthLineHeight, null, 16645977);
    public static final StyleSpec seventhStyle = StyleSpec.copy(StyleBase.defaultStyle, 0L, StyleDefaults.seventhSize, StyleDefaults.seventhWeight, StyleDefaults.seventhFamily, StyleDefaults.seventhTracking, StyleDefaults.seventhLineHeight, null, 16645977);
    public static final StyleSpec eighthStyle = StyleSpec.copy(StyleBase.defaultStyle, 0L, StyleDefaults.eighthSize, StyleDefaults.eighthWeight, StyleDefaults.eighthFamily, StyleDefaults.eighthTracking, StyleDefaults.eighthLineHeight, null, 16645977);
    public static final StyleSpec ninthStyle = StyleSpec.copy(StyleBase.defaultStyle, 0L, StyleDefaults.ninthSize, StyleDefaults.ninthWeight, StyleDefaults.ninthFamily, StyleDefaults.ninthTracking, StyleDefaults.ninthLineHeight, null, 16645977);
    public static final StyleSpec tenthStyle = StyleSpec.copy(StyleBase.defaultStyle, 0L, StyleDefaults.tenthSize, StyleDefaults.tenthWeight, StyleDefaults.tenthFamily, StyleDefaults.tenthTracking, StyleDefaults.tenthLineHeight, null, 16645977);
    public static final StyleSpec eleventhStyle = StyleSpec.copy(StyleBase.defaultStyle, 0L, StyleDefaults.eleventhSize, StyleDefaults.eleventhWeight, StyleDefaults.eleventhFamily, StyleDefaults.eleventhTracking, StyleDefaults.eleventhLineHeight, null, 16645977);
    public static final StyleSpec twelfthStyle = StyleSpec.copy(StyleBase.defaultStyle, 0L, StyleDefaults.twelfthSize, StyleDefaults.twelfthWeight, StyleDefaults.twelfthFamily, StyleDefaults.twelfthTracking, StyleDefaults.twelfthLineHeight, null, 16645977);
    public static final StyleSpec thirteenthStyle = StyleSpec.copy(StyleBase.defaultStyle, 0L, StyleDefaults.thirteenthSize, StyleDefaults.thirteenthWeight, StyleDefaults.thirteenthFamily, StyleDefaults.thirteenthTracking, StyleDefaults.thirteenthLineHeight, null, 16645977);
    public static final StyleSpec fourteenthStyle = StyleSpec.copy(StyleBase.defaultStyle, 0L, StyleDefaults.fourteenthSize, StyleDefaults.fourteenthWeight, StyleDefaults.fourteenthFamily, StyleDefaults.fourteenthTracking, StyleDefaults.fourteenthLineHeight, null, 16645977);
    /**
     * fifteenthStyle is the last preset assigned to a field. Every call after it runs in the
     * static block below, and only once all fifteen fields have been assigned.
     */
    public static final StyleSpec fifteenthStyle = StyleSpec.copy(StyleBase.defaultStyle, 0L, StyleDefaults.fifteenthSize, StyleDefaults.fifteenthWeight, StyleDefaults.fifteenthFamily, StyleDefaults.fifteenthTracking, StyleDefaults.fifteenthLineHeight, null, 16645977);

    // The remaining presets are built but their results are not kept.
    static {
        // Static blocks run after the field initializers above, so by this point
        // StyleBase.defaultStyle has already been read and the fifteen constants are set. A
        // failure in any of these calls still aborts initialization of the whole class, which
        // leaves even the constants built earlier out of reach. The arguments differ from the
        // field calls only in their StyleDefaults entries, which run from the sixteenth to the
        // thirtieth ordinal.
        StyleSpec.copy(StyleBase.defaultStyle, 0L, StyleDefaults.sixteenthSize, StyleDefaults.sixteenthWeight, StyleDefaults.sixteenthFamily, StyleDefaults.sixteenthTracking, StyleDefaults.sixteenthLineHeight, null, 16645977);
        StyleSpec.copy(StyleBase.defaultStyle, 0L, StyleDefaults.seventeenthSize, StyleDefaults.seventeenthWeight, StyleDefaults.seventeenthFamily, StyleDefaults.seventeenthTracking, StyleDefaults.seventeenthLineHeight, null, 16645977);
        StyleSpec.copy(StyleBase.defaultStyle, 0L, StyleDefaults.eighteenthSize, StyleDefaults.eighteenthWeight, StyleDefaults.eighteenthFamily, StyleDefaults.eighteenthTracking, StyleDefaults.eighteenthLineHeight, null, 16645977);
        StyleSpec.copy(StyleBase.defaultStyle, 0L, StyleDefaults.nineteenthSize, StyleDefaults.nineteenthWeight, StyleDefaults.nineteenthFamily, StyleDefaults.nineteenthTracking, StyleDefaults.nineteenthLineHeight, null, 16645977);
        StyleSpec.copy(StyleBase.defaultStyle, 0L, StyleDefaults.twentiethSize, StyleDefaults.twentiethWeight, StyleDefaults.twentiethFamily, StyleDefaults.twentiethTracking, StyleDefaults.twentiethLineHeight, null, 16645977);
        StyleSpec.copy(StyleBase.defaultStyle, 0L, StyleDefaults.twentyFirstSize, StyleDefaults.twentyFirstWeight, StyleDefaults.twentyFirstFamily, StyleDefaults.twentyFirstTracking, StyleDefaults.twentyFirstLineHeight, null, 16645977);
        StyleSpec.copy(StyleBase.defaultStyle, 0L, StyleDefaults.twentySecondSize, StyleDefaults.twentySecondWeight, StyleDefaults.twentySecondFamily, StyleDefaults.twentySecondTracking, StyleDefaults.twentySecondLineHeight, null, 16645977);
        StyleSpec.copy(StyleBase.defaultStyle, 0L, StyleDefaults.twentyThirdSize, StyleDefaults.twentyThirdWeight, StyleDefaults.twentyThirdFamily, StyleDefaults.twentyThirdTracking, StyleDefaults.twentyThirdLineHeight, null, 16645977);
        StyleSpec.copy(StyleBase.defaultStyle, 0L, StyleDefaults.twentyFourthSize, StyleDefaults.twentyFourthWeight, StyleDefaults.twentyFourthFamily, StyleDefaults.twentyFourthTracking, StyleDefaults.twentyFourthLineHeight, null, 16645977);
        StyleSpec.copy(StyleBase.defaultStyle, 0L, StyleDefaults.twentyFifthSize, StyleDefaults.twentyFifthWeight, StyleDefaults.twentyFifthFamily, StyleDefaults.twentyFifthTracking, StyleDefaults.twentyFifthLineHeight, null, 16645977);
        StyleSpec.copy(StyleBase.defaultStyle, 0L, StyleDefaults.twentySixthSize, StyleDefaults.twentySixthWeight, StyleDefaults.twentySixthFamily, StyleDefaults.twentySixthTracking, StyleDefaults.twentySixthLineHeight, null, 16645977);
        StyleSpec.copy(StyleBase.defaultStyle, 0L, StyleDefaults.twentySeventhSize, StyleDefaults.twentySeventhWeight, StyleDefaults.twentySeventhFamily, StyleDefaults.twentySeventhTracking, StyleDefaults.twentySeventhLineHeight, null, 16645977);
        StyleSpec.copy(StyleBase.defaultStyle, 0L, StyleDefaults.twentyEighthSize, StyleDefaults.twentyEighthWeight, StyleDefaults.twentyEighthFamily, StyleDefaults.twentyEighthTracking, StyleDefaults.twentyEighthLineHeight, null, 16645977);
        StyleSpec.copy(StyleBase.defaultStyle, 0L, StyleDefaults.twentyNinthSize, StyleDefaults.twentyNinthWeight, StyleDefaults.twentyNinthFamily, StyleDefaults.twentyNinthTracking, StyleDefaults.twentyNinthLineHeight, null, 16645977);
        // The thirtieth call ends class initialization. Once it returns, StylePresets counts as
        // initialized, and later reads of its fields do not rerun any of these calls.
        StyleSpec.copy(StyleBase.defaultStyle, 0L, StyleDefaults.thirtiethSize, StyleDefaults.thirtiethWeight, StyleDefaults.thirtiethFamily, StyleDefaults.thirtiethTracking, StyleDefaults.thirtiethLineHeight, null, 16645977);
    }
}
