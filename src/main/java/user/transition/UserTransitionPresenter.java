/*
 * Drives the endless user transition list. init seeds users and paging state from a cached page
 * list, loadMore fetches further pages and appends them to both the local list and the cache, and
 * getUserAt maps any adapter position onto the loaded users. Card clicks arrive from the adapter
 * and lead to messaging, profile, follow or a video call invitation through the view and the user
 * and call APIs. A "dialog" subscription made in the constructor pauses playback when a call
 * dialog arrives, until release unsubscribes. Users passed to addSelectedUser are kept in a
 * separate list that isUserSelected checks.
 */
package user.transition;

import app.api.ApiFactory;
import app.api.DynamicApi;
import app.api.UserApi;
import app.base.BasePresenter2;
import app.chatpush.BatchObserver;
import app.chatpush.ChatMessageDispatcher;
import click.ClickGuard;
import app.mvp.BaseView;

import android.os.Handler;

import call.dialog.CallDialogManager;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.User;
import com.app.util.SPManager;

import java.util.ArrayList;
import java.util.List;

public class UserTransitionPresenter extends BasePresenter2 implements BatchObserver{

    public UserTransitionListView view;
    public DynamicApi repository;
    public List<User> users;
    public UserListP userListData;
    public String cacheKey;
    public boolean loading = false;
    public String apiUrl="";
	public List<User>selectedUsers;
	public UserApi userService ;
    /**
     * The subscription starts at construction, so release must be called to stop dialog batches
     * reaching this instance.
     */
    public UserTransitionPresenter(UserTransitionListView view) {
        this.view = view;
        repository = ApiFactory.getDynamicApi();
        userService = ApiFactory.getUserApi();
        userListData = new UserListP();
        users = new ArrayList<>();
		selectedUsers= new ArrayList<>();
		ChatMessageDispatcher  dispatcher = ChatMessageDispatcher.getInstance();
        dispatcher.subscribeRetained(UserTransitionPresenter.class,"dialog",false,this);
    }

    public void onTextChanged(String content) {

    }

    /**
     * Must run before loadMore, which uses apiUrl and the paging fields copied here. The cache
     * must hold a list for the key, since the result is used without a null check.
     */
    public void init(String cacheKey) {
        this.cacheKey = cacheKey;
        UserListP cacheProtocol = getDataStore().getUserList(cacheKey);
        users.addAll(cacheProtocol.getUsers());
        // userListData shares the users list until the first successful page replaces it with the
        // server result.
        userListData.setUsers(users);
        userListData.setTotal_page(cacheProtocol.getTotal_page());
        userListData.setCurrent_page(cacheProtocol.getCurrent_page());
        userListData.setSelectIndex(cacheProtocol.getSelectIndex());
        apiUrl = cacheProtocol.getApiUrl();
    }

    public UserListP getUserListData() {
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

  public void onPrivateMessage(int  position){
	  view.showItem(position);
		}
	public void onAvatarClick(int Position){
		view.removeItem(Position);
		}	
	
	@Override
    public void onTick(int delta) {

    }
	
	

    // positions wrap around the loaded users
    public User getUserAt(int position) {
        // Example: with 3 users, position 7 gives 7 % 3 = 1, the second user. With no users, the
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
	  * List.contains compares with User.equals, so a match depends on how User defines equality.
	  */
	 public boolean isUserSelected(User user){
		 boolean isUserSelected=false;
		 if(selectedUsers.contains(user))
		 isUserSelected=true;
		 return isUserSelected;
		 }
    /**
     * Called from the callback after userListData is replaced, so the expiry and page counters
     * copied to the cache are those of the page just received. Nothing happens when the cache has
     * no list for the key.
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
        // The flag blocks overlapping requests; the callback clears it first, before checking the
        // response.
        if (loading) return;

        if (userListData.isLastPaged()) {
            // No request is made past the last page, but the view still gets requestDataFinish
            // after 200 ms, so its loading indicator ends.
            finishLoadingDelayed();
            return;
        }

        loading = true;
        repository.requestUserList(apiUrl, userListData, callback);
    }

	

	  public void followUser(final int position) {
		   // position is the raw adapter position; getUserAt wraps it to pick the user to follow.
		   userService.follow(getUserAt(position).getId(), new RequestDataCallback<BaseProtocol>() {
			   @Override
			   public void dataCallback(BaseProtocol result) {
				   if (!handleProtocol(result, true)) return;
				   if (result.getError() == 0) {
					   // On success the list is scrolled to the same position.
					   view.scrollTo(position);
				   }
				   // The server's error_reason is shown whether or not the follow succeeded.
				   view.showToast(result.getError_reason());
			   }
		   });
		   }
	   
	
	
	
	
    public RequestDataCallback<UserListP> callback = new RequestDataCallback<UserListP>(false,true) {
        @Override
        public void dataCallback(UserListP result) {
            view.requestDataFinish();
            loading = false;

            if (!handleProtocol(result, true)) return;

            if (result.getError() == 0) {
                // From here on, the server's page counters drive the next loadMore and isLastPage.
                userListData = result;

                if (result.getUsers() != null) {
                    users.addAll(result.getUsers());
                    mergeUsers(result.getUsers());
                }

                // setLoading gets true only while no users are loaded at all.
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
        dispatcher.unsubscribe(UserTransitionPresenter.class);
    }

    @Override
    public void onBatch(String topic, List items) {
        if(topic.equals("dialog") && items != null && items.size() > 0){
            // Only the first item in a batch is inspected.
            AgoraDialog dialog = (AgoraDialog)items.get(0);
            if(dialog.isCall()){
                view.pausePlayback();
            }
        }
    }
	
	public void onInviteClick(int position) {
        // A busy call state or a fast repeated click ends the invitation before playback is
        // touched. Otherwise playback is paused before the call starts.
        if(CallDialogManager.getInstance().isBusyWithToast())
            return;
        if(ClickGuard.isFastClick())
            return;
        view.pausePlayback();
        startVideoDating(getUserAt(position));

    }
	
	public void addSelectedUser(User user){
		// Duplicates are kept, since the user is added without a check.
		selectedUsers.add(user);
		}
		
	public void startVideoDating(User user) {
        // The user is handed to the call API with the fixed strings "video" and "video_dating".
        ApiFactory.getCallApi().startCall(user, "video", "video_dating");
    }

}
