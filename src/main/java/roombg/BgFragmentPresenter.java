package roombg;

import android.text.TextUtils;

import com.app.model.net.HTTPCaller;
import com.app.model.net.NameValuePair;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.LantaRenBaseP;
import com.app.model.protocol.bean.LantaRenModeP;
import com.app.model.protocol.bean.RoomMode;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiFactory;
import app.base.BasePresenter2;
import app.mvp.BaseView;

/**
 * The backgrounds of one tab, loaded page by page from the tab's url, and the choice of one of
 * them for the room.
 */
public class BgFragmentPresenter extends BasePresenter2 {

    /**
     * Paging state of the tab: the last page is reached when a page brings nothing new.
     */
    public static class PageInfo {
        private int page;
        private boolean lastPaged;

        public int getPage() {
            return page;
        }

        public boolean isLastPaged() {
            return lastPaged;
        }
    }

    private final BgFragmentView view;
    private final List<RoomMode> modes = new ArrayList<>();
    private final PageInfo pageInfo = new PageInfo();
    private String url;
    private int lantaRenId;

    public BgFragmentPresenter(BgFragmentView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLantaRenId(int lantaRenId) {
        this.lantaRenId = lantaRenId;
    }

    public int getLantaRenId() {
        return lantaRenId;
    }

    public List<RoomMode> getModes() {
        return modes;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    /**
     * Loads the first page again.
     */
    public void loadData() {
        pageInfo.page = 0;
        pageInfo.lastPaged = false;
        loadPage(1);
    }

    public void loadMore() {
        if (pageInfo.lastPaged) {
            view.requestDataFinish();
            return;
        }
        loadPage(pageInfo.page + 1);
    }

    private void loadPage(final int page) {
        if (TextUtils.isEmpty(url)) {
            pageInfo.lastPaged = true;
            view.requestDataFinish();
            return;
        }
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("voice_room_id", String.valueOf(lantaRenId)));
        params.add(new NameValuePair("page", String.valueOf(page)));
        HTTPCaller.Instance().get(LantaRenModeP.class, url, params, new RequestDataCallback<LantaRenModeP>(false, true, this) {
            @Override
            public void dataCallback(LantaRenModeP result) {
                if (handleProtocol(result, true) && result.isSuccess()) {
                    if (page == 1) {
                        modes.clear();
                    }
                    List<RoomMode> list = result.getRoom_modes() != null ? result.getRoom_modes() : result.getDecorates();
                    pageInfo.page = page;
                    pageInfo.lastPaged = list == null || list.isEmpty();
                    if (list != null) {
                        modes.addAll(list);
                    }
                    view.showModes();
                } else if (result != null && !result.isSuccess()) {
                    view.showToast(result.getError_reason());
                }
                view.requestDataFinish();
            }
        });
    }

    /**
     * Uses the chosen background in the room.
     */
    public void confirmRoomMode(int modeId) {
        ApiFactory.getFamilyApi().changeRoomMode(lantaRenId, String.valueOf(modeId),
                new RequestDataCallback<LantaRenBaseP>(false, true, this) {
                    @Override
                    public void dataCallback(LantaRenBaseP result) {
                        if (handleProtocol(result, true)) {
                            view.showToast(result.getError_reason());
                            if (result.isSuccess()) {
                                view.finishDelayed();
                            }
                        }
                    }
                });
    }
}
