/*
 * Schedules gift animations in two lanes: gifts without an SVGA URL wait in one queue that is
 * drained into four slot views of a vertical LinearLayout, and gifts with an SVGA URL wait in a
 * second queue that is played one at a time in a single SVGA view beside a streamer banner. A
 * Timer ticks every 500 ms on its own thread. Each tick refreshes slot timeouts and, while either
 * queue holds items, posts message 1001 so processQueue runs on the handler's looper. A second,
 * self-rearming message, 1002, runs checkPending every 5 s and restarts the timer when ticks stop.
 * setGiftContainer must bind the views before anything can be shown, and clearGifts tears
 * everything down, leaving the controller without a context or handler.
 */
package com.bravatro.giftanim;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.app.model.CustomerCallback;
import com.app.svga.SVGAImageView;
import com.app.util.MLog;
import com.app.widget.MagicTextView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import svga.SvgaCallback;

import gift2.GiftMessage;
import gift.SvgaUtil;

public class GiftAnimationController {
    /**
     * Needed to create slot views, load animations and start the timer; release sets it to null,
     * after which addGift no longer starts a timer.
     */
    public Context context;
    public LinearLayout container;
    public Object lock = new Object();
    public SVGAImageView svgaView;
    /**
     * Gifts without an SVGA URL waiting for a free slot; priority gifts are inserted at index 0
     * and others are appended.
     */
    public ArrayList<GiftMessage> giftQueue = new ArrayList();
    /**
     * Every added gift with a non-empty SVGA URL, played in arrival order because playSvga always
     * removes index 0.
     */
    public ArrayList<GiftMessage> svgaUrlQueue = new ArrayList();
    /**
     * Time of the last SVGA start from processQueue; used to release a tag stuck at 1 after 10 s.
     */
    public long lastSvgaTime = 0L;
    /**
     * Heartbeat written by each timer tick and read by checkPending; 0 means the timer has not
     * ticked yet.
     */
    public long lastTickTime = 0L;
    public GiftStreamerView streamerView;
    public Timer timer;
    public TimerTask timerTask;
    public GiftAnimationController.UpdateListener listener;
    /**
     * The no-argument Handler is bound to the looper of the thread that constructs the controller,
     * so processQueue (1001) and checkPending (1002) run there and not on the Timer thread.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case 1001:
                    GiftAnimationController.this.processQueue();
                    break;
                case 1002:
                    GiftAnimationController.this.checkPending();
            }

        }
    };

    public GiftAnimationController(Context context) {
        this.context = context;
    }

    /**
     * Returns false, changing nothing, when the parent layout is missing or horizontal; otherwise
     * it binds the views and makes sure four slots exist.
     */
    public synchronized boolean setGiftContainer(ViewGroup gvContainer) {
        LinearLayout ll = gvContainer.findViewById(R.id.ll_gift_parent);
        SVGAImageView svga = gvContainer.findViewById(R.id.svga_gift);
        GiftStreamerView streamerView = gvContainer.findViewById(R.id.gift_streamer_view);
        if (ll == null || ll.getOrientation() == LinearLayout.HORIZONTAL) {
            return false;
        } else {
            // A different SVGA view replaces the old one, which is stopped first; the new one
            // starts idle (tag 0) and hidden, so processQueue can read its tag as an Integer.
            if (this.svgaView != svga) {
                if (this.svgaView != null) {
                    this.svgaView.stopAnimation(true);
                    this.svgaView = null;
                }

                MLog.i("setGiftContainer", "svga is not equal");
                this.svgaView = svga;
                svga.stopAnimation(true);
                svga.setTag(0);
                svga.setVisibility(View.INVISIBLE);
                // Arms the 5 s checkPending chain; checkPending re-posts only when no 1002 is
                // pending, so extra posts from repeated swaps collapse back into a single chain.
                this.handler.sendEmptyMessageDelayed(1002, 5000L);
            }

            // The same container is already bound, so the slots and the streamer are kept as they
            // are.
            if (this.container == ll) {
                return true;
            } else {
                // A layout without a streamer leaves any earlier streamerView in place.
                if (streamerView != null) {
                    this.streamerView = streamerView;
                    streamerView.setVisibility(View.INVISIBLE);
                }

                ll.setVisibility(View.VISIBLE);
                this.container = ll;
                int childCount;
                GiftAnimView giftView;
                int i;
                // Exactly four children are reused as slots after their messages are cleared; each
                // child must be a GiftAnimView or the cast fails.
                if (this.container.getChildCount() == 4) {
                    childCount = this.container.getChildCount();

                    for(i = 0; i < childCount; ++i) {
                        giftView = (GiftAnimView)this.container.getChildAt(i);
                        giftView.setAnimMessage((GiftMessage)null);
                        giftView.setVisibility(View.INVISIBLE);
                    }

                    return true;
                } else {
                    // Otherwise four new hidden GiftAnimViews are appended; an empty layout thus
                    // gets the slot indexes 0 to 3 that processQueue scans.
                    for(i = 0; i < 4; ++i) {
                        giftView = new GiftAnimView(this.context);
                        giftView.setVisibility(View.INVISIBLE);
                        this.container.addView(giftView);
                    }

                    return true;
                }
            }
        }
    }

