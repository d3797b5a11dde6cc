/*
 * Bottom gift panel where the user picks a gift, a quantity and, in group chats, a receiver, then
 * asks GiftPresenter to send it. init inflates one of three layouts, creates the presenter and
 * wires the click, tab and chat-input listeners, so it must run before anything else. The
 * presenter answers through the IGiftView methods, and onGiftsLoaded builds the tabs and the paged
 * grid of gifts. The selected gift, the quantity and the shown diamond balance live in fields
 * shared by all listeners. The host hears about sends, recharge requests and closing through
 * GiftCallback.
 */
package com.app.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.braletia.chatinput.ChatInput4;
import com.braletia.chatinput.indicator.CirclePageIndicator;
import com.braletia.shape.AnsenImageView;
import com.braletia.shape.AnsenRelativeLayout;
import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseActivity;
import com.app.base.R;
import com.app.model.BaseRuntimeData;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.GiftP;
import com.app.model.protocol.bean.Recharge;
import com.app.model.protocol.bean.SelectNumber;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.UserItem;
import com.app.svga.SVGAParser;
import com.app.util.WLog;
import com.google.android.material.tabs.TabLayout;

import iview.IGiftView;

import presenter.GiftPresenter;
import gift.GiftCallbackDefaults;
import app.base.ImageLoader;

import listener.OnViewClickListener;

import java.util.ArrayList;
import java.util.List;

import pager.GridPagerAdapter;

import adapter.GiftAdapter;
import app.adapter.SelectNumberAdapter;

import popup.SelectNumberPopup;

public class GiftView extends LinearLayout implements IGiftView {

    /**
     * Set by init from inflate with attachToRoot true, which returns the root, so this is the
     * GiftView itself and rootView.findViewById searches the same tree as findViewById.
     */
    public View rootView = null;

    public GiftPresenter presenter;
    public ImageLoader imageLoader;
    public AnsenTextView sendText, giveText;
    public TabLayout tabLayout;
    public GridPagerAdapter pagerAdapter;
    public ViewPager giftPager;
    public AnsenTextView diamondText;
    public TextView nicknameText;
    public AnsenImageView avatarImage,jiaoImage;
    public RelativeLayout replacementLayout;
    public LinearLayout chooseSendLayout;
    public AnsenRelativeLayout userInfoLayout;
    public GiftCallback callback;
    public Gift selectedGift;
    public View lineTopView,rechargeView,giveView;
    /**
     * Set to true by onGiftsLoaded. After that, requestGifts does nothing, so the list is not
     * reloaded.
     */
    public boolean dataReady = false;
    /**
     * Kept as "normal" unless init gets a non-empty value. It is passed to loadGifts and sendGift,
     * and "groupchat" makes init treat its id argument as a group id.
     */
    public String fromType = "normal";
    public ImageView tipImage;
    /**
     * Filled by setFr and sent with loadGifts, so it must be set before requestGifts runs.
     */
    public String from = "";
    /**
     * Position in presenter.getGiftTabs() of the shown tab. The iv_tip click reads it to pick the
     * tab's app url.
     */
    public int tabIndex;
    public ChatInput4 chatInput;
    public AnsenRelativeLayout numberLayout;
    public SVGAParser svgaParser;
    public TextView giftNumberText;
    /**
     * Quantity passed to sendGift. It starts at 1 and changes only through a popup item or a
     * number committed in the chat input.
     */
    public int selectedNumber = 1;
    /**
     * Created on the first rl_number click and reused afterwards.
     */
    public SelectNumberPopup numberPopup;
    public interface GiftCallback {
        /**
         * 礼物选择回调
         *
         * @param gift 礼物选择项
         */
        void onGiftSelected(Gift gift);

        /**
         * 点击充值
         */
        void onRecharge(Recharge recharge);

        /**
         * 点击关闭; callbacks that need nothing on close keep this default.
         */
        default void onClose() {
            GiftCallbackDefaults.onClose(this);
        }
    }


