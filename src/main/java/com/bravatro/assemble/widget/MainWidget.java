package com.bravatro.assemble.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.activity.BaseActivity;
import com.app.activity.BaseWidget;
import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.protocol.bean.InterAction;
import com.app.model.protocol.bean.TabMenu;
import com.app.util.MLog;
import com.fenmevio.msblkn.MailboxFragment;

import java.util.ArrayList;
import java.util.List;

import app.base.MainTabPresenter;
import app.mvp.InterActionView;
import c.m.CMMDynamicTabFragment;
import c.m.m.yuanfen.YuanFenTabFragmentCMM;
import c.m.m.yuanfen.auth.YuanFenTabFragmentCMMAuth;
import fl.Presenter;
import qen.izam.uzinmo.PersonFragment;
import qen.izam.uzinmo.auth.AuPersonFragment;
import t.m.chatauthlist.CmmMailboxAuthFragment;

/**
 * The main screen: a page area over a bar of tabs. The tabs are the client config's main menus
 * (MainTabPresenter); each menu code opens one of the app's tab pages: "home" (or "yuanfen") the
 * users, "dynamic" the feeds, "message" the messages, "me" the profile. In an auth-blocked
 * district the reduced pages of each are used. Codes without a page are left out.
 */
public class MainWidget extends BaseWidget implements InterActionView {

    public static final String[] DEFAULT_CODES = {"home", "dynamic", "message", "me"};

    public MainTabPresenter presenter;
    public FrameLayout contentLayout;
    public LinearLayout tabLayout;
    public final List<TabMenu> tabs = new ArrayList<TabMenu>();
    public final List<TextView> tabViews = new ArrayList<TextView>();
    public int currentIndex = -1;

    public MainWidget(Context context) {
        super(context);
    }

    public MainWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public Presenter getPresenter() {
        if (presenter == null) {
            presenter = new MainTabPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onCreateContent() {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        contentLayout = new FrameLayout(getContext());
        contentLayout.setId(View.generateViewId());
        root.addView(contentLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        tabLayout = new LinearLayout(getContext());
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        tabLayout.setBackgroundColor(Color.WHITE);
        root.addView(tabLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp(52)));
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        presenter.onAttach(getContext());
        presenter.buildTabMenuMap();
        showTabs(presenter.getMainMenus());
    }

    /**
     * One tab for each menu that has a page; without menus, the four default pages.
     */
    public void showTabs(List<TabMenu> menus) {
        tabs.clear();
        tabViews.clear();
        tabLayout.removeAllViews();
        if (menus == null || menus.isEmpty()) {
            menus = new ArrayList<TabMenu>();
            for (String code : DEFAULT_CODES) {
                TabMenu menu = new TabMenu();
                menu.setCode(code);
                menus.add(menu);
            }
        }
        for (TabMenu menu : menus) {
            if (menu == null || newPage(menu.getCode()) == null) {
                continue;
            }
            final int index = tabs.size();
            tabs.add(menu);
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            String title = presenter.getTabTitle(menu.getCode());
            tab.setText(TextUtils.isEmpty(title) ? defaultTitle(menu.getCode()) : title);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
            tabLayout.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            tabViews.add(tab);
        }
        if (!tabs.isEmpty()) {
            selectTab(0);
        }
    }

    /** The page for a menu code, null for a code the app has no page for. */
    public Fragment newPage(String code) {
        boolean reduced = getActivity() instanceof BaseActivity && ((BaseActivity) getActivity()).isAuthBlockDistrict();
        if (TextUtils.equals("home", code) || TextUtils.equals("yuanfen", code)) {
            return reduced ? new YuanFenTabFragmentCMMAuth() : new YuanFenTabFragmentCMM();
        } else if (TextUtils.equals("dynamic", code) || TextUtils.equals("feed", code)) {
            return new CMMDynamicTabFragment();
        } else if (TextUtils.equals("message", code)) {
            return reduced ? new CmmMailboxAuthFragment() : new MailboxFragment();
        } else if (TextUtils.equals("me", code)) {
            return reduced ? new AuPersonFragment() : new PersonFragment();
        }
        return null;
    }

    private String defaultTitle(String code) {
        if (TextUtils.equals("dynamic", code)) {
            return getString(com.app.base.R.string.main_tab_dynamic);
        } else if (TextUtils.equals("message", code)) {
            return getString(com.app.base.R.string.main_tab_message);
        } else if (TextUtils.equals("me", code)) {
            return getString(com.app.base.R.string.main_tab_me);
        }
        return getString(com.app.base.R.string.main_tab_home);
    }

    /**
     * Shows the page of the tab, making it the first time; the other pages are hidden, not
     * destroyed, so they keep their state.
     */
    public void selectTab(int index) {
        if (index < 0 || index >= tabs.size() || index == currentIndex || getActivity() == null) {
            return;
        }
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < tabs.size(); i++) {
            String tag = pageTag(i);
            Fragment page = manager.findFragmentByTag(tag);
            if (i == index) {
                if (page == null) {
                    page = newPage(tabs.get(i).getCode());
                    tabs.get(i).setFragment(page);
                    transaction.add(contentLayout.getId(), page, tag);
                } else {
                    transaction.show(page);
                }
            } else if (page != null) {
                transaction.hide(page);
            }
        }
        transaction.commitNowAllowingStateLoss();
        currentIndex = index;
        for (int i = 0; i < tabViews.size(); i++) {
            TextView tab = tabViews.get(i);
            tab.setSelected(i == index);
            tab.setTextColor(i == index ? 0xFFFF4A8A : 0xFF999999);
        }
    }

    private String pageTag(int index) {
        return "main_tab_" + tabs.get(index).getCode();
    }

    public Fragment getCurrentPage() {
        if (currentIndex < 0 || getActivity() == null) {
            return null;
        }
        return getActivity().getSupportFragmentManager().findFragmentByTag(pageTag(currentIndex));
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A new chat message: the message page, when made, reloads its list. */
    @Override
    public void onChatMsgReceived(ChatMsgDM msg) {
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).getFragment() instanceof MailboxFragment) {
                ((MailboxFragment) tabs.get(i).getFragment()).refreshChatList();
            }
        }
    }

    @Override
    public void onInterActionSent(InterAction interAction) {
        MLog.i("main", "interaction sent " + interAction);
    }

    @Override
    public void onInterActionUpdated(InterAction interAction) {
        MLog.i("main", "interaction updated " + interAction);
    }

    @Override
    public void clearInterActions() {
        MLog.i("main", "interactions cleared");
    }

    @Override
    public void onInterActionShown(InterAction interAction) {
        MLog.i("main", "interaction shown " + interAction);
    }

    @Override
    public void onInterActionRefresh() {
        MLog.i("main", "interaction refresh");
    }
}
