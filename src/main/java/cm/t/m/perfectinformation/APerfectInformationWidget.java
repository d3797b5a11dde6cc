/*
 * Lets a signed-in user complete a profile (avatar, sex, age and nickname) by writing each choice
 * onto the User held by the AvatarUploadPresenter. onCreateContent finds the views and
 * getPresenter creates the presenter and image loader, and onAfterCreate, which needs both, copies
 * the runtime user into the presenter and the views. A single click listener routes taps to the
 * age picker, the gallery picker, the sex toggles or submit, and the picked image comes back
 * through onActivityResult. Submit either uploads a local avatar or saves directly, and
 * onUploadSuccess opens the main screen as a fresh task.
 */
package cm.t.m.perfectinformation;

import app.ui.NormalClickListener;

import app.base.BasePresenter;
import app.base.ImagePresenter;

import user.avatar.AvatarUploadPresenter;
import user.avatar.AvatarUploadView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.qqtheme.framework.picker.SinglePicker;
import cn.qqtheme.framework.widget.WheelView;

import com.app.activity.BaseWidget;
import com.app.model.BaseRuntimeData;
import com.app.model.protocol.bean.User;
import com.app.util.MLog;
import com.app.util.PictureSelectUtil;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements AvatarUploadView so that the presenter can report success through onUploadSuccess.
 */
public class APerfectInformationWidget extends BaseWidget implements AvatarUploadView {

    /**
     * Holds the User being edited; every handler reads and writes it through presenter.getUser().
     */
    public AvatarUploadPresenter presenter;
    public ImageView avatarView;
    public TextView ageText;
    public TextView sexManText;
    public TextView sexWomanText;
    public EditText nicknameEdit;
    /**
     * Assigned in getPresenter rather than in a constructor, so it stays null until that method
     * has run.
     */
    public ImagePresenter imageLoader;

    public APerfectInformationWidget(Context context) {
        super(context);
    }

    public APerfectInformationWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public APerfectInformationWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The avatar and sex views are passed by reference, so they must already have been found by
     * onCreateContent; the age row and finish button are passed by id.
     */
    @Override
    public void addViewAction() {
        setViewOnClick(avatarView, clickListener);
        setViewOnClick(sexManText, clickListener);
        setViewOnClick(sexWomanText, clickListener);
        setViewOnClick(R.id.ll_age, clickListener);
        setViewOnClick(R.id.tv_finish, clickListener);
    }

    @Override
    public BasePresenter getPresenter() {
        // The presenter is created only on the first call, but imageLoader is rebuilt on every
        // call.
        if (presenter == null)
            presenter = new AvatarUploadPresenter(this);

        imageLoader = new ImagePresenter(-1);

        return presenter;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // REQUEST_IMAGE is the only result handled here; other codes and non-OK results are
            // ignored.
            if (requestCode == PictureSelectUtil.REQUEST_IMAGE) {
                List<LocalMedia> list = PictureSelectUtil.getSelectResult(data);

                // Each selected item overwrites the preview and avatar_url, so when several items
                // are returned the last one wins.
                for (LocalMedia media : list) {
                    String localPath = media.getPath();
                    // A non-empty value from getCutPath() takes precedence over getPath() as the file path.
                    if (!TextUtils.isEmpty(media.getCutPath())) {
                        localPath = media.getCutPath();
                    }

                    MLog.i("orvik", "图片路径:" + localPath);

                    imageLoader.loadFileImage(localPath, avatarView);
                    // A local file path is stored here, and submitProfile later sees that it lacks
                    // an http(s) prefix and calls uploadAvatar instead of saveUser.
                    presenter.getUser().setAvatar_url(localPath);
                }
            }
        }
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();

        User user = BaseRuntimeData.getInstance().getUser();
        // With no runtime user the widget finishes and returns before the presenter or any view is
        // filled.
        if (null == user) {
            finish();

            return;
        }

        // This must come before any tap, because the click handlers and submitProfile read the
        // user only through the presenter.
        presenter.setUser(user);

