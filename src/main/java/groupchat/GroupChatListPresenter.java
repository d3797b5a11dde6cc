/*
 * Loads group chats page by page from the group chat API, keeps them in a single list that the
 * adapter reads, and opens a chat on request. The protocol field serves two roles. It is sent as
 * the request for the next page, and after each successful answer it is replaced by that answer,
 * so its paging state drives loadNextPage. A null groups list on the current protocol marks a
 * fresh load, which makes the shared callback clear the list before adding results. Every answer
 * first tells the view that the request has finished.
 */
package groupchat;

import android.os.Handler;

import app.api.ApiFactory;

import app.api.GroupChatApi;

import app.base.BasePresenter2;

import app.mvp.BaseView;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GroupChatListP;
import com.app.model.protocol.bean.GroupChat;

import java.util.ArrayList;
import java.util.List;

public class GroupChatListPresenter extends BasePresenter2 {

    public GroupChatView view;
    public GroupChatApi model;
    public GroupChatListP protocol;
    public List<GroupChat> chats;

    public GroupChatListPresenter(GroupChatView view) {
        super();
        this.view = view;
        this.model = ApiFactory.getGroupChatApi();
        this.protocol = new GroupChatListP();
        this.chats = new ArrayList<>();
    }

    public GroupChatListP getProtocol() {
        return protocol;
    }

    /** The last page answer; its paging tells whether more pages exist. */
    public GroupChatListP getListResult() {
        return protocol;
    }

    /**
     * With no request to wait for, this still ends the view's loading state, after 200 ms. The
     * no-argument Handler posts to the calling thread's Looper.
     */
    public void finishRefreshDelayed(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.requestDataFinish();
            }
        },200);
    }

    public void loadNextPage(){
        // Once the last page has arrived, no request is made; only the delayed finish runs.
        if(protocol.isLastPaged()){
            finishRefreshDelayed();
        }else{
            model.getGroupChatList(protocol, "", listCallback);
        }
    }

    public GroupChat getChat(int position) {
        // List.get throws for a position outside the loaded list.
        return chats.get(position);
    }

    public List<GroupChat> getChats() {
        return chats;
    }

    public void openChat(int position){
        GroupChat item = getChat(position);
        // Fetches the group's details by its id, passed as a string, before opening it.
        model.getGroup(String.valueOf(item.getId()), "", new RequestDataCallback<GroupChat>() {
            @Override
            public void dataCallback(GroupChat responseProtocol) {
                // Proceeds only when handleProtocol returns true; a successful answer opens the
                // chat, and any other answer shows its error reason.
                if(handleProtocol(responseProtocol, true)){
                    if(responseProtocol.isSuccess()){
                        getDataStore().openGroupChat(responseProtocol);
                    }else{
                        view.showToast(responseProtocol.getError_reason());
                    }
                }
            }
        });
    }

    public void refresh(){
        // Clearing groups on the shared protocol marks the request as a first page. The callback
        // then empties chats before adding the new results.
        protocol.setGroups(null);
        model.getGroupChatList(protocol, "", listCallback);
    }

    public void loadFirstPage() {
        refresh();
    }

    public RequestDataCallback<GroupChatListP> listCallback = new RequestDataCallback<GroupChatListP>() {
        @Override
        public void dataCallback(GroupChatListP responseProtocol) {
            // This is called before the result is checked, so failed requests also end the view's
            // loading state.
            view.requestDataFinish();
            if(handleProtocol(responseProtocol, true)){
                if(responseProtocol.getError()== 0){
                    // This checks the request protocol before it is replaced on the next step;
                    // reversing the two lines would test the response instead. Example: after
                    // refresh, groups is null, so the old rows are cleared, while a next-page
                    // request keeps them and appends.
                    if(protocol.getGroups()==null) {
                        chats.clear();
                    }
                    // The answer becomes the request for the next page and carries the paging
                    // state that loadNextPage checks.
                    protocol = responseProtocol;
                    if(responseProtocol.getGroups()!=null){
                        chats.addAll(responseProtocol.getGroups());
                    }
                    // Empty state reflects the whole accumulated list, not just this page.
                    view.setEmptyState(chats.isEmpty());
                }else{
                    view.showToast(responseProtocol.getError_reason());
                }
            }
        }
    };

    @Override
    public BaseView getView() {
        return view;
    }
}
