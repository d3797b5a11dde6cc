/*
 * Shows one promotional item (a Fish) in a dialog. showAd chooses how to render it: a still image
 * is loaded into svgaImage and the frame is resized to fit it, and any other non-video item is
 * played as an animation from its content URL; then the dialog is shown. The item is kept in fish
 * so the shared click listener can pass it to adCallback when the frame is tapped. Both the frame
 * and the close button dismiss the dialog. Video items are ignored and the dialog stays hidden.
 */
package com.app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.braletia.shape.AnsenFrameLayout;
import com.braletia.shape.AnsenTextView;
import com.app.base.R;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.Fish;
import com.app.svga.SVGAImageView;
import com.app.util.DisplayHelper;

import app.ui.NormalClickListener;
import app.base.FishAdPresenter;
import app.base.ImagePresenter;

public class AdDialog extends BaseDialog {


    public AnsenFrameLayout adFrame;
    public SVGAImageView svgaImage;
    public FishAdPresenter adCallback;

    public ImageView closeButton;
    public Fish fish;


    public AdDialog(Context context, FishAdPresenter adClickCallback) {
        this(context, R.style.base_dialog, adClickCallback, -1);
    }

    public AdDialog(Context context, int themeResId, FishAdPresenter adClickCallback, int extra) {
        super(context, themeResId);
        this.adCallback = adClickCallback;
        initView(context);
    }


    /**
     * The back key cancels the dialog but outside taps do not, so only the frame and the close
     * button close it by touch.
     */
    public final void initView(final Context context) {
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_ad);

        adFrame = findViewById(R.id.fl_ad);
        svgaImage = findViewById(R.id.svga_img);
        final AnsenTextView tvTitle = findViewById(R.id.tv_ad);

        closeButton = findViewById(R.id.iv_ad_close);
        adFrame.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);

    }

    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            // The callback runs before dismiss and gets whatever item showAd stored last.
            if (v.getId() == R.id.fl_ad) {
                if (adCallback != null) {
                    adCallback.onFishClick(fish);
                }
                dismiss();
            } else if (v.getId() == R.id.iv_ad_close) {
                dismiss();
            }
        }
    };


    public ImagePresenter presenter = new ImagePresenter(-1);

    public void showAd(Fish fish) {
        if (fish == null) return;
        if (fish.isVideo()) {
            return;
        } else {
            // Stored before any loading starts, so a tap during the image load still reports this
            // item.
            this.fish = fish;
            if (fish.isImage()) {

                // show() below runs at once while the image loads, so the dialog can appear before
                // the bitmap arrives; a null bitmap leaves the frame size and image unchanged.
                presenter.loadBitmapNoCache(fish.getContent(), new RequestDataCallback<Bitmap>() {
                    @Override
                    public void dataCallback(Bitmap bitmap) {
                        if (bitmap != null) {
                            ViewGroup.LayoutParams lp = adFrame.getLayoutParams();
                            // The frame is three quarters of the screen width, and its height
                            // keeps the bitmap's aspect ratio. For a 1080 px screen and a 600x400
                            // bitmap: width 810, height 1080*3*400/(600*4) = 540.
                            lp.width = DisplayHelper.getWidthPixels() * 3 / 4;
                            lp.height = DisplayHelper.getWidthPixels() * 3 * bitmap.getHeight()
                                    / (bitmap.getWidth() * 4);
                            adFrame.setLayoutParams(lp);
                            svgaImage.setImageBitmap(bitmap);
                        }
                    }
                });
            } else {
                // Non-image items only play when the animation view was found in the layout; the
                // dialog is shown either way.
                if (svgaImage != null) {
                    svgaImage.playUrlSimple(fish.getContent());
                }
            }
            show();
        }
    }
}
