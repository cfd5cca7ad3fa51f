/*
 * Keeps two arrays of attribute resource IDs, one for theme attributes and one for RatingView; the
 * final modifier fixes only the array references, so editing an entry changes it for every caller.
 */
package app.attrs;

public final class AttrIds {
    public static final int[] themeAttrIds = {
            2130903146,
            2130903147,
            2130903320,
            2130903544,
            2130903545,
            2130903546,
            2130903915,
            2130903916,
            2130903917
    };
    /**
     * RatingView attribute resource IDs; positions are significant to callers, same as themeAttrIds.
     */
    public static final int[] ratingViewAttrIds = {
            2130903961,
            2130903962,
            2130903963,
            2130903964,
            2130903965,
            2130903966,
            2130903967,
            2130903984
    };
}
