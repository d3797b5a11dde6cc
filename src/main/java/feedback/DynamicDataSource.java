package feedback;

import com.app.model.protocol.BaseProtocol;

import app.mvp.BaseView;

/**
 * 意见反馈: what the feedback presenter and its image list report to the screen.
 */
public interface DynamicDataSource extends BaseView {

    /** An image cell was tapped; the position just past the images is the "add" cell. */
    void onImageItemClick(int position);

    /** An image was taken out of the list. */
    void onImagesChanged();

    /** The feedback was accepted. */
    void onSubmitSuccess(BaseProtocol responseP);
}
