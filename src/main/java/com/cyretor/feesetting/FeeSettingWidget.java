/*
 * Lets the user set prices for text chat, audio and video. Tapping a price row, unless
 * ConfigManager reports restricted, asks the presenter for the options of that type, and the
 * presenter answers through showPricePicker. The picked entry is either saved at once with
 * updatePrice or first shown in applyPrice's confirm dialog. refreshPriceText redraws one row from
 * a given User. priceList and levelLocked are widget state that the picker and the dialog share.
 */
package com.cyretor.feesetting;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import cn.qqtheme.framework.picker.SinglePicker;

import com.app.activity.BaseWidget;
import com.app.model.protocol.UserOptionP;
import com.app.model.protocol.bean.User;
import com.cyretor.mysetting.R;

import fl.Presenter;

import listener.OnViewClickListener;

import java.util.ArrayList;
import java.util.List;

import com.app.dialog.ConfirmDialog;

import tg.FeeSettingView;
import tg.FeeSettingPresenter;

import config.ConfigManager;

/**
 * @描述: 收费设置页面
 */
public class FeeSettingWidget extends BaseWidget implements FeeSettingView {

    public FeeSettingPresenter presenter;
    /**
     * 文字聊天/语音/视频 价格列表
     */
    public List<UserOptionP.Price> priceList;
    /**
     * 魅力值等级是否不足
     */
    public boolean levelLocked = false;

    public FeeSettingWidget(Context context) {
        super(context);
    }

