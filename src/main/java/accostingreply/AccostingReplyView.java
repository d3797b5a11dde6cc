package accostingreply;

import com.app.model.protocol.AccosstingP;
import com.app.model.protocol.ReplyMessage;

import java.util.List;

import app.mvp.BaseView;

public interface AccostingReplyView extends BaseView {

    /** The accosting replies came back (the first load). */
    void showAccosting(List<ReplyMessage> replyMessageList, AccosstingP accosstingP);

    /** The replies changed after a delete; code is the answer's error code. */
    void onAccostingLoaded(int code, AccosstingP accosstingP);

    /** The list was loaded again or the edit mode changed: redraw it. */
    void onRefreshed();
}
