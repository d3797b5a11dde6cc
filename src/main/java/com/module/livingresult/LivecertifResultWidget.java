/*
 * Shows the result of a real-person verification for a RealPersonAuth passed in as the page
 * parameter. It loads the avatar and live photo, picks a status icon and tip color from the status
 * code, and shows the marker for the failure cause. onAfterCreate binds that parameter, hides the
 * result views and asks the presenter to verify. bindAuthInfo, showProgressBar and
 * showUploadFailed implement LivecertifResultView, the interface handed to the presenter when it
 * is built. The two buttons store a client URL as their view tag, and one shared listener turns
 * that URL into an avatar re-pick, a camera retake or closing the page. A picked avatar
 * (onActivityResult) or a photo path stored under living_photo (onNewIntent) starts a new upload
 * or verification.
 */
package com.module.livingresult;

import app.ui.ConfirmDialogListener;
import app.ui.NormalClickListener;

import app.base.BasePresenter;
import app.base.ImagePresenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseWidget;
import com.app.dialog.AvatarTipDialog;
import com.app.model.protocol.bean.Button;
import com.app.model.protocol.bean.RealPersonAuth;
import com.app.util.PictureSelectUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.module.livingcertif.R;

import livingmvp.LivecertifResultPresenter;
import livingmvp.LivecertifResultView;

import java.util.List;

