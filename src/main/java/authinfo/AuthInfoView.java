package authinfo;

import com.app.model.protocol.UpdateP;
import com.app.model.protocol.bean.ProductChannels;

import app.mvp.BaseView;

public interface AuthInfoView extends BaseView {

    void showProductChannels(ProductChannels productChannels);

    void showUpdate(UpdateP p);
}
