/*
 * Shows an example image and HTML-formatted requirement tips, and starts an authentication flow
 * through LivingCertifPresenter. The auth button clears photoUrl, asks for camera permission,
 * re-checks it and then calls presenter.requestAuth; the delete icon clears the photo and restores
 * the example image. The presenter is created lazily by getPresenter and loads data after
 * creation, and the screen finishes on any resume where the data manager yields true for
 * close_prev.
 */
package com.module.livingcertif;

import app.ui.NormalClickListener;

import app.base.BasePresenter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.module.livingcertif.LivingCertifContract.LivingCertifPresenter;
import com.module.livingcertif.LivingCertifContract.LivingCertifView;

import com.app.activity.BaseWidget;

import checker.PermissionChecker;

import java.util.List;

import app.permission2.PermissionCallback;
import app.permission2.PermissionHelper;
import app.permission2.PermissionItem;

public class LivingCertifWidget extends BaseWidget implements LivingCertifView {
    public LivingCertifPresenter presenter;

    /**
     * Null or empty means no photo yet; only then does a permission grant lead to requestAuth.
     */
    public String photoUrl;

    public ImageView exampleImage;

    public TextView tipsText;

    public CounterDownDialog countDownDialog;

    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            if (v.getId() == R.id.tv_auth) {
                  // Cleared before startAuth so the empty-photo check in the grant callback passes
                  // on this path.
                  photoUrl = null;
                  startAuth();
            } else if (v.getId() == R.id.iv_delete) {
                  resetPhoto();
            }
        }
    };

    public LivingCertifWidget(Context context) {
        super(context);
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // tipsText is assigned in onCreateContent, which must have run before this point.
        tipsText.setText(Html.fromHtml(getResources().getString(R.string.auth_requirements_detail)));
        presenter.loadData();
    }

    public void startAuth() {
        PermissionCallback permissionCallback1 = new PermissionCallback() {
            @Override
            public void onPermissionsGranted(int requestCode) {

                // Permission is checked again inside the grant callback; if the camera is still
                // not allowed, a toast asks the user to enable camera permission in permission
                // management.
                PermissionChecker permissionChecker = new PermissionChecker();
               if (permissionChecker.hasPermission(getContext(),Manifest.permission.CAMERA)){
                   if (TextUtils.isEmpty(photoUrl)) {
                       presenter.requestAuth();
                   }
               }else {
                   showToast("请在权限管理中开启相机权限！");
               }
            }

            @Override
            public void onPermissionsDenied(int requestCode, List<PermissionItem> neverAskPermissions) {

            }

            @Override
            public void onForceDenied(int requestCode) {
                // A forced denial closes the screen; ordinary denials do nothing.
                finish();
            }
        };

        PermissionHelper.getInstance3().requestCamera(permissionCallback1,true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so the screen closes as soon as true is stored under
        // close_prev.
        Boolean closePrev = (Boolean) presenter.getDataManager().get("close_prev", true);
        if (closePrev != null && closePrev) {
            finish();
        }
    }

    @Override
    public void addViewAction() {
        setViewOnClick(R.id.tv_auth, clickListener);
        setViewOnClick(R.id.iv_delete, clickListener);
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new LivingCertifPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_living_certif);
        exampleImage = findViewById(R.id.iv_real_person);

        TextView authText = findViewById(R.id.tv_auth);
        tipsText = findViewById(R.id.tv_top_tips);

    }

    public final void resetPhoto() {
        // Clears the photo in the presenter and locally; photoUrl becomes empty rather than null,
        // and both count as no photo.
        presenter.updatePhoto(null);
        photoUrl = "";
        exampleImage.setImageResource(R.mipmap.icon_living_certif_example_big);
    }

    @Override
    public void onDestroy() {
        // Dismissing also cancels the dialog's countdown, so its close listener cannot fire after
        // the widget is destroyed.
        if (countDownDialog != null) {
            countDownDialog.dismiss();
            countDownDialog = null;
        }
        super.onDestroy();
    }

    public LivingCertifWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LivingCertifWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
