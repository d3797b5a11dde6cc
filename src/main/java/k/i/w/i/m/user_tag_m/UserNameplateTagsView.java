package k.i.w.i.m.user_tag_m;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import app.base.ImagePresenter;

/**
 * A row of the user's nameplate pictures; hidden when there are none.
 */
public class UserNameplateTagsView extends LinearLayout {
    private final ImagePresenter imageLoader = new ImagePresenter(-1);

    public UserNameplateTagsView(Context context) {
        this(context, null);
    }

    public UserNameplateTagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setNameplateUrls(List<String> urls) {
        removeAllViews();
        if (urls == null || urls.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        int height = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18,
                getResources().getDisplayMetrics()));
        int gap = height / 3;
        for (String url : urls) {
            ImageView image = new ImageView(getContext());
            image.setAdjustViewBounds(true);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
            params.rightMargin = gap;
            addView(image, params);
            imageLoader.loadImageSimple(url, image);
        }
    }
}