    public FeeSettingWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeeSettingWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_fee_setting);
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();

        // Hiding the video row removes the only tap that leads to "video_price" options.
        if (!presenter.isVideoHidden()) {
            setVisibility(R.id.rl_video_price, View.VISIBLE);
        } else {
            setVisibility(R.id.rl_video_price, View.GONE);
        }

        // Initial row texts come from the presenter's user object, so the presenter must already
        // exist.
        setText(R.id.tv_audio_price, presenter.getUser().getAudio_price_text());
        setText(R.id.tv_video_price, presenter.getUser().getVideo_price_text());
        setText(R.id.tv_chat_price, presenter.getUser().getChat_price_text());
    }

    @Override
    public void addViewAction() {
        setViewOnClick(R.id.rl_audio_price, priceClickListener);
        setViewOnClick(R.id.rl_video_price, priceClickListener);
        setViewOnClick(R.id.rl_chat_price, priceClickListener);
    }

    public OnViewClickListener priceClickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            // In restricted mode all three rows ignore taps and no picker opens.
            if (ConfigManager.getInstance().isRestricted()) {
                return;
            }
            if (v.getId() == R.id.rl_audio_price) {
                // "audio_price", "video_price" and "chat_price" are the keys that showPricePicker,
                // applyPrice and refreshPriceText branch on, so they must match exactly.
                presenter.getPriceOptions("audio_price");
            } else if (v.getId() == R.id.rl_video_price) {
                presenter.getPriceOptions("video_price");
            } else if (v.getId() == R.id.rl_chat_price) {
                presenter.getPriceOptions("chat_price");
            }
        }
    };

    @Override
    public Presenter getPresenter() {
        if (presenter == null) {
            presenter = new FeeSettingPresenter(this);
        }
        return presenter;
    }

    @Override
    public void showPricePicker(final String type, final UserOptionP options) {
        // Without options nothing is shown.
        if (options == null) {
            return;
        }
        String currentPrice = "";
        if (type.equals("audio_price")) {
            priceList = options.getAudio_prices();
            currentPrice = presenter.getUser().getAudio_price_text();
        } else if (type.equals("video_price")) {
            priceList = options.getVideo_prices();
            currentPrice = presenter.getUser().getVideo_price_text();
        } else if (type.equals("chat_price")) {
            priceList = options.getChat_prices();
            currentPrice = presenter.getUser().getChat_price_text();
        }

        // Stops when the response carries no list for this type.
        if (priceList == null) {
            return;
        }
        List<String> prices = new ArrayList<>();
        int selectPosition = 0;
        for (int i = 0; i < priceList.size(); i++) {
            UserOptionP.Price price = priceList.get(i);
            String priceText = price.getPrice_text();
            prices.add(priceText);
            // Matches by substring and the last match wins; with no match the picker starts at
            // index 0. For example, current text "20 per minute" with options "10" and "20"
            // selects index 1.
            if (currentPrice != null && currentPrice.contains(priceText)) {
                selectPosition = i;
            }
        }

        SinglePicker<String> picker = new SinglePicker<>(mActivity, prices);
        picker.setSelectedIndex(selectPosition);
        picker.setLineSpaceMultiplier(3);
        picker.setDividerColor(0xffAEAEAE);
        picker.setCancelTextColor(0xff999999);
        picker.setCancelVisible(false);
        picker.setSubmitTextColor(0xff8C57FC);
        picker.setPressedTextColor(0xff8C57FC);
        picker.setTextColor(0xff333333);
        picker.setTopLineVisible(true);
        picker.setTopLineColor(0xff999999);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                // When the user's sex field is 0, every choice goes through the confirm dialog.
                // Otherwise a price of 0 is saved at once and only a paid choice is confirmed.
                if (presenter.getUser().getSex() == 0) {
                    applyPrice(type, options, index);
                } else {
                    switch (type) {
                        case "audio_price":
                            if (options.getAudio_prices().get(index).getPrice() == 0) {
                                presenter.updatePrice(type, options.getAudio_prices().get(index));
                            } else {
                                applyPrice(type, options, index);
                            }
                            break;
                        case "video_price":
                            if (options.getVideo_prices().get(index).getPrice() == 0) {
                                presenter.updatePrice(type, options.getVideo_prices().get(index));
                            } else {
                                applyPrice(type, options, index);
                            }
                            break;
                        case "chat_price":
                            if (options.getChat_prices().get(index).getPrice() == 0) {
                                presenter.updatePrice(type, options.getChat_prices().get(index));
                            } else {
                                applyPrice(type, options, index);
                            }
                            break;
                    }
                }
            }
        });
        picker.show();

    }

    /**
     * Picks the title and message from the sex field and the price. For sex 0, a free price asks
     * to confirm free with a note, and a paid price shows the amount and unit. Otherwise a paid
     * price shows a reminder, and a free one leaves both texts empty. A level check then overrides
     * everything.
     */
    public final void applyPrice(final String type, final UserOptionP options, final int index) {
        String price_text = "";
        String content = "";
        String fee = "";
        UserOptionP.Price price = null;
        // The default unit is per minute, used for audio and video; the chat branch replaces it
        // with a per-message unit.
        String unit = "钻石/分钟";
        levelLocked = false;
        if (TextUtils.equals("audio_price", type)) {
            price = options.getAudio_prices().get(index);
            fee = "语音";
        } else if (TextUtils.equals("video_price", type)) {
            price = options.getVideo_prices().get(index);
            fee = "视频";
        } else {
            price = options.getChat_prices().get(index);
            fee = "文字消息";
            unit = "钻石/条";
        }
        if (presenter.getUser().getSex() == 0) {
            if (price.getPrice() == 0) {
                price_text = fee + "价格确定设置免费？";
                content = "设置免费后对方主动" + fee + "没收益";
            } else {
                price_text = fee + "价格确定设置" + price.getPrice() + unit + "吗？";
            }
        } else {
            if (price.getPrice() != 0) {
                price_text = "设置提醒";
                content = "设置收费后，您获得异性青睐\n几率会降低，是否设置?";
            }
        }
        // If the charm level is below the price's required level, the dialog states both levels
        // and confirm saves nothing. For example, level 2 against a required 5 shows "2" and "5"
        // and confirm only clears the flag.
        if (presenter.getUser().getCharm_level_info().getLevel() < price.getLevel()) {
            price_text = "您当前魅力值等级" + presenter.getUser().getCharm_level_info().getLevel() + "级，";
            price_text += "到达" + price.getLevel() + "级后可设置此资费";
            levelLocked = true;
            content = "";
        }

        ConfirmDialog dialog = new ConfirmDialog(mActivity, price_text, content, "", new ConfirmDialog.DialogListener() {
            @Override
            public void onConfirm(String text1, String text2) {
                // applyPrice clears the flag before each dialog, so a cancelled locked dialog
                // does not block the next confirm.
                if (levelLocked) {
                    levelLocked = false;
                    return;
                }
                // The price is read again from options by the same index used to build the dialog,
                // so the saved entry is the one shown.
                switch (type) {
                    case "audio_price":
                        presenter.updatePrice(type, options.getAudio_prices().get(index));
                        break;
                    case "video_price":
                        presenter.updatePrice(type, options.getVideo_prices().get(index));
                        break;
                    case "chat_price":
                        presenter.updatePrice(type, options.getChat_prices().get(index));
                        break;
                }
            }

            @Override
            public void onCancel(String text) {
            }
        });
        dialog.setCancelText("再想想");
        dialog.setConfirmText("确定");
        dialog.show();
    }

    @Override
    public void refreshPriceText(String type, User user) {
        if ("audio_price".equals(type)) {
            setText(R.id.tv_audio_price, user.getAudio_price_text());
        } else if ("video_price".equals(type)) {
            setText(R.id.tv_video_price, user.getVideo_price_text());
        } else if ("chat_price".equals(type)) {
            setText(R.id.tv_chat_price, user.getChat_price_text());
        }
    }
}