    /**
     * Tears down in order: the queues, then the SVGA view (its callback is removed so onFinished
     * can no longer drive the streamer), then the streamer and the slots, then release() for the
     * timer and context, and last the pending handler messages. Afterwards handler is null, so
     * neither the timer task nor checkPending can post again. addGift also starts no timer,
     * because context is null.
     */
    public synchronized void clearGifts() {
        MLog.i("gift", "clear gifts");
        if (this.giftQueue != null) {
            this.giftQueue.clear();
        }

        if (this.svgaUrlQueue != null) {
            this.svgaUrlQueue.clear();
        }

        if (this.svgaView != null) {
            this.svgaView.setCallback((SvgaCallback)null);
            this.svgaView.stopAnimation(true);
            this.svgaView.setTag(0);
            this.svgaView.setVisibility(View.GONE);
        }

        if (this.streamerView != null) {
            this.streamerView.removeAllViews();
            this.streamerView.setVisibility(View.GONE);
        }

        if (this.container != null) {
            this.container.removeAllViews();
            this.container.setVisibility(View.GONE);
        }

        this.container = null;
        this.listener = null;
        this.streamerView = null;
        this.release();
        if (this.timerTask != null) {
            try {
                this.timerTask.cancel();
            } catch (Exception e) {
                ;
            }

            this.timerTask = null;
        }

        if (this.handler != null) {
            this.handler.removeMessages(1001);
            this.handler.removeMessages(1002);
            this.handler = null;
        }

    }

    /**
     * Either adds a gift as a combo on a slot that already shows the same message or queues it. A
     * gift with an SVGA URL is always appended to svgaUrlQueue, even when it also merges into a
     * visible slot, and it never enters giftQueue. A timer is started only when none exists and a
     * context is still held.
     */
    public synchronized void addGift(GiftMessage message) {
        GiftAnimView existingView = this.findViewFor(message);
        if (!TextUtils.isEmpty(message.getSvgaUrl())) {
            this.svgaUrlQueue.add(message);
        }

        if (existingView != null) {
            // Merging adds the message's comboCount to the shown message; the message itself is
            // not queued for a slot.
            this.mergeGift(existingView, message);
        } else {
            if (TextUtils.isEmpty(message.getSvgaUrl())) {
                // Priority gifts jump the queue: with [A, B] waiting, a priority C gives [C, A,
                // B].
                if (message.isPriority()) {
                    this.giftQueue.add(0, message);
                } else {
                    this.giftQueue.add(message);
                }

                // Sizes above 100 are only logged; nothing is dropped.
                if (this.giftQueue.size() > 100) {
                    MLog.w("gift", "giftList to large:" + this.giftQueue.size());
                }

                if (MLog.debug) {
                    MLog.i("gift", "giftList:" + this.giftQueue.size());
                }
            } else {
                if (this.svgaUrlQueue.size() > 100) {
                    MLog.w("gift", "svgaUrlList to large:" + this.svgaUrlQueue.size());
                }

                if (MLog.debug) {
                    MLog.i("gift", "svgaUrlList:" + this.svgaUrlQueue.size());
                }
            }

            if (this.timer == null && this.context != null) {
                this.startTimer();
            }
        }

    }

