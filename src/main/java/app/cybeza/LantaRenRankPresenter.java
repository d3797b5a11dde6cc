/*
 * Fetches the ranking detail for one room and keeps the last successful response, which the
 * adapter reads through getRankCount and getRankUser. setRoomId must run before loadDetail, since
 * the request uses the roomId held at call time. Until a success arrives, or while the rank list
 * is absent, the count is 0 and every lookup returns null.
 */
package app.cybeza;

import app.api.ApiFactory;
import app.api.FamilyApi;
import app.base.BasePresenter2;
import app.mvp.BaseView;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.LantaRenDetail;

import java.util.List;

public class LantaRenRankPresenter extends BasePresenter2 {

    public LantaRenRankListener listener;
    public LantaRenDetail detail;

    public FamilyApi httpClient;
    public String roomId;

    public LantaRenRankPresenter(LantaRenRankListener listener) {
        this.listener = listener;
        httpClient = ApiFactory.getFamilyApi();
    }

    public void loadDetail() {
        // The callback is tied to this presenter. The stored detail is replaced and the listener
        // told only when handleProtocol accepts the response and it reports success, so a failed
        // reload keeps the previous data.
        httpClient.getLantaRenDetail(roomId, new RequestDataCallback<LantaRenDetail>(this) {
            @Override
            public void dataCallback(LantaRenDetail lantaRenDetail) {
                if (handleProtocol(lantaRenDetail, true)) {
                    if (lantaRenDetail.isSuccess()) {
                        detail = lantaRenDetail;
                        listener.onDetailLoaded(lantaRenDetail);
                    }
                }
            }
        });
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getRankCount() {
        if (detail == null) {
            return 0;
        }
        List<User> users = detail.getContribute_rank();
        if (users == null) {
            return 0;
        }
        return users.size();
    }

    public User getRankUser(int position) {
        if (detail == null) {
            return null;
        }
        List<User> users = detail.getContribute_rank();
        if (users == null) {
            return null;
        }
        // Positions at or beyond the list size return null rather than throwing, which the adapter
        // treats as an empty cell.
        if (position >= users.size()) {
            return null;
        }
        return users.get(position);
    }

    /**
     * The base presenter reaches the view through this, so the listener also serves as its
     * BaseView.
     */
    @Override
    public BaseView getIView() {
        return listener;
    }
}
