/*
 * View callback through which loaded share data reaches PosterShareDialog.
 */
package app.share;

import com.app.model.protocol.InviteShareP;

import app.mvp.BaseView;

public interface ShareDataView extends BaseView {
    void onShareDataLoaded(InviteShareP data);
}
