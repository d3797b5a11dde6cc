package transformer;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Page transformer for a pager of pictures: the pages next to the current one are shrunk (down to
 * 85 percent) and faded (down to 50 percent) as they move away from the centre.
 */
public class ZoomOutPageTransformer implements ViewPager2.PageTransformer {
    public static final float MIN_SCALE = 0.85f;
    public static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();
        if (position < -1) {
            // Far off to the left.
            view.setAlpha(0f);
        } else if (position <= 1) {
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;
            if (position < 0) {
                view.setTranslationX(horzMargin - vertMargin / 2);
            } else {
                view.setTranslationX(-horzMargin + vertMargin / 2);
            }
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
            view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
        } else {
            // Far off to the right.
            view.setAlpha(0f);
        }
    }
}
