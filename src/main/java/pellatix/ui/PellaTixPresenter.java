/*
 * Holds the word list shown by the adapter and loads it page by page through UserApi. Each request
 * passes currentPage as its state, and each response replaces it. refresh nulls the page's
 * fast_words, so the shared callback clears the list before adding the first page, while
 * loadNextPage appends. Deletions match the word by id and update the empty state.
 */
package pellatix.ui;

import app.api.ApiFactory;
import app.api.UserApi;
import app.base.BasePresenter2;
import app.mvp.BaseView;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.PellaTixListP;
import com.app.model.protocol.bean.PellaTix;

import java.util.ArrayList;
import java.util.List;

public class PellaTixPresenter extends BasePresenter2 {

    public UserApi api;

    private List<PellaTix> words;

    private PellaTixListP currentPage;

    private PellaTixView view;


    public PellaTixPresenter(PellaTixView view) {
        this.view = view;
        this.api = ApiFactory.getUserApi();
        words = new ArrayList<>();
        currentPage = new PellaTixListP();
    }

    @Override
    public BaseView getView() {
        return view;
    }

    /**
     * requestDataFinish is called first, so the loading indicator stops whatever the result.
     * Errors show a toast with the reason and leave the list untouched.
     */
    public RequestDataCallback<PellaTixListP> pellaTixCallback = new RequestDataCallback<PellaTixListP>(false, true, this) {
        @Override
        public void dataCallback(PellaTixListP protocol) {
            view.requestDataFinish();
            if (handleProtocol(protocol, false)) {
                if (!protocol.isErrorNone()) {
                    view.showToast(protocol.getError_reason());
                    return;
                }
                // A null fast_words on the previous page marks a refresh, so the old rows are
                // dropped before the new ones are added.
                if (currentPage.getFast_words() == null) {
                    words.clear();
                }
                currentPage = protocol;
                if (currentPage.getFast_words() != null) {
                    words.addAll(currentPage.getFast_words());
                }
                view.showEmptyState(words.isEmpty());
            }
        }
    };

    public void loadNextPage() {
        // Past the last page no request is sent, but the loading indicator is still stopped.
        if (currentPage.isLastPaged()) {
            view.requestDataFinish();
            return;
        }
        api.loadFastWords(currentPage, pellaTixCallback);
    }

    public void deleteAt(int pos) {
        PellaTix word = getWord(pos);
        if (word == null) {
            return;
        }
        deleteWord(pos, word.getId());
    }

    public void refresh() {
        currentPage.setFast_words(null);
        api.loadFastWords(currentPage, pellaTixCallback);
    }


    /**
     * Any lookup failure, such as an index out of range after a delete, yields null instead of
     * throwing.
     */
    public PellaTix getWord(int pos) {
        try {
            return words.get(pos);
        } catch (Exception e) {
            return null;
        }
    }

    public void deleteWord(final int position, final int id) {
        api.deletePellaTix(id, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol protocol) {
                if (handleProtocol(protocol, false)) {
                    if (protocol.isErrorNone()) {
                        // Removes the word by its id, so an earlier removal cannot shift which
                        // word this hits.
                        for (int i = 0; i < words.size(); i++) {
                            if (words.get(i).getId() == id) {
                                words.remove(i);
                                break;
                            }
                        }
                        view.showEmptyState(words.isEmpty());
                    }
                    // The toast appears after both success and failure and uses the server's
                    // error_reason as its message.
                    view.showToast(protocol.getError_reason());
                }
            }
        });
    }


    public List<PellaTix> getWords() {
        return words;
    }

    /**
     * Out-of-range positions are ignored. Otherwise the view receives the word itself.
     */
    public void onWordClicked(int position) {
        PellaTix word = getWord(position);
        if (word == null) {
            return;
        }
        view.onWordSelected(word);
    }


    public PellaTixListP getCurrentPage() {
        return currentPage;
    }

}
