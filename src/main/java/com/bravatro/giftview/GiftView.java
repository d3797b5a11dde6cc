/*
 * Shows a bottom-sheet gift panel where the user picks a gift, a quantity and one or more
 * receivers, then asks a GiftPresenter to send it. init inflates the layout, wires the click
 * listeners and creates the presenter. The presenter then calls back through the GiftView2 methods
 * (onGiftCount, setLoading, onGiftSent, onUserSelected), and these rebuild the tab strip and grid
 * pages, refresh the user strip and update the diamond count. The fields currentPage,
 * currentIndex, selectedGift, quantity and the animating cell link page selection, gift selection
 * and sending. init must run first, and release clears the presenter, listeners and adapters at
 * the end.
 */
package com.bravatro.giftview;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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
import com.app.model.protocol.bean.SelectNumber;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.UserItem;
import com.app.svga.SVGAImageView;
import com.app.svga.SVGAParser;
import com.app.util.DisplayHelper;
import com.app.util.MLog;
import com.app.views.HtmlTextView;
import com.app.views.NoScrollViewPager;
import com.scwang.smart.refresh.horizontal.SmartRefreshHorizontal;
import com.y.c.m.giftview.R;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import java.util.List;

import app.adapter.SelectNumberAdapter;

import chat.input.ImagePagerAdapter;

import app.mvp.GiftView2;
import app.mvp.ViewHelper;

import app.base.ImagePresenter;

import app.api.ServiceLocator;

import app.gift.ui.GiftPresenter;

/**
 * 礼物视图
 */
public class GiftView extends LinearLayout implements GiftView2 {

    /**
     * Created in init and set to null in release. Most handlers check it for null first, so calls
     * after release do nothing.
     */
    public GiftPresenter presenter;
    public ImagePresenter imageLoader;
    public RecyclerView userRecycler;
    public SmartRefreshHorizontal refreshLayout;
    /**
     * Built once, the first time setLoading(false) runs. It is bound to the presenter's users
     * list, so later pages reach it through notifyDataSetChanged.
     */
    public UserListAdapter userAdapter;
    public AnsenTextView numberView;
    public NoScrollViewPager giftPager;
    public RelativeLayout typeContainer;
    /**
     * Replaced each time buildGiftPages runs. getGridView(index) returns the grid for a page
     * index, which selectPage and onGiftSent use to refresh one page.
     */
    public ImagePagerAdapter pagerAdapter;
    public TextView giveView;
    public TextView redeemedView;
    public HtmlTextView bottomLeftTip;
    public SVGAParser svgaParser;

    public TextView diamondView;
    public View rootView = null;
    public AnsenImageView selectAllView;
    public View nobleBanner;

    public ImageView namingIcon;
    public HtmlTextView namingTitle;
    public ImageView namingTag;
    public HtmlTextView namingNickname;


    public GiftViewCallback callback;
    /**
     * A new dialog is built on every click of the number button. dismissView closes the latest one
     * if present.
     */
    public GiftNumberDialog numberDialog;

    /**
     * Decides who receives the gift. isNormalMode, isBatchMode, loadUsers, sendGift and
     * sendBagGift all compare it against fixed strings.
     */
    public String optionType; //业务类型
    /**
     * Passed to requestGifts and to the single-receiver sendGift call.
     */
    public String fromSource = "";
    /**
     * Reset to 1 by resetQuantity whenever a gift is chosen or the number dialog opens. A pick in
     * the dialog overwrites it.
     */
    public int quantity = 1;
    /**
     * Together with animatingHolder, lets applyGiftAnimation tell whether a newly chosen cell
     * differs from the one whose animation must be stopped.
     */
    public int animatedPosition = 0; // 正在动画的position 唯一
    public GiftListAdapter.ChatView animatingHolder = null;
    public Gift selectedGift;
    /**
     * Set by onGiftCount once gifts arrive. After that, loadUsers no longer requests gifts, but
     * reloadData still does.
     */
    public boolean dataLoaded = false;

    public GiftView(Context context) {
        super(context);
    }

    public GiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 初始化数据
     *
     * @param context
     */
    public void init(Context context, final int id, final String type, boolean pullData) {
        // With attachToRoot true, inflate returns this view itself. rootView.findViewById and
        // findViewById therefore search the same tree.
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_gift_view_new, this, true);
        presenter = new GiftPresenter(this);
        // the numbers a gift can be given in, for the number button's list
        presenter.requestSelectNumbers();
        presenter.setReceiverId(id);
        imageLoader = new ImagePresenter();
        // An empty or null type leaves the presenter's own room type unchanged.
        if (!TextUtils.isEmpty(type)) {
            presenter.setRoomType(type);
        }

        nobleBanner = findViewById(R.id.rl_noble_banner);
        typeContainer = findViewById(R.id.rl_types);
        namingIcon = findViewById(R.id.iv_naming_icon);
        namingTitle = findViewById(R.id.tv_naming_title);
        namingTag = findViewById(R.id.iv_naming_tag);
        namingNickname = findViewById(R.id.tv_naming_nickname);

        numberView = rootView.findViewById(R.id.tv_number);
        diamondView = rootView.findViewById(R.id.tv_my_diamond_number);
        bottomLeftTip = rootView.findViewById(R.id.tv_bottom_left_tip);
        bottomLeftTip.setOnClickListener(clickListener);
        nobleBanner.setOnClickListener(clickListener);

