package com.cyretor.subinfo.covervideo;

import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.CoverVideo;

import app.mvp.BaseView;

public interface CoverVideoView extends BaseView {

    /** Uploading the video failed. */
    void onUploadError();

    /** The new cover video is saved (it waits for review). */
    void onCoverVideoUpdated(CoverVideo coverVideo);

    /** The delete was answered: the user is back to no cover video. */
    void onDeleteFailed(BaseProtocol baseProtocol);
}
