package model;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.model.layer.BaseLayer;

/**
 * A piece of an animation's model that can build the drawable content for a layer.
 */
public interface ContentModel {
    Content createContent(LottieComposition composition, BaseLayer layer);
}
