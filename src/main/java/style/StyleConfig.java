package style;

/**
 * Look of a StyleDrawable: shadow colour, blur radius and offset, corner radius, and which sides
 * carry the shadow (bit flags: 1 left, 16 top, 256 right, 4096 bottom; 4369 is all four).
 */
public class StyleConfig {
    public static final int SIDE_LEFT = 1;
    public static final int SIDE_TOP = 16;
    public static final int SIDE_RIGHT = 256;
    public static final int SIDE_BOTTOM = 4096;
    public static final int SIDE_ALL = SIDE_LEFT | SIDE_TOP | SIDE_RIGHT | SIDE_BOTTOM;

    private int shadowColor = 0x1f000000;
    private int shadowRadius;
    private int shadowOffset;
    private int cornerRadius;
    private int shadowSides = SIDE_ALL;

    public StyleConfig setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        return this;
    }

    public StyleConfig setShadowRadius(int shadowRadius) {
        this.shadowRadius = shadowRadius;
        return this;
    }

    public StyleConfig setShadowOffset(int shadowOffset) {
        this.shadowOffset = shadowOffset;
        return this;
    }

    public StyleConfig setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        return this;
    }

    public StyleConfig setShadowSides(int shadowSides) {
        this.shadowSides = shadowSides;
        return this;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public int getShadowRadius() {
        return shadowRadius;
    }

    public int getShadowOffset() {
        return shadowOffset;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public int getShadowSides() {
        return shadowSides;
    }

    public boolean hasSide(int side) {
        return (shadowSides & side) != 0;
    }
}
