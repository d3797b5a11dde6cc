package words;

import app.api.ApiFactory;
import app.api.UserApi;
import app.base.BasePresenter;
import app.mvp.BaseView;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.PellaTixListP;
import com.app.model.protocol.bean.PellaTix;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the common words page by page and deletes the user's own ones.
 */
public class CommonWordsPresenter extends BasePresenter {
    public CommonWordsView view;
    public UserApi api;
    public List<PellaTix> words = new ArrayList<>();
    public PellaTixListP page = new PellaTixListP();

    public CommonWordsPresenter(CommonWordsView view) {
        this.view = view;
        api = ApiFactory.getUserApi();
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public PellaTixListP getPage() {
        return page;
    }

    public List<PellaTix> getWords() {
        return words;
    }

    /**
     * The word at this position, or null out of range.
     */
    public PellaTix getWord(int position) {
        if (position < 0 || position >= words.size()) {
            return null;
        }
        return words.get(position);
    }

    public void selectWord(int position) {
        PellaTix word = getWord(position);
        if (word != null) {
            view.onWordSelected(word);
        }
    }

    /**
     * Loads the first page again.
     */
    public void loadWords() {
        load(new PellaTixListP(), true);
    }

    public void loadMoreWords() {
        if (page.isLastPaged()) {
            view.requestDataFinish();
            return;
        }
        load(page, false);
    }

    public void load(PellaTixListP request, final boolean init) {
        api.loadFastWords(request, new RequestDataCallback<PellaTixListP>(this) {
            @Override
            public void dataCallback(PellaTixListP p) {
                view.hideProgress();
                if (checkResponse(p, true)) {
                    if (p.isErrorNone()) {
                        if (init) {
                            words.clear();
                        }
                        page = p;
                        if (p.getFast_words() != null) {
                            words.addAll(p.getFast_words());
                        }
                    } else {
                        view.showToast(p.getError_reason());
                    }
                }
                view.onDataChanged(init);
            }
        });
    }

    /**
     * Deletes the user's own word at this position; system words stay.
     */
    public void deleteWord(final int position) {
        final PellaTix word = getWord(position);
        if (word == null || word.isIs_system()) {
            return;
        }
        api.deletePellaTix(word.getId(), new RequestDataCallback<BaseProtocol>(this) {
            @Override
            public void dataCallback(BaseProtocol p) {
                if (checkResponse(p, true)) {
                    if (p.isErrorNone()) {
                        words.remove(word);
                        view.onDataChanged(false);
                    }
                    view.showToast(p.getError_reason());
                }
            }
        });
    }
}
