package aboutmemvp;

import com.app.model.protocol.UpdateP;
import com.app.model.protocol.bean.ProductChannels;
import com.app.model.protocol.bean.User;

import app.mvp.BaseView;

/**
 * 关于我们: what the presenter hands back to the screen.
 */
public interface AboutMeView extends BaseView {

    /** Customer service number and working hours. */
    void showProductChannels(ProductChannels pc);

    /** The user found for the UID typed into the hidden dialog. */
    void onUserUpdated(User u);

    /** The newest version the server offers (file_url is empty when this one is current). */
    void showUpdate(UpdateP update);
}
