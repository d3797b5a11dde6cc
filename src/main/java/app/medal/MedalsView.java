/*
 * Callbacks that MedalsPresenter calls with a successful list page or a single medal's detail, on
 * top of BaseView.
 */
package app.medal;

import com.app.model.protocol.MedalsListP;
import com.app.model.protocol.bean.Medals;

import app.mvp.BaseView;

public interface MedalsView extends BaseView {

    /**
     * 获取列表数据
     */
    public void onMedalsLoaded(MedalsListP medalsP);

    /**
     * 获取勋章信息
     */
    public void onMedalDetailLoaded(Medals medals);

}
