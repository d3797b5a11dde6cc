/*
 * Edits one saved picture reply, chosen by a 1-based position from the widget's parameter.
 * onAfterCreate picks between an edit layout and a completed layout showing the stored image. It
 * also sets the selected state of the upload button, which the click listener reads: when selected
 * a tap only shows a toast, and when unselected it opens the picture picker. The picked result
 * comes back through onActivityResult to ImageChatPresenter.uploadImages. reupload either reopens
 * the edit layout or hands the reply to the app controller.
 */
package com.cyretor.respond_chat.image_chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.braletia.shape.AnsenRelativeLayout;
import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseWidget;
import com.app.model.protocol.bean.Respond;
import com.app.util.PictureSelectUtil;
import com.cyretor.editinfo.R;

import fl.Presenter;

import listener.OnViewClickListener;

import callback.ChatCallback;

import imagechat.ImageChatPresenter;
import imagechat.ImageChatView;

public class ImageChatWidget extends BaseWidget implements ImageChatView {
    public AnsenRelativeLayout completeLayout;
    public AnsenTextView uploadButton;
    public RelativeLayout editLayout;
    public ImageChatPresenter presenter;
    public ChatCallback callBack;

    public ImageChatWidget(Context context) {
        super(context);
    }

    public ImageChatWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageChatWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        setViewOnClick(R.id.tv_upload, uploadClickListener);

    }

    public OnViewClickListener uploadClickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            if (uploadButton.isSelected()) {
                showToast("正在审核中");
            } else {
                selectImage();
            }
        }
    };

    /**
     * 上传图片
     */
    public final void selectImage() {
        // 188 is the request code that onActivityResult matches; picks returning any other code
        // never reach the presenter.
        PictureSelectUtil.selectImage(1, true, false, true, 188);
    }

    @Override
    public Presenter getPresenter() {
        if (null == presenter)
            presenter = new ImageChatPresenter(this);
        return presenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from both 188 and REQUEST_CAMERA are uploaded the same way; any other code or a
        // cancelled pick is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 188) {
            presenter.uploadImages(PictureSelectUtil.getSelectResult(data));
        } else if (resultCode == Activity.RESULT_OK && requestCode == PictureSelectUtil.REQUEST_CAMERA) {
            presenter.uploadImages(PictureSelectUtil.getSelectResult(data));
        }
    }


    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        String param = getParamStr();
        presenter.setIndex(param);
        // As in the other reply widgets, "2" selects element 1 of the list. presenter must already
        // exist and callBack must be set, since both are used without checks.
        Respond data = presenter.getUser().getRespond_message().get(Integer.parseInt(param) - 1);
        presenter.setRespond(data);
        if (null != data) {
            callBack.setTitle(data.getContent());
            // Any status other than 0 shows the stored image, which needs getDetail() to be
            // non-null. Example: status 1 shows the audit label and a selected, visible upload
            // button that only shows a toast, while status 2 hides both. A reply marked
            // resultUpload always takes the edit branch.
            if (data.getStatus() != 0 && !data.isResultUpload()) {
                editLayout.setVisibility(View.GONE);
                completeLayout.setVisibility(View.VISIBLE);
                displayImageWithCacheable(R.id.iv_img_chat, data.getDetail().getContent(), -1);
                setVisibility(R.id.tv_audit, data.getStatus() == 1 ? View.VISIBLE : View.GONE);
                setSelected(R.id.tv_upload, true);
                setVisibility(R.id.tv_upload, data.getStatus() == 1 ? View.VISIBLE : View.GONE);
                callBack.setActionText("重新上传");
            } else {
                editLayout.setVisibility(View.VISIBLE);
                completeLayout.setVisibility(View.GONE);
                // Unselected means a tap opens the picker.
                setSelected(R.id.tv_upload, false);
            }
        }
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_image_chat);
        editLayout = findViewById(R.id.rl_edit);
        completeLayout = findViewById(R.id.rl_complete);
        uploadButton = findViewById(R.id.tv_upload);

    }

    @Override
    public void onSubmitSuccess() {
        presenter.getAppController().showToast("提交成功! 正在审核中");
        finish();
    }

    public void setCallBack(ChatCallback callBack) {
        this.callBack = callBack;
    }


    public void reupload() {
        if (presenter.getRespond().getStatus() == 1) {
            showToast("该条常用回复语正在审核中，暂时无法重新上传");
            return;
        }
        // Fixed-type replies return to the edit state in place, and tv_upload is made visible
        // again because onAfterCreate may have hidden it. Other replies are marked resultUpload,
        // so the next onAfterCreate shows the edit layout, and are then handed to the app
        // controller by index.
        if (presenter.getRespond().isFixed_type()) {
            editLayout.setVisibility(View.VISIBLE);
            completeLayout.setVisibility(View.GONE);
            setSelected(R.id.tv_upload, false);
            setVisibility(R.id.tv_upload, View.VISIBLE);
            if (callBack != null)
                callBack.setActionText("");
        } else {
            presenter.getUser().getRespond_message().get(Integer.parseInt(presenter.getIndex()) - 1).setResultUpload(true);
            presenter.getAppController().reuploadRespond(presenter.getIndex());
            finish();
        }
    }
}
