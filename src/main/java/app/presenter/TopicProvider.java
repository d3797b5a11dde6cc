package app.presenter;

import android.text.TextUtils;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.TopicListP;
import com.app.model.protocol.bean.Topic;
import com.app.model.protocol.bean.TopicTab;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiFactory;
import app.base.BasePresenter;
import app.callback.TopicView;
import app.mvp.BaseView;

/**
 * Chat topics for the topic picker: the tabs (categories) and one batch of topics of the chosen
 * tab. The first answer brings the tabs; each later load asks for the batch after the topics
 * shown now ("换一批").
 */
public class TopicProvider extends BasePresenter {
    /** Topics asked for per batch. */
    public static final int BATCH_SIZE = 10;

    public TopicView view;
    public final List<TopicTab> tabs = new ArrayList<>();
    public final List<Topic> topics = new ArrayList<>();
    /** The user the chat is with: topics fit the talk with this user. */
    public String keyword = "";
    public String categoryId = "";
    public boolean tabsLoaded = false;

    public TopicProvider(TopicView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    /**
     * Sets the user the topics are for and loads the tabs with their first batch.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword == null ? "" : keyword;
        loadTopics(1);
    }

    /**
     * Picks the tab whose topics the next load brings; the topics shown so far no longer count.
     */
    public void selectCategory(String categoryId) {
        if (!TextUtils.equals(this.categoryId, categoryId)) {
            this.categoryId = categoryId == null ? "" : categoryId;
            topics.clear();
        }
    }

    /**
     * Loads a batch of topics of the chosen tab: page 1 after the topics shown now (a new batch),
     * a higher page adds the batch after them to the list.
     */
    public void loadTopics(final int page) {
        String lastTopic = topics.isEmpty() ? "" : String.valueOf(topics.get(topics.size() - 1).getId());
        ApiFactory.getChatApi().loadTopics(keyword, lastTopic, categoryId, BATCH_SIZE, new RequestDataCallback<TopicListP>() {
            @Override
            public void dataCallback(TopicListP result) {
                if (view == null) {
                    return;
                }
                if (handleProtocol(result, false)) {
                    if (page <= 1) {
                        topics.clear();
                    }
                    if (result.getTopics() != null) {
                        topics.addAll(result.getTopics());
                    }
                    if (!tabsLoaded && result.getTab() != null) {
                        tabsLoaded = true;
                        tabs.clear();
                        tabs.addAll(result.getTab());
                        view.onTopicTabsLoaded(tabs);
                    }
                }
                view.onRefreshState(true);
            }
        });
    }

    public List<TopicTab> getTabs() {
        return tabs;
    }

    public List<Topic> getTopics() {
        return topics;
    }

    /** The topic at the position, or null outside the list. */
    public Topic getTopic(int position) {
        if (position < 0 || position >= topics.size()) {
            return null;
        }
        return topics.get(position);
    }

    public void onTopicClick(int position) {
        if (view != null) {
            view.onTopicSelected(position);
        }
    }
}
