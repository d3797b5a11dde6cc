/*
 * Centered, undimmed, non-cancellable dialog that shows one RedPacket, opens it through the red
 * packet API and closes by timer or button. Tapping open plays a short press animation that chains
 * into a repeating spin while openRedPacket waits. The first spin turn after the reply, or a
 * delayed task on success, stops the spin and applies the status view. The handler's message 0
 * dismisses after getShow_seconds, and each dismissal sends the close request where allowed and
 * calls ServiceLocator.requestLegacy. onReleased reopens a new dialog for the same packet on the
 * current activity.
 */
package app.ui.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.api.ApiFactory;
import app.api.ServiceLocator;
import com.app.dialog.BaseDialog;
import com.app.model.BaseRuntimeData;
import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.User;
import com.app.util.MLog;
import com.bravatro.kiwi.R;
import com.bravatro.kiwi.view.HtmlText;
import app.thread.AppExecutors;
import app.ui.NormalClickListener;

/**
 * 打开系统红包页面
 *
 */
public class SystemRedPacketDialog extends BaseDialog {

    public ImageView openButton,closeButton;
    public TextView titleText, outsideTitleText ,valueText ,unitText;
    public HtmlText statusText;
    public View openLayout,noOpenLayout;
    public RedPacket redPacket;
    /**
     * Set on an open tap and reset only on a null or unsuccessful reply, so taps while a request
     * runs are ignored.
     */
    public boolean opening;
    /**
     * Holds whichever animation runs, the press or the spin, so a cancel from any path stops the
     * current one.
     */
    public ObjectAnimator animator;
    public View valueLayout;
    public ImageView expiredIcon;
    public int repeatCount;
    /**
     * Set by either reply callback and cleared on each open tap; the spin's repeat listener polls
     * it.
     */
    private boolean replied;
    private boolean diamondCredited;
    /**
     * Static, so it outlives one dialog and is compared by reference. When onReleased builds a new
     * dialog with the same packet object, that dialog's diamondCredited is false, but this match
     * still skips a second credit.
     */
    private static RedPacket lastCreditedPacket;

