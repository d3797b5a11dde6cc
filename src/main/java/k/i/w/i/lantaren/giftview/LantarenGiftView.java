/*
 * Runs a slide-up gift panel. It builds one tab and one four-column grid page per gift pack, lets
 * the user pick a gift and a quantity, chooses who receives it, and sends the gift through a
 * GiftPresenter that init creates with this view as its target. Results come back through the
 * GiftView2 callbacks: onGiftCount rebuilds the tabs and pages and selects the first tab, and
 * onGiftSent updates the diamond balance and bag counts and then tells the host's
 * GiftViewCallback. Selection state is split between selectedGift, quantity, selectedTab and
 * selectedTabIndex here and the seat selection held by the presenter. init must run before
 * anything else. release tears the panel down, after which methods that check presenter return
 * without acting.
 */
package k.i.w.i.lantaren.giftview;

import app.ui.NormalClickListener;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.braletia.shape.AnsenImageView;
import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseActivity;
import com.app.dialog.GiftNumberDialog;
import com.app.model.CustomerCallback;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.GiftP;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.SeatUser;
import com.app.model.protocol.bean.SelectNumber;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.UserItem;
import com.app.svga.SVGAImageView;
import com.app.svga.SVGAParser;
import com.app.util.DisplayHelper;
import com.app.util.MLog;
import com.app.views.HtmlTextView;
import com.app.views.NoScrollViewPager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.adapter.SelectNumberAdapter;
import app.api.ServiceLocator;
import app.base.ImagePresenter;
import app.mvp.GiftView2;
import app.mvp.GiftViewHelper;
import app.mvp.ViewHelper;
import chat.input.ImagePagerAdapter;
import gift.GiftPresenter;
import com.bravatro.giftview.GiftListAdapter;

/**
 * Implements GiftView2 so the presenter it creates in init can report loading, progress, toasts,
 * gift data and send results back to this panel.
 */
public class LantarenGiftView extends LinearLayout implements GiftView2{
    /**
     * Paging by swipe is turned off in init, so pages change only through a tab click calling
     * setCurrentItem. That change reaches loadTab through pageChangeListener.
     */
    public NoScrollViewPager viewPager; // 礼物列表

    /**
     * A new dialog is created on every tap of the number bubble. hideWithAnimation dismisses the
     * most recent one.
     */
    public GiftNumberDialog giftDialog; // 数量选择弹窗
    public TextView giveButton, redeemedButton, diamondText; // 赠送。充值
    public AnsenTextView numberText; // 数量
    public HtmlTextView namingTitle, namingNickname; // 礼物名称
    public ImageView namingIcon, namingTag; // 礼物图片
    public HtmlTextView bottomLeftTip; // 左下角提示
    public RelativeLayout typeContainer; // 标签
    public View nobleBanner; // 贵族广告条
    public SVGAParser svgaParser; // svga


    public AnsenImageView selectAllButton; // 全选
    public LinearLayout userContainer; // 用户容器

    public ImagePagerAdapter pagerAdapter;
    public Gift selectedGift;
    /**
     * The count sent with the gift. resetQuantity puts it back to 1 on every gift selection, and
     * numberSelectListener replaces it with the number picked in the dialog.
     */
    public int quantity = 1;
    public View rootView = null;

    /**
     * The grid position and cell holder whose SVGA preview is currently playing. showGiftAnimation
     * uses them to stop the old preview when a different position is chosen.
     */
    public int selectedPosition = 0;
    public GiftPresenter presenter;
    public GiftListAdapter.ChatView selectedHolder = null;

    public ImagePresenter imageLoader; // 图片加载
    /**
     * onGiftCount sets this to true. After that, refresh still updates the recipient rows but no
     * longer asks the presenter for numbers and gifts again.
     */
    public boolean skipRequest = false;

    public GiftViewCallback callback;
    /**
     * Passed to presenter.loadGifts and presenter.sendGift. It stays empty until setFr is called.
     */
    public String friendId = "";

    /**
     * onClose fires from hideView just before the panel is hidden. onGiftSent fires at the end of
     * the GiftView2 onGiftSent, carrying the presenter's current seat user ids.
     */
    public interface GiftViewCallback {
        void onClose();
        void onGiftSent(Gift gift, String seatUserIds);
    }

