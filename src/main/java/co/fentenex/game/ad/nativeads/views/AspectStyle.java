package co.fentenex.game.ad.nativeads.views;

/**
 * Which side of a {@link RatioImageView} is given; the other follows from the ratio. Ids as in the
 * aspect_style attribute.
 */
public enum AspectStyle {
    FIXED_WIDTH(0),
    FIXED_HEIGHT(1);

    private final int id;

    /**
     * The ids must match the values of the aspect_style attribute.
     */
    AspectStyle(int id) {
        this.id = id;
    }

    /**
     * An unknown id gives FIXED_WIDTH.
     */
    public static AspectStyle fromId(int id) {
        for (AspectStyle style : values()) {
            if (style.id == id) {
                return style;
            }
        }
        return FIXED_WIDTH;
    }
}
