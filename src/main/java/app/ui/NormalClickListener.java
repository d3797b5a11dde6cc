/*
 * Click listener that filters rapid repeat clicks. A click within 600 ms of the last accepted one
 * goes to onFastDoubleClick, and any other click goes to onNormalClick. With the tip flag set, a
 * rejected click shows a "too fast" toast, but only when the current activity is a
 * SimpleCoreActivity.
 */
package app.ui;

import android.view.View;

import com.app.activity.SimpleCoreActivity;
import com.app.core.R;
import com.app.model.RuntimeData;

public abstract class NormalClickListener implements View.OnClickListener {
    private final long TIME = 600; // 两次点击之间的最小时间间隔（毫秒）
    private long lastClickTime; //上次点击的时间
    private boolean isShowTip;

    public NormalClickListener() {
        isShowTip = false;
    }

    public NormalClickListener(boolean isShowTip) {
        this.isShowTip = isShowTip;
    }

    // 抽象方法
    public abstract void onNormalClick(View v);

    @Override
    public void onClick(View v) {
        if(!isFastDoubleClick()){
            onNormalClick(v);
        }else{
            onFastDoubleClick(v);
        }

    }

    public void onFastDoubleClick(View v){
        if(!isShowTip){
            return;
        }
        if(RuntimeData.getInstance().getCurrentActivity() != null){
            if(RuntimeData.getInstance().getCurrentActivity() instanceof SimpleCoreActivity){
                ((SimpleCoreActivity)RuntimeData.getInstance().getCurrentActivity()).showToast(R.string.operate_too_fast);
            }
        }

    }

    public boolean isFastDoubleClick(){
        long nowTime = System.currentTimeMillis();
        // Only accepted clicks move lastClickTime, so with taps 400 ms apart, the tap at 0 passes,
        // the tap at 400 is rejected, and the tap at 800 passes again.
        if(nowTime-lastClickTime < TIME){
            return true;
        }else{
            lastClickTime = nowTime;
            return false;
        }

    }

}
