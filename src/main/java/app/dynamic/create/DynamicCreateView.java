/*
 * Callbacks the creation presenter uses to report configuration, media list changes, cell taps,
 * upload failure and publish results to the screen.
 */
package app.dynamic.create;

import com.app.model.protocol.bean.Dynamic;

import app.mvp.BaseView;

public interface DynamicCreateView extends BaseView {
    void onConfigLoaded();

    void onItemRemoved(int position);

    void onPhotoClick(int position);

    void onPublishSuccess(Dynamic dynamic);

    void onUploadFailed();

    void setMediaEmpty(boolean empty);

    void showEmptyTalks(boolean empty);
}
