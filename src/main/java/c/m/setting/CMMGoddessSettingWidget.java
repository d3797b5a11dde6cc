/*
 * Settings panel for the video-dating price, the do-not-disturb switch, the cover video and the
 * beauty setting, backed by a GoddessSettingPresenter. Row clicks go through clickListener. The
 * price row leads through showPriceOptions to a picker, then a confirm dialog, then savePrice, and
 * onPriceSaved updates the label. Turning the switch on opens a confirm dialog before anything is
 * saved, while turning it off is saved at once. Code-driven switch changes use the NoEvent setter
 * so they never re-enter that listener. EventBus is registered in onCreateContent and unregistered
 * in onDestroy, and the events it delivers resync the switch.
 */
package c.m.setting;

import goddess.GoddessSettingAdapter;
import goddess.GoddessSettingPresenter;
import goddess.GoddessSettingView;

import app.thread.AppExecutors;
import app.base.BasePresenter;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.m.p2pvideo.R;

import cn.qqtheme.framework.picker.SinglePicker;

import com.app.activity.BaseWidget;
import com.app.dialog.DialogNotifier;
import com.app.dialog.GeneralDialog;
import com.app.model.BaseRuntimeData;
import com.app.model.protocol.UserOptionP;
import com.app.model.protocol.bean.TabMenu;
import com.app.model.protocol.bean.User;
import com.app.util.BaseConst;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CMMGoddessSettingWidget extends BaseWidget implements GoddessSettingView {

    public TextView priceStateText;
    public SwitchButton disturbSwitch;
    public RecyclerView recyclerView;
    public GoddessSettingAdapter adapter;
    /**
     * Either dialog button sets this to true; the dismiss listener reads it to tell a button press
     * apart from closing the dialog some other way.
     */
    public boolean disturbConfirmed = false;

    /**
     * This skips the adapter redraw on the first onResume, since the list was only just built.
     */
    public boolean firstResume = true;

    public GoddessSettingPresenter presenter;

    public CMMGoddessSettingWidget(Context context) {
        super(context);
    }

    public CMMGoddessSettingWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CMMGoddessSettingWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onUserLoaded(User user) {
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new GoddessSettingPresenter(this);
        }
        return presenter;
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.rl_cover_video) {
                // A cover status of 0 shows a toast instead of opening the cover video.
                if (presenter.getUser().getCover_status() != 0) {
                    presenter.getDataStore().openCoverVideo();
                } else {
                    showToast("封面视频审核中");
                }
            } else if (v.getId() == R.id.rl_video_price) {
                presenter.loadPriceOptions();
            } else if (v.getId() == R.id.rl_beauty_setting) {
                presenter.checkPluginUpdate();
            }
        }
    };

    public CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Turning the switch on asks for confirmation first; turning it off calls
            // setDoNotDisturb(false) straight away.
            if (isChecked) {
                showDisturbDialog();
            } else {
                presenter.setDoNotDisturb(isChecked);
            }
        }
    };

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.cmm_widget_goddess_setting);
        // This pairs with the unregister in onDestroy, so onEventMainThread receives codes only
        // while the widget lives.
        EventBus.getDefault().register(this);

        disturbSwitch = findViewById(R.id.sb_switch);
        User user = presenter.getUser();
        // The NoEvent setter sets the initial state without calling checkedChangeListener; status
        // 1 means on and any other value means off.
        disturbSwitch.setCheckedImmediatelyNoEvent(user.getDisturb_status() == 1);
        priceStateText = findViewById(R.id.tv_video_price_state);
        priceStateText.setText(user.getVideo_dating_price_text());

        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is created and attached inside a task posted to the main thread, so adapter
        // stays null until that runs and showMenus skips the refresh before then.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.setAdapter(adapter = new GoddessSettingAdapter(presenter));
            }
        });
        presenter.loadMenus();
    }

    @Override
    public void setDisturbStatus(int status) {
        // 0 turns the switch off, 1 turns it on and 2 flips its current state. Any other value
        // leaves it unchanged, and none of these calls fires the listener.
        if (status == 0) {
            disturbSwitch.setCheckedImmediatelyNoEvent(false);
        } else if(status == 1) {
            disturbSwitch.setCheckedImmediatelyNoEvent(true);
        } else if (status == 2) {
            disturbSwitch.setCheckedImmediatelyNoEvent(!disturbSwitch.isChecked());
        }
    }

    @Override
    public void showPriceOptions(final List<UserOptionP.Price> prices) {
        // A null list shows no picker at all.
        if (prices == null) {
            return;
        }

        List<String> items = new ArrayList<>();
        int pos = 0;
        String currentPrice = presenter.getUser().getVideo_dating_price_text();
        for (int i = 0; i < prices.size(); i++) {
            UserOptionP.Price price = prices.get(i);
            String strPrice = price.getPrice_text();
            items.add(strPrice);
            // The last option whose text appears in the current price text is preselected, or
            // index 0 if none match. For example, with options "0" and "20" and a current text
            // containing "20", both match and index 1 wins.
            if (currentPrice.contains(strPrice)) {
                pos = i;
            }
        }

        SinglePicker<String> picker = new SinglePicker<>(mActivity, items);
        picker.setSelectedIndex(pos);
        picker.setLineSpaceMultiplier(3.0f);
        picker.setDividerColor(0xFFAEAEAE);
        picker.setCancelTextColor(0xFF999999);
        picker.setCancelVisible(false);
        picker.setSubmitTextColor(0xFF0071FB);
        picker.setTextColor(0xFF333333);
        picker.setTopLineVisible(true);
        picker.setTopLineColor(0xFF999999);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                // items and prices share indexes, so the picked index maps straight back to its
                // Price.
                showPriceConfirmDialog(prices.get(index));
            }
        });
        picker.show();
    }

    @Override
    public void addViewAction() {
        disturbSwitch.setOnCheckedChangeListener(checkedChangeListener);
        findViewById(R.id.rl_cover_video).setOnClickListener(clickListener);
        findViewById(R.id.rl_video_price).setOnClickListener(clickListener);
        findViewById(R.id.rl_beauty_setting).setOnClickListener(clickListener);
    }

    @Override
    public void showMenus(List<TabMenu> tabs) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onEventMainThread(Integer code) {
        // Event code EVENT_UPDATE_DISTURB resyncs the switch from the user in BaseRuntimeData.
        if (code == BaseConst.EventBus.EVENT_UPDATE_DISTURB) {
            if (disturbSwitch != null) {
                disturbSwitch.setCheckedImmediatelyNoEvent(BaseRuntimeData.getInstance().getUser().getDisturb_status() == 1);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The user callback is registered again on every resume.
        presenter.registerUserCallback();
        if (!firstResume) {
            // Each resume after the first redraws the menu list.
            adapter.notifyDataSetChanged();
        }
        firstResume = false;
    }

    public final void showPriceConfirmDialog(final UserOptionP.Price price) {
        String content = "";
        String extraContent = "";
        // A price of 0 gets the free-price wording plus an extra line; any other price is named in
        // the message.
        if (price.getPrice() == 0) {
            content = "视频约会价格确定设置免费？";
            extraContent = "设置免费后对方主动视频没收益";
        } else {
            content = "视频约会价格确定设置" + price.getPrice() + "钻石/分钟吗？";
        }

        GeneralDialog dialog = new GeneralDialog(mActivity, content, extraContent, "", new GeneralDialog.GeneralDialogListener() {
            @Override
            public void onCancel(String key) {

            }

            @Override
            public void onConfirm(String key, String content) {
                // Only confirm saves, under the type "video_dating_price"; cancel does nothing.
                presenter.savePrice("video_dating_price", price);
            }

            @Override
            public void onDismiss(String mark) {
                DialogNotifier.notifyDismiss(this, mark);
            }
        });
        dialog.setCancelText("再想想");
        dialog.show();
    }

    @Override
    public void onPriceSaved(String type, User user) {
        // Updates the visible label from the user returned by the save.
        setText(R.id.tv_video_price_state, user.getVideo_dating_price_text());
        // kept in the app's copy of the user, which the screen reads when it opens again
        presenter.getUser().setVideo_dating_price_text(user.getVideo_dating_price_text());
    }

    public final void showDisturbDialog() {
        // This is reset before each dialog so an earlier answer does not carry over.
        disturbConfirmed = false;
        GeneralDialog dialog = new GeneralDialog(getContext(), getString(R.string.open_disturb_notice), "open_disturb", new GeneralDialog.GeneralDialogListener() {
            @Override
            public void onCancel(String key) {
                disturbConfirmed = true;
                // Cancel puts the switch back without firing the listener, so no request is sent.
                disturbSwitch.setCheckedImmediatelyNoEvent(false);
            }

            @Override
            public void onConfirm(String key, String content) {
                disturbConfirmed = true;
                // Only this path turns do-not-disturb on.
                presenter.setDoNotDisturb(true);
            }

            @Override
            public void onDismiss(String mark) {
                DialogNotifier.notifyDismiss(this, mark);
            }

        });
        // Closing the dialog without a choice turns the switch back off
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!disturbConfirmed) {
                    disturbSwitch.setCheckedImmediatelyNoEvent(false);
                }
            }
        });
        dialog.show();
    }
}
