package app.media.config;

/**
 * How an alpha video is fitted into its view, chosen per screen orientation.
 */
public enum OrientationSpec {
    /** Stretched to fill the view. */
    ScaleToFill,
    /** Whole video shown, centred, aspect kept. */
    ScaleAspectFitCenter,
    /** View filled, aspect kept, edges cut. */
    ScaleAspectFill,
    /** Filled from the top edge, aspect kept. */
    TopFill,
    /** Filled from the bottom edge, aspect kept. */
    BottomFill,
    /** Filled from the left edge, aspect kept. */
    LeftFill,
    /** Filled from the right edge, aspect kept. */
    RightFill,
    /** Whole video shown at the top, aspect kept. */
    TopFit,
    /** Whole video shown at the bottom, aspect kept. */
    BottomFit,
    /** Whole video shown at the left, aspect kept. */
    LeftFit,
    /** Whole video shown at the right, aspect kept. */
    RightFit
}
