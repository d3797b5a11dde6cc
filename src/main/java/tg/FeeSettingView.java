package tg;

import com.app.model.protocol.UserOptionP;
import com.app.model.protocol.bean.User;

import app.mvp.BaseView;

public interface FeeSettingView extends BaseView {

    /**
     * The options of one price kind ("audio_price", "video_price", "chat_price") came back.
     */
    void showPricePicker(String type, UserOptionP options);

    /**
     * The price of this kind was saved; user holds the new price texts.
     */
    void refreshPriceText(String type, User user);
}
