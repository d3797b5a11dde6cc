/*
 * Builds a form where the user picks an avatar image and types a name, then asks
 * CreateFamilyPresenter to create a family. onCreateContent inflates the layout and binds the
 * avatar and name views. addViewAction wires the clicks and the name length filter. Tapping the
 * avatar asks for storage permission and then opens the picker, and onActivityResult shows the
 * chosen image as a circle and stores its path in the presenter. Commit checks that path and the
 * trimmed name before creating. On success, after 300 ms, the family is stored, its detail page
 * opens and this screen finishes.
 */
package com.module.family.create;

import app.base.BasePresenter;
import app.base.ImagePresenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import familycreate.CreateFamilyPresenter;
import familycreate.CreateFamilyView;

import com.module.family.R;

import com.app.activity.BaseWidget;
import com.app.model.protocol.bean.Family;
import com.app.util.PictureSelectUtil;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

import app.ui.NormalClickListener;

import app.permission2.PermissionCallback;
import app.permission2.PermissionHelper;
import app.permission2.PermissionItem;

public class CreateFamilyWidget extends BaseWidget implements CreateFamilyView {


    public ImageView avatarView;
    public EditText nameInput;

    public ImagePresenter avatarLoader;

    public CreateFamilyPresenter presenter;

    public CreateFamilyWidget(Context context) {
        super(context);
    }

    public CreateFamilyWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CreateFamilyWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        nameInput.clearFocus();
        // The loader is created here and used in onActivityResult, so it must exist before any
        // picker result is delivered.
        avatarLoader = new ImagePresenter(-1);
    }

    //点击事件
    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            int vid = v.getId();
            if (vid == R.id.rl_avatar_upload) {
                // The picker opens only when the permission is granted. Both denial callbacks are
                // empty, so a refused request leaves the tap with no visible effect.
                PermissionHelper.getInstance().requestStorage(new PermissionCallback() {
                    @Override
                    public void onPermissionsGranted(int requestCode) {
                        PictureSelectUtil.selectAvatar();//选择图片
                    }

                    @Override
                    public void onPermissionsDenied(int requestCode, List<PermissionItem> deniedPermissions) {

                    }

                    @Override
                    public void onForceDenied(int requestCode) {

                    }
                }, true);
            } else if (vid == R.id.tv_commit) {
                // The avatar is checked before the name, so only the first missing item is
                // reported. The name is trimmed, so a name of only spaces is rejected, and that
                // same trimmed text is sent to createFamily.
                if (TextUtils.isEmpty(presenter.getAvatarPath())) {
                    showToast("请上传家族头像");
                    return;
                }
                if (TextUtils.isEmpty(nameInput.getText().toString().trim())) {
                    showToast("请输入家族昵称");
                    return;
                }
                presenter.createFamily(nameInput.getText().toString().trim());//创建
            }

        }
    };

    @Override
    public void addViewAction() {
        setViewOnClick(R.id.rl_avatar_upload, clickListener);
        setViewOnClick(R.id.tv_commit, clickListener);
        // Caps the name at 10 UTF-16 chars by trimming or rejecting each edit, not by truncating
        // text that is already there.
        nameInput.setFilters(new InputFilter[]{new NameLengthFilter(10, getContext())});//10输入框的内容最多10个字符
    }

    @Override
    public BasePresenter getPresenter() {
        // Creates the presenter on first call. Every later caller shares it, including the click
        // handler and onActivityResult.
        if (null == presenter) {
            presenter = new CreateFamilyPresenter(this);
        }
        return presenter;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with REQUEST_IMAGE are handled here.
        if (resultCode == Activity.RESULT_OK && requestCode == PictureSelectUtil.REQUEST_IMAGE) {
            List<LocalMedia> medias = PictureSelectUtil.getSelectResult(data);//获取选择的图片
            // Each selected item overwrites the shown image and the stored path, so with several
            // results the last one wins. A cropped path is preferred over the original when it is
            // non-empty.
            for (LocalMedia l : medias
            ) {
                String url = l.getPath();
                if (!TextUtils.isEmpty(l.getCutPath())) {
                    url = l.getCutPath();
                }

                avatarLoader.loadImageCircle(url, avatarView);
                presenter.setAvatarPath(url);
            }
        }
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_create_family_cpup);
        avatarView = findViewById(R.id.iv_avatar);//头像
        nameInput = findViewById(R.id.edt_name);//昵称
    }

    @Override
    public void onCreateSuccess(@NonNull Family f) {
        // The store is updated before the detail page opens, and finish runs last, all 300 ms
        // after success.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.getFamilyStore().setFamily(f);//保存家族信息
                presenter.getFamilyRouter().openFamilyDetail(String.valueOf(f.getId()));
                finish();
            }
        }, 300);

    }


    /**
     * 10输入框的内容最多10个字符
     */
    public class NameLengthFilter implements InputFilter {
        // 最大长度
        public final int maxLength;

        public NameLengthFilter(int maxLength, Context context) {
            super();
            this.maxLength = maxLength;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Room left after the replaced span is removed. For example, maxLength 10, dest length
            // 8 and replacing 2 chars gives 10 - 6 = 4.
            int lastInputLength = maxLength - (dest.length() - (dend - dstart));
            // No room: warn and return an empty string, which drops the whole insertion.
            if (lastInputLength <= 0) {
                showToast("家族昵称字数不能超过" + maxLength);
                return "";
            }
            // Null tells the framework to keep the input unchanged because it fits.
            if (lastInputLength >= end - start) return null; // 不裁剪

            // With 4 chars of room and a paste of 6 starting at start, this keeps source[start,
            // start+4).
            int right = lastInputLength + start;
            // 不拆开代理对
            if (Character.isHighSurrogate(source.charAt(right - 1)) && --right == start) {
                return "";
            }
            return source.subSequence(start, right);
        }
    }
}
