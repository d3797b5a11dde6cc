/*
 * Shows a paged list of guard relationships for one guard type, together with a header card for
 * the top guard, a menu of actions for each user and a gift panel. setGuardType must be called
 * before onBeforeCreate, which hands the type to the GuardPresenter built in getPresenter. The
 * fragment calls refresh on first load, on pull-to-refresh, when the presenter reports expired
 * data while the page becomes visible, and after a gift is sent. showEmpty redraws the list,
 * switches between the header and an empty message, and recolours the tab bar bound through
 * bindTabViews. The presenter's pending index holds the id of the user whose menu was opened last,
 * and both the gift panel and the removal confirmation read it.
 */
package c.m.guard;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BasePresenter;
import app.base.ImagePresenter;
import app.chat.ui.ChatViewUtil;
import app.gift.ui.GiftViewUtils;
import app.guard.GuardAdapter;
import app.guard.GuardPresenter;
import app.guard.GuardView;

import com.app.util.JsonUtil;

import app.ui.NormalClickListener;

import menu.CategoryItem;

import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseFragment;
import com.app.dialog.DialogNotifier;
import com.app.dialog.GeneralDialog;
import com.app.dialog.MenuDialog;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.GuardInfo;
import com.app.model.protocol.bean.GuardRemove;
import com.app.model.protocol.bean.User;
import com.app.svga.SVGAImageView;
import com.app.util.BaseUtil;
import com.app.util.MLog;
import com.app.util.SpaceItemDecoration;
import com.app.util.Util;
import com.flyco.tablayout.SlidingTabLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.bravatro.giftview.GiftView;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
/**
 * 守护 界面
 */
public class CMMGuardFragment extends BaseFragment implements GuardView {

    public GuardPresenter presenter; // guard逻辑控制
    public RecyclerView recyclerView; // 守护 列表
    public GuardAdapter adapter; //guard列表 adapter
    public GiftView giftView; //礼物列表
    public ImagePresenter imageLoader; //图片加载工具
    public String guardType;
    public TextView emptyText; // 空数据显示
    public SVGAImageView nameplateView;
    public RoundedImageView avatarView;
    public ImageView bgImage;
    public TextView nicknameText;
    public AnsenTextView ageText;
    public ImageView nobleIcon;
    public TextView noGuardText;
    public ProgressBar progressBar;
    public TextView ratioText;
    public TextView describeText;
    public TextView daysText;

    public ImageView questionIcon;
    public ImageView backIcon;
    public SlidingTabLayout tabLayout;

    /**
     * These keys are set on menu items in showUserDetail, and the menu's click handler chooses the
     * operation by comparing against them.
     */
    public static String anonymousGuardAction = "anonymous_guard"; //匿名守护
    public static String releaseAnonymousGuardAction = "release_anonymous_guard"; //解除匿名守护
    public static String deleteGuardAction = "delete_guard"; //剔除守护
    public static String releaseGuardAction = "release_guard"; //解除守护
    public static String upIntimacyAction = "up_intimacy"; //提升亲密度
    public static String tailInfoAction = "tail_info"; //查看资料

    /**
     * Stores views owned by the host screen so that updateColors can restyle them; until this
     * runs, updateColors does nothing.
     */
    public void bindTabViews(SlidingTabLayout tabLayout, ImageView backIcon, ImageView questionIcon) {
        this.tabLayout = tabLayout;
        this.backIcon = backIcon;
        this.questionIcon = questionIcon;
    }

    /**
     * true gives a dark back icon, grey tab text and the theme gradient indicator, and false gives
     * a white back icon, white and translucent white tab text and a white indicator. showEmpty
     * passes true only when there is neither a top guard nor any list entry.
     */
    public void updateColors(boolean haveContent) {
        if (backIcon != null && tabLayout != null) {
            if (haveContent) {
                backIcon.setImageResource(R.mipmap.icon_back_black);
                questionIcon.setImageResource(R.mipmap.icon_guard_question_empty);
                tabLayout.setTextSelectColor(0xFF333333);
                tabLayout.setTextUnselectColor(0xFF999999);
                tabLayout.setmIndicatorStartColor(getActivity().getResources().getColor(R.color.main_button_bg_start));
                tabLayout.setmIndicatorEndColor(getActivity().getResources().getColor(R.color.main_button_bg_end));
            } else {
                backIcon.setImageResource(R.mipmap.icon_title_back);
                questionIcon.setImageResource(R.mipmap.icon_guard_question);
                tabLayout.setTextSelectColor(0xFFFFFFFF);
                tabLayout.setTextUnselectColor(0xB3FFFFFF);
                tabLayout.setmIndicatorStartColor(getActivity().getResources().getColor(R.color.white_normal));
                tabLayout.setmIndicatorEndColor(getActivity().getResources().getColor(R.color.white_normal));
            }
            tabLayout.invalidate();
        }
    }

