// Stand-in for the SVGA player library (com.opensource.svgaplayer, SVGAPlayer-Android, published on
// JitPack, not on Maven Central): only the enums of the protobuf shape message that the app's
// shape switch maps name. No SVGA file is parsed, so no shape is ever built from them.
package com.opensource.svgaplayer.proto;

public final class ShapeEntity {

    public enum ShapeType {
        SHAPE, RECT, ELLIPSE, KEEP
    }

    public static final class ShapeStyle {

        public enum LineCap {
            LineCap_BUTT, LineCap_ROUND, LineCap_SQUARE
        }

        public enum LineJoin {
            LineJoin_MITER, LineJoin_ROUND, LineJoin_BEVEL
        }
    }
}
