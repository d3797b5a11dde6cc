/*
 * Loads a paged list of medals and single medal details through UserApi and hands the results to
 * MedalsView. refresh clears the medals in medalsList, and listCallback reads that as a signal to
 * empty the accumulated list before appending the new page. loadMore passes the last response back
 * as the paging state, or, once the last page is reached, only ends the loading indicator after
 * 200 ms. setType sets the list type and reads the user id from its user_id query. loadMedalDetail
 * later parses that user id as an int.
 */
package app.medal;

import app.api.ApiFactory;
import app.api.UserApi;
import app.base.BasePresenter2;
import app.mvp.BaseView;

import android.os.Handler;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.MedalsListP;
import com.app.model.protocol.bean.ClientUrl;
import com.app.model.protocol.bean.Medals;
import com.module.medal.R;

import java.util.ArrayList;
import java.util.List;

public class MedalsPresenter extends BasePresenter2 {

    public MedalsView view;
    public UserApi model;

    /**
     * Passed unchanged to updateMedals. setType replaces it with a string that also carries the
     * user_id query.
     */
    public String listType = "normal";

    /**
     * Holds the most recent page response and is sent back as the paging state. Each successful
     * list response replaces it.
     */
    public MedalsListP medalsList;
    /**
     * Accumulates medals across pages for positional access through getMedal.
     */
    public List<Medals> medals;


    public MedalsPresenter(MedalsView view) {
        this.view = view;
        model = ApiFactory.getUserApi();
        medals = new ArrayList<>();
        medalsList = new MedalsListP();

    }

    public MedalsListP getMedalsList() {
        return medalsList;
    }

    public void loadMore() {
        // No request is made on the last page, but the view is still told the load finished so its
        // refresh indicator stops.
        if (medalsList.isLastPaged()) {
            finishRefreshDelayed();
        } else {
            model.updateMedals(listType, medalsList, listCallback);
        }
    }

    public String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 加载勋章详情
     */
    public void loadMedalDetail(int medalId) {
        view.showProgress(R.string.loading, false, true);
        model.requestMedalDetail(userId, String.valueOf(medalId), new RequestDataCallback<Medals>(false, true, this) {
            @Override
            public void dataCallback(Medals info) {
                view.requestDataFinish();
                // When handleProtocol rejects the response, nothing else reaches the view beyond
                // requestDataFinish.
                boolean sucess = handleProtocol(info, true);
                if (sucess) {
                    if (info.isSuccess()) {
                        // Integer.parseInt throws NumberFormatException if userId is null or not
                        // numeric, so a numeric id must be set through setUserId or setType first.
                        info.setUserid(Integer.parseInt(userId));
                        view.onMedalDetailLoaded(info);
                    } else {
                        view.showToast(info.getError_reason());
                    }
                }
            }

        });
    }

    /**
     * 刷新
     */
    public void refresh() {
        // Nulling the medals marks this as a fresh load, which listCallback checks before it
        // appends.
        medalsList.setMedals(null);
        view.showProgress();
        model.updateMedals(listType, medalsList, listCallback);
    }

    public RequestDataCallback<MedalsListP> listCallback = new RequestDataCallback<MedalsListP>(false, true, this) {
        @Override
        public void dataCallback(MedalsListP info) {
            view.requestDataFinish();
            boolean sucess = handleProtocol(info, true);
            if (sucess) {
                if (info.isSuccess()) {
                    // A null medals list here means the request came from refresh, so the old
                    // items are dropped before the new page is added.
                    if (medalsList.getMedals() == null) {
                        medals.clear();
                    }
                    // The response becomes the new paging state for the next loadMore.
                    medalsList = info;
                    if (info.getMedals() != null) {
                        medals.addAll(info.getMedals());
                    }
                    view.onMedalsLoaded(info);
                } else {
                    view.showToast(info.getError_reason());
                }
            }
        }

    };


    public Medals getMedal(int position) {
        if (medals != null && medals.size() > 0) {
            // Positions outside the list throw IndexOutOfBoundsException; only an empty list gives
            // null.
            return medals.get(position);
        }
        return null;
    }

    public List<Medals> getMedals2() {
        return medals;
    }


    public void finishRefreshDelayed() {
        // The no-argument Handler binds to the calling thread's Looper, so this must run on a
        // thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.requestDataFinish();
            }
        }, 200L);
    }

    @Override
    public BaseView getView() {
        return view;
    }


    public void setType(String type) {
        listType = type;
        // Parses the type as a URL so its user_id query parameter becomes the id used by
        // loadMedalDetail.
        ClientUrl clientUrl = new ClientUrl(type);
        userId = clientUrl.getQuery("user_id");
    }
}