    // message 0 closes the dialog once the packet's show time has passed
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    MLog.i("draumi","关闭弹窗");
                    releaseOnDismiss = false;
                    dismiss();
                    break;
            }
        }
    };

    public SystemRedPacketDialog(Context context, RedPacket packet) {
        super(context, R.style.base_dialog);
        // releaseOnDismiss, set true here, is cleared on the close button, the timed close, an id
        // of 0 and a null packet.
        releaseOnDismiss = true;
        setContentView(R.layout.dialog_system_red_packet_layout);
        Window win = getWindow();
        win.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0 ;
        win.setAttributes(params);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // A null packet dismisses at once and construction stops there.
        if(packet == null){
            releaseOnDismiss = false;
            if(context != null){
                MLog.i("quenta", "SystemRedPacketDialog: " + context.getClass().getSimpleName());
            }
            MLog.i("quenta", "SystemRedPacketDialog: redPacket null");
            // dismiss still runs releaseRedPacket, which sends nothing because redPacket is still
            // null.
            dismiss();
            return;
        }

        redPacket = packet;


        outsideTitleText = findViewById(R.id.tv_red_packet_outside_title);
        titleText = findViewById(R.id.tv_red_packet_title);
        valueText = findViewById(R.id.tv_red_packet_value);
        unitText = findViewById(R.id.tv_red_packet_unit);
        statusText = findViewById(R.id.tv_red_packet_status);
        TextView outsideStatusText = findViewById(R.id.tv_red_packet_outside_status);

        noOpenLayout = findViewById(R.id.rl_no_open);
        openLayout = findViewById(R.id.rl_open);
        openButton = findViewById(R.id.iv_open);

        closeButton = findViewById(R.id.iv_close);
        expiredIcon = findViewById(R.id.iv_expired);
        valueLayout = findViewById(R.id.rl_value);

        // clickListener and handler are field initializers, so they already exist when the
        // constructor body uses them.
        openButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);

        bindRedPacket();
    }


    /**
     * An id of 0 never reaches the server: the pending timer is dropped and the dialog closes. On
     * success the reply replaces redPacket and is rebound, which queues another auto-close and may
     * credit diamonds. After getShow_seconds seconds the spin stops and the status is applied,
     * e.g. 3 gives a 3000 ms delay, while 0 posts it without delay.
     */
    public void openRedPacket() {

        if(redPacket.getId() == 0){
            releaseOnDismiss = false;
            releaseRedPacket();
            handler.removeMessages(0);
            dismiss();
            return;
        }

        ApiFactory.getRedPacketApi().openRedPacket(String.valueOf(redPacket.getId()), new RequestDataCallback<RedPacket>() {
            @Override
            public void dataCallback(RedPacket obj) {
                replied = true;
                if(obj != null) {
                    if(obj.isSuccess()) {
                        redPacket = obj;
                        bindRedPacket();
                        AppExecutors.getInstance().getMainThread().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (animator != null) {
                                    animator.cancel();
                                }
                                applyStatus();
                            }
                        }, redPacket.getShow_seconds() * 1000);
                    }else{
                        // Resetting opening lets the user tap open again after a refused or empty
                        // reply.
                        opening = false;
                        showToast(obj.getError_reason());
                    }
                }else{
                    opening = false;
                }
            }

            @Override
            public void dataCallback(int errCode, RedPacket obj) {
                super.dataCallback(errCode, obj);
                replied = true;
                MLog.e("SystemRedPacketDialog", "openRedPacket status : " + errCode);
                if(errCode==-1) {
                    if (animator != null) {
                        animator.cancel();
                    }
                    showToast("网络出问题，请重新领取");
                }
            }
        });
    }


    /**
     * Builds and shows a fresh dialog for the same packet on the current activity. A failure while
     * doing so is only logged.
     */
    @Override
    public void onReleased() {
        AppCompatActivity activity = RuntimeData.getInstance().getCurrentActivity();
        if (activity != null) {
            try{
                SystemRedPacketDialog dialog = new SystemRedPacketDialog(activity, redPacket);
                dialog.show();
            }catch (Exception e){
                MLog.d("brisel","tryOnActivityDestroy  "+e.getMessage());
            }
        }
    }

    /**
     * The user from BaseRuntimeData must be non-null, since it is dereferenced before the diamond
     * check. Each call with a positive getShow_seconds queues another message 0.
     */
    public final void bindRedPacket() {
        outsideTitleText.setText(redPacket.getName());
        titleText.setText(redPacket.getName());
        valueText.setText(String.valueOf(redPacket.getAmount()));
        unitText.setText(redPacket.getUnit_text());
        statusText.setHtmlText(redPacket.getMessage());
        if(redPacket.getShow_seconds() > 0){
            handler.sendEmptyMessageDelayed(0,redPacket.getShow_seconds() * 1000);
        }


        User user = BaseRuntimeData.getInstance().getUser();
        if(user.getDiamond_info() != null){
            // Only diamond packets add to the cached balance, e.g. balance 100 with amount 20
            // gives 120, and the credit is applied only once per packet.
            if(redPacket.getAmount() > 0 && TextUtils.equals(redPacket.getUnit_text(),"钻石")){
                // diamondCredited covers this dialog's rebind after the open reply. Both flags are
                // recorded even when the credit is skipped.
                if(!diamondCredited && redPacket != lastCreditedPacket) {
                    int pocket = redPacket.getAmount();
                    int amount = user.getDiamond_info().getAmount()+pocket;
                    user.getDiamond_info().setAmount(amount);
                }
                diamondCredited = true;
                lastCreditedPacket = redPacket;
            }
        }
    }


    /**
     * Status 1 and 2 both swap the unopened layout for the opened one and restart the auto-close
     * timer, and 2 also hides the value and shows the expired icon. Any other status leaves the
     * views unchanged.
     */
    public final void applyStatus() {
        if(redPacket.getStatus() == 1){
            noOpenLayout.setVisibility(View.INVISIBLE);
            openLayout.setVisibility(View.VISIBLE);
            if(redPacket.getShow_seconds() > 0 ){
                handler.removeMessages(0);
                handler.sendEmptyMessageDelayed(0,redPacket.getShow_seconds() * 1000);
            }
        }else if(redPacket.getStatus() == 2){
            noOpenLayout.setVisibility(View.INVISIBLE);
            openLayout.setVisibility(View.VISIBLE);
            valueLayout.setVisibility(View.INVISIBLE);
            expiredIcon.setVisibility(View.VISIBLE);
            if(redPacket.getShow_seconds() > 0 ){
                handler.removeMessages(0);
                handler.sendEmptyMessageDelayed(0,redPacket.getShow_seconds() * 1000);
            }
        }

    }

    /**
     * Every close path, the timer and a null packet included, comes through here, so each one
     * sends the close request where allowed and calls requestLegacy("red", 0, null). Cancelling
     * the animator ends a spin whose repeat listener would otherwise keep firing.
     */
    @Override
    public synchronized void dismiss() {
        releaseRedPacket();
        if(animator != null){
            animator.cancel();
            animator = null;
        }
        ServiceLocator.getInstance().requestLegacy("red", 0, null);
        super.dismiss();
    }

    /**
     * Spins the open button about its Y axis at 700 ms per turn, for up to 1001 turns (about 700
     * seconds), unless a reply or a dismissal cancels it first.
     */
    public void startRotateAnimation(){
        animator = ObjectAnimator.ofFloat(openButton,"rotationY", 0,360f);
        animator.setRepeatCount(1000);
        animator.setDuration(700);
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                repeatCount ++;
                // The spin stops at the first turn that ends after the open reply has arrived,
                // and the status is applied.
                if (replied){
                    if (SystemRedPacketDialog.this.animator != null){
                        SystemRedPacketDialog.this.animator.cancel();
                    }
                    applyStatus();
                }
            }
        });
    }

    /**
     * Dips alpha and both scales to 0.9, then eases them back to 1 over 200 ms, and starts the
     * spin only if the press ran to its end. Animator.cancel also calls onAnimationEnd, so the
     * cancelled flag keeps a cancelled press from starting a spin.
     */
    public void startPressAnimation(View view){
        animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("alpha",1f, 0.9f,0.9f,0.91f,0.92f,0.93f,0.94f,0.95f,0.96f,0.97f,0.98f,0.99f,1f),
                PropertyValuesHolder.ofFloat("scaleX",1f, 0.9f,0.9f,0.91f,0.92f,0.93f,0.94f,0.95f,0.96f,0.97f,0.98f,0.99f,1f),
                PropertyValuesHolder.ofFloat("scaleY",1f, 0.9f,0.9f,0.91f,0.92f,0.93f,0.94f,0.95f,0.96f,0.97f,0.98f,0.99f,1f));
        animator.setDuration(200);
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (!cancelled) {
                    startRotateAnimation();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                cancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View view) {

            // replied is cleared before the request so that a reply from an earlier attempt cannot
            // stop the new spin.
            if(view.getId() == R.id.iv_open) {
                if(opening ==true){
                    return;
                }else {
                    opening = true;
                    replied = false;
                    MLog.i("draumi", "打开红包");
                    openRedPacket();
                    startPressAnimation(openButton);
                }
            }else if(view.getId() == R.id.iv_close){
                releaseOnDismiss = false;
                releaseRedPacket();
                handler.removeMessages(0);
                dismiss();
            }
        }
    };

    /**
     * A null redPacket, status 1 or an id of 0 sends nothing. Otherwise closeRedPacket is called
     * and its reply is ignored.
     */
    public void releaseRedPacket() {
        if(redPacket != null && redPacket.getStatus() != 1 ){
            if(redPacket.getId() == 0){
                return;
            }

            ApiFactory.getRedPacketApi().closeRedPacket(String.valueOf(redPacket.getId()), new RequestDataCallback<RedPacket>() {
                @Override
                public void dataCallback(RedPacket obj) {
                }
            });
        }
    }
}
