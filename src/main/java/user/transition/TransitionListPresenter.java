/*
 * Backs a user transition screen with a list of users that starts from a cached page list and
 * grows page by page. init copies the cached users and paging data for a cache key. loadMore
 * requests the next page from apiUrl, and the callback appends the new users both locally and to
 * the cached list, so the cache stays in step. The constructor subscribes to the "dialog" topic
 * and release unsubscribes; an incoming call dialog pauses playback in the view.
 */
package user.transition;

import app.api.ApiFactory;
import app.api.DynamicApi;
import app.base.BasePresenter2;
import app.chatpush.BatchObserver;
import app.chatpush.ChatMessageDispatcher;
import app.mvp.BaseView;

import android.os.Handler;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.User;
import com.app.util.SPManager;

import java.util.ArrayList;
import java.util.List;

public class TransitionListPresenter extends BasePresenter2 implements BatchObserver{

    public UserTransitionView view;
    public DynamicApi repository;
    public List<User> users;
    public UserListP userListData;
    public String cacheKey;
    public boolean loading = false;
    public String apiUrl="";
    /**
     * The subscription starts here, so release must be called to stop dialog batches reaching this
     * instance.
     */
    public TransitionListPresenter(UserTransitionView view) {
        this.view = view;
        repository = ApiFactory.getDynamicApi();
        ApiFactory.getUserApi();
        userListData = new UserListP();
        users = new ArrayList<>();
        List<User> newUsers = new ArrayList<>();
        ChatMessageDispatcher  dispatcher = ChatMessageDispatcher.getInstance();
        dispatcher.subscribeRetained(TransitionListPresenter.class,"dialog",false,this);
    }

    /**
     * Must run before loadMore, which relies on apiUrl and the paging fields copied here. The
     * cache must hold a list for the key, since its result is used without a null check.
     */
    public void init( String cacheKey) {
        this.cacheKey=cacheKey;
        UserListP cacheProtocol = getDataStore().getUserList(this.cacheKey);
        UserListP list=cacheProtocol;
		users.addAll(cacheProtocol.getUsers());
	   // userListData shares the users list object until the first successful page replaces
	   // userListData with the server result.
	   userListData.setUsers(users);
	   userListData.setTotal_page(list.getTotal_page());
	   userListData.setCurrent_page(list.getCurrent_page());
	   userListData.setSelectIndex(list.getSelectIndex());
        this.apiUrl=list.getApiUrl();

    }
    public UserListP getUserListData(){
		return userListData;
		}
	
    @Override
    public BaseView getView() {
        return view;
    }

    public List<User> getUsers() {
        return users;
    }

    public boolean isFirstLaunch() {
        return SPManager.getInstance().getBoolean("usertransition_list_first",true);
    }

  public void openPrivateMessage(int  position){
	  view.showItem(position);
		}
	public void openProfile(int Position){
		view.removeItem(Position);
		}	
	
	@Override
    public void onTick(int delta) {

    }
	
	

    // positions wrap around the loaded users
    public User getUserAt(int position) {
        // Example: with 5 users, position 12 gives 12 % 5 = 2, the third user. With no users, the
        // modulo throws ArithmeticException.
        return users.get(position % users.size());
    }

	public void close() {
		view.close();
	}
  
    public void markFirstLaunchDone() {
        SPManager.getInstance().putBoolean("usertransition_list_first",false);
    }


    /**
     * Appends to the cached list and copies expiry and page counters from userListData, which the
     * callback has just replaced with the new page. Nothing happens when the cache has no list for
     * the key.
     */
    public final void mergeUsers(List<User> newUsers) {
        UserListP oldList = getDataStore().getUserList(cacheKey);
        if (oldList == null) return;

        oldList.getUsers().addAll(newUsers);
        oldList.setExpired_at(userListData.getExpired_at());
        oldList.setCurrent_page(userListData.getCurrent_page());
        oldList.setTotal_page(userListData.getTotal_page());
    }

    public void loadMore() {
        // The flag blocks overlapping requests. The callback clears it first, before any check of
        // the response.
        if (loading) return;

        if (userListData.isLastPaged()) {
            // On the last page no request is made, but the view is still told loading finished
            // after 200 ms.
            finishLoadingDelayed();
            return;
        }

        loading = true;
        repository.requestUserList(apiUrl, userListData, callback);
    }

    public RequestDataCallback<UserListP> callback = new RequestDataCallback<UserListP>(false,true) {
        @Override
        public void dataCallback(UserListP result) {
            view.requestDataFinish();
            loading = false;

            // loading is already cleared, so a rejected response still allows the next loadMore.
            if (!handleProtocol(result, true)) return;

            if (result.getError() == 0) {
                // From here on, the server's page counters drive the next request and isLastPage.
                userListData = result;

                if (result.getUsers() != null) {
                    users.addAll(result.getUsers());
                    mergeUsers(result.getUsers());
                }

                view.setLoading(users.isEmpty());
            } else {
                view.showToast(result.getError_reason());
            }
        }
    };

    public boolean isLastPage() {
        // A null page list counts as the last page.
        return userListData == null || userListData.isLastPaged();
    }

    public void finishLoadingDelayed() {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.requestDataFinish();
            }
        }, 200);
    }
    @Override
    public void release() {
        super.release();
        ChatMessageDispatcher dispatcher = ChatMessageDispatcher.getInstance();
        dispatcher.unsubscribe(TransitionListPresenter.class);
    }

    @Override
    public void onBatch(String topic, List items) {
        if(topic.equals("dialog") && items != null && items.size() > 0){
            // Only the first item of a batch is checked.
            AgoraDialog dialog = (AgoraDialog)items.get(0);
            if(dialog.isCall()){
                view.pausePlayback();
            }
        }
    }

}
