package words;

import com.app.model.net.HTTPCaller;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.CommondWordP;
import com.app.model.protocol.bean.CommondWordsInfo;
import com.app.model.protocol.bean.Topic;
import com.cyretor.AppController;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiFactory;
import app.api.BaseApiImpl;
import app.base.BasePresenter2;
import app.mvp.BaseView;

/**
 * 常用语: the user's common phrases page by page; the user's own ones can be deleted.
 */
public class CommondWordsPresenter extends BasePresenter2 {
    public CommondWordsView view;
    public List<CommondWordsInfo> words = new ArrayList<>();
    public CommondWordP commondWordP = new CommondWordP();

    public CommondWordsPresenter(CommondWordsView view) {
        this.view = view;
    }

    @Override
    public BaseView getIView() {
        return view;
    }

    public AppController getAppController() {
        return AppController.getInstance();
    }

    public List<CommondWordsInfo> getWords() {
        return words;
    }

    public CommondWordP getCommondWordP() {
        return commondWordP;
    }

    public void getFirstPage() {
        load(null);
    }

    public void getNextPage() {
        if (commondWordP != null && commondWordP.isLastPaged()) {
            view.requestDataFinish();
            return;
        }
        load(commondWordP);
    }

    private void load(final CommondWordP current) {
        HTTPCaller.Instance().get(CommondWordP.class, "/api/fast_words",
                BaseApiImpl.params(BaseApiImpl.FIELDS, current), new RequestDataCallback<CommondWordP>() {
                    @Override
                    public void dataCallback(CommondWordP p) {
                        if (handleProtocol(p, true)) {
                            if (p.isErrorNone()) {
                                if (current == null) {
                                    words.clear();
                                }
                                commondWordP = p;
                                if (p.getFast_words() != null) {
                                    for (Topic topic : p.getFast_words()) {
                                        CommondWordsInfo info = new CommondWordsInfo();
                                        info.setId(topic.getId());
                                        info.setContent(topic.getContent());
                                        info.setIs_system(topic.isIs_system());
                                        words.add(info);
                                    }
                                }
                                if (words.isEmpty()) {
                                    view.onEmptyList();
                                }
                                view.onWordsLoaded(p);
                            } else {
                                view.requestDataFinish();
                                view.showToast(p.getError_reason());
                            }
                        } else {
                            view.requestDataFinish();
                        }
                    }
                });
    }

    public void selectWord(int position) {
        if (position >= 0 && position < words.size()) {
            view.finishWithResult(words.get(position).getContent());
        }
    }

    /**
     * Deletes the user's own phrase at this position; system phrases stay.
     */
    public void deleteWord(int position) {
        if (position < 0 || position >= words.size()) {
            return;
        }
        final CommondWordsInfo word = words.get(position);
        if (word.isIs_system()) {
            return;
        }
        ApiFactory.getUserApi().deletePellaTix(word.getId(), new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol p) {
                if (handleProtocol(p, true)) {
                    if (p.isErrorNone()) {
                        words.remove(word);
                        view.onEmptyList();
                    }
                    view.showToast(p.getError_reason());
                }
            }
        });
    }
}
