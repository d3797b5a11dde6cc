/*
 * Rotates through a list of chat entries in a two-view switcher, pushing the next entry up every
 * intervalMillis; each entry shows an avatar, a display name and the last message. setData copies
 * the list, then starts auto-scroll when there is more than one entry, or stops it and shows a
 * single entry. autoAdvance fills the hidden view, flips to it, advances index and schedules
 * itself again through AutoScrollHandler. index normally points one past the entry on screen,
 * which is how a tap finds the entry to remove and open. Attaching to and detaching from the
 * window start and stop the loop.
 */
package com.bravatro.kiwi.view;

import app.api.ServiceLocator;
import app.base.ImagePresenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.LayoutRes;

import com.app.model.dao.bean.ChatListDM;
import com.app.model.form.UserForm;
import com.app.util.BaseUtil;
import com.app.util.MLog;
import com.bravatro.kiwi.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TextSwitcherView extends ViewSwitcher {

    public List<ChatListDM> data = new ArrayList<>();
    /**
     * Position of the next entry to show; the visible entry is normally at index - 1.
     */
    public int index = 0;
    //创建一个Handler用来处理数据，再修改界面
    public AutoScrollHandler autoScrollHandler = new AutoScrollHandler(this);

    /**
     * Delay between flips in milliseconds, 3 seconds by default.
     */
    public long intervalMillis = 3000L;

    public ImagePresenter imageLoader;


    public OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int pos;
            // Example: with entries A, B, C and index 2, B is on screen, so pos is 1.
            pos = index - 1;
            if (pos < 0 || pos >= data.size()) {
                MLog.i("trace", "点击位置错误 newIndex:" + pos + " size:" + data.size());
                return;
            }
            ChatListDM tad = data.get(pos);

            //移除点击的内容
            data.remove(pos);
            // After the removal, the entry that followed moves to pos, so setting index to pos
            // makes the next tick show it; in the example the list becomes A, C and C shows next.
            index = pos;

            UserForm regForm = new UserForm();
            regForm.setUserid(tad.getUserId());
            regForm.setAvatar_url(tad.getAvatar_url());
            ServiceLocator.getInstance().getRouter().openUserDetailForm(regForm);
        }
    };

    public TextSwitcherView(Context context) {
        this(context, null);
    }

    public TextSwitcherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPushUpAnimations(context);
        imageLoader = new ImagePresenter(-1);
    }

    /**
     * 设置向上翻动动画
     *
     * @param context
     */
    public final void setPushUpAnimations(Context context) {
        // 动画效果：进入、退出
        setInAnimation(context, R.anim.push_up_in);
        setOutAnimation(context, R.anim.push_up_out);
    }

    public boolean running = false;

    public void startAutoScroll() {
        // The running flag keeps a second call from flipping to another entry at once.
        if (running == true) {
            return;
        } else {
            running = true;
        }
        autoAdvance();
    }


    public List<ChatListDM> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    public void setData(List<ChatListDM> chatLists) {
        this.data.clear();
        // The entries are copied, so later changes to chatLists do not reach this view; index is
        // kept, and autoAdvance wraps it to 0 only once it is past the end.
        this.data.addAll(chatLists);
        if (data.size() > 1) {
            startAutoScroll();
        } else {
            stopAutoScroll();
        }
        // With exactly one entry this shows it through a normal flip; with none or several entries
        // it does nothing.
        updateCurrentView(false);
    }

    public void updateCurrentView(boolean updateData) {
        if (data.size() == 1) {//只有一条的时候不滚动了，直接刷新
            if (updateData) {

                // With updateData true, the current view is rewritten in place, so a changed
                // single entry refreshes without a flip animation.
                ChatListDM chatListDM = data.get(0);
                ViewGroup layout = (ViewGroup) getCurrentView();
                if(layout!=null){
                    ImageView i_head = (ImageView) layout.getChildAt(0);
                    TextView username = (TextView) layout.getChildAt(1);
                    TextView message = (TextView) layout.getChildAt(2);
                    //设置头像
                    imageLoader.loadImageWithPlaceholder(chatListDM.getAvatar_url(), i_head, BaseUtil.getDefaultAvatar(chatListDM.getSex()));
                    username.setText(chatListDM.getShowName());
                    //设置内容
                    if (!TextUtils.isEmpty(chatListDM.getLastContent())) {
                        message.setText(Html.fromHtml(chatListDM.getLastContent()));
                    } else {
                        message.setText("");
                    }
                }
            } else {
                this.setText(data.get(0));
            }

            // index 1 makes a tap on the single entry resolve to position 0.
            index = 1;
        }
    }

    public void setText(ChatListDM string) {
        //设置当前下一个View 的文本
        ViewGroup layout = (ViewGroup) getNextView();
        if(layout!=null){
            // The inflated layout must have an ImageView at child 0 and TextViews at children 1
            // and 2, or these casts fail.
            ImageView i_head = (ImageView) layout.getChildAt(0);
            TextView username = (TextView) layout.getChildAt(1);
            TextView message = (TextView) layout.getChildAt(2);
            //设置头像
            imageLoader.loadImageWithPlaceholder(string.getAvatar_url(), i_head, BaseUtil.getDefaultAvatar(string.getSex()));
            username.setText(string.getShowName());
            //设置内容
            if (!TextUtils.isEmpty(string.getLastContent())) {
                message.setText(Html.fromHtml(string.getLastContent()));
            } else {
                message.setText("");
            }
        }
        //让下一个View进入，该View退出
        this.showNext();
    }

    public final void autoAdvance() {
        if (data.size() <= 0)
            return;
        // Wraps to the first entry once the end is passed, for instance after the last entry or
        // after a tap has removed items.
        if (index >= data.size())
            index = 0;
        // Clearing pending messages first keeps at most one scheduled tick, so repeated calls
        // cannot speed up the rotation.
        autoScrollHandler.removeCallbacksAndMessages(null);
        this.setText(data.get(index));
        index++;
        // When this message fires, the handler calls autoAdvance again, which keeps the loop going
        // until stopAutoScroll clears it.
        autoScrollHandler.sendEmptyMessageDelayed(0, intervalMillis);
    }

    //停止滚动
    public void stopAutoScroll() {
        running = false;
        autoScrollHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (data.size() > 1) {
            startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping on detach keeps the handler from flipping a view that is no longer in a window.
        stopAutoScroll();
        super.onDetachedFromWindow();
    }

    /**
     * 设置滚动布局中的View
     *
     * @param layoutId
     */
    public final void setSwitcherLayout(@LayoutRes final int layoutId) {
        setFactory(new ViewFactory() {
            // ViewSwitcher calls the factory to build its two child views, so both use the given
            // layout.
            public View makeView() {
                return LayoutInflater.from(getContext()).inflate(layoutId, null);
            }
        });
        // Taps anywhere on the switcher go to clickListener, which acts on the entry at index - 1.
        setOnClickListener(clickListener);

    }

    public class AutoScrollHandler extends Handler {
        public WeakReference<TextSwitcherView> viewRef;

        public AutoScrollHandler(TextSwitcherView textScrollView) {
            viewRef = new WeakReference<TextSwitcherView>(textScrollView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The handler was created without a Looper, so it runs on the thread that built the
            // view; an exception in autoAdvance before the next message is scheduled is printed
            // and ends the loop.
            try {
                TextSwitcherView textScrollView = viewRef.get();
                if (textScrollView != null) {
                    textScrollView.autoAdvance();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
