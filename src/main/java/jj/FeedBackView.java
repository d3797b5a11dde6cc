package jj;

import com.app.model.protocol.BaseProtocol;

import app.mvp.BaseView;

public interface FeedBackView extends BaseView {

    void refreshImageNumber();

    /**
     * A picture cell was tapped; the position after the last picture is the "add" cell.
     */
    void onImageClicked(int position);

    /**
     * The feedback was sent.
     */
    void onSubmitResult(BaseProtocol baseProtocol);
}
