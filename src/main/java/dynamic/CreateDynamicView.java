package dynamic;

import com.app.model.protocol.bean.Dynamic;

import app.mvp.BaseView;

public interface CreateDynamicView extends BaseView {

    /** A media cell was tapped; the position after the last media is the "add" cell. */
    void onItemClick(int position);

    /** The media at this position was removed or replaced. */
    void onMediaChanged(int position);

    /** The media list became empty or not. */
    void onEmptyChanged(boolean isEmpty);

    /** Uploading and publishing started. */
    void onPublishStart();

    /** The post is published. */
    void onPublished(Dynamic dynamic);

    /** Uploading failed: the user is told a moment later. */
    void showErrorLater();
}
