/*
 * Fixed default values for item styling, all assigned once when the class is first loaded.
 */
package unnamed;

public abstract class ItemDefaults {

    public static final Shape defaultShape;
    public static final int defaultMaxItems = 5;
    public static final float defaultHorizontalSpacing = 12.0f;
    public static final float defaultVerticalSpacing = 8.0f;
    public static final long defaultTextSize;
    public static final FontWeight defaultFontWeight;
    public static final long defaultTitleSize;
    public static final long defaultLetterSpacing;

    static {
        defaultShape = ShapeConstants.itemShape;
        // Body text is 14 sp and titles are 20 sp, both built through TextUnits.sp.
        defaultTextSize = TextUnits.sp(14);
        defaultFontWeight = FontWeight.DEFAULT;
        defaultTitleSize = TextUnits.sp(20);
        defaultLetterSpacing = TextUnits.scale(0.1f, 4294967296L);
    }
}
