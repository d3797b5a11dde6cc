package hr;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GiftListP;
import com.app.model.protocol.bean.Gift;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiFactory;
import app.base.BasePresenter2;
import app.mvp.BaseView;

/**
 * A user's gift wall (礼物墙): the gifts the user got, and how many kinds of all there are.
 */
public class GiftWallPresenter extends BasePresenter2 {
    public GiftWallView view;
    public GiftListP giftWallInfo = new GiftListP();
    public List<Gift> gifts = new ArrayList<>();

    public GiftWallPresenter(GiftWallView view) {
        this.view = view;
    }

    @Override
    public BaseView getIView() {
        return view;
    }

    public GiftListP getGiftWallInfo() {
        return giftWallInfo;
    }

    public List<Gift> getGifts() {
        return gifts;
    }

    public void loadGiftWall(int userId) {
        ApiFactory.getUserApi().getGiftList(String.valueOf(userId), "", new RequestDataCallback<GiftListP>() {
            @Override
            public void dataCallback(GiftListP object) {
                if (handleProtocol(object, true)) {
                    if (object.isErrorNone()) {
                        giftWallInfo = object;
                        gifts.clear();
                        if (object.getGifts() != null) {
                            gifts.addAll(object.getGifts());
                        }
                        view.updateGiftNum(true);
                    } else {
                        view.showToast(object.getError_reason());
                    }
                }
            }
        });
    }
}
