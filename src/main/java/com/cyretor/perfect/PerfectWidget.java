/*
 * Runs a multi-step profile-completion flow: the presenter loads a reward whose result list feeds
 * five step pages in a NotScrollViewPager, with a horizontal step strip above it. Each step
 * reports back through onStepFinished, which marks it done and advances the presenter's current
 * step, skipping steps already finished, until the index equals the step count and the widget
 * closes. Results from pickers and editors launched by the steps come back in onActivityResult and
 * are routed to the matching step by request code. The presenter's current step is the shared
 * position that the pager, the strip and the upload toast all read.
 */
package com.cyretor.perfect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseWidget;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.RewardP;
import com.app.model.protocol.bean.Album;
import com.app.model.protocol.bean.Perfect;
import com.app.model.protocol.bean.User;
import com.app.util.MLog;
import com.app.util.PictureSelectUtil;
import com.cyretor.editinfo.R;
import com.luck.picture.lib.entity.LocalMedia;

import perfectinfo.PerfectPresenter;
import perfectinfo.PerfectStepAdapter;
import perfectinfo.PerfectStepListener;
import perfectinfo.PerfectView;

import fl.Presenter;

import albumstep.AlbumStep;

import listener.OnViewClickListener;

import java.util.List;

import photosteptwo.PhotoStep2;

import pager.PerfectPagerAdapter;

import infostep.InfoStep;

import photostep.PhotoStep;

import otherstep.OtherStep;

import account.AccountManager;

/**
 * 完善资料
 */
public class PerfectWidget extends BaseWidget implements PerfectStepListener, PerfectView {

    /**
     * Created lazily in getPresenter; it holds both the step list and the current step index used
     * throughout.
     */
    public PerfectPresenter perfectPresenter;
    public RecyclerView recyclerView;
    public PerfectStepAdapter stepAdapter;
    public PhotoStep photoStep;
    public PhotoStep2 photoStep2;
    public AlbumStep albumStep;
    public InfoStep infoStep;
    public OtherStep otherStep;
    /**
     * Swiping is turned off in onAfterCreate, so pages change only through the setCurrentItem
     * calls in this class.
     */
    public NotScrollViewPager viewPager;
    public PerfectPagerAdapter pagerAdapter;

    public PerfectWidget(Context context) {
        super(context);
    }

    public PerfectWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PerfectWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void getOptionSuccess() {

    }

    @Override
    public void onDataUpdated() {

    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        this.setViewOnClick(R.id.view_close, clickListener);
        this.setViewOnClick(R.id.view_up, clickListener);
    }

