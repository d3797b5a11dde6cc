package bzq.vnui.pccnth.recommend;

import app.api.ApiFactory;
import app.api.FamilyApi;
import app.base.BasePresenter2;
import app.mvp.BaseView;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.FamilyListP;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.TabMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the families of one recommend tab page by page.
 */
public class FamilyRecommendPresenter extends BasePresenter2 {
    public FamilyRecommendView view;
    public FamilyApi familyApi;
    public TabMenu tabMenu;
    public FamilyListP familyListP;
    public List<Family> families = new ArrayList<>();
    /** True until the tab's own first page has been requested (a cached list counts as stale). */
    public boolean refreshNeeded = true;

    public FamilyRecommendPresenter(FamilyRecommendView view) {
        this.view = view;
        familyApi = ApiFactory.getFamilyApi();
    }

    public void setTabMenu(TabMenu tabMenu) {
        this.tabMenu = tabMenu;
    }

    /** Shows a list loaded elsewhere (the cached first answer of the family list page). */
    public void setFamilyList(FamilyListP p) {
        familyListP = p;
        families.clear();
        if (p.getFamilies() != null) {
            families.addAll(p.getFamilies());
        }
        view.onDataLoaded(families.isEmpty());
    }

    public boolean needRefresh() {
        return refreshNeeded;
    }

    public List<Family> getFamilies() {
        return families;
    }

    public Family getFamily(int position) {
        return position >= 0 && position < families.size() ? families.get(position) : null;
    }

    public FamilyListP getFamilyListP() {
        return familyListP;
    }

    public void loadFirstPage() {
        refreshNeeded = false;
        load(null);
    }

    public void loadMore() {
        if (familyListP != null && familyListP.isLastPaged()) {
            view.requestDataFinish(true);
            return;
        }
        load(familyListP);
    }

    private void load(final FamilyListP page) {
        String code = tabMenu == null ? null : tabMenu.getCode();
        familyApi.loadFamilyList(code, page, new RequestDataCallback<FamilyListP>(this) {
            @Override
            public void dataCallback(FamilyListP result) {
                if (!handleProtocol(result, true)) {
                    view.requestDataFinish(false);
                    return;
                }
                if (result.isErrorNone()) {
                    familyListP = result;
                    if (page == null) {
                        families.clear();
                    }
                    if (result.getFamilies() != null) {
                        families.addAll(result.getFamilies());
                    }
                    view.onDataLoaded(families.isEmpty());
                } else {
                    view.requestDataFinish(false);
                    view.showToast(result.getError_reason());
                }
            }
        });
    }

    @Override
    public BaseView getView() {
        return view;
    }
}
