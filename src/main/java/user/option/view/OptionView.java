/*
 * Callbacks the OptionPresenter uses to hand back price options, save results and the outcome of
 * toggling the video and audio call flags; each Success/Fail pair receives the value that was
 * requested.
 */
package user.option.view;

import com.app.model.protocol.UserOptionP;
import com.app.model.protocol.bean.User;

import java.util.List;

import app.mvp.BaseView;

public interface OptionView extends BaseView{
    public void showPriceOptions(String keyStr, List<UserOptionP. Price> priceList);
    /**
     * 设置成功了
     * @param isVideoAllow 是否允许视频通话
     */
    public void setVideoStatusSuccess(boolean isVideoAllow);

    /**
     * 设置失败了
     */
    public void setVideoStatusFail(boolean isVideoAllow);


    public void setAudioStatusSuccess(boolean isVideoAllow);

    public void setAudioStatusFail(boolean isVideoAllow);

    /**
     * 价格设置成功
     */
    void onPriceSaved(String keyStr, User user);
}
