/*
 * Shows the chat settings for one other user: avatar, nickname or remark, follow state, a switch
 * tied to the status of the local chat list record, and a block switch. The user arrives as the
 * widget parameter in onAfterCreate, and without it the widget closes. Taps are routed through one
 * listener to ChatSettingPresenter. The presenter reports results back through showChatListItem,
 * showBlackState, showFollowState and showNickname, so the views are refreshed from the
 * presenter's user.
 */
package com.cyretor.chatsetting;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.app.activity.BaseWidget;
import com.app.model.dao.bean.ChatListDM;
import com.app.model.protocol.bean.User;
import com.app.model.form.UserForm;
import com.cyretor.chat.R;
import com.kyleduo.switchbutton.SwitchButton;

import app.base.ImageLoader;
import fl.Presenter;

import dialog.RemarkDialog;
import report.ReportDialog;

import listener.OnViewClickListener;

import xa.ChatSettingPresenter;
import xa.ChatSettingView;

public class ChatSettingWidget extends BaseWidget implements ChatSettingView {
    private ChatSettingPresenter presenter;
    private ImageView avatarView;
    private SwitchButton localFirstSwitch;
    private SwitchButton blackSwitch;
    /**
     * Local chat list record for this user. It is null when no record exists, which hides the top
     * row and makes the status switch ignore taps.
     */
    private ChatListDM chatListItem;
    private ImageLoader imageLoader;


    public ChatSettingWidget(Context context) {
        super(context);
        imageLoader = new ImageLoader(-1);
    }

    public ChatSettingWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageLoader = new ImageLoader(-1);
    }

    public ChatSettingWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        imageLoader = new ImageLoader(-1);
    }

    @Override
    public Presenter getPresenter() {
        if (presenter == null) {
            presenter = new ChatSettingPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_chat_setting);
        avatarView = findViewById(R.id.iv_avatar);
        localFirstSwitch = findViewById(R.id.sb_open_localfirst);
        blackSwitch = findViewById(R.id.sb_change_black);
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        User user = null;
        // A parameter of the wrong type throws ClassCastException, which is caught and leaves user
        // null, and a null parameter casts to null.
        try {
            user = (User) getParam();
        } catch (Exception e) {
        }
        if (user == null) {
            finish();
            return;
        }
        // The user is handed to the presenter first, because every later read goes through
        // presenter.getUser().
        presenter.setUser(user);
        // Skips the lookup if showChatListItem already supplied a record.
        if (chatListItem == null) {
            chatListItem = ChatListDM.findByUserId(presenter.getUser().getId());
        }
        if (chatListItem == null) {
            setVisibility(R.id.rl_top, View.GONE);
        } else {
            // A status of 1 shows the switch as on, and any other value shows it as off.
            localFirstSwitch.setChecked(chatListItem.getStatus() == 1);
        }
        blackSwitch.setChecked(presenter.getUser().isBlacking());
        imageLoader.loadImage(presenter.getUser().getAvatar_url(), avatarView);
        setText(R.id.tv_nickname, presenter.getUser().getNickname());
        setSelected(R.id.tv_follow, presenter.getUser().isFollowing());
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        setViewOnClick(R.id.ll_profile, clickListener);
        setViewOnClick(R.id.sb_open_localfirst, clickListener);
        setViewOnClick(R.id.rl_report, clickListener);
        setViewOnClick(R.id.sb_change_black, clickListener);
        setViewOnClick(R.id.rl_remark, clickListener);
        setViewOnClick(R.id.tv_follow, clickListener);
    }

    private OnViewClickListener clickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View view) {
            if (view.getId() == R.id.ll_profile) {
                presenter.getAppController().openUserDetail(presenter.getUser().getId());
            } else if (view.getId() == R.id.sb_open_localfirst) {
                // Without a local record there is nothing to change, so the tap is dropped.
                if (chatListItem == null) {
                    return;
                }
                presenter.changeTopStatus(chatListItem);
            } else if (view.getId() == R.id.rl_report) {
                UserForm userForm = new UserForm();
                // The form carries the reported user's id and the "report_user" source tag to the
                // report dialog.
                userForm.setUserid(presenter.getUser().getId());
                userForm.setFrom("report_user");
                new ReportDialog(getContext(), userForm).show();
            } else if (view.getId() == R.id.sb_change_black) {
                presenter.changeBlackStatus();
            } else if (view.getId() == R.id.rl_remark) {
                // The dialog is prefilled with the existing remark when it is non-null and
                // non-empty, otherwise with the nickname. The entered text goes to the presenter's
                // updateRemark.
                RemarkDialog remarkDialog = new RemarkDialog(getContext(), presenter.getUser().getRemark() != null && !presenter.getUser().getRemark().isEmpty() ? presenter.getUser().getRemark() : presenter.getUser().getNickname());
                remarkDialog.setRemarkListener(new RemarkDialog.RemarkListener() {
                    @Override
                    public void onRemark(String remark) {
                        presenter.updateRemark(remark);
                    }
                });
                remarkDialog.show();
            } else if (view.getId() == R.id.tv_follow) {
                presenter.changeFollowStatus();
            }
        }
    };


    @Override
    public void showChatListItem(ChatListDM chatListDM) {
        // Replaces the cached record, so later switch taps send the updated record to the
        // presenter.
        this.chatListItem = chatListDM;
        localFirstSwitch.setChecked(chatListDM.getStatus() == 1);
    }

    @Override
    public void showBlackState() {
        blackSwitch.setChecked(presenter.getUser().isBlacking());
    }

    @Override
    public void showFollowState() {
        setSelected(R.id.tv_follow, presenter.getUser().isFollowing());
    }

    @Override
    public void showNickname(String remark) {
        // A non-empty remark is shown and also saved to the local chat list record if one exists.
        // An empty or null remark falls back to the user's nickname.
        if (!TextUtils.isEmpty(remark)) {
            setText(R.id.tv_nickname, remark);
            ChatListDM chat = ChatListDM.findByUserId(presenter.getUser().getId());
            if (chat != null) {
                chat.setRemark(remark);
                chat.update();
            }
        } else {
            setText(R.id.tv_nickname, presenter.getUser().getNickname());
        }
    }

}
