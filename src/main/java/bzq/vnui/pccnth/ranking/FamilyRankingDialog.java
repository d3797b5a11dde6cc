/*
 * A bottom-anchored dialog that shows a family's ranking in three tabs. Fortune and charm share
 * one user list with a top-three medal header, and love has its own list and header. showRanking
 * or a tab click sets the presenter's ranking type, calls resetTabState to clear both lists and
 * switch the visible list, then asks the presenter for the first page. The presenter reports back
 * through onUserDataChanged or onLoveDataChanged, and each one ignores callbacks that do not
 * belong to the current tab. Pull-up loads the next page through the presenter, while pull-down
 * only closes the refresh header. The presenter owns the user and love lists that both adapters
 * and both headers read, so clearing them in one place empties every view.
 */
package bzq.vnui.pccnth.ranking;


import app.base.BasePresenter;
import app.base.ImagePresenter;

import app.chat.ui.ChatViewUtil;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;

import bzq.vnui.pccnth.R;

import com.braletia.shape.AnsenImageView;
import com.braletia.shape.AnsenTextView;
import com.app.dialog.BaseDialog;
import com.app.model.protocol.bean.Love;
import com.app.model.protocol.bean.TabMenu;
import com.app.model.protocol.bean.User;
import com.app.svga.AutoSvgaImageView;
import com.app.svga.SVGAImageView;
import com.app.views.LevelView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
/**
 * Acts as the presenter's view callback and as the refresh layout's listener; initViews registers
 * this instance with refreshLayout.
 */
public class FamilyRankingDialog extends BaseDialog implements FamilyRankingView, OnRefreshLoadMoreListener
{
    public View rootView;
    public ImagePresenter imageLoader;
    /**
     * Assigned only in getReleasable and reused afterwards; adapters and the love header receive
     * this same instance, so they all see the lists it holds.
     */
    public FamilyRankingPresenter presenter;
    public SmartRefreshLayout refreshLayout;
    public TextView fortuneTab, charmTab, loveTab;
    public SwipeRecyclerView userRecyclerView, loveRecyclerView;
    public FamilyRankingUserAdapter userAdapter;
    public FamilyRankingLoveAdapter loveAdapter;
    public TcpjLoveRankingHeaderView loveHeaderView;

    /**
     * setContentView must come before initViews, because every findViewById there looks inside
     * this content. The window is then stretched to full width, wraps its height and sits at the
     * bottom edge.
     */
    public FamilyRankingDialog(Context context)
    {
        super(context, R.style.bottom_dialog);
        setContentView(R.layout.dialog_family_ranking_joco);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        initViews();
    }

    /**
     * Always restarts on the fortune tab, whatever tab was open before. The lists are cleared
     * before loading, so rows from a previously shown family are gone as soon as this returns.
     */
    public void showRanking(int familyId)
    {
        presenter.setFamilyId(familyId);
        presenter.setRankingType(FamilyRankingPresenter.TYPE_FORTUNE);
        resetTabState();
        presenter.loadFirstPage();
    }

    /**
     * Header of the user list. The fields below hold one view per medal slot: gold is users index
     * 0, silver index 1, bronze index 2. emptyGroup is not in this header; initViews finds it in
     * the dialog layout.
     */
    public View headerView;
    public ImageView goldAvatar, silverAvatar, bronzeAvatar;
    public TextView goldNickname, silverNickname, bronzeNickname;
    public TextView goldCharmValue, silverCharmValue, bronzeCharmValue;
    public LevelView goldLevel, silverLevel, bronzeLevel;
    public AnsenImageView goldNobleIcon, silverNobleIcon, bronzeNobleIcon;
    public AnsenTextView goldAge, silverAge, bronzeAge;
    public SVGAImageView goldNameplateSvga, silverNameplateSvga, bronzeNameplateSvga;
    public Group goldGroup, silverGroup, bronzeGroup, emptyGroup;

