/*
 * Shows a tabbed pager of room background choices as a bottom dialog activity, with a full-size
 * preview of one of them. getPresenter lazily creates the presenter and an image loader.
 * onCreateContent registers with EventBus and wires the pager to the tab strip. onAfterCreate
 * hands the room param to the presenter and asks it for tabs, which come back through showTabs as
 * one LantaRenSetBgFragment per tab. A fragment's preview request arrives in customBus and shows
 * the image with a back control that hides it again.
 */
package com.module.voiceroom.dialog.setting.setbackground;

import roombg.LantaRenBgPresenter;
import roombg.LantaRenBgView;

import app.base.ImagePresenter;
import app.adapter.TabPagerAdapter;
import app.ui.NormalClickListener;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.dialog.BaseActivityDialog;
import com.app.model.protocol.bean.CustomBus;
import com.app.model.protocol.bean.FamilyLantaRenP;
import com.app.model.protocol.bean.RoomMode;
import com.app.model.protocol.bean.TabMenu;
import com.app.model.protocol.bean.LantaRenModeP;
import com.app.util.BaseConst;
import com.flyco.tablayout.SlidingTabLayout;
import com.module.voiceroom.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LantaRenSetBackGroundActivityDialog extends BaseActivityDialog implements LantaRenBgView {

    /**
     * Created only in getPresenter; customBus uses it to load the preview image.
     */
    public ImagePresenter imagePresenter;

    public List<TabMenu> tabs;
    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;
    public TabPagerAdapter pagerAdapter;
    public ImageView previewImage;
    public LantaRenBgPresenter presenter;
    /**
     * Tapping the top area closes the dialog; tv_back undoes a preview by hiding the back control
     * and the preview image and dropping its drawable.
     */
    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View view) {
            if (view.getId() == R.id.view_top_bg) {
                finish();
            } else if (view.getId() == R.id.tv_back) {
                setVisibility(R.id.tv_back, View.GONE);
                setVisibility(R.id.iv_bg_preview, View.GONE);
                previewImage.setImageDrawable(null);
            }
        }
    };

    @Override
    public void setupWindow() {
        setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        super.setupWindow();
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        setViewOnClick(R.id.tv_back, clickListener);
        setViewOnClick(R.id.view_top_bg, clickListener);
    }

    @Override
    public int layoutId() {
        return R.layout.dialog_voice_room_set_background;
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        FamilyLantaRenP room = (FamilyLantaRenP) getParam();
        // Without a room param nothing is loaded, so the pager stays empty.
        if (room == null) {
            return;
        }
        presenter.setLantaRen(room);
        presenter.loadTabs();
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        // Registered here and unregistered in onDestroy so needFinish can receive close broadcasts
        // while the dialog exists.
        EventBus.getDefault().register(this);
        tabLayout = findViewById(R.id.slidingTabLayout);
        viewPager = findViewById(R.id.viewpager);
        previewImage = findViewById(R.id.iv_bg_preview);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setPagerAndTabs(viewPager, tabLayout);
    }

    @Override
    public void onDestroy() {
        if (pagerAdapter != null) {
            pagerAdapter.clearMenus();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    public void customBus(Object action) {
        if (action instanceof CustomBus) {
            CustomBus event = (CustomBus) action;
            switch (event.getWhat()) {
                // VOICE_ROOM_PREVIEW_BG matches the event that LantaRenSetBgFragment.onPreview
                // sends with a RoomMode payload.
                case BaseConst.EventBus.VOICE_ROOM_PREVIEW_BG:
                    // The payload is cast to RoomMode without a check, so this event must carry
                    // one.
                    RoomMode roomMode = (RoomMode) event.getMsg();
                    imagePresenter.loadImageSimple(roomMode.getImage_url(), previewImage);
                    setVisibility(R.id.tv_back, View.VISIBLE);
                    setVisibility(R.id.iv_bg_preview, View.VISIBLE);
                    break;
            }
        }
    }

    @Subscribe
    public void needFinish(Integer target) {
        // Closes the dialog only when the broadcast integer is CLOSE_VOICE_ROOM_DIALOG; other
        // integers are ignored.
        if (target.intValue() == BaseConst.EventBus.CLOSE_VOICE_ROOM_DIALOG) {
            finish();
        }
    }

    @Override
    public void showTabs(LantaRenModeP lantaRenModeP) {
        // The tabs field is assigned before the checks, so it holds the new list even when nothing
        // is rebuilt.
        tabs = lantaRenModeP.getTabs();
        if (tabs == null || pagerAdapter == null || tabs.size() == 0) {
            return;
        }

        for (TabMenu tab : tabs) {
            // A fragment the adapter already has for this tab is reused; only missing ones are
            // created.
            Fragment fragment = pagerAdapter.findFragmentByMenu(tab);
            if (fragment == null) {
                // Depends on setLantaRen having run in onAfterCreate; otherwise getLantaRen
                // could be null here.
                fragment = LantaRenSetBgFragment.newInstance(tab.getUrl(), tab.getCode(), presenter.getLantaRen().getVoice_room_id());
            }
            tab.setFragment(fragment);
        }
        // Hands the tabs, each now carrying a fragment, to the adapter.
        pagerAdapter.updateMenus(tabs);
    }

    @Override
    public LantaRenBgPresenter getPresenter() {
        // Both presenters are created lazily on first access and then kept.
        if (presenter == null) {
            presenter = new LantaRenBgPresenter(this);
        }
        if (imagePresenter == null) {
            imagePresenter = new ImagePresenter();
        }
        return presenter;
    }
}
