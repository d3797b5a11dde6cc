/*
 * Loads call records page by page through CallApiClient and keeps them in one list that
 * CallRecordAdapter reads directly. refresh and loadMore both send recordList as the request. The
 * shared recordCallback appends each response and then keeps it as recordList, so the next
 * loadMore continues from it. A null dialogs list in recordList marks a first-page request, and
 * only that makes the callback clear the old records. Taps pass from the adapter through here to
 * the view, and startChat hands off to the router.
 */
package app.callrecord;

import app.api.ApiFactory;
import app.api.ServiceLocator;
import app.api.CallApiClient;
import app.base.BasePresenter2;
import app.mvp.BaseView;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.CallRecordListP;
import com.app.model.protocol.bean.CallRecord;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

public class CallRecordPresenter extends BasePresenter2{

    public CallRecordView view;

    /**
     * Serves as both the next request and the last response; each successful response replaces it.
     */
    public CallRecordListP recordList;
    public CallApiClient api;
    /**
     * Shared with the adapter by reference through getRecords, so any change here is what the list
     * shows.
     */
    public List<CallRecord> records;

    public CallRecordPresenter(CallRecordView view){
        this.view = view;
        recordList = new CallRecordListP();
        records = new ArrayList<>();
        api = ApiFactory.getCallApi();
    }

    @Override
    public BaseView getView() {
        return view;
    }

    //获取通话记录列表
    public void refresh(){
        //从第一页开始请求
        recordList.setDialogs(null);
        recordList.setOperateType("");
        api.requestCallRecords(recordList,recordCallback);
    }

    public RequestDataCallback<CallRecordListP> recordCallback = new RequestDataCallback<CallRecordListP>() {
        @Override
        public void dataCallback(CallRecordListP p) {
            // Called before any check, so the view ends its loading state even when the response
            // fails.
            view.requestDataFinish();
            if (CallRecordPresenter.this.handleProtocol(p, true)) {
                if (p.getError() == 0) {
                    //如果是第一页 清空之前的数据
                    if (recordList.getDialogs() == null) {
                        records.clear();
                    }

                    // Keeping the response makes its paging data the input of the next loadMore.
                    recordList = p;
                    if (p.getDialogs() != null) {
                        records.addAll(p.getDialogs());
                    }

                    view.showEmpty(records.isEmpty());

                } else {
                    view.showToast(p.getError_reason());
                }
            }
        }
    };

    public void loadMore(){
        // At the last page no request is sent, but requestDataFinish is still called so the view's
        // load-more state ends.
        if(recordList.isLastPaged()){
            view.requestDataFinish();
            return;
        }
        recordList.setOperateType("");
        api.requestCallRecords(recordList,recordCallback);
    }

    public List<CallRecord> getRecords(){
        return records;
    }

    public CallRecord getRecordAt(int position){
        // Negative or past-the-end positions return null instead of throwing, and the adapter
        // skips such rows.
        if(position < 0 || position >= records.size()){
            return null;
        }
        return records.get(position);
    }

    /*
     * 点击通话记录
     */
    public void onRecordClick(int position) {
        view.onItemClick(position);
    }

    /*
     * 点击头像
     */
    public void onAvatarClick(int position) {
        view.onAvatarClick(position);
    }

    public void startChat(User user, String avatar) {
        ServiceLocator.getInstance().getRouter().showCallDialog(user, avatar);
    }

    public CallRecordListP getRecordList(){
        return recordList;
    }
}