    /**
     * Called from message 1002 on the handler's looper. stopTimerIfIdle leaves lastTickTime at its
     * last value, so an idle stop is undone here as well: about 10 s later the stale heartbeat
     * makes this start a new timer, and its immediate first tick refreshes lastTickTime.
     */
    public final void checkPending() {
        // restart the timer when its task has not run for more than 10 seconds
        if (this.lastTickTime > 0L && System.currentTimeMillis() - this.lastTickTime > 10000L) {
            // A tick older than 10 s means the timer thread has stalled; the old timer is cancelled
            // and a new timer replaces the field.
            if (this.timer != null) {
                this.timer.cancel();
            }
            this.startTimer();
        }

        // Re-arms only when no 1002 is waiting, which keeps a single 5 s chain; once clearGifts
        // sets the handler to null, the chain ends.
        if (this.handler != null && !this.handler.hasMessages(1002)) {
            this.handler.sendEmptyMessageDelayed(1002, 5000L);
        }

    }

    /**
     * Runs on the Timer thread on every tick and again from stopTimerIfIdle; visibility changes
     * are posted to the view so they run on its UI thread.
     */
    public synchronized void refreshGiftViews() {
        if (this.container != null && this.container.getChildCount() != 0) {
            for(int i = 0; i < this.container.getChildCount(); ++i) {
                GiftAnimView giftView = (GiftAnimView)this.container.getChildAt(i);
                // A slot without a message is hidden, including one that was never shown.
                if (giftView.getAnimMessage() == null) {
                    giftView.post(new Runnable() {
                        public void run() {
                            giftView.setVisibility(View.INVISIBLE);
                        }
                    });
                }

                // playExitAnimation captures the slot's message before the next line clears it, so
                // the message marked as animating is the outgoing one; this order must be kept.
                if (giftView.isTimeout()) {
                    this.playExitAnimation(giftView);
                    giftView.setAnimMessage((GiftMessage)null);
                }
            }

        }
    }

    /**
     * Returns true only after moving the head of giftQueue into the empty slot at slotIndex.
     * Callers must make sure giftQueue is non-empty, because remove(0) on an empty list throws.
     * slotIndex must also be within the container's children.
     */
    public boolean fillSlot(int slotIndex) {
        if (this.container == null) {
            return false;
        } else {
            GiftAnimView giftView = (GiftAnimView)this.container.getChildAt(slotIndex);
            if (giftView.getAnimMessage() != null) {
                return false;
            } else {
                GiftMessage gift = this.giftQueue.remove(0);
                this.showGiftInView(gift, giftView);
                return true;
            }
        }
    }

    /**
     * Purges and cancels the timer, empties giftQueue while leaving svgaUrlQueue as it is, removes
     * the slot views and drops the context; exceptions are ignored.
     */
    public void release() {
        try {
            if (this.timer != null) {
                try {
                    this.timer.purge();
                    this.timer.cancel();
                } catch (Exception e) {
                    ;
                }

                this.timer = null;
            }

            this.giftQueue.clear();
            if (this.container != null) {
                this.container.removeAllViews();
            }

            this.context = null;
        } catch (Exception e) {
            ;
        }

    }