    /**
     * Needs userRecyclerView, loveRecyclerView and presenter already assigned, since both
     * inflations use the lists as parent and both adapters and the love header take the presenter.
     * Inflating with attachToRoot false leaves adding the views to addHeaderView.
     */
    public void initHeaderView()
    {
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_family_ranking_mwlz, userRecyclerView, false);
        View loveHeaderContainerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_header_container_wpgo, loveRecyclerView, false);
        // The love header is reached through its container; the container, not the header view
        // itself, is what gets added to loveRecyclerView.
        loveHeaderView = loveHeaderContainerView.findViewById(R.id.love_ranking_header_view);
        loveHeaderView.setPresenter(presenter);

        goldGroup = headerView.findViewById(R.id.g_gold_medal);
        silverGroup = headerView.findViewById(R.id.g_silver_medal);
        bronzeGroup = headerView.findViewById(R.id.g_bronze_medal);

        goldAvatar = headerView.findViewById(R.id.iv_gold_medal);
        silverAvatar = headerView.findViewById(R.id.iv_silver_medal);
        bronzeAvatar = headerView.findViewById(R.id.iv_bronze_medal);

        goldLevel = headerView.findViewById(R.id.lv_gold_medal);
        silverLevel = headerView.findViewById(R.id.lv_silver_medal);
        bronzeLevel = headerView.findViewById(R.id.lv_bronze_medal);

        AutoSvgaImageView goldAnimTag = headerView.findViewById(R.id.svga_gold_tag);
        AutoSvgaImageView silverAnimTag = headerView.findViewById(R.id.svga_silver_tag);
        AutoSvgaImageView bronzeAnimTag = headerView.findViewById(R.id.svga_bronze_tag);
        goldNameplateSvga = headerView.findViewById(R.id.svga_gold_nameplate_tag);
        silverNameplateSvga = headerView.findViewById(R.id.svga_silver_nameplate_tag);
        bronzeNameplateSvga = headerView.findViewById(R.id.svga_bronze_nameplate_tag);

        goldNickname = headerView.findViewById(R.id.tv_gold_medal_nickname);
        silverNickname = headerView.findViewById(R.id.tv_silver_medal_nickname);
        bronzeNickname = headerView.findViewById(R.id.tv_bronze_medal_nickname);

        silverCharmValue = headerView.findViewById(R.id.tv_silver_medal_charm_value);
        goldCharmValue = headerView.findViewById(R.id.tv_gold_medal_charm_value);
        bronzeCharmValue = headerView.findViewById(R.id.tv_bronze_medal_charm_value);

        goldNobleIcon = headerView.findViewById(R.id.iv_gold_noble);
        silverNobleIcon = headerView.findViewById(R.id.iv_silver_noble);
        bronzeNobleIcon = headerView.findViewById(R.id.iv_bronze_noble);

        goldAge = headerView.findViewById(R.id.tv_gold_medal_age);
        silverAge = headerView.findViewById(R.id.tv_silver_medal_age);
        bronzeAge = headerView.findViewById(R.id.tv_bronze_medal_age);

        // Each adapter is kept in a field so that resetTabState and the data callbacks can notify
        // it later.
        userRecyclerView.addHeaderView(headerView);
        userRecyclerView.setAdapter(userAdapter = new FamilyRankingUserAdapter(presenter));
        loveRecyclerView.addHeaderView(loveHeaderContainerView);
        loveRecyclerView.setAdapter(loveAdapter = new FamilyRankingLoveAdapter(presenter));
    }

    /**
     * Order matters: the views are looked up first, then layout managers are set, then
     * initHeaderView uses the lists, and listeners are attached last.
     */
    public void initViews()
    {
        rootView = findViewById(R.id.rl_root);

        fortuneTab = findViewById(R.id.tv_fortune);
        charmTab = findViewById(R.id.tv_charm);
        loveTab = findViewById(R.id.tv_love);

        userRecyclerView = findViewById(R.id.user_recyclerview);
        loveRecyclerView = findViewById(R.id.love_recyclerview);
        refreshLayout = findViewById(R.id.refreshLayout);
        emptyGroup = findViewById(R.id.g_empty);

        refreshLayout.setOnRefreshLoadMoreListener(this);

        // With no item animator, the frequent notifyDataSetChanged calls redraw rows without
        // change animations.
        userRecyclerView.setItemAnimator(null);
        userRecyclerView.setHasFixedSize(true);
        userRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        loveRecyclerView.setItemAnimator(null);
        loveRecyclerView.setHasFixedSize(true);
        loveRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        initHeaderView();

        // One listener serves root dismissal, the three tabs and, once renderTopThree sets it, the
        // three medal avatars.
        rootView.setOnClickListener(medalClickListener);
        fortuneTab.setOnClickListener(medalClickListener);
        charmTab.setOnClickListener(medalClickListener);
        loveTab.setOnClickListener(medalClickListener);
    }

    /**
     * A null or empty menu list leaves tab visibility as it is. Otherwise all tabs are hidden, and
     * each menu whose URL contains a keyword shows one tab. Checks run in the order fortune,
     * charm, love, so a URL containing both "charm" and "love" shows only charm. Example: URLs
     * ending in fortune and love show those two tabs, and charm stays GONE. This never changes the
     * selected ranking type.
     */
    @Override
    public void setTabMenus(List<TabMenu> list)
    {
        if (list == null || list.size() == 0)
        {
            return;
        }

        setViewVisibility(fortuneTab, View.GONE);
        setViewVisibility(charmTab, View.GONE);
        setViewVisibility(loveTab, View.GONE);

        for (TabMenu menu : list)
        {
            if (!TextUtils.isEmpty(menu.getUrl()))
            {
                if (menu.getUrl().contains("fortune"))
                {
                    setViewVisibility(fortuneTab, View.VISIBLE);
                }
                else if (menu.getUrl().contains("charm"))
                {
                    setViewVisibility(charmTab, View.VISIBLE);
                }
                else if (menu.getUrl().contains("love"))
                {
                    setViewVisibility(loveTab, View.VISIBLE);
                }
            }
        }
    }

    /**
     * Dispatches by view id. Each tab repeats showRanking's three steps without changing the
     * family id. Each medal maps to its list index and opens that user's profile.
     */
    public View.OnClickListener medalClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (v.getId() == R.id.rl_root)
            {
                dismiss();
            }
            else if (v.getId() == R.id.tv_fortune)
            {
                presenter.setRankingType(FamilyRankingPresenter.TYPE_FORTUNE);
                resetTabState();
                presenter.loadFirstPage();
            }
            else if (v.getId() == R.id.tv_charm)
            {
                presenter.setRankingType(FamilyRankingPresenter.TYPE_CHARM);
                resetTabState();
                presenter.loadFirstPage();
            }
            else if (v.getId() == R.id.tv_love)
            {
                presenter.setRankingType(FamilyRankingPresenter.TYPE_LOVE);
                resetTabState();
                presenter.loadFirstPage();
            }
            else if (v.getId() == R.id.iv_gold_medal)
            {
                applyRankSelection(FamilyRankingDialog.this, 0);
            }
            else if (v.getId() == R.id.iv_silver_medal)
            {
                applyRankSelection(FamilyRankingDialog.this, 1);
            }
            else if (v.getId() == R.id.iv_bronze_medal)
            {
                applyRankSelection(FamilyRankingDialog.this, 2);
            }
        }
    };

    /**
     * Clears both shared lists, re-enables load-more, refreshes both adapters, then selects one
     * tab and shows one list based on the presenter's current type. Fortune and charm both show
     * userRecyclerView. An unrecognised type leaves both lists invisible and no tab selected.
     */
    public void resetTabState()
    {
        // Clearing here, before any load, keeps rows from the previous ranking from appearing
        // under the newly selected tab.
        presenter.getLoves().clear();
        presenter.getUsers().clear();

        if (refreshLayout != null)
        {
            // A previous tab may have reached its last page; without this reset, load-more would
            // stay disabled for the new tab.
            refreshLayout.resetNoMoreData();
        }

        if (userAdapter != null)
        {
            userAdapter.notifyDataSetChanged();
        }

        if (loveAdapter != null)
        {
            loveAdapter.notifyDataSetChanged();
        }

        fortuneTab.setSelected(false);
        charmTab.setSelected(false);
        loveTab.setSelected(false);

        if (userRecyclerView != null)
        {
            userRecyclerView.setVisibility(View.INVISIBLE);
        }

        if (loveRecyclerView != null)
        {
            loveRecyclerView.setVisibility(View.INVISIBLE);
        }

        if (TextUtils.equals(presenter.getRankingType(), FamilyRankingPresenter.TYPE_FORTUNE))
        {
            fortuneTab.setSelected(true);

            if (userRecyclerView != null)
            {
                userRecyclerView.setVisibility(View.VISIBLE);
            }
        }
        else if (TextUtils.equals(presenter.getRankingType(), FamilyRankingPresenter.TYPE_CHARM))
        {
            charmTab.setSelected(true);

            if (userRecyclerView != null)
            {
                userRecyclerView.setVisibility(View.VISIBLE);
            }
        }
        else if (TextUtils.equals(presenter.getRankingType(), FamilyRankingPresenter.TYPE_LOVE))
        {
            loveTab.setSelected(true);

            if (loveRecyclerView != null)
            {
                loveRecyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Skipped on the love tab, whose list this does not drive. On other tabs it closes the refresh
     * header, sets the footer from the user page's last-page flag, redraws the medal header and
     * refreshes the rows.
     */
    @Override
    public void onUserDataChanged(boolean isEmpty)
    {
        if (FamilyRankingPresenter.TYPE_LOVE.equals(presenter.getRankingType()))
        {
            return;
        }

        setViewShown(emptyGroup, isEmpty);

        if (refreshLayout != null)
        {
            refreshLayout.finishRefresh();

            if (presenter.getUserPage().isLastPaged())
            {
                refreshLayout.finishLoadMoreWithNoMoreData(); // 已是最后一页
            }
            else
            {
                refreshLayout.finishLoadMore(); // 还有更多数据
            }
        }

        if (userRecyclerView != null)
        {
            renderTopThree();
        }

        if (userAdapter != null)
        {
            userAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Every medal slot and its optional parts are hidden first, so slots from a longer earlier
     * list do not linger. Slot i is then filled only when the list holds more than i users.
     * Example: two users show gold and silver, and bronze stays GONE. A null list returns with
     * every slot hidden. Nothing happens unless all three medal groups were found.
     */
    public void renderTopThree()
    {
        if (goldGroup != null && silverGroup != null && bronzeGroup != null)
        {
            goldGroup.setVisibility(View.GONE);
            silverGroup.setVisibility(View.GONE);
            bronzeGroup.setVisibility(View.GONE);

            goldLevel.setVisibility(View.GONE);
            silverLevel.setVisibility(View.GONE);
            bronzeLevel.setVisibility(View.GONE);

            goldNobleIcon.setVisibility(View.GONE);
            silverNobleIcon.setVisibility(View.GONE);
            bronzeNobleIcon.setVisibility(View.GONE);

            goldAge.setVisibility(View.GONE);
            silverAge.setVisibility(View.GONE);
            bronzeAge.setVisibility(View.GONE);

            goldNameplateSvga.setVisibility(View.GONE);
            silverNameplateSvga.setVisibility(View.GONE);
            bronzeNameplateSvga.setVisibility(View.GONE);

            List<User> dataList = presenter.getUsers();

            if (dataList == null)
            {
                return;
            }

            if (dataList.size() > 0)
            {
                goldGroup.setVisibility(View.VISIBLE);
                User user = dataList.get(0);
                imageLoader.showImage(user.getAvatar_url(), goldAvatar, R.mipmap.icon_circle_avatar_default);
                goldNickname.setText(user.getNickname());
                // INVISIBLE rather than GONE keeps the value's space in the layout when the text
                // is empty.
                goldCharmValue.setVisibility(TextUtils.isEmpty(user.getRank_value_text()) ? View.INVISIBLE : View.VISIBLE);
                goldCharmValue.setText(user.getRank_value_text());
                // Fortune level info is used on the fortune tab and charm level info otherwise;
                // the love tab does not reach here through onUserDataChanged.
                goldLevel.setLevel(TextUtils.equals(presenter.getRankingType(), FamilyRankingPresenter.TYPE_FORTUNE) ? user.getFortune_level_info() : user.getCharm_level_info());

                // The avatar is wired up only once its slot holds a user, and a tap opens that
                // user through openUserProfile.
                goldAvatar.setOnClickListener(medalClickListener);

                if (!TextUtils.isEmpty(user.getNoble_icon_url()))
                {
                    goldNobleIcon.setVisibility(View.VISIBLE);
                    // The SVGA icon URL is preferred when it is non-empty; otherwise the static
                    // noble icon URL is loaded.
                    imageLoader.loadImageSimple(TextUtils.isEmpty(user.getNoble_icon_svga_url()) ? user.getNoble_icon_url() : user.getNoble_icon_svga_url(), goldNobleIcon);
                }
                else
                {
                    goldNobleIcon.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(user.getAge()))
                {
                    goldAge.setVisibility(View.VISIBLE);
                    // The age badge's selected state follows isMan, and the age text is shown only
                    // when non-empty.
                    goldAge.setSelected(user.isMan(), true);
                    goldAge.setText(user.getAge());
                }
                else
                {
                    goldAge.setVisibility(View.GONE);
                }

                ChatViewUtil.loadChatMedia(goldNameplateSvga, user.getNameplate_url());
            }

            if (dataList.size() > 1)
            {
                silverGroup.setVisibility(View.VISIBLE);
                User user = dataList.get(1);
                imageLoader.showImage(user.getAvatar_url(), silverAvatar, R.mipmap.icon_circle_avatar_default);
                silverNickname.setText(user.getNickname());
                silverCharmValue.setVisibility(TextUtils.isEmpty(user.getRank_value_text()) ? View.INVISIBLE : View.VISIBLE);
                silverCharmValue.setText(user.getRank_value_text());
                silverLevel.setLevel(TextUtils.equals(presenter.getRankingType(), FamilyRankingPresenter.TYPE_FORTUNE) ? user.getFortune_level_info() : user.getCharm_level_info());

                silverAvatar.setOnClickListener(medalClickListener);

                if (!TextUtils.isEmpty(user.getNoble_icon_url()))
                {
                    silverNobleIcon.setVisibility(View.VISIBLE);
                    imageLoader.loadImageSimple(TextUtils.isEmpty(user.getNoble_icon_svga_url()) ? user.getNoble_icon_url() : user.getNoble_icon_svga_url(), silverNobleIcon);
                }
                else
                {
                    silverNobleIcon.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(user.getAge()))
                {
                    silverAge.setVisibility(View.VISIBLE);
                    silverAge.setSelected(user.isMan(), true);
                    silverAge.setText(user.getAge());
                }
                else
                {
                    silverAge.setVisibility(View.GONE);
                }

                ChatViewUtil.loadChatMedia(silverNameplateSvga, user.getNameplate_url());
            }

            if (dataList.size() > 2)
            {
                bronzeGroup.setVisibility(View.VISIBLE);
                User user = dataList.get(2);
                imageLoader.showImage(user.getAvatar_url(), bronzeAvatar, R.mipmap.icon_circle_avatar_default);
                bronzeNickname.setText(user.getNickname());
                bronzeCharmValue.setVisibility(TextUtils.isEmpty(user.getRank_value_text()) ? View.INVISIBLE : View.VISIBLE);
                bronzeCharmValue.setText(user.getRank_value_text());
                bronzeLevel.setLevel(TextUtils.equals(presenter.getRankingType(), FamilyRankingPresenter.TYPE_FORTUNE) ? user.getFortune_level_info() : user.getCharm_level_info());

                bronzeAvatar.setOnClickListener(medalClickListener);

                if (!TextUtils.isEmpty(user.getNoble_icon_url()))
                {
                    bronzeNobleIcon.setVisibility(View.VISIBLE);
                    imageLoader.loadImageSimple(TextUtils.isEmpty(user.getNoble_icon_svga_url()) ? user.getNoble_icon_url() : user.getNoble_icon_svga_url(), bronzeNobleIcon);
                }
                else
                {
                    bronzeNobleIcon.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(user.getAge()))
                {
                    bronzeAge.setVisibility(View.VISIBLE);
                    bronzeAge.setSelected(user.isMan(), true);
                    bronzeAge.setText(user.getAge());
                }
                else
                {
                    bronzeAge.setVisibility(View.GONE);
                }

                ChatViewUtil.loadChatMedia(bronzeNameplateSvga, user.getNameplate_url());
            }

            // Applied to all three value views after filling, including slots that stayed hidden.
            goldCharmValue.setSelected(true);
            silverCharmValue.setSelected(true);
            bronzeCharmValue.setSelected(true);
        }
    }

    /**
     * Runs only on the love tab. It sets the empty state and footer from the love page's last-page
     * flag, hands the whole love list to the header and refreshes the rows. Unlike the user path,
     * it does not call finishRefresh and does not check refreshLayout for null.
     */
    @Override
    public void onLoveDataChanged(boolean isEmpty)
    {
        if (!FamilyRankingPresenter.TYPE_LOVE.equals(presenter.getRankingType()))
        {
            return;
        }

        setViewShown(emptyGroup, isEmpty);

        if (presenter.getLovePage().isLastPaged())
        {
            refreshLayout.finishLoadMoreWithNoMoreData(); // 已是最后一页
        }
        else
        {
            refreshLayout.finishLoadMore(); // 还有更多数据
        }

        if (loveRecyclerView != null)
        {
            setLoveHeaderData(presenter.getLoves());
        }

        if (loveAdapter != null)
        {
            loveAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Passes the complete list; which entries the header shows is decided by
     * TcpjLoveRankingHeaderView.
     */
    public void setLoveHeaderData(List<Love> loveList)
    {
        loveHeaderView.setData(loveList);
    }

    /**
     * The superclass handling runs first, and then the load-more footer is settled for the current
     * tab. Example: on the love tab, a last love page ends loading even if the user page still has
     * more.
     */
    @Override
    public void requestDataFinish()
    {
        super.requestDataFinish();

        // This reads the last-page flag of the page that belongs to the current tab, so the
        // footer state follows the love paging on the love tab and the user paging otherwise.
        boolean lastPaged = FamilyRankingPresenter.TYPE_LOVE.equals(presenter.getRankingType()) ? presenter.getLovePage().isLastPaged() : presenter.getUserPage().isLastPaged();

        if (lastPaged)
        {
            refreshLayout.finishLoadMoreWithNoMoreData(); // 已是最后一页
        }
        else
        {
            refreshLayout.finishLoadMore(); // 还有更多数据
        }
    }

    /**
     * The presenter is created once and reused on later calls. imageLoader is replaced by a new
     * instance every time this runs.
     */
    @Override
    public BasePresenter getReleasable()
    {
        if (presenter == null)
        {
            presenter = new FamilyRankingPresenter(this);
        }

        imageLoader = new ImagePresenter(-1);

        return presenter;
    }

    /**
     * Requests the next page for whichever type the presenter currently holds; the rows arrive
     * through the data-changed callbacks.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout)
    {
        presenter.loadNextPage();
    }

    /**
     * Pull-down does not reload anything; it only closes the refresh header after 200 ms, posted
     * on rootView, and the data stays as it is.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout)
    {
        rootView.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // Inside this method the parameter named refreshLayout hides the field, so the
                // static getter is used to reach the dialog's own layout.
                FamilyRankingDialog.getRefreshLayout(FamilyRankingDialog.this).finishRefresh();
            }
        }, 200);
    }

    /**
     * A static pass-through, so the anonymous listener can reach openUserProfile with the dialog
     * instance passed in explicitly.
     */
    public static void applyRankSelection(FamilyRankingDialog dialog, int position)
    {
        dialog.openUserProfile(position);
    }

    /**
     * Returns quietly when the list is null or empty, or when the chosen entry is null. index must
     * be below the list size; otherwise List.get throws IndexOutOfBoundsException. The user's id
     * goes through the presenter's router chain to open the detail page.
     */
    public final void openUserProfile(int index)
    {
        List<User> dataList = presenter.getUsers();

        if (dataList == null || dataList.isEmpty())
        {
            return;
        }

        User selectedUser = dataList.get(index);

        if (selectedUser == null)
        {
            return;
        }

        presenter.getRouter().getRouter().openUserDetail(selectedUser.getId());
    }

    /**
     * A static accessor to the presenter field; it returns null until getReleasable has run.
     */
    public static FamilyRankingPresenter getPresenter(FamilyRankingDialog dialog)
    {
        return dialog.presenter;
    }

    /**
     * A static accessor used by onRefresh's runnable to reach the dialog's refresh layout.
     */
    public static SmartRefreshLayout getRefreshLayout(FamilyRankingDialog dialog)
    {
        return dialog.refreshLayout;
    }
}