    /**
     * 购买礼物回调
     */
    @Override
    public void onSendGiftSuccess(Gift gift) {
        // A null gift is ignored: the balance is not touched and the host is not told.
        if(gift == null) {
            return;
        }
        //同步更新用户钻石数量
        User user = presenter.getCurrentUser();
        // The gift's diamond_amount is taken as the balance after the purchase. It is written into
        // the cached user so a later showWithAnimation reads the new value.
        if (user != null && user.getDiamond_info() != null) {
            user.getDiamond_info().setAmount(gift.getDiamond_amount());
        }

        //修改顶部钻石数字
        setDiamonds(gift.getDiamond_amount());

        // The host hears of the send only after the cached and shown balances are updated.
        if (callback != null) {
            callback.onGiftSelected(gift);
        }
    }

    /**
     * 充值回调
     */
    @Override
    public void onRechargeSuccess(UserItem item) {
        // The item's amount is the balance after recharge. Like a send, it updates both the cached
        // user and the label.
        User user = presenter.getCurrentUser();
        if(user != null && user.getDiamond_info() != null) {
            user.getDiamond_info().setAmount(item.getAmount());
        }

        setDiamonds(item.getAmount());
    }


    /**
     * 礼物列表加载完成回调
     */
    @Override
    public void onGiftsLoaded(int amount) {
        // Set first so later requestGifts calls stop at once. The grid is built from the
        // presenter's gifts before any tab exists. Then one tab is added per GiftP, in list order.
        dataReady = true;
        setDiamonds(amount);
        buildGridPages();
        List<GiftP> tabs = presenter.getGiftTabs();
        for (int i = 0; i < tabs.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabs.get(i).getTitle()));
        }
        // With no tabs, tabIndex keeps its old value and no tip icon is loaded.
        if (tabs.size() > 0) {
            if (tipImage != null && !TextUtils.isEmpty(tabs.get(0).getIcon_url())) imageLoader.displayImage(tabs.get(0).getIcon_url(), tipImage);
            tabIndex = 0;
        }
    }


    /**
     * Shared by every clickable view wired in init; it picks the action from the clicked view's
     * id.
     */
    public OnViewClickListener onClickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View view) {
            int id = view.getId();
            if(id == R.id.view_line_top) {//空白处,关闭
                hideWithAnimation();
            }
            else if(id == R.id.tv_replacement) {//换礼物对象
                // tv_replacement and tv_choice_send_gift open the same receiver chooser, passing
                // the group id and the tag "gift".
                presenter.getAppController().chooseGiftReceiver(presenter.getGroupId(), "gift");
            }
            else if(id == R.id.tv_choice_send_gift) {//未选择赠送礼物对象
                presenter.getAppController().chooseGiftReceiver(presenter.getGroupId(), "gift");
            }
            else if(id == R.id.view_recharge) {//充值
                // Hands the presenter's Recharge to the host. Here callback is used without a null
                // check, so setCallback must come before this view can be clicked.
                callback.onRecharge(presenter.getRecharge());
            }
            else if(id == R.id.tv_give) {//提交赠送请求
                // tv_give and v_give run the same path. Nothing is sent without a selected gift.
                // Otherwise sendGift gets the gift, selectedNumber and fromType, and success comes
                // back in onSendGiftSuccess.
                if (selectedGift == null) {
                    presenter.showMessage(R.string.please_select_gift);
                    return;
                }
                WLog.i("gifttrace", "礼物弹窗 点击发送礼物");
                WLog.i("gifttrace", "id: " + presenter.getUserId() + "; fromType: " + fromType);
                presenter.sendGift(selectedGift, selectedNumber, fromType);
            }else if(id == R.id.v_give){
                if (selectedGift == null) {
                    presenter.showMessage(R.string.please_select_gift);
                    return;
                }
                WLog.i("gifttrace", "礼物弹窗 点击发送礼物");
                WLog.i("gifttrace", "id: " + presenter.getUserId() + "; fromType: " + fromType);
                presenter.sendGift(selectedGift, selectedNumber, fromType);
            }
            else if(id==R.id.rl_number){
                // jiaoImage stays selected while the popup is open. Picking an item, committing a
                // custom number, or dismissing the popup clears it.
                jiaoImage.setSelected(true);
                if (numberPopup == null) {
                    numberPopup = new SelectNumberPopup(getContext(), presenter.getSelectNumbers());
                }
                numberPopup.showAt(numberLayout);
                // Picking a listed number sets the quantity, updates the count label and closes
                // the popup.
                numberPopup.setOnItemClickListener(new SelectNumberAdapter.OnNumberClickListener() {
                    @Override
                    public void onNumberClick(int position, SelectNumber item) {
                        selectedNumber  = item.getNum();
                        jiaoImage.setSelected(false);
                        giftNumberText.setText(selectedNumber+"");
                        numberPopup.dismiss();
                    }
                });
                numberPopup.setOnCustomNumberListener(new SelectNumberPopup.OnCustomNumberListener() {
                    @Override
                    public void onCustomNumber() {
                        // Choosing a custom number opens the chat input. Its onCommit callback then
                        // supplies the number and dismisses the popup.
                        chatInput.setVisibility(VISIBLE);
                    }
                });
                numberPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        jiaoImage.setSelected(false);
                    }
                });

            }
            else if(view.getId() == R.id.iv_tip) {
                // Opens the app url of the tab at tabIndex.
                presenter.getAppController().openUrl(presenter.getGiftTabs().get(tabIndex).getApp_url());
            }
        }
    };

    /**
     * Only onCommit and showToast do anything; the other hooks are empty.
     */
    public ChatInput4.ChatInputCallback chatInputCallback = new ChatInput4.ChatInputCallback() {
        @Override
        public void onCommit(int num) {
            // Hides the input, takes num as the quantity, shows it in the label and closes the
            // number popup if it was ever created.
            chatInput.setVisibility(GONE);
            selectedNumber  = num;
            jiaoImage.setSelected(false);
            giftNumberText.setText(selectedNumber+"");
            if (numberPopup != null) numberPopup.dismiss();
        }

        @Override
        public void showToast(String text) {
            presenter.getAppController().showToast(text);
        }

        @Override
        public void onTextChanged4(CharSequence s) {
        }

        @Override
        public void onSendButtonClick() {
        }

        @Override
        public void onKeyboardShown() {
        }

        @Override
        public void onExchangeWechatClick() {
        }

        @Override
        public void onPanelShown(View panelView) {
        }

        @Override
        public void onMorePanelItemClick(int type, String text) {
        }

        @Override
        public void onCommonWordsClick() {
        }

        @Override
        public void onBottomHidden() {
        }
    };

    public TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // The presenter's current tab is set before buildGridPages runs, because that method
            // reads getCurrentTab() to decide the vip flag for the new pages.
            GiftP giftP = presenter.getGiftTabs().get(tab.getPosition());
            presenter.setCurrentTab(giftP);
            buildGridPages();
            tabIndex = tab.getPosition();
            if(tipImage != null && !TextUtils.isEmpty(giftP.getIcon_url())) imageLoader.displayImage(giftP.getIcon_url(), tipImage);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    /**
     * Neither constructor inflates anything, so every view and the presenter stay null until init
     * is called.
     */
    public GiftView(Context context) {
        super(context);
    }

    public GiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftAdapter.OnGiftClickListener giftItemListener = new GiftAdapter.OnGiftClickListener() {
        @Override
        public void onGiftClick(int position, Gift item,GiftAdapter.ViewHolder viewHolder) {
            // Clears the select flag on each gift in the presenter's list, then marks only the
            // tapped one. notifyGridsChanged redraws every page so just one highlight remains.
            for (int i = 0; i < presenter.getGifts().size(); i++) {
                presenter.getGift(i).setSelect(false);
            }
            item.setSelect(true);
            pagerAdapter.notifyGridsChanged();
            selectedGift = item;
            // Tapping a gift hides a custom-number input that may be open.
            setViewVisibility(chatInput, View.GONE);
            WLog.i("gifttrace", "礼物弹窗 点击发送礼物");
            WLog.i("gifttrace", "id: " + presenter.getUserId() + "; fromType: " + fromType);
        }
    };

    /**
     * Sets visibility only when the view exists, so a layout may leave the view out.
     */
    public final void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * The exit animation starts now, and the top line hides as soon as it starts. The close
     * callback and GONE come from a fixed 200 ms delay, not from the animation end, and chatInput
     * is hidden in onAnimationEnd.
     */
    public void hideWithAnimation() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_dialog_exit);
        this.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                lineTopView.setVisibility(GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                chatInput.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onClose();
                }
                GiftView.this.setVisibility(GONE);
            }
        }, 200);
    }

    /**
     * 显示动画
     */
    public void showWithAnimation() {
        //设置钻石数量
        User user = presenter.getCurrentUser();
        // getCurrentUser() is used without a null check, so a current user must exist. Its
        // balance, kept up to date by onSendGiftSuccess and onRechargeSuccess, replaces the label
        // text before the panel appears.
        if (user.getDiamond_info() != null) {
            setDiamonds(user.getDiamond_info().getAmount());
        }
        setVisibility(VISIBLE);

        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_dialog_enter);
        this.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The top line that closes the panel on tap appears only after the enter animation
                // ends, and hideWithAnimation hides it again when exit starts.
                lineTopView.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    /**
     * The layout depends on the app config xCode: two codes get their own layouts and every other
     * value gets dialog_gift_view. For "groupchat", userId holds the group id and the presenter's
     * user id becomes -1. With isAutoRequestData false, the caller must call requestGifts later.
     */
    public void init(Context context, int userId, String fromType, boolean isAutoRequestData) {
        if(TextUtils.equals(BaseRuntimeData.getInstance().getAppConfig().xCode, "bjmojian")){
            rootView = LayoutInflater.from(context).inflate(R.layout.dialog_fj_gift_view, this, true);
        }else  if(TextUtils.equals(BaseRuntimeData.getInstance().getAppConfig().xCode, "bjtayh")){
            rootView = LayoutInflater.from(context).inflate(R.layout.dialog_auth_gift_view, this, true);
        }else {
            rootView = LayoutInflater.from(context).inflate(R.layout.dialog_gift_view, this, true);
        }
        imageLoader = new ImageLoader(-1);
        presenter = new GiftPresenter(this);
        if (TextUtils.equals(fromType, "groupchat")){
            presenter.setUserId(-1);
            presenter.setGroupId(userId);
        }else{
            presenter.setUserId(userId);
        }


        // The group send row starts hidden and is shown only for "groupchat". An empty fromType
        // keeps the default "normal".
        AnsenRelativeLayout giftSendLayout = rootView.findViewById(R.id.rl_group_gift_send);
        giftSendLayout.setVisibility(GONE);
        if (!TextUtils.isEmpty(fromType)) {
            this.fromType = fromType;

            if (TextUtils.equals(fromType, "groupchat")) {
                giftSendLayout.setVisibility(VISIBLE);
            }
        }
        diamondText = findViewById(R.id.tv_diamond_num);
        tabLayout = findViewById(R.id.tl_type);
        giftPager = findViewById(R.id.vp_gifts);


        rechargeView = findViewById(R.id.view_recharge);
        // rechargeView and tipImage are null-checked, so a layout may omit them. The other views
        // are used directly and must exist in every layout.
        if (rechargeView != null) {
            rechargeView.setOnClickListener(onClickListener);
        }

        sendText = findViewById(R.id.tv_send);
        sendText.setSelected(false);
        giveText = findViewById(R.id.tv_give);
        giveView =  findViewById(R.id.v_give);
        giveView.setOnClickListener(onClickListener);
        lineTopView = findViewById(R.id.view_line_top);
        giveText.setOnClickListener(onClickListener);
        lineTopView.setOnClickListener(onClickListener);
        replacementLayout = findViewById(R.id.tv_replacement);
        replacementLayout.setOnClickListener(onClickListener);
        chooseSendLayout = findViewById(R.id.tv_choice_send_gift);
        chooseSendLayout.setOnClickListener(onClickListener);
        userInfoLayout = findViewById(R.id.rl_user_info);
        avatarImage = findViewById(R.id.iv_user_avatar);
        nicknameText = findViewById(R.id.tv_nickname);
        tipImage = findViewById(R.id.iv_tip);
        if (tipImage != null) {
            tipImage.setOnClickListener(onClickListener);
        }
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        // Shows the presenter's amount until onGiftsLoaded or showWithAnimation writes a newer
        // balance.
        diamondText.setText(String.valueOf(presenter.getDiamondAmount()));
		chatInput =  rootView.findViewById(R.id.chat_input);
        chatInput.setVisibility(GONE);
        chatInput.setCallback(chatInputCallback);
        numberLayout = findViewById(R.id.rl_number);
        numberLayout.setOnClickListener(onClickListener);
        giftNumberText = findViewById(R.id.tv_gift_number);
        jiaoImage = findViewById(R.id.iv_jiao);
        jiaoImage.setSelected(false);
        // Built once per view; a second init keeps the existing parser.
        if(svgaParser == null) {
            svgaParser = new SVGAParser(getContext());
        }
        if (isAutoRequestData) requestGifts();
    }

    /**
     * 请求礼品
     */
    public void requestGifts() {
        // Before the first onGiftsLoaded, repeated calls each reach loadGifts; afterwards they
        // return at once.
        if (dataReady) {
            return;
        }
        presenter.loadGifts(fromType, from);
    }

    /**
     * 设置钻石数量
     *
     * @param value 钻石数量
     */
    public void setDiamonds(int value) {
        // Does nothing before init, when the label has not been looked up yet.
        if (diamondText == null) {
            return;
        }
        diamondText.setText(String.valueOf(value));
    }

    /**
     * 创建礼物界面
     */
    public final void buildGridPages() {
        int totalGifts = presenter.getGifts().size();
        // With no gifts it returns early and leaves the pager and the selection as they were.
        if (totalGifts == 0) {
            return;
        }
        final int PAGE_SIZE = 8;
        //一共多少页
        int pageCount = totalGifts / PAGE_SIZE + (totalGifts % PAGE_SIZE == 0 ? 0 : 1);


        GridView[] gridViews = new GridView[pageCount];
        for (int i = 0; i < gridViews.length; i++) {
            int index = i * PAGE_SIZE;
            // The end index is capped at the total. With 19 gifts, page 2 starts at 16 and ends at
            // min(24, 19) = 19, so it holds three gifts.
            int length = (index + PAGE_SIZE) > totalGifts ? totalGifts : (index + PAGE_SIZE);

            // Each page's adapter gets its own list, but it holds the same Gift objects as the
            // presenter. That is why setSelect in giftItemListener shows up on every page.
            ArrayList<Gift> gifts = new ArrayList<Gift>(presenter.getGifts().subList(index, length));

            GridView gridView = new GridView(getContext());
            gridView.setVerticalScrollBarEnabled(false);
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // Each build selects the first gift of the presenter's list and makes it selectedGift.
            // A tab change therefore resets the choice to that gift.
            Gift selectGift = presenter.getGift(0);
            selectGift.setSelect(true);
            selectedGift = selectGift;
            // False while no tab has been set, for example during the build in onGiftsLoaded
            // before any tab is selected.
            boolean isVipTab = (presenter.getCurrentTab() != null && TextUtils.equals(presenter.getCurrentTab().getType(),"vip_gifts"));
            GiftAdapter mAdapter = new GiftAdapter(getContext(), gifts,isVipTab,presenter);
            mAdapter.setOnGiftClickListener(giftItemListener);
            gridView.setAdapter(mAdapter);
            // Four columns, so a full page of eight gifts fills two rows.
            gridView.setNumColumns(4);
            gridView.setBackgroundColor(Color.TRANSPARENT);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            gridView.setLayoutParams(layoutParams);
            gridViews[i] = gridView;
        }
        pagerAdapter = new GridPagerAdapter(gridViews);
        giftPager.setAdapter(pagerAdapter);
        // The indicator is bound again each time, because the pager gets a new adapter on every
        // build.
        CirclePageIndicator circlePageIndicator = rootView.findViewById(R.id.cpi);
        circlePageIndicator.setViewPager(giftPager);

        if(findViewById(R.id.tv_empty) != null) {
            findViewById(R.id.tv_empty).setVisibility(INVISIBLE);
        }

        // With 8 gifts the single page hides the dots; with 9 there are two pages and the dots
        // show. INVISIBLE keeps the indicator's space in the layout.
        if(pageCount > 1) {//有两页以上的礼物才显示
            circlePageIndicator.setVisibility(VISIBLE);
        }
        else {
            circlePageIndicator.setVisibility(INVISIBLE);
        }
    }


    /**
     * 设置回调
     *
     * @param callback 回调
     */
    public void setCallback(GiftCallback callback) {
        this.callback = callback;
    }

    public void setFr(String from) {
        this.from = from;
    }

    /**
     * Goes straight to the presenter, so it can only be called after init.
     */
    public void setTypeId(String typeId) {
       presenter.setTypeId(typeId);
    }

    /**
     * 更新赠送对象信息
     * 用户为空时显示选择对象布局
     * 否则隐藏选择礼物布局 显示更换对象布局
     * 显示用户信息
     *
     */
    public void updateUserInfo(int id,int giftNum,  User mUser) {
        // A null user resets the presenter's user id to -1. Layouts switch only when giftNum is 0,
        // so a non-zero giftNum changes just the id.
        if (mUser == null) {
            presenter.setUserId(-1);
            if (giftNum == 0){
                chooseSendLayout.setVisibility(VISIBLE);
                sendText.setSelected(false);
                replacementLayout.setVisibility(GONE);
                userInfoLayout.setVisibility(GONE);
            }
            return;
        }
        // id becomes the receiver. With giftNum 0, the chooser gives way to the avatar, nickname
        // and replace button, and tv_send is marked selected.
        presenter.setUserId(id);
        if (giftNum == 0){
            chooseSendLayout.setVisibility(GONE);
            sendText.setSelected(true);
            replacementLayout.setVisibility(VISIBLE);
            userInfoLayout.setVisibility(VISIBLE);
            imageLoader.displayImageWithDefault(mUser.getAvatar_url(), avatarImage, R.mipmap.icon_default_avatar);
            nicknameText.setText(mUser.getNickname());
        }
    }



    @Override
    public void requestDataFinish() {
        // The presenter signals that a request ended, and the progress shown for it is removed.
        hideProgress();
    }

    @Override
    public void showProgress(int strId, boolean cancelAble, boolean cancelOutside) {
        // Progress, hiding and toasts are forwarded to the current activity only when it is a
        // BaseActivity; otherwise nothing is shown.
        AppCompatActivity context = RuntimeData.getInstance().getCurrentActivity();
        if (context != null && context instanceof BaseActivity) {
            ((BaseActivity) context).showProgress(strId, cancelAble, cancelOutside);
        }
    }

    @Override
    public void hideProgress() {
        AppCompatActivity context = RuntimeData.getInstance().getCurrentActivity();
        if (context != null && context instanceof BaseActivity) {
            ((BaseActivity) context).hideProgress();
        }
    }

    @Override
    public void showToast(String text) {
        AppCompatActivity context = RuntimeData.getInstance().getCurrentActivity();
        if (context != null && context instanceof BaseActivity) {
            ((BaseActivity) context).showToast(text);
        }
    }

}
