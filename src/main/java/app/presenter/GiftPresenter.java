/*
 * Sends a gift to a user and loads the gift list for that user, reporting the diamond balance to a
 * SizeView. Both requests read the medals field for the target user id, so setMedals must be
 * called first. Each request shows progress before the call and hides it in the callback. Success
 * passes the returned diamond amount and the medals id to onSizeChanged. Failure shows the
 * server's error reason.
 */
package app.presenter;

import app.api.ApiFactory;
import app.api.GiftApi;
import app.api.UserApi;
import app.base.BasePresenter;
import app.callback.SizeView;
import app.mvp.BaseView;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GiftListP;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.Medals;
import com.app.util.MLog;
import com.bravatro.kiwi.R;

public class GiftPresenter extends BasePresenter {

    public GiftApi giftService;
    /**
     * Used only for the gift-list request.
     */
    public UserApi medalService;
    public SizeView view;
    /**
     * Target of both requests: getUserid() is sent as the recipient, and getId() goes to
     * onSizeChanged.
     */
    public Medals medals;

    public GiftPresenter(SizeView iView) {
        view = iView;
        giftService = ApiFactory.getGiftApi();
        medalService = ApiFactory.getUserApi();
    }

    @Override
    public BaseView getView() {
        return view;
    }

    /**
     * 设置对方赠送人
     * @param medals
     */
    public void setMedals(Medals medals) {
        this.medals = medals;
    }

    /**
     * 赠送礼物
     * @param gift
     */
    public void sendGift(Gift gift) {
        if( view != null ) {
            view.showProgress(R.string.loading,false,true);
        }
        // The first, second and last string arguments are empty. The recipient is the medals user
        // id, and the gift's id and num are sent as given.
        giftService.sendGift("","",String.valueOf(medals.getUserid()),gift.getId(),gift.getNum(),"",new RequestDataCallback<Gift>() {
            @Override
            public void dataCallback(Gift gift) {
                if( view != null ) {
                    view.hideProgress();
                }
                if (handleProtocol(gift, false)) {
                    if( gift.isSuccess() ) {
                        // The diamond amount comes from the send reply, while the id comes from
                        // the medals set earlier, not from the reply.
                        view.onSizeChanged(gift.getDiamond_amount(),medals.getId());
                    }else {
                        if( view != null ) {
                            view.showToast(gift.getError_reason());
                        }
                    }
                }
            }
        });
    }

    /**
     * 请求礼物列表
     */
    public void loadGiftList () {
        if( view != null ) {
            view.showProgress(R.string.loading,false,true);
        }
        // Logs the recipient id under the "snn" tag before the request.
        MLog.d("snn", " 送给： id : "+ String.valueOf(medals.getUserid()));
        // Both the user id and the medals id are sent as strings.
        medalService.getGiftList(String.valueOf(medals.getUserid()),String.valueOf(medals.getId()),new RequestDataCallback<GiftListP>() {
            @Override
            public void dataCallback(GiftListP giftListP) {
                if( view != null ) {
                    view.hideProgress();
                }
                if( handleProtocol(giftListP,false) ) {
                    if( giftListP.isSuccess() ) {
                        // The same onSizeChanged call as sendGift, so the view updates the same
                        // way after listing or gifting.
                        view.onSizeChanged(giftListP.getDiamond_amount(), medals.getId());
                    } else {
                        if (view != null) {
                            view.showToast(giftListP.getError_reason());
                        }
                    }
                }
            }
        });
    }
}
