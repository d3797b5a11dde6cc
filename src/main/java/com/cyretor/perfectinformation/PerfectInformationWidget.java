/*
 * Collects the user's profile details (avatar, nickname, optional invitation code and age) and
 * hands them to a PerfectInformationPresenter that owns the User being edited. getPresenter must
 * create the presenter and image loader before onCreateContent runs, because onCreateContent
 * passes the runtime user to the presenter and finishes the screen if there is none. onAfterCreate
 * then fills the nickname and avatar and builds the age picker. Avatar picks, the age picker and
 * the form fields all write into presenter.getUser(), and submit reads that user back to choose
 * between uploading a local avatar first or submitting directly.
 */
package com.cyretor.perfectinformation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.braletia.shape.AnsenImageView;
import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseWidget;
import com.app.model.BaseRuntimeData;
import com.app.model.protocol.bean.User;
import com.app.util.MLog;
import com.app.util.PictureSelectUtil;
import com.luck.picture.lib.entity.LocalMedia;

import app.base.ImageLoader;
import fl.Presenter;

import listener.OnViewClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nw.PerfectInformationPresenter;
import nw.PerfectInformationView;

/**
 * @描述：完善信息
 */

public class PerfectInformationWidget extends BaseWidget implements PerfectInformationView {
    public ImageView ivAvatar;
    public EditText etNickname;
    public AnsenTextView btnFinish;
    public EditText etInvitationCode;//邀请码

    /**
     * Adapter for horizontalAgeView, built in initAgeList.
     */
    public AgeAdapter ageDialog;
    public AutoLocateHorizontalView horizontalAgeView;

    public TextView tvDefaultAvatar;
    public TextView tvAudit;
    public ImageView ivAvatarAdd;

    public ImageLoader imageLoader;
    public PerfectInformationPresenter presenter;

    public PerfectInformationWidget(Context context) {
        super(context);
    }

    public PerfectInformationWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PerfectInformationWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        setViewOnClick(ivAvatar, clickListener);
        setViewOnClick(R.id.tv_change_another_one, clickListener);
        setViewOnClick(R.id.btn_finish, clickListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // REQUEST_IMAGE: avatar picker request
        if (resultCode == Activity.RESULT_OK && requestCode == PictureSelectUtil.REQUEST_IMAGE) {
            for (LocalMedia localMedia : PictureSelectUtil.getSelectResult(data)) {
                String path = localMedia.getPath();
                if (!TextUtils.isEmpty(localMedia.getCutPath())) {
                    path = localMedia.getCutPath();
                }
                MLog.i("ansen", "图片路径:" + path);
                imageLoader.loadImage(path, ivAvatar);
                presenter.getUser().setAvatar_url(path);
            }
            // Once a local image is chosen, the default-avatar tip and add icon are hidden and the
            // audit label is shown in their place.
            tvDefaultAvatar.setVisibility(INVISIBLE);
            ivAvatarAdd.setVisibility(INVISIBLE);
            tvAudit.setVisibility(VISIBLE);
        } else if (TextUtils.isEmpty(presenter.getUser().getAvatar_url())) {
            // A cancelled or non-avatar result brings back the default avatar tip and the add
            // icon while no avatar has been chosen.
            tvDefaultAvatar.setVisibility(VISIBLE);
            ivAvatarAdd.setVisibility(VISIBLE);
            tvAudit.setVisibility(INVISIBLE);
        }
    }

    public void pickAvatar() {
        PictureSelectUtil.selectAvatar();
    }

    @Override
    public Presenter getPresenter() {
        // The presenter is created only once, but the image loader is replaced on every call.
        if (presenter == null) {
            presenter = new PerfectInformationPresenter(this);
        }
        imageLoader = new ImageLoader(-1);
        return presenter;
    }

    @Override
    public void onCreateContent() {
        this.loadLayout(R.layout.widget_perfect_information);
        ivAvatar = findViewById(R.id.iv_avatar);
        etNickname = findViewById(R.id.et_nickname);
        btnFinish = findViewById(R.id.btn_finish);
        etInvitationCode = findViewById(R.id.et_invitation_code);

        tvDefaultAvatar = findViewById(R.id.tv_default_avatar);
        AnsenImageView ivAvatarBg = findViewById(R.id.iv_avatar_bg);
        tvAudit = findViewById(R.id.tv_audit);
        ivAvatarAdd = findViewById(R.id.iv_avatar_add);

        horizontalAgeView = findViewById(R.id.horizontal_view_age);

        // Without a runtime user there is nothing to edit, so the screen closes before any user is
        // passed to the presenter.
        User user = BaseRuntimeData.getInstance().getUser();
        if (user == null) {
            finish();
            return;
        }
        presenter.setUser(user);
    }

