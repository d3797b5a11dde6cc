package topics;

import android.text.TextUtils;

import app.api.ApiFactory;
import app.api.UserApi;
import app.base.BasePresenter2;
import app.mvp.BaseView;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.TopicSquare;
import com.app.model.protocol.bean.TopicSquareP;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the topic square list (the name is the one its widget uses): loads the topics page
 * by page and opens a topic when its row is tapped.
 */
public class ChatPresenter extends BasePresenter2 {
    public TopicSquareListView view;
    public UserApi api;
    public List<TopicSquare> topics = new ArrayList<>();
    public TopicSquareP dataPage = new TopicSquareP();

    public ChatPresenter(TopicSquareListView view) {
        this.view = view;
        api = ApiFactory.getUserApi();
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public TopicSquareP getDataPage() {
        return dataPage;
    }

    public List<TopicSquare> getTopics() {
        return topics;
    }

    public TopicSquare getTopic(int position) {
        if (position < 0 || position >= topics.size()) {
            return null;
        }
        return topics.get(position);
    }

    public void refresh() {
        load(new TopicSquareP(), true);
    }

    public void loadMore() {
        if (dataPage.isLastPaged()) {
            view.requestDataFinish();
            return;
        }
        load(dataPage, false);
    }

    public void load(TopicSquareP page, final boolean isRefresh) {
        api.getTopicSquareList(page, new RequestDataCallback<TopicSquareP>(this) {
            @Override
            public void dataCallback(TopicSquareP p) {
                view.requestDataFinish();
                if (handleProtocol(p, true)) {
                    if (p.isErrorNone()) {
                        if (isRefresh) {
                            topics.clear();
                        }
                        dataPage = p;
                        if (p.getTalks() != null) {
                            topics.addAll(p.getTalks());
                        }
                        view.onDataChanged(isRefresh);
                    } else {
                        view.showToast(p.getError_reason());
                    }
                }
            }
        });
    }

    /**
     * Opens the topic's click_url, else the topic's page, unless the topic cannot be tapped.
     */
    public void openTopic(int position) {
        TopicSquare topic = getTopic(position);
        if (topic == null || !topic.isCan_click()) {
            return;
        }
        if (TextUtils.isEmpty(topic.getClick_url())) {
            getDataStore().openTopicSquareDetail(topic);
        } else {
            getDataStore().openUrl(topic.getClick_url());
        }
    }
}
