/*
 * View callbacks for banner, dialog and floating ads to display.
 */
package app.mvp;

import com.app.model.protocol.bean.Fish;

import java.util.List;

public interface AdView extends BaseView {
    void onAdBanner(List<Fish> fish);

    void onAdDialog(Fish fish);   // 对话框广告（单个）

    void onAdFloat(Fish fish);
}
