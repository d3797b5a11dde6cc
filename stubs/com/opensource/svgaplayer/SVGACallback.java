// Stand-in for the SVGA player library (com.opensource.svgaplayer, SVGAPlayer-Android, published on
// JitPack, not on Maven Central): the listener an SVGAImageView reports its animation events to.
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