    // 页面TAB监听
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int pos) {
            loadTab(pos);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

        @Override
        public void onPageScrollStateChanged(int state) {}
    };

    /**
     * Decides the send path through isSingleTarget and the recipient layout through refresh. It
     * can stay null, which counts as a single target.
     */
    public String optionType;

    public LantarenGiftView(Context ctx) {
        super(ctx);
    }

    public LantarenGiftView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    // 选中对应的类型标签
    private void setTabSelect(int pos) {
        for (int i = 0; i < typeContainer.getChildCount(); i++) {
            View tab = typeContainer.getChildAt(i);
            View typeText = tab.findViewById(R.id.tv_two_type);
            if (i == pos) {
                if (tab.isSelected()) {
                    return;
                }
                tab.setSelected(true);
                typeText.setSelected(true);
            } else {
                tab.setSelected(false);
                typeText.setSelected(false);
            }
        }
    }

    /**
     * Notifies the host before going GONE. It is reached through the delayed runnable in
     * hideWithAnimation.
     */
    private void hideView() {
        if (callback != null) {
            callback.onClose();
        }
        setVisibility(GONE);
    }

    /**
     * Bag contents are reloaded on each show only while the bag tab is selected. The diamond
     * balance is refreshed from the presenter's cached user before the enter animation starts.
     */
    public void show() {
        if (this.presenter == null) {
            return;
        }
        if (this.selectedTab != null && this.selectedTab.isBag()) {
            loadData();
        }
        User user = this.presenter.getUser2();
        if (user.getDiamond_info() != null) {
            setDiamonds(user.getDiamond_info().getAmount());
        }
        setVisibility(VISIBLE);
        this.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.bottom_dialog_enter));
    }

    /**
     * Unlike refresh, this ignores skipRequest and always requests both the quantity presets and
     * the gift list.
     */
    public void loadData() {
        if (presenter == null) {
            return;
        }
        this.presenter.loadSelectNumbers();
        this.presenter.loadGifts(this.friendId);
    }

    /**
     * Looks the id up under this view, so an id missing from the inflated layout is silently
     * ignored.
     */
    public final void setChildVisibility(int id, int status) {
        View child = findViewById(id);
        if (child != null) {
            child.setVisibility(status);
        }
    }

    /**
     * Builds one tab for the pack at index. The icon pair is chosen in the order normal, noble,
     * bag, more, and any other pack type keeps the layout's default drawables.
     */
    public final void addTypeTab(final int index, GiftP giftP) {
        RelativeLayout typeContainer = findViewById(R.id.rl_types);
        // Inflating with a null parent drops the layout root's own layout params, which is why
        // explicit RelativeLayout params are set further down.
        View tabItem = LayoutInflater.from(getContext()).inflate(R.layout.lantaren_giftview_banner_type_item, null);
        AnsenTextView normalTypeTextView = tabItem.findViewById(R.id.tv_two_type);
        normalTypeTextView.setText(giftP.getTitle());
        if (giftP.isNormal()) {
            normalTypeTextView.setSelectDrawable(R.mipmap.icon_general_gift_select);
            normalTypeTextView.setUnselectDrawable(R.mipmap.icon_general_gift_normal);
        } else if (giftP.isNoble()) {
            normalTypeTextView.setSelectDrawable(R.mipmap.icon_vip_gift_select);
            normalTypeTextView.setUnselectDrawable(R.mipmap.icon_vip_gift_normal);
        } else if (giftP.isBag()) {
            normalTypeTextView.setSelectDrawable(R.mipmap.icon_packet_select);
            normalTypeTextView.setUnselectDrawable(R.mipmap.icon_packet_normal);
        } else if (giftP.isMore()) {
            normalTypeTextView.setSelectDrawable(R.mipmap.icon_giftview_more);
            normalTypeTextView.setUnselectDrawable(R.mipmap.icon_giftview_more);
        }
        normalTypeTextView.resetBackground();

        // Calculate the left margin for the tabItem
        int leftMargin = index * DisplayHelper.dp2px(69);
        // Create LayoutParams for the tabItem and set the left margin
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Tabs sit in one RelativeLayout and are placed by their start margin, 69dp apart. For
        // example, index 2 starts at 138dp and index 0 starts at 0.
        rl.setMarginStart(leftMargin);

        // Set an OnClickListener for the tabItem
        tabItem.setOnClickListener(new NormalClickListener() {
            @Override
            public void onNormalClick(View view) {
                // The pack is looked up again at click time using the captured index. A pack that
                // has a client_url opens that address instead of switching pages.
                GiftP temp = presenter.getGiftPacks().get(index);
                // 若有配置跳转的地址
                if (temp != null && !TextUtils.isEmpty(temp.getClient_url())) {
                    presenter.getRouter().openUrl(temp.getClient_url());
                    return;
                }

                viewPager.setCurrentItem(index);
            }
        });
        tabItem.setLayoutParams(rl);

        // Add the tabItem to the typeContainer
        typeContainer.addView(tabItem);
    }


    /**
     * Clears the select-all button and passes false to setAllSelected, which clears the
     * presenter's seat selection and unchecks every seat view.
     */
    public final void resetSelectAll() {
        selectAllButton.setSelected(false);
        setAllSelected(false);
    }

    /**
     * Returns false only for the three batch option types. Any other value, including null, sends
     * to a single receiver.
     */
    public boolean isSingleTarget() {
        return !"groupchat_batch".equals(optionType)
                && !"groupmember_batch".equals(optionType)
                && !"familychat_batch".equals(optionType);
    }

    /**
     * 切换礼物页时触发
     */
    public final void loadTab(int pos) {
        this.selectedGift = null;
        // 隐藏命名框
        setViewVisibility(findViewById(R.id.ll_naming), GONE);
        setTabSelect(pos);

        if (presenter == null) {
            return;
        }

        // selectedTab and selectedTabIndex are what sendGift's bag check and onGiftSent's
        // bag-count update read later, and the presenter is told which pack is current.
        this.selectedTabIndex = pos; // 记录索引
        this.selectedTab = presenter.getGiftPacks().get(pos); // 记录GiftP
        presenter.setGiftP(selectedTab);

        // Re-applies any gift the server flagged with is_selected in the presenter's list. The
        // page's adapter is then redrawn. This requires pagerAdapter to have been built by
        // loadGifts with a page at pos.
        restoreSelection();
        ((GiftListAdapter)pagerAdapter.getGridView(pos).getAdapter()).notifyDataSetChanged();
        findViewById(R.id.rl_head).setVisibility(View.VISIBLE);

        // The noble banner shows only when a gift list exists, the current tab is a noble pack and
        // that list carries a non-empty noble recharge URL.
        if (this.presenter.getGiftList() == null || !this.selectedTab.isNoble() || TextUtils.isEmpty(this.presenter.getGiftList().getNoble_recharge_url())) {
            setViewVisibility(this.nobleBanner, View.GONE);
        } else {
            setViewVisibility(this.nobleBanner, View.VISIBLE);
        }


        // 根据礼物类型数量展示赠送按钮
        if (this.selectedTab == null) {
            setChildVisibility(R.id.tv_empty, View.VISIBLE);
            setChildVisibility(R.id.tv_give, View.INVISIBLE);
        } else if (this.selectedTab.isBag()) {
            if (selectedTab.getProps() == null || selectedTab.getProps().size() == 0) {
                setChildVisibility(R.id.tv_empty, View.VISIBLE);
                setChildVisibility(R.id.tv_give, View.INVISIBLE);
            } else {
                setChildVisibility(R.id.tv_empty, View.GONE);
                setChildVisibility(R.id.tv_give, View.VISIBLE);
            }
        } else {
            if (selectedTab.getGifts() != null && selectedTab.getGifts().size() != 0) {
                setChildVisibility(R.id.tv_empty, View.GONE);
                setChildVisibility(R.id.tv_give, View.VISIBLE);
            } else {
                setChildVisibility(R.id.tv_empty, View.VISIBLE);
                setChildVisibility(R.id.tv_give, View.INVISIBLE);
            }
        }
        // 如果是背包如果是背包礼物，这个数字泡泡不显示
        if (this.selectedTab != null && this.selectedTab.isBag()) {
            setViewVisibility(this.numberText, View.INVISIBLE);
        } else {
            setViewVisibility(this.numberText, View.VISIBLE);
        }
    }
    /**
     * Marks gifts as loaded so refresh skips the next request. It then rebuilds all tabs and
     * pages, explicitly selects the first tab and shows the diamond count it was given.
     */
    @Override
    public void onGiftCount(int diamondCount) {
        if (presenter == null) {
            return;
        }
        skipRequest = true;
        loadGifts();
        loadTab(0);
        setDiamonds(diamondCount);
    }

    /**
     * Seat views are built only once. On later calls, while the container has children, every
     * existing seat view is just hidden so that loadMultiUsers can re-show the occupied ones.
     */
    public final void initSeats() {
        if (userContainer != null && userContainer.getChildCount() > 0) {
            Iterator<LantarenGiftUserView> it = seatViews.values().iterator();
            while (it.hasNext()) {
                it.next().setVisibility(View.GONE);
            }
            return;
        }
        // Ids -1 and -2 are the host and guest seats, and numbered seats follow from 1. With
        // seatCount 10 that gives ids -1, -2 and 1 to 8, ten views in all.
        addSeatView(-1, "主持");
        addSeatView(-2, "嘉宾");
        for (int i = 1; i <= seatCount - 2; i++) {
            addSeatView(i, i + "");
        }
    }

    /**
     * Seat ids with no view are ignored. A non-null user is stored in the presenter and shown. A
     * null user first has the seat's previous occupant removed from the selection, then the id is
     * stored as null and the view is hidden and cleared.
     */
    public void updateSeat(int id, SeatUser seatUser) {
        LantarenGiftUserView item = this.seatViews.get(id);
        if (item == null) {
            return;
        }
        if (seatUser != null) {
            presenter.putSeat(id, seatUser);
            item.setVisibility(View.VISIBLE);
            item.bindUser(seatUser);
        } else {
            presenter.removeSeat(presenter.getSeat(id));
            presenter.putSeat(id, seatUser);
            item.setVisibility(View.GONE);
            item.clear();
        }
        // Keeps the select-all toggle in line with the presenter's selection after a seat changes.
        this.selectAllButton.setSelected(this.presenter.isAllSelected());
    }

    /**
     * Send path for bag items, chosen by the give button while a bag tab is selected. A single
     * target goes to the presenter's receiver id, and batch mode needs at least one selected seat
     * or it shows a prompt.
     */
    public final void sendGift() {
        if (presenter == null) {
            return;
        }
        if (this.selectedGift == null) {
            presenter.showToastRes(R.string.please_select_gift);
            return;
        }
        if (isSingleTarget()) {
            presenter.sendRoomGift(this.selectedGift, this.quantity, String.valueOf(this.presenter.getReceiverId()), "");
        } else if (TextUtils.isEmpty(this.presenter.getSeatUserIds())) {
            presenter.showToastMessage("请选择送礼物对象");
        } else {
            presenter.sendRoomGift(this.selectedGift, this.quantity, this.presenter.getSeatUserIds(), "");
        }
    }

    /**
     * The old click listener is removed first, so a gift without guide info cannot open the
     * previous gift's guide URL.
     */
    public final void showGuideInfo(Gift gift) {
        if (this.presenter == null) {
            return;
        }
        final Gift.GuideInfo info = gift.getGuide_info();
        findViewById(R.id.ll_naming).setOnClickListener((View.OnClickListener) null);
        if (info == null) {
            setViewVisibility(findViewById(R.id.ll_naming), View.GONE);
            return;
        }
        setViewVisibility(findViewById(R.id.ll_naming), View.VISIBLE);
        imageLoader.loadImageSimple(gift.getImage_url(), this.namingIcon);
        this.namingTitle.setHtmlText(gift.getName());
        this.namingNickname.setHtmlText(info.getContent());
        // The tag image is optional and is hidden when the guide has no image URL.
        if (!TextUtils.isEmpty(info.getImage_url())) {
            this.namingTag.setVisibility(View.VISIBLE);
            imageLoader.loadImageSimple(info.getImage_url(), this.namingTag);
        } else {
            this.namingTag.setVisibility(View.GONE);
        }
        findViewById(R.id.ll_naming).setOnClickListener(new NormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                // Tapping the guide box does nothing unless the guide has a client_url. The
                // presenter is checked again because the tap can come after release.
                if (!TextUtils.isEmpty(info.getClient_url())) {
                    if (LantarenGiftView.this.presenter == null) {
                        return;
                    }
                    LantarenGiftView.this.presenter.getRouter().openUrl(info.getClient_url());
                }
            }
        });
    }

    /**
     * Both recipient rows start hidden and stay hidden when no seats are selected. Calls presenter
     * without a null check, so it needs init first.
     */
    public final void loadMultiUsers() {
        setChildVisibility(R.id.ll_more_user, View.GONE);
        setChildVisibility(R.id.ll_single, View.GONE);
        if (presenter.getSelectedSeats() == null || presenter.getSelectedSeats().size() < 1) {
            setChildVisibility(R.id.ll_more_user, View.GONE);
            setChildVisibility(R.id.ll_single, View.GONE);
            return;
        }
        initSeats();
        // Each selected seat is matched to its view by seat number, which must equal the ids given
        // to addSeatView. Any non-null occupant also reveals the multi-user row.
        Iterator<Map.Entry<Integer, SeatUser>> it = presenter.getSelectedSeats().entrySet().iterator();
        while (it.hasNext()) {
            SeatUser seatUser = it.next().getValue();
            if (seatUser != null) {
                LantarenGiftUserView item = this.seatViews.get(seatUser.getNumber());
                if (item != null) {
                    item.setVisibility(View.VISIBLE);
                    item.bindUser(seatUser);
                }
                setChildVisibility(R.id.ll_more_user, View.VISIBLE);
            }
        }
        // After the occupied seats are shown, the selection is cleared and then only the first
        // visible occupied seat is checked.
        resetSelectAll();
        selectFirstUser();
    }

    /**
     * Each view starts hidden and is stored under its id in seatViews, which is how updateSeat,
     * loadMultiUsers and setAllSelected reach it.
     */
    public final void addSeatView(int id, String name) {
        LantarenGiftUserView seatView = new LantarenGiftUserView(getContext());
        seatView.setSeat(id, name);
        seatView.setCallBack(seatClickListener);
        userContainer.addView(seatView);
        seatView.setVisibility(View.GONE);
        seatViews.put(id, seatView);
    }

    /**
     * Writes the new amount into the cached user's diamond info as well as the display, so the
     * next show reads the same balance.
     */
    @Override
    public void onUserSelected(UserItem userItem) {
        if (presenter == null) {
            return;
        }
        User user = this.presenter.getUser2();
        if (user != null && user.getDiamond_info() != null) {
            user.getDiamond_info().setAmount(userItem.getAmount());
        }
        setDiamonds(userItem.getAmount());
    }

    public final void setViewVisibility(View view, int status) {
        if (view != null) {
            view.setVisibility(status);
        }
    }

    /**
     * Red-packet and lucky-draw items are actions rather than selections. They close the panel and
     * hand off to the router without changing selectedGift.
     */
    public void onGiftClicked(int pos, Gift gift, GiftListAdapter.ChatView holder) {
        if (this.presenter == null) {
            return;
        }
        if (gift.isRedPacket()) {
            hideWithAnimation();
            ServiceLocator.getInstance().getRouter().sendRedPacket(new RedPacket("send_redpacket", "live", this.presenter.getOptionId()));
            return;
        }
        if (gift.isLuckDraw()) {
            hideWithAnimation();
            this.presenter.getRouter().openUrl(gift.getClick_url());
            return;
        }
        gift.setSelect(true);
        pagerAdapter.notifyAllAdapters();
        // selectedGift must be assigned before resetQuantity, which reads the selected gift's
        // maximum count.
        this.selectedGift = gift;
        resetQuantity();
        showGiftAnimation(pos, gift, holder);
        showGuideInfo(gift);
    }

    /**
     * Must run before the other methods. Because the layout is inflated with this view as root and
     * attached, rootView is this view itself, so findViewById and rootView.findViewById search the
     * same tree.
     */
    public void init(Context c, int receiverId, String scene, boolean load) {
        this.rootView = LayoutInflater.from(c).inflate(R.layout.lantaren_gift_view_new, this, true);

        this.presenter = new GiftPresenter(this);
        this.presenter.setReceiverId(receiverId);
        this.imageLoader = new ImagePresenter();

        if (!TextUtils.isEmpty(scene)) {
            this.presenter.setScene(scene);
        }

        this.nobleBanner = findViewById(R.id.rl_noble_banner);

        this.typeContainer = findViewById(R.id.rl_types);

        this.namingIcon = findViewById(R.id.iv_naming_icon);
        this.namingTitle = findViewById(R.id.tv_naming_title);
        this.namingTag = findViewById(R.id.iv_naming_tag);
        this.namingNickname = findViewById(R.id.tv_naming_nickname);


        this.numberText = this.rootView.findViewById(R.id.tv_number);
        this.diamondText = this.rootView.findViewById(R.id.tv_my_diamond_number);

        this.bottomLeftTip = this.rootView.findViewById(R.id.tv_bottom_left_tip);
        // The listener fields are instance initializers, so they already exist by the time init
        // runs after construction, even though they are declared further down.
        this.bottomLeftTip.setOnClickListener(this.clickListener);
        this.nobleBanner.setOnClickListener(this.clickListener);

        this.selectAllButton = findViewById(R.id.iv_select_all);
        this.selectAllButton.setOnClickListener(this.clickListener);
        this.selectAllButton.setSelected(false);
        this.selectAllButton.setImageResource(R.mipmap.icon_gift_all_select_mic);

        this.giveButton = this.rootView.findViewById(R.id.tv_give);
        this.giveButton.setOnClickListener(this.clickListener);

        this.redeemedButton = this.rootView.findViewById(R.id.tv_redeemed);
        this.redeemedButton.setOnClickListener(this.clickListener);

        this.numberText.setOnClickListener(this.clickListener);
        this.viewPager = rootView.findViewById(R.id.viewpager); // 初始化viewpager
        this.viewPager.setNoScroll(true);

        this.viewPager.addOnPageChangeListener(this.pageChangeListener);
        (this.rootView.findViewById(R.id.view_line_top)).setOnClickListener(this.clickListener);

        this.userContainer = findViewById(R.id.ll_voice_room_users);
        // The parser is created only when none exists. release sets it back to null.
        if (svgaParser == null) {
            this.svgaParser = new SVGAParser(getContext());
        }

        setViewVisibility(this.diamondText, View.VISIBLE);
        setViewVisibility(this.redeemedButton, View.VISIBLE);
        setViewVisibility(this.numberText, View.VISIBLE);

        // Pass false to set optionType, friendId or seats before the first refresh is triggered by
        // hand.
        if (load) {
            refresh();
        }
    }


    /**
     * Every gift in the presenter's list is unselected and any gift flagged is_selected becomes
     * selectedGift. If several are flagged, the last one wins, and each match resets the quantity
     * to 1.
     */
    public void restoreSelection() {
        if (presenter == null) {
            return;
        }
        for (Gift next : this.presenter.getGifts()) {
            next.setSelect(false);
            if (next.isIs_selected()) {
                this.selectedGift = next;
                next.setSelect(true);
                resetQuantity();
            }
        }
    }

    /**
     * While loading, both recipient rows are hidden. When loading ends only the multi-user row
     * comes back, and the single row is restored only by showSingleUser or setLeftBottomTip.
     */
    @Override
    public void setLoading(boolean isloading) {
        if (presenter == null) {
            return;
        }

        if (isloading) {
            setChildVisibility(R.id.ll_more_user, View.GONE);
            setChildVisibility(R.id.ll_single, View.GONE);
        } else {
            setChildVisibility(R.id.ll_more_user, View.VISIBLE);
        }
    }

    /**
     * A null map is ignored. Otherwise the map becomes the presenter's seat set, which
     * loadMultiUsers reads on the next refresh. Needs init first.
     */
    public void setSeats(Map<Integer, SeatUser> seatMap) {
        if (seatMap == null) {
            return;
        }
        presenter.setSelectedSeats(seatMap);
    }

    /**
     * Send path for non-bag gifts. A single target uses friendId, and batch mode uses
     * sendGiftToSeats with the presenter's seat ids or shows a prompt when none are selected.
     */
    public final void sendSelectedGift() {
        if (presenter == null) {
            return;
        }
        if (this.selectedGift == null) {
            presenter.showToastRes(R.string.please_select_gift);
            return;
        }

        if (isSingleTarget()) {
            presenter.sendGift(this.selectedGift, this.friendId, this.quantity);
        } else if (TextUtils.isEmpty(this.presenter.getSeatUserIds())) {
            presenter.showToastMessage("请选择送礼物对象");
        } else {
            presenter.sendGiftToSeats("", this.presenter.getSeatUserIds(), this.selectedGift, this.quantity);
        }
    }

    /**
     * Switches to the single-recipient row, loading the avatar with a default placeholder image.
     */
    public final void showSingleUser(User user) {
        if (user == null) {
            return;
        }
        setChildVisibility(R.id.ll_more_user, View.GONE);
        setChildVisibility(R.id.ll_single, View.VISIBLE);
        ImageView avatar = findViewById(R.id.iv_single_avatar);
        TextView nickname = findViewById(R.id.tv_single_nickname);
        imageLoader.loadImageWithPlaceholder(user.getAvatar_url(), avatar, R.mipmap.icon_default_avatar);
        nickname.setText(user.getNickname());
    }

    public String getOptionType() {
        return this.optionType;
    }

    @Override
    public void hideProgress() {
        // Only works when the current activity is a BaseActivity. Otherwise the call does nothing.
        AppCompatActivity activty = RuntimeData.getInstance().getCurrentActivity();
        if (activty != null && (activty instanceof BaseActivity)) {
            ((BaseActivity) activty).hideProgress();
        }
    }

    /**
     * The presenter's seat set is cleared and then select-all is applied. Every seat view is then
     * checked or unchecked to match, including hidden ones.
     */
    public final void setAllSelected(boolean isSelected) {
        this.presenter.clearSeats();
        this.presenter.selectAllSeats(isSelected);
        if (this.seatViews == null) {
            return;
        }
        Iterator<Map.Entry<Integer, LantarenGiftUserView>> it = this.seatViews.entrySet().iterator();
        while (it.hasNext()) {
            LantarenGiftUserView item = it.next().getValue();
            if (item != null) {
                item.setChecked(isSelected);
            }
        }
    }

    @Override
    public void netUnable() {
        // This and the following view-state callbacks hand this view to ViewHelper.
        ViewHelper.dismissDialogs(this);
    }

    @Override
    public void netUnablePrompt() {
        ViewHelper.showEmpty(this);
    }

    /**
     * The balance shown is replaced with the sent gift's diamond_amount, both on screen and in the
     * cached user.
     */
    @Override
    public void onGiftSent(Gift gift) {
        if (gift == null || presenter == null) {
            return;
        }
        User user = presenter.getUser2();
        if (user != null && user.getDiamond_info() != null) {
            user.getDiamond_info().setAmount(gift.getDiamond_amount());
        }
        setDiamonds(gift.getDiamond_amount());
        // 设置背包数量
        if (selectedTab != null && selectedTab.isBag()) {
            List<Gift> giftList = selectedTab.getProps();
            for (int i = 0; i < giftList.size(); i++) {
                Gift model = giftList.get(i);
                if (model != null && TextUtils.equals(model.getId(), gift.getId())) {
                    model.setNum(gift.getNum());
                    if (gift.getNum() == 0) {
                        giftList.remove(model);
                    }
                    MLog.d("shizhe", "gift.getNum() " + gift.getNum());
                    gift.setBag(true);
                    model.setBag(true);
                    break;
                }
            }

            ((GiftListAdapter) pagerAdapter.getGridView(selectedTabIndex).getAdapter()).notifyDataSetChanged();
        }
        if (this.callback != null) {
            this.callback.onGiftSent(gift, presenter.getSeatUserIds());
        }
    }

    /**
     * Stops every SVGA preview under the pager before detaching its adapter, clears listeners and
     * the presenter, and leaves the panel unusable until init runs again.
     */
    public void release() {
        removeAllViews();
        if (this.viewPager != null) {
            releaseSvga(this.viewPager);
            this.viewPager.setAdapter(null);
            this.viewPager.removeAllViews();
            this.viewPager = null;
        }
        this.dialogDismissListener = null;
        this.numberSelectListener = null;
        this.giftSelectListener = null;
        this.selectedHolder = null;
        this.pagerAdapter = null;
        if (this.presenter != null) {
            this.presenter.release();
        }
        this.presenter = null;
        this.callback = null;
        this.imageLoader = null;
        this.rootView = null;
        this.svgaParser = null;
    }

    /**
     * familychat_personal shows the single receiver and familychat_batch shows seat choices. The
     * network requests are then skipped once onGiftCount has set skipRequest.
     */
    public void refresh() {
        if (presenter == null) {
            return;
        }
        if ("familychat_personal".equals(this.optionType)) {
            showSingleUser(this.presenter.getUser());
        } else if ("familychat_batch".equals(optionType)) {
            loadMultiUsers();
        }
        if (this.skipRequest) {
            return;
        }
        this.presenter.loadSelectNumbers();
        this.presenter.loadGifts(this.friendId);
    }

    /**
     * Walks the tree depth first. ViewGroups are only descended into, and each SVGAImageView leaf
     * is marked stopped and has its animation stopped.
     */
    public final void releaseSvga(View view) {
        if (view == null) {
            return;
        }
        if (view instanceof ViewGroup) {
            int count = ((ViewGroup) view).getChildCount();
            for (int i = 0; i < count; i++) {
                releaseSvga(((ViewGroup) view).getChildAt(i));
            }
            return;
        }
        if (view instanceof SVGAImageView) {
            SVGAImageView svgaImageView = (SVGAImageView) view;
            svgaImageView.setStopped(true);
            svgaImageView.stopAnimation();
        }
    }

    /**
     * Sets the count back to 1 and returns the selected gift's maximum, which the number dialog
     * uses as its limit. selectedGift must not be null.
     */
    public int resetQuantity() {
        this.quantity = 1;
        this.numberText.setText("1");
        return this.selectedGift.getMax_num();
    }

    // 加载礼物类型标签及礼物页
    public final void loadGifts() {
        if (presenter == null) {
            return;
        }
        List<GiftP> giftTypes = this.presenter.getGiftPacks(); // 获取礼物类型列表
        GridView[] viewsArray = new GridView[giftTypes.size()];
        if ((this.typeContainer != null)) {
            // Old tabs are removed first so repeated calls do not stack duplicate tabs.
            this.typeContainer.removeAllViews();
        }
        // 礼物列表
        for (int i = 0; i < giftTypes.size(); i++) {
            final GiftP type = giftTypes.get(i); // 遍历礼物类型
            addTypeTab(i, type); // 添加类型标签

            GridView view = new GridView(getContext());
            view.setVerticalScrollBarEnabled(false);
            view.setOverScrollMode(View.OVER_SCROLL_NEVER);
            view.setSelector(new ColorDrawable(Color.TRANSPARENT));

            // Bag packs list their props and other packs list their gifts. Every adapter shares
            // the presenter and giftSelectListener.
            List<Gift> gifts = type.isBag() ? type.getProps() : type.getGifts();
            GiftListAdapter adapter = new GiftListAdapter(getContext(), gifts, type.isVipGifts(), this.presenter, type.isBag());
            adapter.setOnGiftSelectedListener(this.giftSelectListener);

            view.setAdapter(adapter);
            view.setNumColumns(4);
            view.setBackgroundColor(Color.TRANSPARENT);
            view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            viewsArray[i] = view;

        }

        // Replacing the adapter discards the previous pages, so holders saved in selectedHolder
        // may belong to grids that are gone.
        this.pagerAdapter = new ImagePagerAdapter(viewsArray);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.giveButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void requestDataFinish() {
        hideProgress();
    }

    /**
     * Any open number dialog is closed, and hiding is delayed 200ms so the exit animation can run
     * before hideView makes the panel GONE.
     */
    public void hideWithAnimation() {
        if (this.giftDialog != null) {
            this.giftDialog.dismiss();
        }
        this.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.bottom_dialog_exit));
        postDelayed(new Runnable() {
            public void run() {
                hideView();
            }
        }, 200);
    }


    /**
     * Forwards to the presenter with no null check, so it needs init first.
     */
    public void setAll(boolean refreshing) {
        this.presenter.setRefreshing(refreshing);
    }

    public void setCallback(GiftViewCallback callback) {
        this.callback = callback;
    }

    public void setDiamonds(int diamonds) {
        if (this.diamondText == null) {
            return;
        }
        this.diamondText.setText(String.valueOf(diamonds));
    }

    public void setFr(String fr) {
        this.friendId = fr;
    }
    /**
     * A preview from a different position is stopped and its placeholder restored. The first call
     * records the holder straight away, and later calls record it only when an animation plays
     * successfully.
     */
    public final void showGiftAnimation(int position, Gift model, GiftListAdapter.ChatView holder) {
        if (holder == null) {
            return;
        }
        if ((this.selectedHolder != null) && (this.selectedPosition != position)) {
            ImageView svgaImageView = selectedHolder.svga;
            if (svgaImageView != null) {
                svgaImageView.setVisibility(GONE);
                this.selectedHolder.placeholder.setVisibility(View.VISIBLE);
                this.selectedHolder.svga.stopAnimation();
            }
        }
        if (selectedHolder == null) {
            this.selectedPosition = position;
            this.selectedHolder = holder;
        }

        // Gifts without an animation URL show their static placeholder. For example, after A at 0
        // plays and B at 3 has no URL, A stops but selectedPosition stays 0.
        if (TextUtils.isEmpty(model.getAnimation_url())) {
            holder.svga.setVisibility(GONE);
            holder.placeholder.setVisibility(View.VISIBLE);
        } else {
            holder.svga.playUrl(model.getAnimation_url(), new CustomerCallback() {
                public void customerCallback(int status){
                    // Status 0 means playback started. The placeholder is made INVISIBLE rather
                    // than GONE so the cell keeps its layout.
                    if (status == 0){
                        selectedPosition = position;
                        selectedHolder = holder;
                        selectedHolder.placeholder.setVisibility(View.INVISIBLE);
                    }else{
                        MLog.d("shizhe","GiftView parseCompletion onError gift.getAnimation_url()" + model.getAnimation_url());
                        holder.svga.setVisibility(View.GONE);
                        holder.placeholder.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    public final void setTextSafe(TextView textView, String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * Reuses the single-recipient row to show plain text: the avatar is hidden and the tip goes
     * into the nickname view.
     */
    public void setLeftBottomTip(String tip) {
        setChildVisibility(R.id.ll_more_user, View.GONE);
        setChildVisibility(R.id.ll_single, View.VISIBLE);
        setChildVisibility(R.id.iv_single_avatar, View.GONE);
        ((TextView) findViewById(R.id.tv_single_nickname)).setText(tip);
    }

    /**
     * Empty names are ignored. Otherwise the name is shown after a fixed label through
     * setLeftBottomTip.
     */
    public void setNickName(String nickName) {
        if (!TextUtils.isEmpty(nickName)) {
            setLeftBottomTip("送给 " + nickName);
        }
    }

    public void setOptionId(String optionId) {
        if (this.presenter == null) {
            return;
        }
        this.presenter.setOptionId(optionId);
    }

    public void setOptionType(String optionType) {
        this.optionType = optionType;
    }

    /**
     * Each of these setters does nothing before init and otherwise forwards its value to the
     * presenter.
     */
    public void setSelectIds(String seatId) {
        if (presenter == null) {
            return;
        }
        this.presenter.onSceneChanged(seatId);
    }

    public void setSex(String sex) {
        if (presenter == null) {
            return;
        }
        this.presenter.setRemark(sex);
    }

    public void setSingleUser(User user) {
        if (this.presenter == null) {
            return;
        }
        this.presenter.setUser(user);
    }

    public void setUserId(int userId) {
        if (this.presenter == null) {
            return;
        }
        this.presenter.setReceiverId(userId);
    }

    @Override
    public void showProgress(int msgId, boolean showDialog, boolean isCancel) {
        AppCompatActivity activty = RuntimeData.getInstance().getCurrentActivity();
        if (activty != null && (activty instanceof BaseActivity)) {
            ((BaseActivity) activty).showProgress(msgId, showDialog, isCancel);
        }
    }

    @Override
    public void showProgress() {
        ViewHelper.hideAll(this);
    }

    @Override
    public void showToast(String msg) {
        AppCompatActivity activty = RuntimeData.getInstance().getCurrentActivity();
        if (activty != null && (activty instanceof BaseActivity)) {
            ((BaseActivity) activty).showToast(msg);
        }
    }

    /**
     * The resource id is resolved with this view's context before it is handed to the activity.
     */
    @Override
    public void showToast(int msgId) {
        AppCompatActivity activty = RuntimeData.getInstance().getCurrentActivity();
        if (activty != null && (activty instanceof BaseActivity)) {
            ((BaseActivity) activty).showToast(getContext().getString(msgId));
        }
    }

    @Override
    public void startRequestData() {
        ViewHelper.showRetry(this);
    }

    @Override
    public void requestDataFail(String msg) {
        ViewHelper.showMessage(this, msg);
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        GiftViewHelper.toggleGiftView(this, isRefreshing);
    }

    // 单击监听
    public NormalClickListener clickListener = new NormalClickListener() {
        // 单击事件触发
        public void onNormalClick(View view) {
            if (presenter == null) {
                return;
            }
            // The give button picks its send path from the current tab: bag items use sendGift and
            // all other gifts use sendSelectedGift.
            if (view.getId() == R.id.tv_give) {
                // 判断当前背包是否背包礼物
                if (selectedTab != null && selectedTab.isBag()) {
                    // 发送背包礼物
                    sendGift();
                } else {
                    // 发送普通礼物
                    sendSelectedGift();
                }
            } else if (view == redeemedButton) { // 充值
                // Logs a recharge event before opening the recharge screen with the presenter's
                // recharge data.
                ServiceLocator.getInstance().getRouter().onEvent("", "recharge");
                ServiceLocator.getInstance().getRouter().showRecharge(presenter.getRecharge());
            } else if (view == numberText) { // 数字
                // Opening the number dialog needs a selected gift, because its limit comes from
                // that gift's maximum.
                if (selectedGift == null) { // 判断是否选中礼物
                    presenter.showToastRes(R.string.please_select_gift);
                    return;
                }

                // The bubble stays highlighted while the dialog is open, and dialogDismissListener
                // clears it.
                numberText.setSelected(true);
                // resetQuantity also sets the quantity and its text back to 1 before the dialog
                // opens.
                giftDialog = new GiftNumberDialog(getContext(), presenter.getSelectNumbers(), resetQuantity());

                giftDialog.setNumbers(presenter.getSelectNumbers());
                giftDialog.updateAndShow(giveButton);

                giftDialog.setItemListener(numberSelectListener);
                giftDialog.setDismissListener(dialogDismissListener);
            } else if (view.getId() == R.id.view_line_top) {
                // The top line area acts as a close control.
                hideWithAnimation();
            } else if (view.getId() == R.id.rl_noble_banner) {
                // Opens the noble recharge URL only when a gift list has been loaded.
                if (presenter.getGiftList() != null) {
                    presenter.getRouter().openUrl(presenter.getGiftList().getNoble_recharge_url());
                }
            } else if (view.getId() == R.id.iv_select_all) {
                // Flips the toggle and applies the new state to the presenter and to every seat
                // view.
                boolean currentStatus = !selectAllButton.isSelected();
                selectAllButton.setSelected(currentStatus);
                setAllSelected(currentStatus);
            }
        }

    };

    /**
     * Set by loadTab. sendGift's bag check reads selectedTab, and onGiftSent uses both to update
     * the bag tab's grid.
     */
    public GiftP selectedTab = null;
    public int selectedTabIndex = 0;

    /**
     * Closes the dialog, then stores and shows the picked count, which the next send uses.
     */
    public SelectNumberAdapter.OnNumberClickListener numberSelectListener = new SelectNumberAdapter.OnNumberClickListener() {
        public void onNumberClick(int pos, SelectNumber selectNumber) {
            giftDialog.dismiss();
            quantity = selectNumber.getNum();
            setTextSafe(numberText, String.valueOf(quantity));
        }
    };

    /**
     * Undoes the highlight set on the number bubble when the dialog opened.
     */
    public GiftNumberDialog.DismissListener dialogDismissListener = new GiftNumberDialog.DismissListener() {
        public void dismiss() {
            numberText.setSelected(false);
        }
    };

    /**
     * The total number of seat views including host and guest, so the numbered seats run from 1 to
     * seatCount minus 2.
     */
    public int seatCount = 10;

    // 座位
    public Map<Integer, LantarenGiftUserView> seatViews= new HashMap<>();

    public LantarenGiftUserView.OnSeatClickListener seatClickListener = new LantarenGiftUserView.OnSeatClickListener() {
        // Adds or removes the seat according to the isSelect flag the seat view reports, then
        // syncs the select-all toggle.
        public void onSeatClick(SeatUser seatUser) {
            if (presenter == null || seatUser == null) {
                return;
            }
            if (seatUser.isSelect()) {
                presenter.addSeatUser(seatUser);
            } else {
                presenter.removeSeat(seatUser);
            }
            selectAllButton.setSelected(presenter.isAllSelected());
        }
    };

    // 点击监听
    public GiftListAdapter.GiftSelectListener giftSelectListener = new GiftListAdapter.GiftSelectListener() {
        // Every gift in the presenter's list is unselected before onGiftClicked marks the new one,
        // so at most one gift stays selected.
        public void onGiftSelect(int pos, Gift model, GiftListAdapter.ChatView holder) {
            if (presenter == null) {
                return;
            }
            // 将所有礼物状态设置为未选中
            for (int i = 0; i < presenter.getGifts().size(); i++) {
                Gift gift = presenter.getGiftAt(i);
                if (gift != null) {
                    gift.setSelect(false);
                }
            }
            // 触发调用
            onGiftClicked(pos, model, holder);
        }
    };

    /**
     * Walks the container in insertion order, which is host, guest, then seats 1 upward. The first
     * visible view whose seat has an occupant in the presenter is checked and added to the
     * selection. Every child is cast to LantarenGiftUserView.
     */
    public final void selectFirstUser() {
        if (userContainer == null || userContainer.getChildCount() < 1) {
            return;
        }
        for (int i = 0; i < userContainer.getChildCount(); i++) {
            LantarenGiftUserView view = (LantarenGiftUserView)userContainer.getChildAt(i);
            if (view != null && view.getVisibility() == VISIBLE) {
                SeatUser seatUser = presenter.getSeat(view.seatId);
                if (seatUser != null) {
                    view.setChecked(true);
                    presenter.addSeatUser(seatUser);
                    selectAllButton.setSelected(presenter.isAllSelected());
                    break;
                }
            }
        }
    }
}
