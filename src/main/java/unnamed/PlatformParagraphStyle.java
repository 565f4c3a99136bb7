/*
 * Value object for two platform paragraph options, emoji support matching and font padding, with
 * value equality and a readable text form. defaultStyle and the no-argument constructor both give
 * mode 0 without font padding.
 */
package unnamed;

public final class PlatformParagraphStyle {

    public static final PlatformParagraphStyle defaultStyle = new PlatformParagraphStyle(0, false);
    public final int emojiSupportMatch;
    public final boolean includeFontPadding;

    public PlatformParagraphStyle(int emojiSupportMatch, boolean includeFontPadding) {
        this.includeFontPadding = includeFontPadding;
        this.emojiSupportMatch = emojiSupportMatch;
    }

    public PlatformParagraphStyle() {
        this.includeFontPadding = false;
        this.emojiSupportMatch = 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PlatformParagraphStyle)) {
            return false;
        } else {
            PlatformParagraphStyle that = (PlatformParagraphStyle) other;
            // Both fields must match for equality.
            if (this.includeFontPadding != that.includeFontPadding) {
                return false;
            } else if (this.emojiSupportMatch != that.emojiSupportMatch) {
                return false;
            }
            return true;
        }
    }

    @Override
    public int hashCode() {
        // E.g. (0, false): Boolean.hashCode(false) is 1237, times 31 is 38347, plus 0 gives 38347.
        return (Boolean.hashCode(this.includeFontPadding) * 31) + Integer.hashCode(this.emojiSupportMatch);
    }

    @Override
    public String toString() {
        // The mode is shown through EmojiMatchMode.describe rather than as the raw int.
        return "PlatformParagraphStyle(includeFontPadding=" + this.includeFontPadding + ", emojiSupportMatch=" + ((Object) EmojiMatchMode.describe(this.emojiSupportMatch)) + ')';
    }

}