public class LivecertifResultWidget extends BaseWidget implements
        LivecertifResultView {

    public ImageView livingImageView;
    public ImageView avatarImageView;
    public ImageView resultTipView;
    public RealPersonAuth authInfo; // 真人认证信息
    /**
     * Created lazily in getPresenter together with imageLoader; both must exist before
     * bindAuthInfo or any upload runs.
     */
    public LivecertifResultPresenter presenter;
    public ImagePresenter imageLoader;

    public LivecertifResultWidget(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public LivecertifResultWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LivecertifResultWidget(Context context) {
        super(context);
    }

    /**
     * 绑定真人认证信息
     *
     */
    @Override
    public synchronized void bindAuthInfo(RealPersonAuth info) {
        // authInfo is stored first because bindButton, closePage and the upload in
        // onActivityResult all read this same object.
        this.authInfo = info;
        imageLoader.loadImageSimple(info.getAvatar_url(), avatarImageView);
        imageLoader.loadImageSimple(info.getReal_person_url(), livingImageView);

        // Status 1 selects the success icon and 0 the waiting icon. Any other value, negatives
        // included, takes the failure branch.
        if (info.getReal_person_status() == 1) {
            imageLoader.showResourceImageNoFade(R.mipmap.icon_living_certif_success_tip, resultTipView);
            setTextColor(R.id.tv_result_tip, 0xff00b200);
        } else if (info.getReal_person_status() == 0) {
            imageLoader.showResourceImageNoFade(R.mipmap.icon_living_certif_wait_tip, resultTipView);
            setTextColor(R.id.tv_result_tip, 0xffff7b00);
        } else {
            imageLoader.showResourceImageNoFade(R.mipmap.icon_living_certif_fail_tip, resultTipView);
            setTextColor(R.id.tv_result_tip, 0xfffa1c67);
            // All three failure markers are hidden first, so at most one ends up visible. A
            // fail_type of avatar, image or diff picks one; any other value, or null, leaves all
            // three hidden.
            setVisibility(R.id.iv_avatar_res, View.GONE);
            setVisibility(R.id.iv_image_res, View.GONE);
            setVisibility(R.id.iv_result, View.GONE);
            if (TextUtils.equals(info.getFail_type(), "avatar")) {
                setVisibility(R.id.iv_avatar_res, View.VISIBLE);
            } else if (TextUtils.equals(info.getFail_type(), "image")) {
                setVisibility(R.id.iv_image_res, View.VISIBLE);
            } else if (TextUtils.equals(info.getFail_type(), "diff")) {
                setVisibility(R.id.iv_result, View.VISIBLE);
            }
        }

        // A null or empty description hides the whole status row, so the color set above is only
        // seen when the server sends text.
        if (!TextUtils.isEmpty(info.getDescription())) {
            setText(R.id.tv_result_tip, info.getDescription());
            setVisibility(R.id.ll_status, View.VISIBLE);
        } else {
            setVisibility(R.id.ll_status, View.GONE);
        }

        // The button row starts hidden and only showButton makes it visible again. Buttons list
        // index 1 feeds the retake button and index 0 feeds the confirm button.
        setVisibility(R.id.ll_buttons, View.GONE);
        bindButton(R.id.tv_re_camera, 1);
        bindButton(R.id.tv_confirm, 0);
    }

    /**
     * A null Button changes nothing, so the view keeps whatever visibility it had. The client URL
     * is saved as the view tag, which clickListener reads back to choose the action.
     */
    public final void showButton(int id, Button b) {
        if (b != null) {
            setVisibility(id, View.VISIBLE);
            setText(id, b.getContent());
            findViewById(id).setTag(b.getClient_url());

            AnsenTextView tv = ((AnsenTextView) findViewById(id));
            // Only the style background marks the view selected and uses 17sp text. Every other
            // style, null included, uses 14sp.
            tv.setSelected(TextUtils.equals("background", b.getStyle()));
            if (TextUtils.equals("background", b.getStyle())) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
            } else {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            }
            setVisibility(R.id.ll_buttons, View.VISIBLE);
        }
    }

    /**
     * Collapses every result marker, the status row and both buttons before a new verification or
     * upload, so results from the previous attempt are not left on screen. The status icon and the
     * two photos stay.
     */
    public final void hideResultViews() {
        setVisibility(R.id.iv_avatar_res, View.GONE);
        setVisibility(R.id.iv_image_res, View.GONE);
        setVisibility(R.id.iv_result, View.GONE);
        setVisibility(R.id.ll_status, View.GONE);
        setVisibility(R.id.ll_buttons, View.GONE);
        setVisibility(R.id.tv_confirm, View.GONE);
        setVisibility(R.id.tv_re_camera, View.GONE);
    }

    /**
     * Any exception from the list lookup hides the button, for example a null list or an index
     * past its end. With a one-entry list, index 1 throws, so only the confirm button is shown. A
     * null entry leaves the view untouched.
     */
    public final void bindButton(int id, int index) {
        if (authInfo == null) {
            return;
        }
        try {
            Button b = authInfo.getButtons().get(index);
            if (b != null) {
                showButton(id, b);
            }
        } catch (Exception e) {
            setVisibility(id, View.GONE);
        }
    }

    /**
     * Mirrors the progress overlay. While it is true, closePage returns early, so back presses and
     * closing clicks do nothing.
     */
    public boolean progressing = false;

    @Override
    public void showProgressBar(boolean show) {
        if (show) {
            progressing = true;
            setVisibility(R.id.rl_progress_bar, View.VISIBLE);

        } else {
            progressing = false;
            setVisibility(R.id.rl_progress_bar, View.GONE);
        }
    }

    @Override
    public void addViewAction() {
        // Both buttons share one listener, so the action depends on the tag set in showButton and
        // not on which button was tapped.
        setViewOnClick(R.id.tv_confirm, clickListener);
        setViewOnClick(R.id.tv_re_camera, clickListener);
    }
    
    public NormalClickListener clickListener = new NormalClickListener() {

        @Override
        public void onNormalClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_confirm || id == R.id.tv_re_camera) {
                // A button that was never bound has a null tag. Null, empty and unknown URLs all
                // fall through to closePage, including the empty URL set by showUploadFailed.
                String url = (String) v.getTag();
                if (TextUtils.equals(url, "app://users/edit_avatar")) {
                    // The gallery opens only after the tip dialog is confirmed; dismissing the
                    // dialog leaves the page as it is.
                    AvatarTipDialog dialog = new AvatarTipDialog(mActivity);
                    dialog.setCallback(new ConfirmDialogListener() {
                        @Override
                        public void confirm(Dialog dialog) {
                            openAvatarPicker();
                        }
                    });
                    dialog.show();
                } else if (TextUtils.equals(url, "app://real_person/remake")) {
                    presenter.getRouter().getRouter().openLivingCamera();
                } else {
                    closePage();
                }
            }
        }
    };

    @Override
    public void showUploadFailed() {
        // A local button with an empty client URL, so tapping it closes the page. The waiting icon
        // and color are reused, and the retake button keeps its previous state.
        Button button = new Button();
        button.setContent("我知道了");
        button.setClient_url("");
        button.setStyle("background");
        showButton(R.id.tv_confirm, button);

        imageLoader.showResourceImageNoFade(R.mipmap.icon_living_certif_wait_tip, resultTipView);
        setTextColor(R.id.tv_result_tip, 0xffff7b00);
        setText(R.id.tv_result_tip, "真人认证照片上传失败，请返回重新再试。");
        setVisibility(R.id.ll_status, View.VISIBLE);
    }

    @Override
    public BasePresenter getPresenter() {
        // Both objects are created at most once. Because imageLoader is created here and not in
        // the constructor, bindAuthInfo depends on getPresenter having run first.
        if (presenter == null) {
            presenter = new LivecertifResultPresenter(this);
        }
        if (imageLoader == null) {
            imageLoader = new ImagePresenter(-1);
        }
        return presenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_IMAGE is taken as the avatar picker result from openAvatarPicker.
        if (resultCode == Activity.RESULT_OK && requestCode == PictureSelectUtil.REQUEST_IMAGE) {
            List<LocalMedia> selectList = PictureSelectUtil
                    .getSelectResult(data);
            // Each selected item runs its own hide and upload. When a crop path is present, it
            // replaces the original path.
            for (LocalMedia media : selectList) {
                String path = media.getPath();
                // 另一路径不为空时优先使用
                if (!TextUtils.isEmpty(media.getCutPath())) {
                    path = media.getCutPath();
                }
                hideResultViews();
                // Takes the OSS URL and both auth image lists from authInfo, so authInfo must
                // already be bound by onAfterCreate when a picture comes back.
                presenter.uploadLivingPhoto(path, authInfo.getReal_person_oss_url(), authInfo.getAuth_images(), authInfo.getAuth_imageKeys());
            }
        }
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // The page parameter is cast to RealPersonAuth. Without one, nothing is bound and no
        // verification starts.
        RealPersonAuth info = (RealPersonAuth) getParam();
        if (info == null) {
            return;
        }
        authInfo = info;
        bindAuthInfo(authInfo);

        // This immediately hides the buttons and status row that bindAuthInfo just showed. Only
        // the photos and the status icon remain until the verification below reports back.
        hideResultViews();
        // An empty avatar URL is sent here, whereas onNewIntent sends the new avatar OSS URL
        // together with the new photo path.
        presenter.verifyRealPerson("", info.getReal_person_url());
    }

    @Override
    public void onCreateContent() {
        // Caches the three image views that bindAuthInfo and showUploadFailed write into.
        loadLayout(R.layout.widget_living_result);
        livingImageView = findViewById(R.id.iv_living);
        avatarImageView = findViewById(R.id.iv_avatar);
        resultTipView = findViewById(R.id.iv_result_tip);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed and sent through closePage, so while progressing is true the
        // press does nothing at all.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            closePage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reads the photo path saved under living_photo. A missing or empty path ignores the
        // intent.
        String path = (String) presenter.getDataManager().get("living_photo", true);
        if (TextUtils.isEmpty(path)) {
            return;
        }
        hideResultViews();
        // With no bound authInfo, an empty avatar URL is sent with the photo path.
        presenter.verifyRealPerson(authInfo == null ? "" : authInfo.getNew_avatar_oss_url(), path);
    }

    // 打开头像相册
    public void openAvatarPicker() {
        PictureSelectUtil.selectAvatar();
    }

    public void closePage() {
        if (progressing) {
            return;
        }

        // Status 0 or 1 stores close_prev as true in the data manager before finishing. Any other
        // status finishes without setting it.
        if (authInfo != null && (authInfo.getReal_person_status() == 0 || authInfo.getReal_person_status() == 1)) {
            presenter.getDataManager().put("close_prev", true);
        }
        finish();
    }
}
