/*
 * Contract for animatable values: report staticness, expose K keyframes and build an animation
 * producing V values.
 */
package animation.values;

import java.util.List;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;

public interface AnimatableValue<K,V> {
    public boolean isStatic();

    public List<Keyframe<K>> getKeyframes();
    
    public BaseKeyframeAnimation<K, V> createAnimation();
}
