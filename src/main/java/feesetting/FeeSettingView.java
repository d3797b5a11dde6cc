package feesetting;

import com.app.model.protocol.UserOptionP;
import com.app.model.protocol.bean.User;

import java.util.List;

import app.mvp.BaseView;

/**
 * 收费设置页面: what the presenter reports back to the screen.
 */
public interface FeeSettingView extends BaseView {

    /**
     * The price options of one kind ("chat_price", "audio_price", "video_price") arrived.
     */
    void showPriceOptions(String type, List<UserOptionP.Price> priceList);

    /**
     * The new price of the given kind was saved; user is the user the server returned.
     */
    void onPriceUpdated(String type, User user);

    void setAudioStatusSuccess(boolean isChecked);

    void setAudioStatusFail(boolean isChecked);

    void setVideoStatusSuccess(boolean isChecked);

    void setVideoStatusFail(boolean isChecked);
}
