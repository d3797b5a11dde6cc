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
    public default void showFamilyList(FamilyListP data) {
        onFamilyListLoaded(data);
    }
    public default void showBanners(List<Banner> banners,String familyId) {
        onBannersLoaded(banners, familyId);
    }
    /** No family of the user: the card is hidden and the create button offered. */
    public default void onFamilyEmpty() {
        updateCreateButton();
    }
    public default void showFamily(Family family) {
        showFamilyInfo(family);
    }

    // The names the family list screens implement.

    default void onFamilyListLoaded(FamilyListP response) {
    }

    default void onBannersLoaded(List<Banner> banners, String familyId) {
    }

    default void updateCreateButton() {
    }

    default void showFamilyInfo(Family family) {
    }
}