    /**
     * 点击事件
     */
    public OnViewClickListener clickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            if (v.getId() == R.id.view_close) {
                finish();
            } else if (v.getId() == R.id.view_up) {
                goToPreviousStep();
            }

        }
    };

    @Override
    public void finish() {
        // The toast check runs before closing, so every path that closes through finish, including
        // onAllStepsFinished, can show it.
        showUploadTip();
        super.finish();
    }

    @Override
    public void onStepFinished() {
        // Marks the step just left as done, clears the strip selection, then moves the index
        // forward by one.
        perfectPresenter.getPerfects().get(perfectPresenter.getCurrentStep()).setFinished(true);
        stepAdapter.setSelectedPosition(-1);
        perfectPresenter.setCurrentStep(perfectPresenter.getCurrentStep() + 1);
        // Reaching the list size means no step remains; showUploadTip relies on this same
        // equality.
        if (perfectPresenter.getCurrentStep() == perfectPresenter.getPerfects().size()) {
            onAllStepsFinished();
        } else {
            // Already finished steps are skipped by recursing; e.g. with five steps, finishing
            // step 1 while step 2 is done re-enters, marks 2 again, lands on 3 and shows page 3.
            if (perfectPresenter.getPerfects().get(perfectPresenter.getCurrentStep()).isFinished()) {
                onStepFinished();
            } else {
                viewPager.setCurrentItem(perfectPresenter.getCurrentStep());
                stepAdapter.refresh();
            }
        }
    }

    @Override
    public void onRewardLoaded() {
        RewardP reward = perfectPresenter.getReward();
        setText(R.id.tv_title, reward.getTitle());
        setText(R.id.tv_subtitle, reward.getSub_title());
        stepAdapter.refresh();
        List<Perfect> perfects = reward.getResult();
        // Indexes 0 to 4 map to fixed step pages, so the reward result must hold at least five
        // entries; the pages are added below in this same order, so page index equals step index.
        photoStep = new PhotoStep(perfects.get(0), this);
        photoStep2 = new PhotoStep2(perfects.get(1), this);


        albumStep = new AlbumStep(perfects.get(2), this);
        infoStep = new InfoStep(perfects.get(3), this);
        otherStep = new OtherStep(perfects.get(4), this);

        // The first unfinished entry becomes the current step, so reopening resumes where the user
        // stopped.
        for (int i = 0; i < perfects.size(); i++) {
            if (perfects.get(i).isFinished() == false) {
                perfectPresenter.setCurrentStep(i);

                break;
            }
        }
        // If every entry is finished, the index stays as the presenter held it, and a value of -1
        // closes the widget.
        if (perfectPresenter.getCurrentStep() == -1) {
            finish();
        }
        pagerAdapter.addFragment(photoStep);
        pagerAdapter.addFragment(photoStep2);
        pagerAdapter.addFragment(albumStep);
        pagerAdapter.addFragment(infoStep);
        pagerAdapter.addFragment(otherStep);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(perfectPresenter.getCurrentStep());
    }

    @Override
    public void onAllStepsFinished() {
        finish();

    }

    @Override
    public Presenter getPresenter() {
        if (perfectPresenter == null) {
            perfectPresenter = new PerfectPresenter(this);
        }
        return perfectPresenter;
    }


    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // REQUEST_IMAGE and REQUEST_CAMERA are handled the same way and feed the first photo step.
        // A non-empty bb() path takes precedence over bz().
        if (resultCode == Activity.RESULT_OK && requestCode == PictureSelectUtil.REQUEST_IMAGE) {
            List<LocalMedia> localMedias = PictureSelectUtil.getSelectResult(data);
            for (LocalMedia media : localMedias) {
                String path = media.getPath();
                if (!TextUtils.isEmpty(media.getCutPath()))
                    path = media.getCutPath();
                MLog.i("kestrel", "图片路径:" + path);
                photoStep.onPhotoSelected(path);
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == PictureSelectUtil.REQUEST_CAMERA) {
            List<LocalMedia> localMedias = PictureSelectUtil.getSelectResult(data);
            for (LocalMedia media : localMedias) {
                String path = media.getPath();
                if (!TextUtils.isEmpty(media.getCutPath()))
                    path = media.getCutPath();
                MLog.i("kestrel", "图片路径:" + path);
                photoStep.onPhotoSelected(path);
            }
        } else if (requestCode == 188) {
            // Each picked item becomes a selected Album, with the compressed file as preview and
            // the original path as file URL, added to the album step.
            List<LocalMedia> localMedias = PictureSelectUtil.getSelectResult(data);
            for (LocalMedia m : localMedias) {
                Album album = new Album();
                album.setPreview_url(m.getCompressPath());
                album.setFile_url(m.getPath());
                album.setSelected(true);
                albumStep.addAlbum(album);
            }
        } else if (resultCode == Activity.RESULT_OK && (requestCode == 16 ||
                requestCode == 17 ||
                requestCode == 19)) {
            // The edited text comes back under the str extra and goes to the info step, whichever
            // of the three codes was used.
            String content = data.getStringExtra("str");
            infoStep.onTextEdited(content);

        } else if (resultCode == Activity.RESULT_OK && requestCode == 27) {
            // The user is fetched again, and only when one comes back is the info step redrawn 50
            // ms later.
            AccountManager.getInstance().fetchUser(new RequestDataCallback<User>() {
                @Override
                public void dataCallback(User user) {
                    if (user != null) {
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                infoStep.refreshUserInfo();
                            }
                        }, 50);
                    }
                }
            });
        }
    }


    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // perfectPresenter is only created in getPresenter, so that must have run before this; the
        // step adapter reads its steps from it.
        recyclerView.setAdapter(stepAdapter = new PerfectStepAdapter(perfectPresenter));
        pagerAdapter = new PerfectPagerAdapter(getActivity().getSupportFragmentManager());
        // Passing false turns swiping off, so users move between steps only through the up button
        // and step callbacks.
        viewPager.setNoScroll(false);
        // The reply arrives in onRewardLoaded, which builds the pages and picks the starting step.
        perfectPresenter.loadReward();
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_perfect);
        recyclerView = (RecyclerView) this.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        viewPager = (NotScrollViewPager) this.findViewById(R.id.viewpager);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back shows the completion toast when all steps are done, then the default key handling
        // still runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) { //监控返回键

            showUploadTip();

        }
        return super.onKeyDown(keyCode, event);
    }

    public void showUploadTip() {
        // Shown only once the index has moved past the last step; e.g. with five steps the index
        // must be 5.
        if (perfectPresenter.getCurrentStep() == perfectPresenter.getPerfects().size()) {
            perfectPresenter.getAppController().showToast("上传成功！正在审核中");
        }

    }

    public void goToPreviousStep() {
        // On step 0 there is no previous step, so nothing changes.
        if (perfectPresenter.getCurrentStep() <= 0) {
            return;
        }
        // Moves both the index and the pager back one step; the step's finished flag is left as it
        // was.
        perfectPresenter.setCurrentStep(perfectPresenter.getCurrentStep() - 1);
        viewPager.setCurrentItem(perfectPresenter.getCurrentStep());
    }

}
