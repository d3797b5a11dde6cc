/*
 * Drives the real-person photo step of authentication: tapping the prompt text asks for
 * permissions, then either opens live-photo capture when no photo is held or uploads the held
 * photo through PeopleAuthPresenter. The captured photo's path comes back in onActivityResult from
 * the app's temp data, is kept in photoPath and previewed. The close icon discards it, so the next
 * tap captures again. On every resume the presenter reloads the auth status, and its reply in
 * onAuthResult closes the widget.
 */
package com.cyretor.peopleauth;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseWidget;
import com.app.model.protocol.bean.RealPersonAuth;
import com.app.util.ImageUtil;
import com.cyretor.realnameauth.R;

import fl.Presenter;

import listener.OnViewClickListener;

import realpersonauth.PeopleAuthPresenter;
import realpersonauth.PeopleAuthView;

import java.util.List;

import app.permission2.PermissionCallback;
import app.permission2.PermissionItem;
import permission.PermissionManager;

import checker.PermissionChecker;

/**
 * 要上传的真人照片
 */
public class PeopleAuthWidget extends BaseWidget implements PeopleAuthView {
    public AnsenTextView faceAuthText;
    public ImageView correctView, closeView;
    public PeopleAuthPresenter authPresenter;
    /**
     * Empty or null means no photo is held; startFaceAuth uses that to choose between capturing
     * and uploading.
     */
    public String photoPath;//真人照路径

    public PeopleAuthWidget(Context context) {
        super(context);
    }

    public PeopleAuthWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PeopleAuthWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        // faceAuthText is only assigned in onCreateContent, so that must run before this
        // registration or a null view is registered.
        this.setViewOnClick(faceAuthText, clickListener);
        this.setViewOnClick(R.id.iv_close, clickListener);
    }

    @Override
    public Presenter getPresenter() {
        // Created lazily here; startFaceAuth, onActivityResult and onResume use authPresenter
        // without a null check, so this must have been called before them.
        if (authPresenter == null) {
            authPresenter = new PeopleAuthPresenter(this);
        }
        return authPresenter;
    }


    /**
     * 点击事件
     */
    public OnViewClickListener clickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View view) {
            int id = view.getId();
            if (id == R.id.tv_people_face_auth) {//真人照片认证
                startFaceAuth();
            } else if (id == R.id.iv_close) {//删除
                // Restores the placeholder image, hides the close icon and resets the prompt,
                // matching the state before any capture.
                correctView.setImageResource(R.mipmap.icon_people_correct);
                closeView.setVisibility(View.GONE);
                faceAuthText.setText(getString(R.string.click_people_face_auth));
                // Clearing the path makes the next tap open capture again instead of uploading.
                photoPath = "";
            }
        }
    };

    public void startFaceAuth() {
        PermissionManager.getInstance().requestPermission(new PermissionCallback() {
            @Override
            public void onPermissionsGranted(int requestCode) {
                PermissionChecker mPermissionChecker = new PermissionChecker();
                // Even inside the grant callback, capture or upload only goes ahead when CAMERA is
                // actually held; otherwise the user is told to enable it in permission settings.
                if (mPermissionChecker.hasPermission(getContext(), Manifest.permission.CAMERA)) {
                    if (TextUtils.isEmpty(photoPath)) {
                        authPresenter.getAppController().openLivingPhoto();
                    } else {
                        authPresenter.uploadLivingPhoto(photoPath);
                    }
                } else {
                    showToast("请在权限管理中开启相机权限！");
                }
            }

            @Override
            public void onPermissionsDenied(int requestCode, List<PermissionItem> denials) {

            }

            @Override
            public void onForceDenied(int requestCode) {
                // An outright refusal closes the widget, while a plain denial above leaves it open
                // and does nothing.
                finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed capture leaves the current photo and UI untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // The photo path is read from the app's temp data under the living_photo key, not from the
        // returned Intent.
        photoPath = (String) authPresenter.getAppData().getTempData("living_photo", true);
        if (TextUtils.isEmpty(photoPath)) {
            return;
        }
        // Shows the photo, reveals the close icon and switches the prompt text, so the next tap
        // uploads instead of capturing.
        correctView.setImageBitmap(ImageUtil.getRightBitmap(photoPath));
        closeView.setVisibility(View.VISIBLE);
        faceAuthText.setText(getString(R.string.click_immediately_auth));
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_people_auth);
        faceAuthText = findViewById(R.id.tv_people_face_auth);
        correctView = findViewById(R.id.iv_people_correct);
        closeView = findViewById(R.id.iv_close);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so coming back from capture or upload triggers a status check whose
        // answer arrives in onAuthResult.
        authPresenter.loadAuthStatus();
    }

    @Override
    public void onAuthResult(RealPersonAuth realPersonAuth) {
        // Any status other than 1 is shown to the user first; status 1 skips that display.
        if (realPersonAuth.getAuth_status() != 1) {
            authPresenter.getAppController().showAuthResult(realPersonAuth);
        }
        // The widget closes 200 ms later in every case, including after showing a non-1 result.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 200);
    }
}
