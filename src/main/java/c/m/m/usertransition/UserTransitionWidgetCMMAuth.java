/*
 * Shows a looping list of users, one per page, driven by TransitionListPresenter and
 * UserTransitionAdapter2; each page plays the user's video cover or shows a still cover.
 * onCreateContent reads a user list string stored under "user_list_key", hands it to the presenter
 * and opens a page deep in the list on the selected index. Each page change then passes through
 * setCurrentPage. It asks for more users near the end of a cycle and moves the one shared
 * videoView into that page's container. A first-launch tip arrives through a delayed Handler
 * message and is hidden on paging away or on play state 4.
 */
package c.m.m.usertransition;

import app.adapter.BaseViewHolder;
import app.api.ApiFactory;
import app.base.BasePresenter;
import app.base.ImagePresenter;

import user.transition.TransitionListPresenter;
import user.transition.UserTransitionAdapter2;
import user.transition.UserTransitionView;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.model.form.UserForm;
import com.app.model.protocol.bean.User;
import com.app.player.MyVideoView;
import com.app.player.TikTokView;
import com.app.player.VideoViewWidget;
import com.app.player.ikj.IjkVideoView;
import com.app.svga.SVGAImageView;
import com.app.util.StatusBarHelper;
import com.dueeeke.videoplayer.player.VideoView;
import com.module.auth.usertransition.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UserTransitionWidgetCMMAuth extends VideoViewWidget implements UserTransitionView {

    public TransitionListPresenter presenter;
    public UserTransitionAdapter2 adapter;
    public SVGAImageView guideView;
    public ImagePresenter imageLoader;
    /**
     * Counts consecutive retries in setCurrentPage and goes back to 0 once a child beyond the
     * offscreen limit is seen.
     */
    public int retryCount;
    public SVGAImageView tipView;
    public View transBg;
    public int guideMessageWhat = 1;
    /**
     * Records the first launch as done in the presenter, then shows the tip, its background and
     * the guide animation.
     */
    public Handler guideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == guideMessageWhat) {
                presenter.markFirstLaunchDone();
                setVisibility(tipView, View.VISIBLE);
                setVisibility(transBg, View.VISIBLE);
                playGuideAnimation();
            }
        }
    };

    public UserTransitionWidgetCMMAuth(Context context) {
        super(context);
    }

    public UserTransitionWidgetCMMAuth(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserTransitionWidgetCMMAuth(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Opens a chat with this page's user unless the id matches the signed-in user, in which case
     * only a toast is shown.
     */
    @Override
    public void showItem(int position) {
        User user = presenter.getUserAt(position);
        if (user.getId() == presenter.getCurrentUser().getId()) {
            showToast("不能私信自己");
            return;
        }

        UserForm form = new UserForm();
        form.setUserid(user.getId());
        form.setAvatar_url(user.getAvatar_url());

        app.api.ServiceLocator.getInstance().getRouter().openChat(form);
    }

    /**
     * Opens the detail screen for the user at position; the list itself is left unchanged.
     */
    @Override
    public void removeItem(int position) {
        User user = presenter.getUserAt(position);
        app.api.ServiceLocator.getInstance().getRouter().openUserDetail(user.getId());
    }

    public void playGuideAnimation() {
        tipView.applySource("usertransition_guide.svga");
    }

    @Override
    public void pausePlayback() {
        super.pausePlayback();
    }

    @Override
    public void addViewAction() {

    }

    @Override
    public void close() {
        finish();
    }

    /**
     * presenter is assigned nowhere else, so other methods that use it rely on this having run; a
     * fresh ImagePresenter is built on every call.
     */
    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new TransitionListPresenter(this);
        }
        imageLoader = new ImagePresenter(-1);
        return presenter;
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.user_transition_widget_cmm_auth);
        EventBus.getDefault().register(this);
        StatusBarHelper.setStatusBarColor(getActivity(), android.R.color.transparent);

        // With no stored list string the widget finishes immediately, before any page is opened.
        String data = (String) app.api.ServiceLocator.getInstance().readValue("user_list_key", true);
        if (TextUtils.isEmpty(data)) {
            finish();
            return;
        }
        presenter.init(data);
        int start = presenter.getUserListData().getSelectIndex();
        // open far into the looping list, on the selected user
        openPage(1073741823 / presenter.getUsers().size() * presenter.getUsers().size() + start, presenter.getUsers().size());
        // Found only after the early return, so both stay null when there was no data;
        // onAfterCreate checks tipView before scheduling.
        tipView = findViewById(R.id.iv_tip);
        transBg = findViewById(R.id.view_trans_bg);
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();

        // Schedules the tip 3 seconds out, only on first launch with a tip view present.
        if (presenter.isFirstLaunch() && tipView != null) {
            guideHandler.sendEmptyMessageDelayed(guideMessageWhat, 3000L);
        }
    }

    @Override
    public void onDestroy() {
        // Clears any pending guide message so it cannot fire on a finished widget, then leaves
        // EventBus.
        super.onDestroy();
        guideHandler.removeMessages(guideMessageWhat);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only an event for the user on currentPage has an effect, copying that user's follow flag
     * into the presenter's list.
     */
    @Subscribe
    public void onEventMainThread(User user) {
        User follow = presenter.getUserAt(currentPage);
        if (user.getId() == follow.getId()) {
            follow.setFollowing(user.isFollowing());
            guideView.setVisibility(follow.isFollowing() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        VideoView view = videoView;
        if (view != null && !view.isPlaying()) {
            videoView.start();
        }
    }

    @Override
    public void setupPages() {
        adapter = new UserTransitionAdapter2(presenter, getContext());
        viewPager.setAdapter(adapter);
    }

    /**
     * Ignores the flag and always refreshes the adapter so loaded users show up.
     */
    @Override
    public void setLoading(boolean isLoading) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setCurrentPage(int page) {
        super.setCurrentPage(page);
        preloadMoreUsers(page);

        // Only pages at a multiple of the list size keep the tip; with 7 users page 14 keeps it
        // and page 16 hides it.
        if (page % presenter.getUsers().size() != 0) {
            setVisibility(tipView, View.GONE);
            setVisibility(transBg, View.GONE);
        }

        final int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View viewItem = recyclerView.getChildAt(i);
            final BaseViewHolder holder = (BaseViewHolder) viewItem.getTag();
            // A child at or below the offscreen limit sends playback one cycle ahead via
            // playPage(page + size) and returns; after six such retries in a row the method
            // returns without doing anything.
            if (holder.getAdapterPosition() <= getOffscreenPageLimit()) {
                if (retryCount > 5) return;

                retryCount++;
                playPage(page + presenter.getUsers().size());
                return;
            }
            retryCount = 0;
            // Only the holder at the new page is set up, after the shared videoView is released
            // and detached from its old parent.
            if (holder.getAdapterPosition() == page) {
                if (videoView == null) return;

                videoView.release();
                VideoViewWidget.removeFromParent(videoView);

                final User user = presenter.getUserAt(page);

                final TikTokView tikTokView = holder.findView(R.id.tiktok_view);
                // Video covers are played through this page's TikTokView and container; all other
                // users get only the cover image.
                if (user.isVideoCover()) {
                    String url = playerManager.getPlayUrl(user.getCover_url());
                    videoView.setUrl(url);
                    videoController.removeAllControlComponent();
                    videoController.addControlComponent(tikTokView, true);

                    RelativeLayout layout = holder.findView(R.id.container);

                    videoView.setCallback(playerCallback);
                    videoView.setRootView(layout);
                    videoView.setOnStateChangeListener(playStateListener);
                    videoView.setStateChangedCallback(new IjkVideoView.StateChangedCallback() {
                        @Override
                        public void onPlayStateChanged(IjkVideoView videoView, int playState) {

                        }

                        @Override
                        public void onPlayerStateChanged(IjkVideoView videoView, int playerState) {

                        }

                        @Override
                        public void onStart() {
                            if (holder != null) {
                                final ImageView playIcon = holder.findView(R.id.iv_play);
                                playIcon.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        playIcon.setVisibility(View.VISIBLE);
                                    }
                                });

                            }
                        }
                    });
                    videoView.start();

                } else {
                    imageLoader.loadImageSimple(user.getCover_url(), tikTokView.getThumbView());
                }
                return;
            }
        }
    }

    /**
     * Playback is allowed only while logged in.
     */
    public MyVideoView.PlayerCallback playerCallback = new MyVideoView.PlayerCallback() {
        @Override
        public boolean canPlay() {
            return com.app.model.RuntimeData.getInstance().isLogin;
        }
    };

    public VideoView.OnStateChangeListener playStateListener = new VideoView.OnStateChangeListener() {
        @Override
        public void onPlayerStateChanged(int playerState) {

        }

        @Override
        public void onPlayStateChanged(int playState) {
            // Play state 4 hides the tip and its background.
            if (playState == 4) {
                setVisibility(tipView, View.GONE);
                setVisibility(transBg, View.GONE);
            }
        }
    };

    /**
     * Loads more users once the index lands in the last five of a cycle and the presenter reports
     * more pages; with 20 users, remainders 15 to 19 trigger it, and with five or fewer users
     * every index does.
     */
    public final void preloadMoreUsers(int index) {
        if (index % presenter.getUsers().size() >= presenter.getUsers().size() - 5 && !presenter.isLastPage()) {
            presenter.loadMore();
        }
    }

}
