/*
 * Callbacks the publish presenter makes into its screen for removals, empty state, publishing,
 * upload failure, configuration and preview.
 */
package app.publish;

import com.app.model.protocol.bean.Dynamic;

import app.mvp.BaseView;

public interface PublishView extends BaseView {
    void onItemRemoved(int position);
    void setEmptyState(boolean isEmpty);
    void onPublishSuccess(Dynamic dynamic);
    void onUploadFailed();
    void onConfigLoaded();
    void onMediaPreview(int position);
}
