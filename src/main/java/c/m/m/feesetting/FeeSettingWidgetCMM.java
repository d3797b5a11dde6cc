/*
 * Fee settings widget that shows the current user's audio and video call switches and the chat,
 * video and audio price texts, and changes them through FeeSettingPresenter. A price row click
 * asks the presenter for options, which come back in showPriceOptions. That opens a picker, then
 * showPriceConfirm, whose confirm calls updatePrice; the result returns in onPriceUpdated. Switch
 * changes go to setAudioStatus or setVideoStatus: the Fail callbacks turn the switch back, and the
 * Success callbacks record the new status on the presenter's current user. While CallDialogManager
 * reports busy, price requests and switch changes are refused, and a switch flipped during that
 * time is turned back.
 */
package c.m.m.feesetting;

import app.ui.NormalClickListener;

import app.base.BasePresenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import c.m.m.mysetting.R;

import feesetting.FeeSettingPresenter;
import feesetting.FeeSettingView;

import call.dialog.CallDialogManager;

import cn.qqtheme.framework.picker.SinglePicker;

import com.app.activity.BaseWidget;
import com.app.dialog.DialogNotifier;
import com.app.dialog.GeneralDialog;
import com.app.model.protocol.UserOptionP;
import com.app.model.protocol.bean.User;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

public class FeeSettingWidgetCMM extends BaseWidget implements FeeSettingView {

    /**
     * Created lazily in getPresenter; the source of the current user, the router and every update
     * request.
     */
    public FeeSettingPresenter presenter;

    public SwitchButton audioSwitch;
    public SwitchButton videoSwitch;

    public FeeSettingWidgetCMM(Context context) {
        super(context);
    }

    public FeeSettingWidgetCMM(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeeSettingWidgetCMM(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public BasePresenter getPresenter() {
        if (null == presenter) {
            presenter = new FeeSettingPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_fee_setting_cmm);
        audioSwitch = findViewById(R.id.sb_audio_status);
        videoSwitch = findViewById(R.id.sb_video_status);
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // The no-event setter shows the stored states without calling the change listener, so
        // opening the screen sends no status request.
        audioSwitch.setCheckedImmediatelyNoEvent(presenter.getCurrentUser().isAudioOpen());
        videoSwitch.setCheckedImmediatelyNoEvent(presenter.getCurrentUser().isVideoOpen());
        setText(R.id.tv_chat_price, presenter.getCurrentUser().getChat_price_text());
        setText(R.id.tv_video_price, presenter.getCurrentUser().getVideo_price_text());
        setText(R.id.tv_audio_price, presenter.getCurrentUser().getAudio_price_text());
    }

    @Override
    public void addViewAction() {
        audioSwitch.setOnCheckedChangeListener(checkedChangeListener);
        videoSwitch.setOnCheckedChangeListener(checkedChangeListener);
        // One listener serves all four views and tells them apart by id.
        setViewOnClick(R.id.rl_chat_price, priceClickListener);
        setViewOnClick(R.id.rl_audio_price, priceClickListener);
        setViewOnClick(R.id.rl_video_price, priceClickListener);
        setViewOnClick(R.id.tv_how_upgrade_charm, priceClickListener);
    }

    /**
     * 价格点击
     */
    public NormalClickListener priceClickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            // The charm link opens before the busy check, so it works even while busy; it matches
            // none of the price ids below, so nothing else happens for it.
            if(v.getId() == R.id.tv_how_upgrade_charm) {
                presenter.getRouter().openUrl("url://m/users/level?type=charm");
            }
            if (CallDialogManager.getInstance().isBusyWithToast()) {
                return;
            }
            if(v.getId() == R.id.rl_chat_price){
                // These type keys are the same strings that showPriceOptions, showPriceConfirm and
                // onPriceUpdated compare against, so they must stay in step.
                presenter.requestPriceOptions("chat_price");
            }else if(v.getId() == R.id.rl_video_price){
                presenter.requestPriceOptions("video_price");
            }else if(v.getId() == R.id.rl_audio_price){
                presenter.requestPriceOptions("audio_price");
            }
        }
    };

