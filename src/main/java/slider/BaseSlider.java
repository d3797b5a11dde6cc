package slider;

import android.content.Context;
import android.widget.ImageView;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

/**
 * One banner page of a SliderLayout: the image to show, the link it opens and its place in the
 * banner list. Taps go to a {@link SliderClickListener}.
 */
public abstract class BaseSlider extends BaseSliderView {
    public String imageUrl;
    public String redirectUrl;
    public int position;
    public ImageView.ScaleType imageScaleType = ImageView.ScaleType.FIT_XY;
    public SliderClickListener sliderClickListener;

    protected BaseSlider(Context context) {
        super(context);
    }

    public interface SliderClickListener {
        void onSliderClick(BaseSlider slider);
    }

    public BaseSlider setOnSliderClickListener(SliderClickListener listener) {
        this.sliderClickListener = listener;
        return this;
    }

    public BaseSlider setImageUrl(String url) {
        this.imageUrl = url;
        super.image(url);
        return this;
    }

    @Override
    public BaseSlider image(String url) {
        return setImageUrl(url);
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public BaseSlider setScaleType(ImageView.ScaleType scaleType) {
        if (scaleType != null) {
            this.imageScaleType = scaleType;
        }
        return this;
    }

    public BaseSlider scaleType(ImageView.ScaleType scaleType) {
        return setScaleType(scaleType);
    }

    public BaseSlider setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
        return this;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    /**
     * The link a tap on this banner opens (its redirect url), not the image address.
     */
    @Override
    public String getUrl() {
        return redirectUrl;
    }

    /**
     * The deeplink a tap on this banner opens; the same as the redirect url.
     */
    public String getDeeplink() {
        return redirectUrl;
    }

    public BaseSlider setPosition(int position) {
        this.position = position;
        return this;
    }

    public BaseSlider setBannerPosition(int position) {
        return setPosition(position);
    }

    public int getPosition() {
        return position;
    }

    /**
     * Tells the click listener that this banner was tapped.
     */
    protected void performSliderClick() {
        if (sliderClickListener != null) {
            sliderClickListener.onSliderClick(this);
        }
    }
}