    /**
     * The end of the exit animation hides the slot and may stop the timer. The start is posted to
     * the container so it runs on the UI thread even when this is called from the Timer thread.
     */
    public final synchronized void playExitAnimation(final GiftAnimView view) {
        if (this.container == null) {
            return;
        }

        final Animation animation = AnimationUtils.loadAnimation(this.context, R.anim.anim_gift_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                // Takes the controller lock because this callback runs on the UI thread while
                // ticks run on the Timer thread.
                synchronized(GiftAnimationController.this) {
                    view.setVisibility(View.INVISIBLE);
                    GiftAnimationController.this.stopTimerIfIdle();
                }
            }

            public void onAnimationRepeat(Animation animation) {
            }
        });
        final GiftMessage message = view.getAnimMessage();
        this.container.post(new Runnable() {
            public void run() {
                view.startAnimation(animation);
                if (message != null) {
                    message.setAnimating(true);
                }

            }
        });
    }

    /**
     * Cancels the timer only when both queues are empty, a container exists and every slot is
     * hidden, then runs one last refreshGiftViews. It takes no lock itself; its caller is the
     * synchronized block in the exit animation's end callback.
     */
    public final void stopTimerIfIdle() {
        if (this.giftQueue.size() == 0 && this.svgaUrlQueue.size() == 0) {
            if (this.isAllHidden() && this.timer != null) {
                this.timer.cancel();
                this.timer = null;
                this.refreshGiftViews();
            }

        }
    }

    /**
     * Creates a fresh Timer and task without touching any previous one, so the old timer must be
     * cancelled first: addGift calls this only when timer is null, and checkPending cancels the
     * old one. The task runs at once and then every 500 ms.
     */
    public final synchronized void startTimer() {
        this.timer = new Timer();
        this.timerTask = new TimerTask() {
            public void run() {
                MLog.d("gift_task", "礼物定时任务活着");
                // Heartbeat for the 10 s stall check in checkPending.
                GiftAnimationController.this.lastTickTime = System.currentTimeMillis();
                GiftAnimationController.this.refreshGiftViews();
                // Slot filling and SVGA starts are not done here; posting 1001 moves them to the
                // handler's looper. When both queues are empty, nothing is posted.
                if ((GiftAnimationController.this.giftQueue.size() > 0 || GiftAnimationController.this.svgaUrlQueue.size() > 0) && GiftAnimationController.this.handler != null) {
                    GiftAnimationController.this.handler.sendEmptyMessage(1001);
                }

            }
        };

        try {
            // Delay 0 and period 500 ms; a failure to schedule is only printed.
            this.timer.schedule(this.timerTask, 0L, 500L);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the first slot whose isSameMessage matches, or null when there is no container, no
     * slot or no match.
     */
    public final GiftAnimView findViewFor(GiftMessage message) {
        if (this.container != null && this.container.getChildCount() != 0) {
            int childCount = this.container.getChildCount();

            for(int i = 0; i < childCount; ++i) {
                GiftAnimView giftView = (GiftAnimView)this.container.getChildAt(i);
                if (giftView.isSameMessage(message)) {
                    return giftView;
                }
            }

            return null;
        } else {
            return null;
        }
    }

    /**
     * Setting the message is what marks the slot as busy for fillSlot, so it happens before the
     * slot is shown and its entry is played.
     */
    public final void showGiftInView(GiftMessage message, GiftAnimView view) {
        view.setAnimMessage(message);
        view.setVisibility(View.VISIBLE);
        view.playEnter();
    }

    /**
     * Starts the next queued SVGA. Tag 1 marks the view busy before loading, the head of
     * svgaUrlQueue is removed (so the queue must not be empty), and playback runs once. The tag
     * returns to 0 when playback finishes or when the load reports -1. On any other result, the
     * streamer shows the same message and the SVGA view becomes visible.
     */
    public synchronized void playSvga(final SVGAImageView svga) {
        svga.stopAnimation(true);
        svga.setLoops(1);
        svga.setCallback(new SvgaCallback() {
            public void onStep(int frame, double percentage) {
            }

            // Finishing also plays the streamer's exit, which hides the banner that the load
            // callback showed.
            public void onFinished() {
                svga.setTag(0);
                if(streamerView != null) {
                    streamerView.playExitAnimation();
                }
            }

            public void onRepeat() {
            }

            public void onPause() {
            }
        });
        svga.setTag(1);
        final GiftMessage message = this.svgaUrlQueue.remove(0);
        String url = SvgaUtil.getSvgaUrl(message);
        MLog.d("gift", "" + message);
        // An empty URL is only logged; playback is still attempted with it.
        if(TextUtils.isEmpty(url)) {
            MLog.d("gift", " svga 空值 " + url+" ;framesize="+SvgaUtil.getFrameSize(url));
        }

        MLog.i("gift", " svga " + url+" ;framesize="+SvgaUtil.getFrameSize(url));
        svga.playUrlAtFrame(url, SvgaUtil.getFrameSize(url), new CustomerCallback() {
            public void customerCallback(int action) {
                if(action == -1) {
                    svga.setTag(0);
                } else {
                    if(streamerView != null) {
                        streamerView.setVisibility(View.VISIBLE);
                        streamerView.show(message);
                    }
                    svga.setVisibility(View.VISIBLE);
                }

                // If the tag reads 2 after the load callback, playback is stopped at once and the
                // view is freed.
                if(svga.getTag() != null && (Integer)svga.getTag() == 2) {
                    svga.stopAnimation(true);
                    svga.setTag(0);
                }

            }
        });
    }

    public void setListener(GiftAnimationController.UpdateListener listener) {
        this.listener = listener;
    }

    /**
     * Applies a combo to the message shown in view. With a message, its nickname replaces the
     * shown one and a positive comboCount is added (shown 3 plus incoming 2 gives 5). With null,
     * as from processQueue, the count grows by 1. lastUpdateTime is reset each time. A shown
     * message already marked complete is reopened and its number view is rescaled; the number text
     * comes from that view's tag, not from the count computed here.
     */
    public final synchronized void mergeGift(GiftAnimView view, GiftMessage message) {
        GiftMessage shownMessage = view.getAnimMessage();
        if (shownMessage == null) {
            return;
        }

        if (message != null) {
            shownMessage.setNickname(message.getNickname());
            if (message.getComboCount() > 0) {
                shownMessage.setComboCount(shownMessage.getComboCount() + message.getComboCount());
            }
        } else {
            shownMessage.setComboCount(shownMessage.getComboCount() + 1);
        }

        shownMessage.setLastUpdateTime(System.currentTimeMillis());
        if (shownMessage.isComplete()) {
            shownMessage.setComplete(false);
            shownMessage.setLastUpdateTime(System.currentTimeMillis());
            MagicTextView tvNum = view.findViewById(R.id.mtv_gift_num);
            tvNum.setText("x" + tvNum.getTag());
            view.animateScale(tvNum);
        }
    }

    /**
     * Runs on the handler's looper for each 1001 posted by a tick and handles at most one gift
     * from each queue per call.
     */
    public synchronized void processQueue() {
        if (this.listener != null) {
            this.listener.onTick();
        }

        if (this.giftQueue.size() > 0) {
            GiftMessage gift = this.giftQueue.get(0);
            GiftAnimView existingView = this.findViewFor(gift);
            if (existingView != null) {
                // A queued gift that is already on screen is consumed as a +1 combo instead of
                // taking a slot.
                this.giftQueue.remove(0);
                this.mergeGift(existingView, (GiftMessage)null);
            } else if (this.container != null) {
                // Scans slots from the last index down and stops at the first one fillSlot fills:
                // with slot 3 busy and slot 2 free, slot 2 gets the gift. When every slot is busy,
                // the gift stays at the head for the next tick.
                for(int i = this.container.getChildCount() - 1; i >= 0 && !this.fillSlot(i); --i) {
                    ;
                }
            }
        }

        if (this.svgaView != null && this.svgaUrlQueue.size() > 0) {
            // tag 1 marks a running svga animation; 0 and 2 let the next one start
            int tag = (Integer)this.svgaView.getTag();
            if (tag == 0 || tag == 2) {
                this.playSvga(this.svgaView);
                this.lastSvgaTime = System.currentTimeMillis();
            } else if (this.lastSvgaTime > 0L && System.currentTimeMillis() - this.lastSvgaTime > 10000L) {
                if (this.svgaView != null) {
                    this.svgaView.setTag(0);
                }
            }
        } else if (this.svgaView != null && (Integer)this.svgaView.getTag() != 1) {
            this.svgaView.setVisibility(View.INVISIBLE);
            if (this.streamerView != null) {
                this.streamerView.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * True only when a container exists and none of its children is VISIBLE.
     */
    public final boolean isAllHidden() {
        // Without a container this returns false, so stopTimerIfIdle never cancels the timer then;
        // an empty container counts as all hidden.
        if (this.container == null) {
            return false;
        } else {
            int childCount = this.container.getChildCount();

            for(int i = 0; i < childCount; ++i) {
                View child = this.container.getChildAt(i);
                if (child.getVisibility() == View.VISIBLE) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Called at the start of every processQueue, that is once for each tick that found a queued
     * item.
     */
    public interface UpdateListener {
        void onTick();
    }
}
