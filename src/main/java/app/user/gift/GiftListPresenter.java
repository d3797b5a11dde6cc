/*
 * Loads a user's gift records and keeps them in the gifts list, which is refilled in place so
 * anyone holding that reference sees the new data. When the reply arrives, handleProtocol decides
 * whether it is examined further. An error-free reply replaces the list, and an error shows its
 * reason as a toast. requestDataFinish is called whenever the callback runs.
 */
package app.user.gift;

import app.api.ApiFactory;
import app.base.BasePresenter2;
import app.mvp.BaseView;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GiftListP;
import com.app.model.protocol.bean.Gift;

import java.util.ArrayList;
import java.util.List;

/**
 * Gift ListPresenter
 */
public class GiftListPresenter extends BasePresenter2 {

    public GiftListView view;

    /** The gifts the user got, as the server recorded them. */
    public List<Gift> gifts = new ArrayList<>();

    public GiftListPresenter(GiftListView view) {
        this.view = view;
    }


    @Override
    public BaseView getView() {
        return view;
    }

    /**
     * Loads the gift records of the user; the view is told with requestDataFinish.
     */
    public void loadGiftHistories(String uid) {
        ApiFactory.getUserApi().getGiftList(uid, "", new RequestDataCallback<GiftListP>() {
            @Override
            public void dataCallback(GiftListP object) {
                if (handleProtocol(object, true)) {
                    if (object.isErrorNone()) {
                        // Clearing before the null check means a successful reply with no
                        // histories leaves the list empty rather than stale.
                        gifts.clear();
                        if (object.getGift_histories() != null) {
                            gifts.addAll(object.getGift_histories());
                        }
                    } else {
                        view.showToast(object.getError_reason());
                    }
                }
                // Reached on every path, including when handleProtocol rejects the reply, so the
                // view always leaves its loading state.
                view.requestDataFinish();
            }
        });
    }


}