        selectAllView = findViewById(R.id.iv_select_all);
        selectAllView.setOnClickListener(clickListener);
        selectAllView.setSelected(false);
        // A "full_voice_room" room gets the microphone variant of the select-all icon. The same
        // check in the click handler and in resetSelection keeps the unselected icon consistent.
        if (TextUtils.equals(presenter.getRoomType(), "full_voice_room")) {
            selectAllView.setImageResource(R.mipmap.icon_gift_all_select_mic);
        } else {
            selectAllView.setImageResource(R.mipmap.icon_gift_all_select);
        }

        userRecycler = findViewById(R.id.recyclerview_users);
        // Without an item animator, the frequent notifyDataSetChanged calls on the user strip
        // redraw rows without change animations.
        userRecycler.setItemAnimator(null);
        userRecycler.setHasFixedSize(true);
        userRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        refreshLayout = findViewById(R.id.refresh_layout);
        // Only load-more is active. Reaching the end of the horizontal strip calls loadMoreUsers,
        // and setRefreshing later closes the footer.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                presenter.loadMoreUsers();
            }
        });

        giveView = rootView.findViewById(R.id.tv_give);
        giveView.setOnClickListener(clickListener);
        redeemedView = rootView.findViewById(R.id.tv_redeemed);
        redeemedView.setOnClickListener(clickListener);
        numberView.setOnClickListener(clickListener);
        giftPager = rootView.findViewById(R.id.viewpager);
        // Here pages change through the tab items, whose setCurrentItem call fires pageListener
        // and so selectPage.
        giftPager.setNoScroll(true);
        giftPager.addOnPageChangeListener(pageListener);
        // The strip above the panel acts as a close area and routes to dismissView.
        rootView.findViewById(R.id.view_line_top).setOnClickListener(clickListener);

        if (svgaParser == null) {
            svgaParser = new SVGAParser(getContext());
        }
        setViewVisible(diamondView, View.VISIBLE);
        setViewVisible(redeemedView, View.VISIBLE);
        setViewVisible(numberView, View.VISIBLE);
        // With pullData false, the caller is expected to call loadUsers itself once optionType and
        // the receivers are set.
        if (pullData) {
            loadUsers();
        }
    }

    /**
     * The gift page whose tab is selected. It is null until selectPage runs, or after onGiftCount
     * finds no pages. Its isBag flag chooses between sendGift and sendBagGift.
     */
    public GiftP currentPage = null;
    /**
     * Pager index of currentPage, used by onGiftSent to find the grid to refresh.
     */
    public int currentIndex = 0;

    /**
     * 初始化礼物类型TAB
     *
     * @param ii 位置
     * @param p  类型
     */
    public final void addTypeTab(final int ii, final GiftP p) {
        // Tabs are stacked in a RelativeLayout and placed by start margin alone: index times 69dp,
        // so tab 2 starts 138dp in. The click handler reads the page from the presenter at click
        // time. If that page has a client_url, the URL opens instead of the pager switching.
        RelativeLayout tabGroup = findViewById(R.id.rl_types);
        View item = LayoutInflater.from(getContext()).inflate(
                R.layout.giftview_banner_type_item, null);
        AnsenTextView itemTitle = item.findViewById(R.id.tv_two_type);
        itemTitle.setText(p.getTitle());
        if (p.isNormal()) {
            itemTitle.setSelectDrawable(R.mipmap.icon_general_gift_select);
            itemTitle.setUnselectDrawable(R.mipmap.icon_general_gift_normal);
        } else if (p.isNoble()) {
            itemTitle.setSelectDrawable(R.mipmap.icon_vip_gift_select);
            itemTitle.setUnselectDrawable(R.mipmap.icon_vip_gift_normal);
        } else if (p.isBag()) {
            itemTitle.setSelectDrawable(R.mipmap.icon_packet_select);
            itemTitle.setUnselectDrawable(R.mipmap.icon_packet_normal);
        } else if (p.isMore()) {
            itemTitle.setSelectDrawable(R.mipmap.icon_giftview_more);
            itemTitle.setUnselectDrawable(R.mipmap.icon_giftview_more);
        }
        // Called after both drawables are set so the tab picks them up.
        itemTitle.resetBackground();

        int marginW = DisplayHelper.dp2px(69) * ii;
        RelativeLayout.LayoutParams itemLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        itemLp.setMarginStart(marginW);
        item.setOnClickListener(new NormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                GiftP p = presenter.getGiftPages().get(ii);
                if (p != null && !TextUtils.isEmpty(p.getClient_url())) {
                    presenter.getRouter().openUrl(p.getClient_url());
                } else {
                    giftPager.setCurrentItem(ii);
                }
            }
        });


        item.setLayoutParams(itemLp);
        tabGroup.addView(item);
    }

    /**
     * Dismisses the dialog first, then stores the picked count and shows it on the number button.
     */
    public SelectNumberAdapter.OnNumberClickListener numberListener = new SelectNumberAdapter.OnNumberClickListener() {
        @Override
        public void onNumberClick(int position, SelectNumber item) {
            numberDialog.dismiss();
            quantity = item.getNum();
            setTextSafe(numberView, String.valueOf(quantity));
        }
    };

    /**
     * The dialog dismiss callback.
     */
    public GiftNumberDialog.DismissListener numberDismissListener = new GiftNumberDialog.DismissListener() {
        @Override
        public void dismiss() {
            numberView.setSelected(false);
        }
    };

    /**
     * 事件处理开始-------
     */
    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int position) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Also fires for the tab clicks' setCurrentItem, so every page change goes through
            // selectPage and clears the chosen gift.
            selectPage(position);
        }
    };

    /**
     * One dispatcher for all panel buttons, matched by view id or by view identity. It does
     * nothing once release has cleared the presenter.
     */
    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            if (presenter == null) {
                return;
            }
            if (v.getId() == R.id.tv_give) {
                // Bag pages send owned items through sendBagGift. Every other page buys and sends
                // through sendGift.
                if (currentPage != null && currentPage.isBag()) {
                    sendBagGift();
                } else {
                    sendGift();
                }
            } else if (v == redeemedView) {
                // 充值
                ServiceLocator.getInstance().getRouter().onEvent("", "recharge");
                ServiceLocator.getInstance().getRouter().showRecharge(presenter.getRecharge());
            } else if (v == numberView) {
                if (selectedGift == null) {
                    presenter.showToastResId(R.string.please_select_gift);
                } else {
                    numberView.setSelected(true);
                    //礼物数量选择弹窗
                    numberDialog = new GiftNumberDialog(getContext(), presenter.getSelectNumbers(), resetQuantity());
                    numberDialog.setNumbers(presenter.getSelectNumbers());
                    numberDialog.updateAndShow(giveView);
                    numberDialog.setItemListener(numberListener);
                    numberDialog.setDismissListener(numberDismissListener);
                }
            } else if (v.getId() == R.id.view_line_top) {
                dismissView();
            } else if (v.getId() == R.id.tv_bottom_left_tip) {
                // 多人
                if (isBatchMode()) {
                    presenter.requestUserList();
                }

            } else if (v.getId() == R.id.rl_noble_banner) {
                // 去充值
                if (presenter.getGiftList() != null) {
                    presenter.getRouter().openUrl(presenter.getGiftList().getNoble_recharge_url());
                }
            } else if (v.getId() == R.id.iv_select_all) {
                // Toggles select-all. The selected state shows the cancel icon, the unselected
                // state the room's normal icon, and applySelectAllState then rebuilds the
                // selection.
                boolean selected = !selectAllView.isSelected();
                selectAllView.setSelected(selected);
                if (!selected) {
                    if (TextUtils.equals(presenter.getRoomType(), "full_voice_room")) {
                        selectAllView.setImageResource(R.mipmap.icon_gift_all_select_mic);
                    } else {
                        selectAllView.setImageResource(R.mipmap.icon_gift_all_select);
                    }
                } else {
                    selectAllView.setImageResource(R.mipmap.icon_gift_all_select_cancle);
                }
                applySelectAllState(selected);
            }
        }
    };

    /**
     * 事件处理结束-------
     */


    /**
     * 公开UI配置方法-------
     */
    public void setUserId(int uid) {
        if (presenter != null) {
            presenter.setReceiverId(uid);
        }
    }

    public void setSex(String sex) {
        if (presenter != null) {
            presenter.setRemark(sex);
        }
    }

    // 弹出框的选项ID
    public void setOptionId(String contentId) {
        if (presenter != null) {
            presenter.setOptionId(contentId);
        }
    }

    public void setSelectIds(String selectIds) {
        if (presenter == null) {
            return;
        }
        presenter.setSource(selectIds);
    }

    public void setSingleUser(User user) {
        if (presenter != null) {
            presenter.setCurrentUser(user);
        }
    }

    // 业务场景
    public void setOptionType(String optionType) {
        this.optionType = optionType;
    }

    public void setFr(String type) {
        fromSource = type;
    }

    public String getOptionType() {
        return optionType;
    }

    /**
     * Any optionType other than the three batch values counts as sending to one receiver,
     * including null and the "_personal" values.
     */
    public boolean isNormalMode() {
        return !"groupchat_batch".equals(optionType)
                && !"groupmember_batch".equals(optionType)
                && !"familychat_batch".equals(optionType);
    }
    /**
     * "groupmember_batch" is neither normal nor batch here. It has its own branch in loadUsers and
     * the send methods.
     */
    public boolean isBatchMode() {
        return "groupchat_batch".equals(optionType) || "familychat_batch".equals(optionType);
    }

    /**
     * 公开UI配置方法-------结束
     */


    @Override
    public void onGiftSent(Gift gift) {
        // The reply gift carries the remaining diamond balance. It is copied into the cached user
        // and the label, so show() later displays the same number.
        if (gift != null && presenter != null) {
            User user = presenter.getUser2();
            if (user != null && user.getDiamond_info() != null) {
                user.getDiamond_info().setAmount(gift.getDiamond_amount());
            }
            setDiamonds(gift.getDiamond_amount());

            // On a bag page, the owned count is synced to the returned num, and an entry that
            // reaches 0 is removed. For example, holding 3 and sending 3 returns 0, and the item
            // leaves the grid. The loop breaks right after the match, so the removal does not
            // disturb the iteration.
            if (currentPage != null && currentPage.isBag()) {
                List<Gift> gifts = currentPage.getProps();
                for (int i = 0; i < gifts.size(); i++) {
                    Gift temp = gifts.get(i);
                    if (temp != null && TextUtils.equals(temp.getId(), gift.getId())) {
                        temp.setNum(gift.getNum());
                        if (gift.getNum() == 0) {
                            gifts.remove(temp);
                        }
                        MLog.d("varik", "gift.getNum() " + gift.getNum());
                        gift.setBag(true);
                        temp.setBag(true);
                        break;
                    }
                }
                // Only the grid of the current page is refreshed, since only bag pages change
                // here.
                GridView pager = pagerAdapter.getGridView(currentIndex);
                GiftListAdapter adapter = (GiftListAdapter) pager.getAdapter();
                adapter.notifyDataSetChanged();
            }
            // The callback gets onGiftSentToIds with the presenter's selected ids first, then
            // onGiftSent.
            if (callback != null) {
                callback.onGiftSentToIds(gift, presenter.getSelectedUserIds());
                callback.onGiftSent(gift);
            }
        }
    }

    @Override
    public void onGiftCount(int count) {
        if (presenter == null) return;
        dataLoaded = true;
        buildGiftPages();
        if (presenter.getGiftPages().isEmpty()) {
            selectedGift = null;
            currentPage = null;
            setViewVisibility(R.id.tv_empty, VISIBLE);
            setViewVisibility(R.id.tv_give, INVISIBLE);
        } else {
            selectPage(0);
        }
        setDiamonds(count);

    }

    public void setDiamonds(int count) {
        if (diamondView == null) return;

        diamondView.setText(String.valueOf(count));
    }

    @Override
    public void onUserSelected(UserItem item) {
        if (presenter == null) return;
        User user = presenter.getUser2();
        if (user != null) {
            if (user.getDiamond_info() != null) {
                user.getDiamond_info().setAmount(item.getAmount());
            }
        }
        setDiamonds(item.getAmount());
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore(300);
        }
    }

    @Override
    public void setLoading(boolean loading) {
        if (presenter == null) return;

        if (loading) {
            setViewVisibility(R.id.ll_more_user, GONE);
            setViewVisibility(R.id.ll_single, GONE);
        } else {
            setViewVisibility(R.id.ll_more_user, VISIBLE);

            if (userAdapter == null) {
                userAdapter = new UserListAdapter(getContext(), presenter.getUsers());
                userAdapter.setUserSelectListener(userSelectListener);
                userRecycler.setAdapter(userAdapter);
            }
            if (presenter.getUserList() != null && presenter.getUserList().isFirstPage()) {
                selectFirstUser();
            }
            userAdapter.notifyDataSetChanged();
            setRefreshing(false);
        }
    }

    /**
     * The adapter has already flipped user.isSelect by the time this runs. The flag decides
     * whether the user is added to or removed from the presenter's selection.
     */
    public UserListAdapter.UserSelectListener userSelectListener = new UserListAdapter.UserSelectListener() {
        @Override
        public void onUserSelect(int position, User user) {
            if (presenter == null) {
                return;
            }
            if (user.isSelect()) {
                presenter.addSelectedUser(user);
            } else {
                presenter.deselectUser(user);
            }

            // A manual pick while everyone is selected cancels "select all", turning the room-wide
            // send back into a send to the picked ids. The reset clears every selection, so the
            // pick just made is applied again afterwards.
            if (presenter.isLantaRen()) {
                boolean picked = user.isSelect();
                resetSelection();
                if (picked) {
                    user.setSelect(true);
                    presenter.addSelectedUser(user);
                    if (userAdapter != null) {
                        userAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    };

    /**
     * Clears the select flag on every gift the presenter lists, so only the newly chosen one ends
     * up marked.
     */
    public GiftListAdapter.GiftSelectListener giftSelectListener = new GiftListAdapter.GiftSelectListener() {
        @Override
        public void onGiftSelect(int position, Gift gift, GiftListAdapter.ChatView holder) {
            if (presenter == null) {
                return;
            }
            for (int i = 0; i < presenter.getGifts().size(); i++) {
                Gift item = presenter.getGift(i);
                if (item != null)
                    item.setSelect(false);
            }
            onGiftChosen(position, gift, holder);
        }
    };

    /**
     * 由礼物列表选择触发。
     *
     * @param index  int position.
     * @param gift   Gift model from list item.
     * @param holder App chat view for show animation.
     */
    public void onGiftChosen(final int index, final Gift gift, final GiftListAdapter.ChatView holder) {
        // Red packets and luck draws close the panel and hand off to the router or a URL without
        // becoming the selected gift. Other gifts are marked, all page grids are redrawn, and the
        // quantity, cell animation and guide row are updated.
        if (presenter == null) {
            return;
        }
        if (gift.isRedPacket()) {
            dismissView();
            ServiceLocator.getInstance().getRouter().sendRedPacket(new RedPacket("send_redpacket", "live", presenter.getOptionId()));
        } else if (gift.isLuckDraw()) {
            dismissView();
            presenter.getRouter().openUrl(gift.getClick_url());
        } else {
            gift.setSelect(true);
            // 刷新各页礼物列表
            pagerAdapter.notifyAllAdapters();
            selectedGift = gift;
            // Must follow the assignment above, because resetQuantity reads
            // selectedGift.getMax_num().
            resetQuantity();
            applyGiftAnimation(index, gift, holder);
            showGuideInfo(gift);
        }
    }

    public final void showGuideInfo(Gift gift) {
        if (presenter == null) {
            return;
        }
        final Gift.GuideInfo guideInfo = gift.getGuide_info();
        // The old click listener is cleared first, so a gift without guide info cannot keep the
        // previous gift's link.
        findViewById(R.id.ll_naming).setOnClickListener(null);
        if (guideInfo == null) {
            setViewVisible(findViewById(R.id.ll_naming), GONE);
        } else {
            setViewVisible(findViewById(R.id.ll_naming), VISIBLE);
            imageLoader.loadImageSimple(gift.getImage_url(), namingIcon);
            namingTitle.setHtmlText(gift.getName());
            namingNickname.setHtmlText(guideInfo.getContent());
            if (!TextUtils.isEmpty(guideInfo.getImage_url())) {
                namingTag.setVisibility(View.VISIBLE);
                imageLoader.loadImageSimple(guideInfo.getImage_url(), namingTag);
            } else {
                namingTag.setVisibility(View.GONE);
            }
            findViewById(R.id.ll_naming).setOnClickListener(new NormalClickListener() {
                @Override
                public void onNormalClick(View v) {
                    // A click does nothing when the guide has no client_url.
                    if (!TextUtils.isEmpty(guideInfo.getClient_url())) {
                        if (presenter == null) {
                            return;
                        }
                        presenter.getRouter().openUrl(guideInfo.getClient_url());
                    }
                }
            });

        }
    }


    /**
     * Returns the chosen gift's max number for the number dialog, so selectedGift must be set. Its
     * callers assign it first or only call it after the null check in the click handler.
     */
    public int resetQuantity() {
        quantity = 1;
        numberView.setText("1");
        return selectedGift.getMax_num();
    }

    public final void applyGiftAnimation(final int index, final Gift gift, final GiftListAdapter.ChatView holder) {
        if (holder == null) return;

        // Only one grid cell plays an animation at a time. The previously animating cell is
        // stopped and its static icon restored before a different cell starts.
        if (animatingHolder != null && (animatedPosition != index || animatingHolder != holder)) {
            // Reset animating view and icon
            ImageView animationView = animatingHolder.animationView;
            if (animationView != null) {
                animatingHolder.animationView.setVisibility(GONE);
                animatingHolder.iconView.setVisibility(VISIBLE);
                animatingHolder.animationView.stopAnimation();
            }
        }

        // On the first use, the holder is recorded right away, so a later choice can stop it even
        // if playback never reports success.
        if (animatingHolder == null) {
            //第一次进入礼物列表，或者翻到第二页时
            animatedPosition = index;
            animatingHolder = holder;
        }

        if (!TextUtils.isEmpty(gift.getAnimation_url())) {
            // A retcode of 0 makes this holder the tracked one and hides its static icon under the
            // animation. Any other code restores the icon and hides the animation view.
            holder.animationView.playUrl(gift.getAnimation_url(), new CustomerCallback() {
                @Override
                public void customerCallback(int retcode) {
                    if (retcode == 0) {
                        //赋值给成员变量
                        animatedPosition = index;
                        animatingHolder = holder;
                        animatingHolder.iconView.setVisibility(INVISIBLE);
                    } else {
                        MLog.d("varik", "GiftView parseCompletion onError gift.getAnimation_url()"
                                + gift.getAnimation_url());
                        holder.animationView.setVisibility(GONE);
                        holder.iconView.setVisibility(VISIBLE);
                    }
                }
            });
        } else {
            // Gifts without an animation URL just show their static icon.
            holder.animationView.setVisibility(GONE);
            holder.iconView.setVisibility(VISIBLE);
        }
    }

    /**
     * Reopening reloads bag data, since owned counts may have changed. The diamond label is taken
     * from the cached user before the enter animation plays.
     */
    public void show() {
        if (presenter == null) return;
        if (currentPage != null && currentPage.isBag()) {
            reloadData();
        }
        User user = presenter.getUser2();
        if (user.getDiamond_info() != null) {
            setDiamonds(user.getDiamond_info().getAmount());
        }

        setVisibility(VISIBLE);
        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.bottom_dialog_enter));
    }

    /**
     * Unlike loadUsers, this ignores dataLoaded and always resets and re-requests the gift list.
     * The result arrives again through onGiftCount.
     */
    public void reloadData() {
        if (presenter == null) return;
        presenter.resetGiftRequest();
        presenter.requestGifts(fromSource);
    }

    /**
     * Clears the chosen gift and guide row and highlights the tab. It then stores the page in both
     * this view and the presenter, preselects any server-flagged gift and redraws that page's
     * grid.
     */
    public final void selectPage(int position) {
        selectedGift = null;
        setViewVisible(findViewById(R.id.ll_naming), GONE);
        setTabSelect(position);
        if (presenter == null) return;
        currentIndex = position;
        currentPage = presenter.getGiftPages().get(position);
        presenter.setGiftPage(currentPage);
        refreshSelectedGift();
        GridView gridView = pagerAdapter.getGridView(position);
        GiftListAdapter adapter = (GiftListAdapter) gridView.getAdapter();
        adapter.notifyDataSetChanged();

        findViewById(R.id.rl_head).setVisibility(VISIBLE);

        // The noble banner only shows on a noble page when the gift list has a recharge URL.
        if (presenter.getGiftList() != null &&
                currentPage.isNoble() &&
                !TextUtils.isEmpty(presenter.getGiftList().getNoble_recharge_url())) {
            setViewVisible(nobleBanner, VISIBLE);
        } else {
            setViewVisible(nobleBanner, GONE);
        }

        // The empty state depends on the list each page type binds: props for bag pages, gifts for
        // the rest. Give is made INVISIBLE, not GONE, so it keeps its layout space.
        if (currentPage == null) {
            // 空态
            setViewVisibility(R.id.tv_empty, VISIBLE);
            setViewVisibility(R.id.tv_give, INVISIBLE);
        } else {
            if (currentPage.isBag()) {
                if (currentPage.getProps() == null || currentPage.getProps().size() == 0) {
                    // 空态
                    setViewVisibility(R.id.tv_empty, VISIBLE);
                    setViewVisibility(R.id.tv_give, INVISIBLE);
                } else {
                    setViewVisibility(R.id.tv_empty, GONE);
                    setViewVisibility(R.id.tv_give, VISIBLE);
                }
            } else {
                if (currentPage.getGifts() == null || currentPage.getGifts().size() == 0) {
                    // 空态
                    setViewVisibility(R.id.tv_empty, VISIBLE);
                    setViewVisibility(R.id.tv_give, INVISIBLE);
                } else {
                    setViewVisibility(R.id.tv_empty, GONE);
                    setViewVisibility(R.id.tv_give, VISIBLE);
                }
            }
        }

        // Bag pages hide the number button, but the quantity field keeps whatever was last set or
        // reset.
        if (currentPage != null && currentPage.isBag()) {
            setViewVisible(numberView, INVISIBLE);
        } else {
            setViewVisible(numberView, VISIBLE);
        }
    }

    /**
     * Preselected item and selectedGift
     */
    public void refreshSelectedGift() {
        // A gift flagged is_selected by the server becomes the chosen gift, and its quantity is
        // reset to 1. If several are flagged, the last one in list order wins; with the second and
        // fourth flagged, the fourth ends up selected.
        if (presenter == null) return;
        for (Gift g : presenter.getGifts()) {
            // 刷新选中状态
            g.setSelect(false);
            if (g.isIs_selected()) {
                selectedGift = g;
                g.setSelect(true);
                resetQuantity();
            }
        }
    }

    public void dismissView() {
        // The exit animation plays first. After 200 ms, hideView notifies the callback and sets
        // GONE, so the callback's onClose comes after the animation.
        if (numberDialog != null) {
            numberDialog.dismiss();
        }
        startAnimation(AnimationUtils.loadAnimation(getContext(),
                R.anim.bottom_dialog_exit));
        postDelayed(() -> hideView(), 200L);
    }

    private void hideView() {
        if (callback != null) {
            callback.onClose();
        }
        setVisibility(GONE);
    }

    public final void setViewVisibility(int id, int visibility) {
        // Ids that are not in the current layout are skipped without error.
        View view = findViewById(id);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Chooses the receiver layout by optionType. Personal modes show the presenter's current user,
     * batch modes clear any selection and fetch the user list, "groupmember_batch" shows the
     * single row, and anything else hides both rows. The gift list is requested only until the
     * first onGiftCount.
     */
    public void loadUsers() {
        if (presenter == null) {
            return;
        }
        // 单体送礼
        if ("groupchat_personal".equals(optionType) || "familychat_personal".equals(optionType)) {
            MLog.d("tov", " pullNetData " + optionType);
            showSingleUser(presenter.getCurrentUser());
        } else if ("groupchat_batch".equals(optionType) || "familychat_batch".equals(optionType)) {
            // 多人送礼(布局);
            setViewVisibility(R.id.ll_more_user, VISIBLE);
            setViewVisibility(R.id.ll_single, GONE);
            resetSelection();

            //多人
            showMultiUserMode();

        } else if ("groupmember_batch".equals(optionType)) {
            // 单人送礼（布局）
            setViewVisibility(R.id.ll_more_user, GONE);
            setViewVisibility(R.id.ll_single, VISIBLE);
        } else {
            setViewVisibility(R.id.ll_more_user, GONE);
            setViewVisibility(R.id.ll_single, GONE);
        }
        // 拉取其他数据
        if (!dataLoaded) {
            presenter.resetGiftRequest();
            presenter.requestGifts(fromSource);
        }
    }

    public final void setViewVisible(View view, int visible) {
        if (view != null) {
            view.setVisibility(visible);
        }
    }


    /**
     * A null user leaves the receiver rows unchanged. Otherwise the single row shows the avatar,
     * with a default placeholder, and the nickname.
     */
    public final void showSingleUser(User user) {
        if (user == null) {
            MLog.d("tov", " selectSingleUser user == null " );
            return;
        }
        MLog.d("tov", " selectSingleUser " );

        setViewVisibility(R.id.ll_more_user, GONE);
        setViewVisibility(R.id.ll_single, VISIBLE);
        ImageView avatarView = findViewById(R.id.iv_single_avatar);
        TextView nicknameView = findViewById(R.id.tv_single_nickname);
        imageLoader.loadImageWithPlaceholder(user.getAvatar_url(), avatarView, R.mipmap.icon_default_avatar);
        nicknameView.setText(user.getNickname());
    }

    /**
     * Unlike most methods here, this has no presenter null check, so it relies on init having run.
     */
    public final void showMultiUserMode() {
        setViewVisibility(R.id.ll_more_user, VISIBLE);
        setViewVisibility(R.id.ll_single, GONE);
        presenter.requestUserList();
    }

    /**
     * Only sets the presenter flag. It neither clears selected users nor updates the select-all
     * icon, unlike applySelectAllState.
     */
    public void setAll(boolean selected) {
        presenter.setLantaRen(selected);
    }

    // 取消全选并重置全选按钮图标
    public final void resetSelection() {
        // Called when batch mode loads and when a manual pick cancels select-all, so the icon and
        // the presenter's selection drop back together.
        selectAllView.setSelected(false);
        if (TextUtils.equals(presenter.getRoomType(), "full_voice_room")) {
            selectAllView.setImageResource(R.mipmap.icon_gift_all_select_mic);
        } else {
            selectAllView.setImageResource(R.mipmap.icon_gift_all_select);
        }
        applySelectAllState(false);
    }

    // 先清空已选用户，再按全选状态重新选择
    public final void applySelectAllState(boolean selected) {
        presenter.clearSelectedUsers();
        // 重置全麦状态
        presenter.setLantaRen(selected);
        // Runs after clearing, so select-all starts from an empty selection, and turning it off
        // leaves nothing selected.
        presenter.selectAllUsers(selected);
        if (userAdapter != null) {
            userAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only in a "full_voice_room" room is the first user in the list preselected. An empty list
     * leaves the selection empty.
     */
    public final void selectFirstUser() {
        if (TextUtils.equals(presenter.getRoomType(), "full_voice_room")) {
            User model = presenter.getUser(0);
            if (model == null) {
                return;
            }
            model.setSelect(true);
            presenter.addSelectedUser(model);
        }
    }

    /**
     * 送礼物
     */
    public final void sendGift() {
        // Picks the receivers in this order. Normal mode sends to the single receiver with
        // fromSource. "groupmember_batch" uses the ids from setSelectIds, or "all" under
        // select-all. The other batch modes use the strip's selected ids, or "all_mic"/"all". With
        // no ids and select-all off, only a toast is shown.
        if (presenter == null) return;

        if (selectedGift == null) {
            presenter.showToastResId(R.string.please_select_gift);
        } else if (isNormalMode()) {//个人送礼物
            presenter.sendGift(selectedGift, fromSource, quantity);
        } else if ("groupmember_batch".equals(optionType)) {
            if (TextUtils.isEmpty(presenter.getSource())
                    && !presenter.isLantaRen()) {
                presenter.showToastMessage("请选择送礼物对象");
            } else {
                if (presenter.isLantaRen()) {
                    presenter.sendGiftToUsers("all", "", selectedGift, quantity);
                } else {
                    // 群成员-批量
                    presenter.sendGiftToUsers("", presenter.getSource(), selectedGift, quantity);
                }
            }
        } else {
            if (TextUtils.isEmpty(presenter.getSelectedUserIds())
                    && !presenter.isLantaRen()) {
                presenter.showToastMessage("请选择送礼物对象");
            } else {

                // isFullLantaRen is checked before isLantaRen, so "all_mic" wins when both are
                // true.
                if (presenter.isFullLantaRen()) {
                    presenter.sendGiftToUsers("all_mic", "", selectedGift, quantity);
                } else if (presenter.isLantaRen()) {
                    presenter.sendGiftToUsers("all", "", selectedGift, quantity);
                } else {
                    presenter.sendGiftToUsers("", presenter.getSelectedUserIds(), selectedGift, quantity);
                }
            }
        }
    }

    /**
     * 赠送背包
     */
    public final void sendBagGift() {
        // Same receiver rules as sendGift but through sendVoiceGift, whose argument order differs:
        // ids come third and the type ("all", "all_mic" or empty) fourth. In normal mode the
        // receiver id is turned into a string.
        if (presenter == null) return;

        if (selectedGift == null) {
            presenter.showToastResId(R.string.please_select_gift);
        } else if (isNormalMode()) {
            presenter.sendVoiceGift(selectedGift, quantity, presenter.getReceiverId() + "", "");
        } else if ("groupmember_batch".equals(optionType)) {
            if (TextUtils.isEmpty(presenter.getSource())
                    && !presenter.isLantaRen()) {
                presenter.showToastMessage("请选择送礼物对象");
            } else {
                if (presenter.isLantaRen()) {
                    presenter.sendVoiceGift(selectedGift, quantity, "", "all");
                } else {
                    presenter.sendVoiceGift(selectedGift, quantity, presenter.getSource(), "");
                }
            }
        } else {
            if (TextUtils.isEmpty(presenter.getSelectedUserIds())
                    && !presenter.isLantaRen()) {
                presenter.showToastMessage("请选择送礼物对象");
            } else {

                if (presenter.isFullLantaRen()) {
                    presenter.sendVoiceGift(selectedGift, quantity, "", "all_mic");
                } else if (presenter.isLantaRen()) {
                    presenter.sendVoiceGift(selectedGift, quantity, "", "all");
                } else {
                    presenter.sendVoiceGift(selectedGift, quantity, presenter.getSelectedUserIds(), "");
                }
            }
        }
    }

    @Override
    public void showProgress() {
        ViewHelper.hideAll(this);
    }

    @Override
    public void hideProgress() {
        // Progress and toast requests are forwarded to the current activity only when it is a
        // BaseActivity. Otherwise they are dropped.
        AppCompatActivity activity = RuntimeData.getInstance().getCurrentActivity();
        if (activity != null && activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideProgress();
        }
    }

    @Override
    public void showProgress(int resourceId, boolean cancelable,
                             boolean canceledOnTouchOutside) {
        AppCompatActivity activity = RuntimeData.getInstance().getCurrentActivity();
        if (activity != null && activity instanceof BaseActivity) {
            ((BaseActivity) activity).showProgress(resourceId, cancelable, canceledOnTouchOutside);
        }
    }

    @Override
    public void showToast(String text) {
        AppCompatActivity activity = RuntimeData.getInstance().getCurrentActivity();
        if (activity != null && activity instanceof BaseActivity) {
            ((BaseActivity) activity).showToast(text);
        }
    }

    @Override
    public void showToast(int resourceId) {
        AppCompatActivity activity = RuntimeData.getInstance().getCurrentActivity();
        if (activity != null && activity instanceof BaseActivity) {
            ((BaseActivity) activity).showToast(
                    getContext().getString(resourceId));
        }
    }


    @Override
    public void netUnablePrompt() {
        ViewHelper.showEmpty(this);
    }

    @Override
    public void startRequestData() {
        ViewHelper.showRetry(this);
    }

    @Override
    public void requestDataFinish() {
        hideProgress();
    }

    @Override
    public void requestDataFail(String error) {
        ViewHelper.showMessage(this, error);
    }

    @Override
    public void netUnable() {
        ViewHelper.dismissDialogs(this);
    }

    /**
     * Builds one tab and one 4-column grid per page. Bag pages bind their props list and other
     * pages their gifts list, so later edits to those lists, such as a removal in onGiftSent,
     * appear after notifyDataSetChanged. The tab container is emptied first, so repeated calls do
     * not stack tabs.
     */
    public final void buildGiftPages() {
        if (presenter == null) return;

        List<GiftP> pages = presenter.getGiftPages();
        GridView[] gridViews = new GridView[pages.size()];
        if (typeContainer != null) {
            typeContainer.removeAllViews();
        }
        for (int i = 0; i < pages.size(); i++) {
            GiftP giftPage = pages.get(i);
            // Init tabs
            addTypeTab(i, giftPage);

            //构建礼物列表
            GridView gridView = new GridView(getContext());
            gridView.setVerticalScrollBarEnabled(false);
            gridView.setOverScrollMode(GridView.OVER_SCROLL_NEVER);
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            List<Gift> data = giftPage.isBag() ? giftPage.getProps() : giftPage.getGifts();
            GiftListAdapter adapter = new GiftListAdapter(getContext(),
                    data, giftPage.isVipGifts(), presenter, giftPage.isBag());
            adapter.setGiftSelectListener(giftSelectListener);
            gridView.setAdapter(adapter);
            gridView.setNumColumns(4);
            gridView.setBackgroundColor(Color.TRANSPARENT);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            gridView.setLayoutParams(params);
            gridViews[i] = gridView;
        }
        // A new pager adapter replaces the old one on each rebuild.
        pagerAdapter = new ImagePagerAdapter(gridViews);
        giftPager.setAdapter(pagerAdapter);
        giveView.setVisibility(VISIBLE);
    }


    public void setCallback(GiftViewCallback callback) {
        this.callback = callback;
    }

    public void release() {
        // The pager field still references its view after this detach. Its subtree is walked so
        // SVGA animations stop before the adapter is removed. After release, the presenter is
        // null, so the listeners and public setters do nothing.
        removeAllViews();
        if (giftPager != null) {
            releaseViewTree(giftPager);
            giftPager.setAdapter(null);
            giftPager.removeAllViews();
            giftPager = null;
        }

        numberDismissListener = null;
        numberListener = null;
        giftSelectListener = null;
        animatingHolder = null;
        pagerAdapter = null;

        if (presenter != null) {
            presenter.release();
        }
        presenter = null;
        callback = null;
        imageLoader = null;
        rootView = null;
        svgaParser = null;
    }

    /**
     * Walks the tree depth first and stops every SVGAImageView it finds.
     */
    public final void releaseViewTree(View view) {
        if (view == null) {
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                releaseViewTree(viewGroup.getChildAt(i));
            }
        } else if (view instanceof SVGAImageView) {
            ((SVGAImageView) view).setStopped(true);
            ((SVGAImageView) view).stopAnimation();
        }
    }

    public final void setTextSafe(TextView textView, String value) {
        if (textView != null) {
            textView.setText(value);
        }
    }

    /**
     * Marks the tab at ii and its title as selected and clears the others. If that tab is already
     * selected, the loop returns at it, so tabs after it are not visited. For example, with tabs 0
     * to 3 and tab 1 already selected, tab 0 is cleared and tabs 2 and 3 are left as they were.
     */
    private void setTabSelect(final int ii) {
        for (int i = 0; i < typeContainer.getChildCount(); i++) {
            View item = typeContainer.getChildAt(i);
            View title = item.findViewById(R.id.tv_two_type);
            if (i == ii) {
                if (item.isSelected()) return;
                item.setSelected(true);
                title.setSelected(true);
            } else {
                item.setSelected(false);
                title.setSelected(false);
            }
        }
    }

    public void setNickName(String name) {
        // Empty or null names leave the receiver area unchanged.
        if (!TextUtils.isEmpty(name))
            setLeftBottomTip(name);
    }

    /**
     * Switches to the single-receiver row with the avatar hidden and puts the given text where the
     * nickname goes.
     */
    public void setLeftBottomTip(String title) {
        setViewVisibility(R.id.ll_more_user, GONE);
        setViewVisibility(R.id.ll_single, VISIBLE);
        setViewVisibility(R.id.iv_single_avatar, GONE);
        TextView nicknameView = findViewById(R.id.tv_single_nickname);
        nicknameView.setText(title);
    }


    /**
     * onGiftSentToIds and onGiftSent are called in that order from onGiftSent. onClose is called
     * from hideView, after the exit animation's delay.
     */
    public interface GiftViewCallback {
        /**
         * Called when gift was sent to receiver.
         */
        void onGiftSent(Gift gift);

        /**
         * Called when gift was sent to receivers by ids.
         */
        void onGiftSentToIds(Gift gift, String ids);

        /**
         * Called when the gift view was closed.
         */
        void onClose();
    }

    /**
     * The name most screens use for the gift view callback; same three calls.
     */
    public interface GiftCallback extends GiftViewCallback {
    }

}
