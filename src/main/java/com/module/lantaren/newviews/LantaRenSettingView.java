/*
 * Builds the seat-settings bar of a room from layout_lantaren_setting and sends taps on its five
 * controls to a LantaRenPresenter or to a SettingCallback. It redraws the mic button, the apply
 * entry and the apply count each time onSeatStatusChanged receives a seat status. setPresenter
 * must run before taps have any effect: until then the presenter is null and the click handler
 * only logs. The selected state of the mic button is shared between the status handler, which sets
 * it, and the click handler, which reads it. The remaining SettingView methods pass loading and
 * error display on to ViewHelper or ViewUtils.
 */
package com.module.lantaren.newviews;

import settingview.SettingView;

import settingview.ViewUtils;

import app.ui.NormalClickListener;

import app.api.ServiceLocator;

import app.mvp.ViewHelper;

import app.rtc.agora.LiveManager;

import app.lantaren.apply.ApplyUserDialog;

import app.listener.LantaRenPresenter;

import voice.room.LantaRenSeatPresenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braletia.shape.AnsenTextView;
import com.app.model.dao.bean.ChatListDM;
import com.app.model.protocol.bean.FamilyLantaRenP;
import com.app.model.protocol.bean.SeatUserStatus;
import com.app.util.MLog;
import com.module.lantaren.R;

public class LantaRenSettingView extends LinearLayout implements SettingView {

    /**
     * Stays null until setPresenter is called; taps, refreshSeatStatus, onSeatStatusChanged and
     * resetSeatStatus all return early while it is null.
     */
    public LantaRenPresenter presenter;

    /**
     * Its selected state is the on-mic flag. onSeatStatusChanged sets it to true only for status
     * 2, and the click handler reads it to choose between leaving the mic and requesting it.
     */
    public AnsenTextView pickMicButton;

    public RelativeLayout applyLayout;
    public RelativeLayout openChatLayout;
    public RelativeLayout detailSettingLayout;
    public TextView newApplyText;
    public ImageView sendGiftButton;

    /**
     * Created on the first apply tap and reused afterwards. It keeps the room info it was built
     * with, but showForRoom is given the presenter's current room on every tap.
     */
    public ApplyUserDialog applyPresenter;

    public LantaRenSettingView(Context context) {
        this(context, null);
    }

