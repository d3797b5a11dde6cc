/*
 * Loads the ad entries for a page and hands the pop-up, top banner and floating ones to an AdView.
 * A click on an entry opens its action and reports the click to the server. clickFrom, set through
 * setClickFrom, tags both the click report and stored apk clicks, so it should be set before
 * clicks arrive.
 */
package app.base;

import app.api.ApiFactory;
import app.api.ServiceLocator;
import app.api.UserApi;
import app.thread.AppExecutors;
import app.mvp.AdView;
import app.mvp.BaseView;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.FishesP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.bean.Fish;

public class FishAdPresenter extends BasePresenter2 {
    public AdView adView;
    public UserApi fishApi;
    public String clickFrom;

    public FishAdPresenter(AdView adView) {
        this.adView = adView;
        // fishApi is still null at this point in the constructor, so the user API is always
        // assigned.
        if (fishApi == null) {
            fishApi = ApiFactory.getUserApi();
        }
    }

    @Override
    public BaseView getPresenterView() {
        return adView;
    }

    public void onFishClick(Fish fish) {
        if (fish.getAction().startsWith("apk://") || fish.getAction().startsWith("apks://")) {
            fish.setClick_from(clickFrom);
            ServiceLocator.getInstance().saveValue("apk_fish_click", fish);
        }
        openUrl(fish.getAction());
        // The click report's response is not used beyond the base callback handling.
        fishApi.reportFish(fish.getId(), clickFrom, "click", new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP object) {
                super.dataCallback(object);
            }
        });
    }

    public void setClickFrom(String clickFrom) {
        this.clickFrom = clickFrom;
    }

    public void loadFishes(int pageIndex, String pageName) {
        fishApi.getFishes(pageIndex, pageName, new RequestDataCallback<FishesP>() {
            @Override
            public void dataCallback(final FishesP fishes) {
                super.dataCallback(fishes);
                // A failed or missing response, or a view that is already gone, leaves the view
                // untouched.
                if (fishes == null || !fishes.isErrorNone()) return;
                if (adView == null) return;

                // The view callbacks run on a background executor thread, not on the caller's
                // thread. Only the first pop-up and the first floating entry are passed, while the
                // top list is passed whole, even when it is null.
                AppExecutors.getInstance().getBackground().execute(new Runnable() {
                    @Override
                    public void run() {
                        //弹窗广告
                        if (fishes.getPop() != null && fishes.getPop().size() != 0)
                            adView.onAdDialog(fishes.getPop().get(0));

                        //顶部广告
                        adView.onAdBanner(fishes.getTop());

                        //浮动窗口
                        if (fishes.getFloat_window() != null && fishes.getFloat_window().size() != 0)
                            adView.onAdFloat(fishes.getFloat_window().get(0));
                    }
                });
            }
        });
    }
}