        nicknameEdit.setText(user.getNickname());
        nicknameEdit.requestFocus();
        // Places the cursor after the last character; for example, a nickname "Amy" gives
        // selection 3.
        nicknameEdit.setSelection(nicknameEdit.getText().toString().length());
        ageText.setText(user.getAge_text());
        // Only 1 and 0 highlight a view, and a negative sex leaves both views unselected until a
        // tap, which submitProfile enforces.
        setSexSelected(user.getSex());
        imageLoader.showImage(user.getAvatar_url(),
                avatarView,
                R.mipmap.icon_upload_avatar_fukez_a);
    }

    @Override
    public void onCreateContent() {
        // The other methods use the fields assigned below, so those fields are only valid after
        // this method has run.
        loadLayout(R.layout.widget_perfect_information_bycp_a);

        ageText = findViewById(R.id.tv_age);
        sexManText = findViewById(R.id.tv_sex_man);
        sexWomanText = findViewById(R.id.tv_sex_woman);
        avatarView = findViewById(R.id.iv_avatar);
        nicknameEdit = findViewById(R.id.et_nickname);
    }

    /**
     * A sex tap updates the model (1 for the man view, 0 for the woman view) only when a user is
     * set, but it updates the highlight in both cases.
     */
    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            if (v.getId() == R.id.ll_age) {//年龄
                showAgePicker();
            } else if (v.getId() == R.id.iv_avatar) {//头像
                pickAvatar();
            } else if (v.getId() == R.id.tv_finish) {//完成
                submitProfile();
            } else if (v.getId() == R.id.tv_sex_man) {//男
                if (null != presenter.getUser()) {
                    presenter.getUser().setSex(1);
                }
                setSexSelected(1);
            } else if (v.getId() == R.id.tv_sex_woman) {//女
                if (null != presenter.getUser()) {
                    presenter.getUser().setSex(0);
                }
                setSexSelected(0);
            }
        }
    };

    public void pickAvatar() {
        // onActivityResult handles results only for PictureSelectUtil.REQUEST_IMAGE.
        PictureSelectUtil.selectAvatar();
    }

    /**
     * Keeps the two sex views mutually exclusive; any value other than 1 or 0 leaves the current
     * selection unchanged.
     */
    public final void setSexSelected(int sex) {
        if (sex == 1) {
            sexManText.setSelected(true);
            sexWomanText.setSelected(false);
        } else if (sex == 0) {
            sexManText.setSelected(false);
            sexWomanText.setSelected(true);
        }
    }

    /**
     * 选择年龄
     */
    public final void showAgePicker() {
        String[] asciiOptions = getResources().getStringArray(R.array.array_age_string_a);
        List<String> genderOption = new ArrayList<>(Arrays.asList(asciiOptions));
        SinglePicker picker = new SinglePicker<>(mActivity, genderOption);
        // The picker index and the stored age are offset by 18, so a stored age "25" preselects
        // index 7, and an empty age preselects index 0.
        if (!TextUtils.isEmpty(presenter.getUser().getAge())) {
            picker.setSelectedIndex(Integer.parseInt(presenter.getUser().getAge()) - 18);
        } else {
            picker.setSelectedIndex(0);
        }

        picker.setLineSpaceMultiplier(3f);
        picker.setDividerColor(0xFFAEAEAE);
        picker.setCancelTextColor(0xFF999999);
        picker.setCancelVisible(false);
        picker.setSubmitTextColor(0xFF0071FB);
        picker.setTextColor(0xFF333333);
        picker.setTopLineVisible(true);
        picker.setTopLineColor(0xFF999999);
        WheelView.DividerConfig config = new WheelView.DividerConfig();
        config.setThick(1f);
        config.setColor(0xFF999999);
        config.setRatio(0);
        picker.setDividerConfig(config);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                // Reverses the offset, so index 7 is written back as "25", while the label shows
                // the picked item text.
                presenter.getUser().setAge((index + 18) + "");
                ageText.setText(item);
            }
        });
        picker.show();
    }

    /**
     * 保存个人信息
     */
    public final void submitProfile() {
        // The nickname is trimmed, so input made only of spaces counts as empty.
        String nickName = nicknameEdit.getText().toString().trim();

        // Sex is checked before the nickname, and only the first failing check shows a toast.
        if (presenter.getUser().getSex() < 0) {
            showToast("请先选择性别");
        } else if (TextUtils.isEmpty(nickName)) {
            showToast("昵称不能为空");
        } else {
            // The nickname is set before the branch so that both the save path and the upload path
            // carry it.
            presenter.getUser().setNickname(nickName);

            // An empty avatar or an http/https URL is already usable, so the user is saved
            // directly; any other value, such as a local path from onActivityResult, is uploaded
            // first.
            if (!TextUtils.isEmpty(presenter.getUser().getAvatar_url())) {
                if (presenter.getUser().getAvatar_url().startsWith("http://")
                        || presenter.getUser().getAvatar_url().startsWith("https://")) {
                    presenter.saveUser();
                } else {
                    presenter.uploadAvatar();
                }
            } else {
                presenter.saveUser();
            }
        }
    }

    @Override
    public void onUploadSuccess() {
        // NEW_TASK combined with CLEAR_TASK removes the existing task stack, so Back cannot return
        // to this screen, and the host activity is then finished as well.
        mActivity.goTo(presenter.getMainActivityClass(), Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mActivity.finish();
    }
}