    public LantaRenSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_lantaren_setting, this, true);
        pickMicButton = findViewById(R.id.tv_pick_mic);
        // Starting unselected means a tap that comes before any status takes the request-mic
        // branch, not the leave branch.
        pickMicButton.setSelected(false);

        detailSettingLayout = findViewById(R.id.rl_detail_setting);
        openChatLayout = findViewById(R.id.rl_open_chat);
        applyLayout = findViewById(R.id.rl_apply);
        newApplyText = findViewById(R.id.tv_new_apply);
        sendGiftButton = findViewById(R.id.iv_send_gift);

        pickMicButton.setOnClickListener(clickListener);
        applyLayout.setOnClickListener(clickListener);
        openChatLayout.setOnClickListener(clickListener);

        detailSettingLayout.setOnClickListener(clickListener);
        sendGiftButton.setOnClickListener(clickListener);
    }

    /**
     * update chat badge
     */
    public void refreshChatBadge() {
        // The badge is looked up again on each call rather than stored. If the layout has no such
        // view the call does nothing.
        final AnsenTextView chatBadge = findViewById(R.id.tv_open_chat);
        if (chatBadge != null) {
            // Posting to the badge's queue reads the unread count and changes the view on the
            // view's own thread, so the method can be called from any thread.
            chatBadge.post(new Runnable() {
                @Override
                public void run() {
                    int count = ChatListDM.getChatUnreadCount();
                    if (MLog.debug) {
                        MLog.d("LantaRen", "update " + count);
                    }
                    if (count > 0) {
                        chatBadge.setVisibility(VISIBLE);
                        // Counts are capped for display, so 150 shows as "99+", 42 shows as "42"
                        // and 0 hides the badge.
                        if (count > 99) {
                            chatBadge.setText("99+");
                        } else {
                            chatBadge.setText("" + count);
                        }
                    } else {
                        chatBadge.setVisibility(GONE);
                    }
                }
            });

        }
    }

    public void onApplyClick() {
        // apply mic
        if (applyPresenter == null) {
            applyPresenter = new ApplyUserDialog(getContext(), presenter.getRoomInfo());
        }
        applyPresenter.showForRoom(presenter.getRoomInfo());
    }

    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            if (presenter == null) {
                MLog.i("full_vocie_room", "LantaRenSettingView mPresenter = null 了");
                return;
            }
            // When the current room reports that the user is not in it, the hall is refreshed
            // first, and the tap is still handled afterwards.
            if (!LiveManager.getCurrentRoom().isInRoom()) {
                presenter.refreshHall();
            }
            if (v.getId() == R.id.tv_pick_mic) {
                // action for pick mic
                if (pickMicButton.isSelected()) {
                    // down mic
                    presenter.syncCurrentUser();
                    presenter.setUserStatus(0);
                    presenter.quitRoom();
                } else {
                    presenter.requestMicOn(0);
                }
            } else if (v.getId() == R.id.rl_apply) {
                onApplyClick();
            } else if (v.getId() == R.id.rl_open_chat) {
                ServiceLocator.getInstance().getRouter().isLantaRenOpen();
            } else if (v.getId() == R.id.rl_detail_setting) {
                if (callBack != null) {
                    callBack.onDetailSetting();
                }
            } else if (v.getId() == R.id.iv_send_gift) {
                if (callBack != null) {
                    callBack.onSendGift();
                }
            }
        }
    };

    /**
     * Shares this view's lock with onSeatStatusChanged, so a re-apply and a status redraw cannot
     * overlap.
     */
    public synchronized void refreshSeatStatus() {
        if (this.presenter == null) {
            return;
        }
        SeatUserStatus seatUserStatus = presenter.getUserStatus();
        // Writes the presenter's current status back into it unchanged, which re-applies the
        // existing state.
        presenter.setUserStatus(seatUserStatus.getStatus());
    }

    // true hides the apply entry, false shows it
    public void setApplyVisible(boolean visible) {
        View v = findViewById(R.id.rl_apply);
        if (v != null) {
            if (visible) {
                v.setVisibility(GONE);
            } else {
                v.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * The argument is cast to LantaRenPresenter, so any other LantaRenSeatPresenter throws
     * ClassCastException. Passing null clears the presenter and leaves the views as they are.
     */
    public void setPresenter(LantaRenSeatPresenter presenter) {
        // The field is set before the null check, so a later null argument replaces the stored
        // presenter.
        this.presenter = (LantaRenPresenter) presenter;
        if (this.presenter != null) {

            // An idle presenter is forced to status 0. Otherwise its current status is re-applied.
            if (this.presenter.isIdle()) {
                this.presenter.setUserStatus(0);
            } else {
                SeatUserStatus status = this.presenter.getUserStatus();
                this.presenter.setUserStatus(status.getStatus());
            }
        }

        // The apply count is refreshed only when room info is already available. Without it the
        // count text stays as it was.
        if (this.presenter != null && this.presenter.getRoomInfo() != null) {
            setAuthNum(this.presenter.getRoomInfo().getAuth_num());
        }
    }

    @Override
    public void setAuthNum(int num) {
        if (newApplyText == null) {
            return;
        }
        newApplyText.setText(String.valueOf(num));
        // INVISIBLE keeps the layout space of the count. For example, 3 shows "3" and 0 hides it
        // without shifting the neighbouring views.
        newApplyText.setVisibility(num > 0 ? VISIBLE : INVISIBLE);
    }

    public SettingCallback callBack;

    @Override
    public void showToast(int message) {
        ViewHelper.showCount(this, message);
    }

    @Override
    public void showToast(String message) {
        ViewHelper.showError(this, message);
    }

    @Override
    public void showProgress(int message, boolean cancelable, boolean cancelableOnTouchOutside) {
        ViewHelper.showProgressDialog(this, message, cancelable, cancelableOnTouchOutside);
    }


    @Override
    public void requestDataFinish() {
        ViewHelper.showContent(this);
    }

    @Override
    public void hideProgress() {
        ViewHelper.resetView(this);
    }

    @Override
    public void showProgress() {
        ViewHelper.hideAll(this);
    }

    @Override
    public void requestDataFail(String message) {
        ViewHelper.showMessage(this, message);
    }

    @Override
    public void netUnablePrompt() {
        ViewHelper.showEmpty(this);
    }

    @Override
    public void netUnable() {
        ViewHelper.dismissDialogs(this);
    }

    @Override
    public void startRequestData() {
        ViewHelper.showRetry(this);
    }

    @Override
    public void setLoadingState(boolean loading) {
        ViewUtils.setLoading(this, loading);
    }

    /**
     * Runs under this view's lock. It needs both a presenter and room info and does nothing if
     * either is missing.
     */
    @Override
    public synchronized void onSeatStatusChanged(SeatUserStatus status) {
        if (presenter == null) {
            return;
        }
        FamilyLantaRenP item = presenter.getRoomInfo();
        if (item == null) {
            return;
        }
        switch (status.getStatus()) {
            case 0:
                MLog.d("shizhe", "SeatUserStatus STATUS_NORMAL ");
                pickMicButton.setSelected(false);
                pickMicButton.setVisibility(View.VISIBLE);
                // Case 0 is logged as STATUS_NORMAL. Rooms with a free mic hide the apply entry.
                // In other rooms, non-managers have it hidden and managers have it shown, because
                // true means hide.
                if (item.isMicFree()) {
                    setApplyVisible(true);
                } else {
                    setApplyVisible(item.isNotManager());
                }
                if (callBack != null) {
                    callBack.onSeatNormal();
                }
                break;

            case 2:
                MLog.d("shizhe", "SeatUserStatus STATUS_ON_MIC ");
                pickMicButton.setSelected(true);
                pickMicButton.setVisibility(View.VISIBLE);

                // Case 2 is logged as STATUS_ON_MIC. Only a manager in a room whose mic is not
                // free sees the apply entry together with its count.
                if (item.isManager() && !item.isMicFree()) {
                    setApplyVisible(false);
                    newApplyText.setVisibility(item.getAuth_num() > 0 ? View.VISIBLE : View.INVISIBLE);
                } else {
                    setApplyVisible(true);
                }
                if (callBack != null) {
                    callBack.onSeatOnMic();
                }
                break;

            case 1:
                MLog.d("shizhe", "SeatUserStatus STATUS_APPLY_WAITING ");
                // Case 1 is logged as STATUS_APPLY_WAITING. Managers keep the mic button and the
                // count. Everyone else loses both, and the apply entry is hidden whenever the mic
                // is free.
                if (item.isManager()) {
                    pickMicButton.setSelected(false);
                    pickMicButton.setVisibility(View.VISIBLE);
                    newApplyText.setVisibility(item.getAuth_num() > 0 ? View.VISIBLE : View.INVISIBLE);
                } else {
                    pickMicButton.setSelected(false);
                    newApplyText.setVisibility(View.GONE);
                    pickMicButton.setVisibility(View.GONE);
                }
                setApplyVisible(item.isMicFree());
                break;

            // Cases -2 and -1 are logged as STATUS_HIDE and only write a log entry. The views keep
            // their previous state.
            case -2:
            case -1:
                MLog.d("shizhe", "SeatUserStatus STATUS_HIDE ");
                break;

            default:
                break;
        }
    }

    public void resetSeatStatus() {
        if (presenter == null) {
            return;
        }
        // Sets the presenter back to status 0. It does not touch the views directly.
        presenter.setUserStatus(0);
    }


    public SettingCallback getCallBack() {
        return callBack;
    }

    public void setCallBack(SettingCallback callBack) {
        this.callBack = callBack;
    }

    public LantaRenPresenter getPresenter() {
        return presenter;
    }

    /**
     * The host's hooks. onSeatNormal and onSeatOnMic fire from status 0 and status 2.
     * onDetailSetting and onSendGift fire from taps. Each call is skipped while no callback is
     * set.
     */
    public interface SettingCallback {
        void onSeatOnMic();

        void onSeatNormal();

        void onDetailSetting();

        void onSendGift();
    }
}
