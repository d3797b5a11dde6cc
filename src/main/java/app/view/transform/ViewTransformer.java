/*
 * Sets alpha, pivot, rotation, scale and translation on Android views. Each value goes either
 * through a nineoldandroids AnimatorProxy wrapper or straight to the View's own setter. The static
 * methods of ViewTransformer pick the route. The nested ViewPropertySetter holds the direct calls,
 * each a single delegation to the matching View method. No state is kept here, so the setters can
 * be called in any order.
 */
package app.view.transform;

import android.view.View;

import com.nineoldandroids.view.animation.AnimatorProxy;

/**
 * Each setter checks AnimatorProxy.NEEDS_PROXY on every call, so flipping the flag changes the path
 * for later calls without touching callers.
 */
public final class ViewTransformer {

    /**
     * With the flag set, the value goes through the AnimatorProxy.wrap(view) builder; otherwise it
     * is assigned directly on the view.
     */
    public static void setAlpha(View view, float alpha) {
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(view).setAlpha(alpha);
        } else {
            ViewPropertySetter.setAlpha(view, alpha);
        }
    }

    /**
     * The pivot is the point around which rotation and scale apply. Set it before rotating or
     * scaling if the default centre is not wanted.
     */
    public static void setPivotX(View view, float pX) {
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(view).setPivotX(pX);
        } else {
            ViewPropertySetter.setPivotX(view, pX);
        }
    }

    public static void setPivotY(View view, float pY) {
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(view).setPivotY(pY);
        } else {
            ViewPropertySetter.setPivotY(view, pY);
        }
    }

    /**
     * Turns the view around its horizontal axis, in degrees, as View.setRotationX does.
     */
    public static void setRotationX(View view, float rotationX) {
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(view).setRotationX(rotationX);
        } else {
            ViewPropertySetter.setRotationX(view, rotationX);
        }
    }

    public static void setRotationY(View view, float rotationY) {
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(view).setRotationY(rotationY);
        } else {
            ViewPropertySetter.setRotationY(view, rotationY);
        }
    }

    /**
     * A factor of 1 keeps the natural width. A factor of 0.5 draws the view at half width, shrunk
     * toward pivotX.
     */
    public static void setScaleX(View view, float sX) {
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(view).setScaleX(sX);
        } else {
            ViewPropertySetter.setScaleX(view, sX);
        }
    }

    public static void setScaleY(View view, float sY) {
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(view).setScaleY(sY);
        } else {
            ViewPropertySetter.setScaleY(view, sY);
        }
    }

    /**
     * This offset is added to the laid-out position. For example, a tX of 20 draws the view 20
     * pixels to the right without changing its layout.
     */
    public static void setTranslationX(View view, float tX) {
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(view).setTranslationX(tX);
        } else {
            ViewPropertySetter.setTranslationX(view, tX);
        }
    }

    public static void setTranslationY(View view, float tY) {
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(view).setTranslationY(tY);
        } else {
            ViewPropertySetter.setTranslationY(view, tY);
        }
    }

    /**
     * This is the 2D rotation around the pivot. For example, 90 turns the view a quarter turn
     * clockwise, and negative values turn it the other way.
     */
    public static void setRotation(View view, float degree) {
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(view).setRotation(degree);
        } else {
            ViewPropertySetter.setRotation(view, degree);
        }
    }

    /**
     * This is the direct path, used when NEEDS_PROXY is false. The View setters it calls exist
     * from Android API level 11 onward.
     */
    public static final class ViewPropertySetter {
        public static void setAlpha(View view, float propertyValue) {
            view.setAlpha(propertyValue);
        }

        public static void setPivotX(View view, float propertyValue) {
            view.setPivotX(propertyValue);
        }

        public static void setPivotY(View view, float propertyValue) {
            view.setPivotY(propertyValue);
        }

        public static void setRotation(View view, float propertyValue) {
            view.setRotation(propertyValue);
        }

        public static void setRotationX(View view, float propertyValue) {
            view.setRotationX(propertyValue);
        }

        public static void setRotationY(View view, float propertyValue) {
            view.setRotationY(propertyValue);
        }

        public static void setScaleX(View view, float propertyValue) {
            view.setScaleX(propertyValue);
        }

        public static void setScaleY(View view, float propertyValue) {
            view.setScaleY(propertyValue);
        }

        public static void setTranslationX(View view, float propertyValue) {
            view.setTranslationX(propertyValue);
        }

        public static void setTranslationY(View view, float propertyValue) {
            view.setTranslationY(propertyValue);
        }
    }
}