    public final void submit() {
        // A nickname made only of spaces trims to empty and is rejected with a toast before
        // anything is written to the user.
        String nickname = etNickname.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            showToast(R.string.nickname_not_null);
            return;
        }
        String invitationCode = etInvitationCode.getText().toString();
        presenter.getUser().setNickname(nickname);
        // The invitation code is stored only when it has non-blank text, so an empty field leaves
        // any earlier value on the user unchanged.
        if (!TextUtils.isEmpty(etInvitationCode.getText().toString().trim())) {
            presenter.getUser().setInvitation_code(etInvitationCode.getText().toString().trim());
        }
        MLog.i("presenter", presenter.getUser().getAvatar_url());
        if (!TextUtils.isEmpty(presenter.getUser().getAvatar_url())) {
            if (presenter.getUser().getAvatar_url().startsWith("http://") || presenter.getUser().getAvatar_url().startsWith("https://")) {
                presenter.submitUserInfo();
            } else {
                presenter.uploadAvatar();
            }
        } else {
            presenter.submitUserInfo();
        }
    }

    /**
     * 初始化年龄列表
     */
    public final void initAgeList() {
        String[] ages_array = getResources().getStringArray(R.array.array_ages);
        final List<String> ages = new ArrayList<>(Arrays.asList(ages_array));
        ageDialog = new AgeAdapter(getContext(), ages);
        ageDialog.setOnAgeSelectedListener(new AgeAdapter.OnAgeSelectedListener() {
            @Override
            public void onSelected(int position) {
                if (horizontalAgeView == null) {
                    return;
                }
                // Positions outside the list are ignored, so the adapter can't move the view past
                // either end.
                if (0 <= position && position < ages.size()) {
                    horizontalAgeView.moveToPosition(position);
                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        horizontalAgeView.setLayoutManager(linearLayoutManager);
        horizontalAgeView.setOnSelectedPositionChangedListener(new AutoLocateHorizontalView.OnSelectedPositionChangedListener() {
            @Override
            public void onSelectedPositionChanged(int positionChanged) {
                // Whichever item the view settles on is written to the user as the age string at
                // that index.
                presenter.getUser().setAge(ages.get(positionChanged));
            }
        });

        // 设置选中默认
        horizontalAgeView.setInitPos(6);
        // The default age is set directly instead of being read from ages, so it agrees with the
        // initial position only while the array holds "24" at index 6.
        presenter.getUser().setAge("24");
        horizontalAgeView.setAdapter(ageDialog);
        ageDialog.notifyDataSetChanged();
    }

    public void onFinishClick() {
        submit();
    }

    public OnViewClickListener clickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View view) {
            int viewId = view.getId();
            // The avatar image, the change-another-one text and the finish button all share this
            // listener. Finish goes through the same submit as onFinishClick.
            if (viewId == R.id.tv_change_another_one) {
                presenter.requestRandomNickname();
            } else if (viewId == R.id.iv_avatar) {
                pickAvatar();
            } else if (viewId == R.id.btn_finish) {
                submit();
            }
        }
    };

    @Override
    public void fillNickname(String nickname) {
        // An empty suggestion is ignored so the current nickname stays. Otherwise the cursor is
        // placed after the new text.
        if (!TextUtils.isEmpty(nickname)) {
            etNickname.setText(nickname);
            etNickname.setSelection(etNickname.getText().toString().length());
        }
    }

    @Override
    public void goToNextPage() {
        // NEW_TASK together with CLEAR_TASK drops the existing back stack, so the next page
        // becomes the root and back can't return to this form.
        mActivity.goTo(presenter.getNextPage(), Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mActivity.finish();
    }


    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // The watcher is attached before the stored nickname is set, so a prefilled nickname
        // immediately selects the finish button.
        etNickname.addTextChangedListener(nicknameWatcher);
        etNickname.setText(presenter.getUser().getNickname());
        etNickname.requestFocus();
        etNickname.setSelection(etNickname.getText().toString().length());
        imageLoader.loadImageWithDefault(presenter.getUser().getAvatar_url(), ivAvatar, R.mipmap.icon_upload_avatar);

        initAgeList();
    }

    public TextWatcher nicknameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            MLog.d("textWatcher", "beforeTextChanged: " + s.toString());
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            MLog.d("textWatcher", "onTextChanged: 144" + s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The button's selected state follows the trimmed field text. For example, "  " leaves
            // it unselected, while " ab " selects it.
            String nickname = etNickname.getText().toString().trim();
            MLog.d("textWatcher", "afterTextChanged: " + nickname);
            if (!TextUtils.isEmpty(nickname)) {
                btnFinish.setSelected(true);
            } else {
                btnFinish.setSelected(false);
            }
        }
    };
}
