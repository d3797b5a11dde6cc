/*
 * Drives the rating screen shown after a call ends. initCall closes the call on the server and
 * then loads the rating options and the other user. submitComment posts the chosen level, tags and
 * text. options keeps every option, while selectedOptions holds only those whose level equals the
 * current level. The adapter lists that subset and toggles each entry's select flag, setLevel
 * rebuilds the subset, and getSelectedIds reads the toggled flags at submit time. Results reach
 * the screen through CommentEvaluateView callbacks.
 */
package app.comment.evaluate;

import app.api.ApiFactory;
import app.api.CallApiClient;
import app.api.UserApi;
import app.base.BasePresenter2;
import app.mvp.BaseView;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.CommentOptionListP;
import com.app.model.protocol.bean.Close;
import com.app.model.protocol.bean.CommentOption;
import com.app.model.protocol.bean.User;
import com.app.util.MLog;

import java.util.ArrayList;
import java.util.List;

// 通话结束后的互动评价
public class CommentEvaluatePresenter extends BasePresenter2 {
    public CommentEvaluateView view;
    /**
     * Every option returned by the server, across all levels.
     */
    public List<CommentOption> options;
    /**
     * Options of the current level only, in server order; adapter rows index into this list, and
     * the select flags set on its entries decide what is submitted.
     */
    public List<CommentOption> selectedOptions;
    public CallApiClient commentApi;
    public UserApi userApi;
    public String callId;
    /**
     * Current level; it stays 5 until setLevel runs, and loadOptions re-filters with whatever it
     * holds at that time.
     */
    public int level=5;
    /**
     * Set by loadOptions; cancelCall reads its id, so options must be loaded before a cancel is
     * sent.
     */
    public User user;

    public CommentEvaluatePresenter(CommentEvaluateView view) {
        this.view = view;
        options = new ArrayList<>();
        selectedOptions = new ArrayList<>();
        commentApi = ApiFactory.getCallApi();
        userApi = ApiFactory.getUserApi();
    }

    public int getLevel() {
        return level;
    }

    public User getUser5() {
        return user;
    }

    /**
     * The server message is shown for any accepted response, but onCallCancelled fires only when
     * error_code is 0.
     */
    public void cancelCall(){
        userApi.cancelCall(user.getId(),new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol object) {
                if (handleProtocol(object, true)) {
                    view.showToast(object.getError_reason());
                    if(object.getError_code()==0){
                        view.onCallCancelled();
                    }
                }
            }
        });
    }

    public void submitComment(String content) {
        String selectedIds=getSelectedIds();

        // requestDataFinish runs before handleProtocol, so the progress state ends on every
        // response; onCommentSubmitted follows any accepted response, whatever its error code.
        commentApi.submitComment(callId, content, selectedIds, level, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol object) {
                view.requestDataFinish();
                if (handleProtocol(object, true)) {
                    view.showToast(object.getError_reason());
                    view.onCommentSubmitted();
                }
            }
        });

    }

    public void initCall(final String id ){
        this.callId=id;
        // 已保存的标记决定关闭原因是否为 timeout
        Boolean boolValue =(Boolean) expiredAt().fetchData("videoCallId"+callId,true);
        // A missing stored flag counts as not timed out, so the close reason sent is empty.
        if(boolValue==null)boolValue=false;
        closeCall(id,boolValue);
    }

    public String getSelectedIds(){
        // 以逗号分隔的选项id
        String selectedIds = "";
        // Example: selected options with ids 3 and 7 give "3,7," with a trailing comma; no
        // selection gives an empty string.
        for (int j = 0; j < selectedOptions.size(); j++) {
            if(selectedOptions.get(j).isSelect()) {
                selectedIds = selectedIds + selectedOptions.get(j).getId()+",";
            }
        }
        return selectedIds;
    }

    public  void closeCall(final String id, boolean boolVal){
        String reason = boolVal ? "timeout" : "";
        MLog.r("close("+id+","+boolVal+")");

        // Options are requested only after the server returns a non-null close result, so a close
        // that yields null loads no options.
        commentApi.close(id, reason, new RequestDataCallback<Close>(true) {
            @Override
            public void dataCallback(Close object) {
                if (object != null) {
                    loadOptions(id);
                }
            }
        });
    }

    public void loadOptions(String id) {
        commentApi.getCommentOptions(id, new RequestDataCallback<CommentOptionListP>() {
            @Override
            public void dataCallback(final CommentOptionListP object) {
                if (handleProtocol(object, true)) {
                    if (object.getError() == 0) {
                        // An empty or missing option list clears options but skips setLevel,
                        // leaving selectedOptions and the shown list as they were.
                        options.clear();
                        if (object.getComment_options() != null && object.getComment_options().size() > 0) {
                            options.addAll(object.getComment_options());
                            // Re-filters with the current level so that, after a reload, the list
                            // shows that level's options.
                            setLevel(level);
                        }
                        if (object.getUser() != null) {
                            user = object.getUser();
                        }
                        view.showOptions(object);
                    } else {
                        view.showToast(object.getError_reason());
                    }
                }
            }
        });
    }

    /**
     * Replaces the visible subset with the options at this level and clears their select flags, so
     * picks made at another level are dropped; e.g. switching from 5 to 3 shows only level-3
     * options, all unselected.
     */
    public void setLevel(int value) {
        level = value;
        selectedOptions.clear();
        CommentOption option;
        for (int i = 0; i < options.size(); i++) {
            option = options.get(i);
            if (option.getLevel() == level) {
                option.setSelect(false);
                selectedOptions.add(option);
            }
        }
        view.refreshOptions();
    }

    /**
     * The index is a row of the current-level subset, not a position in options.
     */
    public CommentOption getOption(int index) {
        return selectedOptions.get(index);
    }

    public List<CommentOption> getSelectedOptions() {
        return selectedOptions;
    }

    @Override
    public BaseView getView() {
        return view;
    }
}
