package dn;

import com.app.model.protocol.UpdateP;
import com.app.model.protocol.bean.ProductChannels;

import app.mvp.BaseView;

public interface AboutMeView extends BaseView {

    /**
     * The newest version on the server; an empty file_url means the installed one is current.
     */
    void onVersionUpdate(UpdateP version);

    /**
     * The customer service hours and phone number.
     */
    void onProductChannels(ProductChannels channels);
}
