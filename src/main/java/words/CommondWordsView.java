package words;

import com.app.model.protocol.CommondWordP;

import app.mvp.BaseView;

public interface CommondWordsView extends BaseView {

    /**
     * A page of the user's common phrases came back.
     */
    void onWordsLoaded(CommondWordP response);

    /**
     * The list is empty now (after a delete or an empty first page).
     */
    void onEmptyList();

    /**
     * A phrase was picked: it goes back to the chat that opened the list.
     */
    void finishWithResult(String words);
}