    /**
     * 设置 守护 类型
     *
     * @param type 我的守护  守护我的
     */
    public void setGuardType(String type) {
        this.guardType = type;
    }

    /**
     * Copies the top guard into a User by serialising it to JSON and parsing it back, so fields
     * with matching names carry over and showUserDetail can open its menu for the header avatar.
     * Nothing happens while no top guard is loaded.
     */
    public NormalClickListener avatarClickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            if (v.getId() == R.id.iv_guard_no1) {
                GuardInfo guardInfo = presenter.getGuardInfo();
                if (guardInfo == null) {
                    return;
                }
                String item = JsonUtil.toJSONString(guardInfo);
                User user = JsonUtil.parseObject(item, User.class);
                showUserDetail(user);
            }
        }
    };

    @Override
    public void addViewAction() {
        super.addViewAction();
        avatarView.setOnClickListener(avatarClickListener);
        giftView.setCallback(giftCallback);
    }

    /**
     * Creates the presenter once but a new image loader on every call, and bindGuardInfo needs
     * that loader before it shows any images.
     */
    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new GuardPresenter(this);
        }
        imageLoader = new ImagePresenter(-1);
        return presenter;
    }

    /**
     * presenter must already exist here, and guardType must have been set through setGuardType
     * beforehand, or the presenter receives null.
     */
    @Override
    public void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        MLog.i("kovrin", "guardType onBeforeCreate " + guardType);
        presenter.setGuardType(guardType);
    }


    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_guard);
        super.onCreateContent(savedInstanceState);
        nameplateView = this.findViewById(R.id.svga_nameplate_tag);
        avatarView = this.findViewById(R.id.iv_guard_no1);
        bgImage = this.findViewById(R.id.iv_guard_bg);
        nicknameText = this.findViewById(R.id.tv_nickname);
        ageText = this.findViewById(R.id.tv_age);
        nobleIcon = this.findViewById(R.id.iv_noble);
        noGuardText = this.findViewById(R.id.tv_no_guard);
        progressBar = this.findViewById(R.id.progressBar);
        ratioText = this.findViewById(R.id.tv_ratio);
        describeText = this.findViewById(R.id.tv_describe);
        daysText = this.findViewById(R.id.tv_guard_days);
        emptyText = this.findViewById(R.id.tv_empty);


        giftView = this.findViewById(R.id.giftview);
        giftView.init(getActivity(), -1, null, false);

        smartRefreshLayout = this.findViewById(R.id.refreshLayout);
        // The page handles its own pulls and end-of-list loads (onRefresh / onLoadMore).
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Load-more starts disabled, so scrolling to the end does not reach onLoadMore until it is
        // enabled again.
        smartRefreshLayout.setEnableLoadMore(false);

        recyclerView = this.findViewById(R.id.recyclerview);
        // Removing the item animator stops change animations from running when showEmpty calls
        // notifyDataSetChanged.
        recyclerView.setItemAnimator(null);
        // A grid with a single span lays the items out as one column.
        LinearLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(Util.dip2px(1f), 0, SpaceItemDecoration.TYPE_LIST));

        adapter = new GuardAdapter(presenter);
        recyclerView.setAdapter(adapter);


    }

    @Override
    public void onDestroy() {
        // The gift panel is released and nulled before the base teardown, so showGiftPanel and
        // onGiftSent see null afterwards and skip it.
        if (giftView != null) {
            giftView.release();
            giftView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onFirstLoad() {
        super.onFirstLoad();
        showProgress();
        presenter.refresh();
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Reloads only when the presenter reports expired data and the fragment is becoming
        // visible. The list is scrolled to the top first when it has entries, so the reloaded data
        // starts in view.
        if (presenter != null && presenter.isExpired() && isVisible) {
            if (recyclerView != null && adapter != null && presenter.getUsers().size() > 0) {
                recyclerView.scrollToPosition(0);
            }
            presenter.refresh();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        presenter.refresh();
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        presenter.loadMore();
    }

    public boolean isPresenterActive() {
        return presenter.isInitialized();
    }

    public boolean isRequestPending() {
        return presenter.isEmpty();
    }

    @Override
    public void showEmpty(boolean isEmpty) {
        // requestDataFinish is told whether the last page has been reached.
        requestDataFinish(presenter.getGuardList().isLastPaged());
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        GuardInfo guardInfo = presenter.getGuardInfo();
        updateColors(guardInfo == null && isEmpty);
        // The header is shown when there is a top guard or at least one list entry, and the empty
        // message appears only when both are missing. For example, a null guardInfo with isEmpty
        // false shows the header, and bindGuardInfo(null) draws its no-guard state.
        if (guardInfo != null || !isEmpty) {
            setVisibility(R.id.tv_empty, false);
            setVisibility(R.id.fragment_guard_header, true);
            //有 守护 数据
            bindGuardInfo(guardInfo);
        } else {
            setVisibility(R.id.tv_empty, true);
            setVisibility(R.id.fragment_guard_header, false);
            Drawable drawable = null;
            if (TextUtils.equals(guardType, GuardInfo.MY_GUARD)) {
                emptyText.setText("还没有守护的人");

                drawable = getResources().getDrawable(R.mipmap.icon_i_guard_avatar_bg);
            } else if (TextUtils.equals(guardType, GuardInfo.GUARD_ME)) {
                emptyText.setText("暂时没有人守护");

                drawable = getResources().getDrawable(R.mipmap.icon_guard_me_empty_bg);
            }
            if (drawable != null) {
                // setCompoundDrawables draws nothing unless the drawable has bounds, so they are
                // set to its minimum size. For any other guard type the drawable stays null and
                // the previous text and icon remain.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                emptyText.setCompoundDrawables(null, drawable, null, null);
            }
        }
    }

    /**
     * Listener for the removal confirmation dialog. On confirm it removes the pending user with
     * the returned token and 1 as the last argument, where the menu paths pass 0. A pending id of
     * 0 or less means no user was chosen, so nothing is sent.
     */
    public GeneralDialog.GeneralDialogListener dialogCallback = new GeneralDialog.GeneralDialogListener() {

        @Override
        public void onDismiss(String style) {
            DialogNotifier.notifyDismiss(this, style);
        }

        @Override
        public void onConfirm(String access_token, String style) {
            if (presenter.getPendingIndex() > 0) {
                presenter.removeGuard(presenter.getPendingIndex(), access_token, 1);
            }
        }

        @Override
        public void onCancel(String style) {

        }
    };

    @Override
    public void showRemoveConfirm(GuardRemove guardRemove, String guardType) {
        // Opens the confirmation only when a GuardRemove arrived. It shows that object's error
        // reason and passes guardType as the dialog style that comes back in the callbacks.
        if (guardRemove != null) {
            GeneralDialog generalDialog = new GeneralDialog(getContext(), guardRemove.getError_reason(), guardType, dialogCallback);
            generalDialog.show();
        }
    }

    /**
     * 展示用户操作菜单
     *
     * @param user
     */
    @Override
    public void showUserDetail(final User user) {
        // Recording the id first lets showGiftPanel and the dialog callback act on this user after
        // the menu closes.
        presenter.setPendingIndex(user.getId());
        List<CategoryItem> userDetailItems = new ArrayList<CategoryItem>();
        userDetailItems.add(new CategoryItem(""));
        // For the my-guard type the menu adds raise intimacy and release, and for guard-me it adds
        // remove. Both types then get view profile. My-guard entries for a guarding knight also
        // get the anonymous toggle, chosen from anonymous_status. Example: my-guard, a knight,
        // anonymous_status 1 gives raise intimacy, release, view profile, release anonymous, then
        // cancel.
        if (TextUtils.equals(guardType, GuardInfo.MY_GUARD)) {
            userDetailItems.add(new CategoryItem("提升亲密度", upIntimacyAction, getResources().getColor(R.color.black_color)));
            userDetailItems.add(new CategoryItem("解除守护", releaseGuardAction, getResources().getColor(R.color.black_color)));
        } else if (TextUtils.equals(guardType, GuardInfo.GUARD_ME)) {
            userDetailItems.add(new CategoryItem("剔除守护", deleteGuardAction, getResources().getColor(R.color.black_color)));
        }
        userDetailItems.add(new CategoryItem("查看资料", tailInfoAction, getResources().getColor(R.color.black_color)));
        if (TextUtils.equals(guardType, GuardInfo.MY_GUARD)) {
            // 是否是守护骑士
            if (user.getGuard_status() == GuardInfo.GUARDING_KNIGHT) {
                // 是否是 匿名守护
                if (user.getAnonymous_status() == 1) {
                    userDetailItems.add(new CategoryItem("解除匿名守护", releaseAnonymousGuardAction, getResources().getColor(R.color.black_color)));
                } else {
                    userDetailItems.add(new CategoryItem("匿名守护", anonymousGuardAction, getResources().getColor(R.color.black_color)));
                }
            }
        }
        userDetailItems.add(new CategoryItem(getResString(R.string.cancel)));
        MenuDialog dialog = new MenuDialog(getContext(), userDetailItems, 0, user);
        dialog.setOnItemClickListener(new MenuDialog.MenuDialogListener() {
            @Override
            public void onItemClick(int position, CategoryItem item) {
                // Dispatches on the action key, so items without one of these keys, such as
                // cancel, do nothing. Removal passes the list name that matches the page type. The
                // anonymous setting passes 1 to turn it on and 0 to turn it off.
                if (TextUtils.equals(item.getAction(), upIntimacyAction)) {
                    // 提升亲密度
                    showGiftPanel();
                } else if (TextUtils.equals(item.getAction(), releaseGuardAction)) {
                    // 解除守护
                    presenter.removeGuard(user.getId(), "my_guard", 0);
                } else if (TextUtils.equals(item.getAction(), anonymousGuardAction)) {
                    // 开启 匿名 守护
                    presenter.applySetting(user.getId(), 1);
                } else if (TextUtils.equals(item.getAction(), releaseAnonymousGuardAction)) {
                    // 关闭 匿名 守护
                    presenter.applySetting(user.getId(), 0);
                } else if (TextUtils.equals(item.getAction(), tailInfoAction)) {
                    // 查看详情
                    presenter.getDataStore().openUserDetail(user.getId());
                } else if (TextUtils.equals(item.getAction(), deleteGuardAction)) {
                    // 剔除守护
                    presenter.removeGuard(user.getId(), "guard_me", 0);
                }
            }
        });
        dialog.show();
    }

    /**
     * 提升亲密度 展示
     */
    public void showGiftPanel() {
        // Needs a live gift panel and a chosen user. It points the panel at the pending id, loads
        // its users and shows it.
        if (giftView != null && presenter.getPendingIndex() > 0) {
            giftView.setUserId(presenter.getPendingIndex());
            giftView.loadUsers();
            giftView.show();
        }
    }

    /**
     * onGiftSent reloads the list and hides the panel. The other two callbacks hand the work to
     * GiftViewUtils.
     */
    public GiftView.GiftViewCallback giftCallback = new GiftView.GiftViewCallback() {
        @Override
        public void onGiftSentToIds(Gift gift, String ids) {
            GiftViewUtils.showGiftEffect(this, gift, ids);
        }

        @Override
        public void onClose() {
            GiftViewUtils.resetGiftView(this);
        }

        /**
         * 礼物 送出
         *
         * @param gift
         */
        @Override
        public void onGiftSent(Gift gift) {
            presenter.refresh(); // 刷新列表
            if (giftView != null) {
                giftView.setVisibility(View.GONE);
            }
        }

    };

    /**
     * Fills the header card. For null, the avatar turns INVISIBLE and so keeps its space, the
     * progress, describe and nickname rows are hidden, and the other-guard row shows with a
     * no-guard message and background chosen by type. For a guard, the action rows depend on the
     * type, and the detail rows and images are filled in.
     */
    public final void bindGuardInfo(GuardInfo data) {
        if (data == null) {
            avatarView.setVisibility(View.INVISIBLE);
            // 提升亲密度  解除守护 隐藏
            setVisibility(R.id.ll_other_guard, View.VISIBLE);
            setVisibility(R.id.ll_i_guard, View.GONE);
            //progress 细节
            setVisibility(R.id.ll_progress, View.GONE);
            setVisibility(R.id.ll_describe, View.GONE);
            setVisibility(R.id.ll_nickname, View.GONE);

            setVisibility(R.id.tv_no_guard, View.VISIBLE);

            if (TextUtils.equals(guardType, GuardInfo.MY_GUARD)) {
                noGuardText.setText("还没有守护的人");
                bgImage.setImageResource(R.mipmap.icon_i_guard_avatar_bg);
            } else if (TextUtils.equals(guardType, GuardInfo.GUARD_ME)) {
                noGuardText.setText("暂时没有人守护");
                bgImage.setImageResource(R.mipmap.icon_guard_me_empty_bg);
            }

        } else {
            avatarView.setVisibility(View.VISIBLE);
            // 提升亲密度  解除守护 显示
            if (TextUtils.equals(guardType, GuardInfo.MY_GUARD)) {
                setVisibility(R.id.ll_other_guard, View.GONE);
                setVisibility(R.id.ll_i_guard, View.VISIBLE);

            } else if (TextUtils.equals(guardType, GuardInfo.GUARD_ME)) {
                // On the guard-me page the own-guard row shows only when the top guard's id equals
                // that of the presenter's getUser2 user.
                if (data.getId() == presenter.getUser2().getId()) {
                    setVisibility(R.id.ll_other_guard, View.GONE);
                    setVisibility(R.id.ll_i_guard, View.VISIBLE);
                } else {
                    setVisibility(R.id.ll_other_guard, View.VISIBLE);
                    setVisibility(R.id.ll_i_guard, View.GONE);
                }
            }
            //progress 细节
            setVisibility(R.id.ll_progress, View.VISIBLE);
            setVisibility(R.id.ll_nickname, View.VISIBLE);
            setVisibility(R.id.ll_describe, View.VISIBLE);
            setVisibility(R.id.tv_no_guard, View.GONE);

            if (TextUtils.equals(guardType, GuardInfo.MY_GUARD)) {
                bgImage.setImageResource(R.mipmap.icon_i_guard_avatar_bg);

                // 匿名守护标识
                setVisibility(R.id.iv_guard_anonymous, data.getAnonymous_status() == 1 ? View.VISIBLE : View.INVISIBLE);
            } else if (TextUtils.equals(guardType, GuardInfo.GUARD_ME)) {
                bgImage.setImageResource(R.mipmap.icon_guard_me_avatar_bg);

                // 显示霸冠标签
                setVisibility(R.id.iv_guard_tag, !TextUtils.isEmpty(data.getTag_url()) ? View.VISIBLE : View.INVISIBLE);
            }


            imageLoader.showImage(data.getAvatar_url(), avatarView, BaseUtil.getDefaultAvatar(data.getSex()));
            nicknameText.setText(data.getNickname());
            ageText.setText(String.valueOf(data.getAge()));
            ageText.setSelected(data.getSex() == 1, true);

            ChatViewUtil.loadChatMedia(nameplateView, data.getNameplate_url());

            // 普通用户
            if (!data.isNoble() || TextUtils.isEmpty(data.getNoble_icon_url())) {
                // The noble icon shows only for a noble user who also has an icon URL.
                nobleIcon.setVisibility(View.GONE);
            } else {
                nobleIcon.setVisibility(View.VISIBLE);
                imageLoader.loadImageSimple(data.getNoble_icon_url(), nobleIcon);
            }

            //progress
            if (data.getDenominator() > 0) {
                // Integer percent, so a molecule of 37 and a denominator of 150 give 3700 / 150 =
                // 24. A denominator of 0 or less shows 0 and avoids dividing by zero.
                progressBar.setProgress(data.getMolecule() * 100 / data.getDenominator());
            } else {
                progressBar.setProgress(0);
            }

            //文字细节
            ratioText.setText(getResString(R.string.guard_ratio, "" + data.getMolecule(), data.getDenominator() + ""));
            describeText.setText(data.getDescribe());

            daysText.setText(getResString(R.string.guard_days, "" + data.getGuard_days()));

            // 辅助
            setText(R.id.tv_guard_day_bottom, "" + data.getGuard_days());
            // The lower strip repeats the guard days and the describe text next to the intimacy
            // and upgrade texts.
            setText(R.id.tv_intimacy, data.getIntimacy_text());
            setText(R.id.tv_guard_level, data.getDescribe());

            setText(R.id.tv_upgrade_intimacy, data.getUpgrade_score_text());
        }

    }
}
