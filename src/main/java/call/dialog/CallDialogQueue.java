/*
 * Holds call messages that arrived while another call window was showing, keyed by call id in
 * arrival order, and releases them one at a time to the registered consumer. accept stores only
 * call-type messages and ignores a repeated id. dispatchNext first drops the finished call's id,
 * then removes the oldest entry and hands it to the consumer. Both methods are synchronized on the
 * queue.
 */
package call.dialog;

import com.app.model.protocol.bean.AgoraDialog;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 待显示通话队列
 */

public class CallDialogQueue {
    public static class QueueHolder{
        public static CallDialogQueue instance = new CallDialogQueue();
    }
    public static CallDialogQueue getInstance(){
        return QueueHolder.instance;
    }

    public LinkedHashMap<String,AgoraDialog> pendingDialogs = new LinkedHashMap<>();

    public DialogConsumer manager;

    public CallDialogQueue(){

    }

    public interface DialogConsumer{
        void accept(AgoraDialog callDialog);
    }

    public void setManager(DialogConsumer manager){
        this.manager = manager;
    }


    public synchronized void accept(AgoraDialog callDialog){
        if(callDialog == null){
            return;
        }
        if(!callDialog.isCall()){//只检查心跳
            return;
        }
        if(pendingDialogs.containsKey(callDialog.getId())){
            return;
        }
        pendingDialogs.put(callDialog.getId(),callDialog);
    }

    /**
     * A non-call message passed in stops the dispatch entirely; null skips the removal but still
     * dispatches.
     */
    public synchronized void dispatchNext(AgoraDialog callDialog){
        if(callDialog != null){
            if(!callDialog.isCall()){
                return;
            }
            pendingDialogs.remove(callDialog.getId());
        }
        if(pendingDialogs.size() > 0 && manager != null){
            Iterator<Map.Entry<String,AgoraDialog>> iter = pendingDialogs.entrySet().iterator();
            Map.Entry<String,AgoraDialog> entry = iter.next();
            pendingDialogs.remove(entry.getKey());
            manager.accept(entry.getValue());
        }
    }
}