    /**
     * 开关监听
     */
    public CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (CallDialogManager.getInstance().isBusyWithToast()) {
                // isChecked is the state just set, so setting !isChecked without an event restores
                // the previous state without re-entering this listener or sending a request.
                if (buttonView.getId() == R.id.sb_audio_status && audioSwitch!=null) {
                    audioSwitch.setCheckedImmediatelyNoEvent(!isChecked);
                } else  if (buttonView.getId() == R.id.sb_video_status && videoSwitch!= null) {
                    videoSwitch.setCheckedImmediatelyNoEvent(!isChecked);
                }
                return;
            }
            if (buttonView.getId() == R.id.sb_audio_status) {
                presenter.setAudioStatus(isChecked);
            } else if (buttonView.getId() == R.id.sb_video_status) {
                presenter.setVideoStatus(isChecked);
            }
        }
    };

    @Override
    public void showPriceOptions(final String type, List<UserOptionP.Price> priceList) {
        // A null list shows no picker at all.
        if (priceList == null) {
            return;
        }

        int currentPrice = 0;
        final List<String> prices = new ArrayList<>();
        String market_price = "";

        // An unrecognised type leaves market_price empty, so no option matches unless its text is
        // empty, and the picker starts at index 0.
        if ("chat_price".equals(type)) {
            market_price =  presenter.getCurrentUser().getChat_price_text();
        } else if ("video_price".equals(type)) {
            market_price =  presenter.getCurrentUser().getVideo_price_text();
        } else if ("audio_price".equals(type)) {
            market_price =  presenter.getCurrentUser().getAudio_price_text();
        }

        // prices keeps priceList's order, so a picker index maps straight back to its Price. The
        // preselected index is the last option whose text appears inside the current price text,
        // or 0 if none does. For example, options "10" and "100" against a current "100" both
        // match, and index 1 wins.
        for (int i = 0; i < priceList.size(); i++) {
            String val = priceList.get(i).getPrice_text();
            prices.add(val);
            if (market_price.contains(val)) {
                currentPrice = i;
            }
        }

        SinglePicker picker = new SinglePicker<>(mActivity,prices);
        picker.setSelectedIndex(currentPrice);
        picker.setLineSpaceMultiplier(3);
        picker.setDividerColor(0xffaeaeae);
        picker.setCancelTextColor(0xff999999);
        picker.setCancelVisible(false);
        picker.setSubmitTextColor(0xff0071fb);
        picker.setTextColor(0xff333333);
        picker.setTopLineVisible(true);
        picker.setTopLineColor(0xff999999);
        final List<UserOptionP.Price> finalPriceList = priceList;
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                // The index is valid here because prices and finalPriceList have the same length
                // and order.
                UserOptionP.Price price = finalPriceList.get(index);
                showPriceConfirm(type, price);
            }

        });
        picker.show();
    }

    /**
     * 提示确定价格
     */
    public final void showPriceConfirm(final String type, final UserOptionP.Price price){

        // Both stay empty for an unrecognised type, giving a dialog with no title or content.
        String title = "";
        String content = "";

        if (TextUtils.equals("chat_price", type)) { //消息
            // A zero price gets a "free" title plus an extra content line; any other price puts
            // the amount in the title. The same pattern repeats for each type.
            if (price.getPrice() != 0) {
                title = "消息价格确定设置" + price.getPrice() + "钻石/条吗？";
            } else {
                title = "消息价格确定设置免费？";
                content = "设置免费后对方主动私信没收益";
            }
        } else if (TextUtils.equals("video_price", type)) { //视频
            if (price.getPrice() != 0) {
                title = "视频价格确定设置" + price.getPrice() + "钻石/分钟吗？";
            } else {
                title = "视频价格确定设置免费？";
                content = "设置免费后对方主动视频没收益";
            }
        } else if (TextUtils.equals("audio_price", type)) { //语音
            if (price.getPrice() != 0) {
                title = "语音价格确定设置" + price.getPrice() + "钻石/分钟吗？";
            } else {
                title = "语音价格确定设置免费？";
                content = "设置免费后对方主动语音没收益";
            }
        }

        GeneralDialog dialog = new GeneralDialog(this.mActivity,title,content,"", new GeneralDialog.GeneralDialogListener() {
            @Override
            public void onConfirm(String checkbox, String input) {
                // Only confirm sends the update; cancelling leaves the price and its row
                // untouched.
                presenter.updatePrice(type, price);
            }

            @Override
            public void onCancel(String input) {

            }

            @Override
            public void onDismiss(String tag) {
                // Here "this" is the listener object, not the widget; it is passed along with the
                // dialog's tag.
                DialogNotifier.notifyDismiss(this, tag);
            }
        });

        dialog.setCancelText("再想想");
        dialog.show();

    }

    @Override
    public void setAudioStatusFail(boolean isChecked) {
        // Called when setting the audio status fails; the switch returns to its previous state
        // without an event, so no new request is sent.
        audioSwitch.setCheckedImmediatelyNoEvent(!isChecked);
    }

    @Override
    public void onPriceUpdated(String type, User user) {
        // Only the row for the changed type is refreshed from the returned user, and kept in the
        // app's copy of the user, which the screen reads when it opens again.
        if("chat_price".equals(type)){
            setText(R.id.tv_chat_price, user.getChat_price_text());
            presenter.getCurrentUser().setChat_price_text(user.getChat_price_text());
        } else if("audio_price".equals(type)){
            setText(R.id.tv_audio_price, user.getAudio_price_text());
            presenter.getCurrentUser().setAudio_price_text(user.getAudio_price_text());
        } else if("video_price".equals(type)){
            setText(R.id.tv_video_price, user.getVideo_price_text());
            presenter.getCurrentUser().setVideo_price_text(user.getVideo_price_text());
        }
    }

    @Override
    public void setAudioStatusSuccess(boolean isChecked) {
        // Stores 1 for on and 0 for off on the presenter's current user; the switch already shows
        // the new state.
        presenter.getCurrentUser().setAudio_call_status(isChecked ? 1 : 0);
    }

    @Override
    public void setVideoStatusFail(boolean isChecked) {
        // Same undo as for audio: the silent reset keeps the listener from firing again.
        videoSwitch.setCheckedImmediatelyNoEvent(!isChecked);
    }

    @Override
    public void setVideoStatusSuccess(boolean isChecked) {
        // Records 1 or 0 on the current user so the stored state matches the switch.
        presenter.getCurrentUser().setVideo_call_status(isChecked ? 1 : 0);
    }
}
