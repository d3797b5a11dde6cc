package app.family.ui;

import com.app.model.protocol.FamilyListP;
import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.Family;

import java.util.List;

import app.mvp.BaseView;

/**
 * onFamilyEmpty is called both when no family exists and when the family load fails.
 */
public interface FamilyListView extends BaseView {
    public void showFamilyList(FamilyListP data);
    public void showBanners(List<Banner> banners,String familyId);
    public void onFamilyEmpty();
    public void showFamily(Family family);
}
