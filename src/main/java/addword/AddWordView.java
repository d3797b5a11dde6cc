package addword;

import app.mvp.BaseView;

public interface AddWordView extends BaseView {

    /**
     * The phrase was saved; cc_id is its id on the server.
     */
    void onWordAdded(String cc_id);
}
