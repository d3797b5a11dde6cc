/*
 * Shows a looping list of users, one per page, where each page either plays the user's video cover
 * or shows a still cover, with chat, profile and follow actions. onCreateContent reads a user list
 * string from ServiceLocator, passes it to the presenter and opens a page far into the list on the
 * selected index. From then on, each page change goes through setCurrentPage. It loads more users
 * near the end of a cycle, moves the one shared videoView into that page's container, and starts
 * an SVGA call guide for the page's user. A first-launch tip comes from a delayed Handler message,
 * and follow state lives in the presenter's User objects, kept in step by EventBus User events.
 */
package c.m.m.usertransition;

import app.adapter.BaseViewHolder;
import app.api.ApiFactory;
import app.base.BasePresenter;
import app.base.ImagePresenter;

import svga.SvgaVideoItem;

import user.transition.UserTransitionAdapter;
import user.transition.UserTransitionListView;
import user.transition.UserTransitionPresenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.model.CustomerCallback;
import com.app.model.form.UserForm;
import com.app.model.protocol.bean.User;
import com.app.player.MyVideoView;
import com.app.player.TikTokView;
import com.app.player.VideoViewWidget;
import com.app.player.ikj.IjkVideoView;
import com.app.svga.SVGAImageView;
import com.app.util.StatusBarHelper;
import com.dueeeke.videoplayer.player.VideoView;
import com.module.usertransition.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UserTransitionWidgetCMM extends VideoViewWidget implements UserTransitionListView {

    public UserTransitionPresenter presenter;
    public UserTransitionAdapter adapter;
    public SVGAImageView guideView;
    /**
     * Guide animation entity, cached after its first successful load so later pages reuse it
     * instead of loading the file again.
     */
    public SvgaVideoItem videoEntity;
    public SVGAImageView followView;
    public ImagePresenter imageLoader;
    /**
     * Counts consecutive retries in setCurrentPage; it is reset to 0 as soon as a child past the
     * offscreen limit is seen.
     */
    public int retryCount;
    public SVGAImageView tipView;
    public View transBg;
    /**
     * Message code for the delayed first-launch guide; onDestroy removes pending messages by this
     * code.
     */
    public int guideMessageWhat = 1;
    /**
     * Marks the first launch as done in the presenter before showing the tip and its background
     * and starting the guide animation.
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

    public UserTransitionWidgetCMM(Context context) {
        super(context);
    }

    public UserTransitionWidgetCMM(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserTransitionWidgetCMM(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Opens a chat with the user on this page; a user matching the signed-in user's id gets a
     * toast instead of a chat.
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
     * Opens the detail screen of the user at position; nothing is taken out of the list.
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
     * Sets the follow flag on the presenter's copy of the user, so onEventMainThread later
     * compares against the new state.
     */
    @Override
    public void onFollowSuccess(int position) {
        followView.playWithRange("user_transition_follow.svga", 0, 1000);
        presenter.getUserAt(position).setFollowing(true);
    }

    /**
     * presenter is only assigned here, so every other method that uses it relies on this having
     * run. A new ImagePresenter is made on each call, even when the presenter already exists.
     */
    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new UserTransitionPresenter(this);
        }
        imageLoader = new ImagePresenter(-1);
        return presenter;
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.user_transition_widget_cmm);
        EventBus.getDefault().register(this);
        StatusBarHelper.setStatusBarColor(getActivity(), android.R.color.transparent);

        // The user list arrives as a string stored under USER_LIST_KEY; with nothing stored the
        // widget closes at once.
        String data = (String) app.api.ServiceLocator.getInstance().readValue(UserTransitionWidgetCMM.USER_LIST_KEY, true);
        if (TextUtils.isEmpty(data)) {
            finish();
            return;
        }
        presenter.init(data);
        int start = presenter.getUserListData().getSelectIndex();
        // open far into the looping list, on the selected user
        openPage(1073741823 / presenter.getUsers().size() * presenter.getUsers().size() + start, presenter.getUsers().size());
        // These lookups sit after the early return, so tipView and transBg stay null when no data
        // was found; onAfterCreate checks tipView before scheduling the guide.
        tipView = findViewById(R.id.iv_tip);
        transBg = findViewById(R.id.view_trans_bg);
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();

        // The tip is scheduled 3 seconds after creation, only on first launch and only if the tip
        // view exists.
        if (presenter.isFirstLaunch() && tipView != null) {
            guideHandler.sendEmptyMessageDelayed(guideMessageWhat, 3000L);
        }
    }

    @Override
    public void onDestroy() {
        // Drops the pending guide message before teardown so handleMessage cannot run against a
        // destroyed widget.
        guideHandler.removeMessages(guideMessageWhat);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only an event for the user on currentPage changes anything: that user's follow flag is
     * copied, and the follow button is hidden while following and shown otherwise.
     */
    @Subscribe
    public void onEventMainThread(User user) {
        User follow = presenter.getUserAt(currentPage);
        if (user.getId() == follow.getId()) {
            follow.setFollowing(user.isFollowing());
            followView.setVisibility(follow.isFollowing() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Restarts the shared player on return when it exists and is not already playing.
     */
    @Override
    public void onResume() {
        super.onResume();
        VideoView view = videoView;
        if (view != null && !view.isPlaying()) {
            videoView.start();
        }
    }

    private static final String USER_LIST_KEY = "user_list_key";

    @Override
    public void setupPages() {
        adapter = new UserTransitionAdapter(presenter, getContext());
        viewPager.setAdapter(adapter);
    }

    /**
     * The flag is ignored; every call refreshes the adapter so newly loaded users appear.
     */
    @Override
    public void setLoading(boolean isLoading) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Hides the guide when the user has no call guide time or is already selected. Otherwise the
     * animation file is loaded on first use, and its entity is cached only when the callback
     * reports status 0. Later calls pass the cached entity straight to showCallGuide.
     */
    public final void showGuideVideo(final User user, final SVGAImageView view) {
        if (user.getCall_guide_time() == 0 || presenter.isUserSelected(user)) {
            setVisibility(view, View.GONE);
        } else {
            if (videoEntity == null) {
                view.playWithCallback("invite_video_guide.svga", new CustomerCallback() {
                    @Override
                    public void customerCallback(int status) {
                        if (status == 0) {
                            videoEntity = view.getVideoEntity();
                            showCallGuide(user, view, videoEntity);
                        }
                    }
                });
            } else {
                showCallGuide(user, view, videoEntity);
            }
        }

    }

    /**
     * Delay and duration are read from the user as seconds and passed as milliseconds; 2 and 5
     * become 2000 and 5000. Once shown, the user is marked selected, so showGuideVideo hides the
     * guide next time, and the user's id is sent to the presenter as text.
     */
    public final void showCallGuide(final User user, SVGAImageView view, SvgaVideoItem videoEntity) {
        if (view == null || videoEntity == null || user == null) {
            return;
        }

        view.setShowCallback(new CustomerCallback() {
            @Override
            public void customerCallback(int status) {
                presenter.addSelectedUser(user);
                presenter.onTextChanged(String.valueOf(user.getId()));
            }
        });
        view.displayEntity(videoEntity, user.getCall_guide_delay_time() * 1000, user.getCall_guide_time() * 1000);
    }

    @Override
    public void setCurrentPage(int page) {
        super.setCurrentPage(page);
        preloadMoreUsers(page);

        // The tip stays only on pages at a multiple of the list size; with 10 users, pages 20 and
        // 30 keep it while page 23 hides it.
        if (page % presenter.getUsers().size() != 0) {
            setVisibility(tipView, View.GONE);
            setVisibility(transBg, View.GONE);
        }

        final int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View viewItem = recyclerView.getChildAt(i);
            final BaseViewHolder holder = (BaseViewHolder) viewItem.getTag();
            // A child at an adapter position no greater than the offscreen page limit makes the
            // method play the same user one cycle ahead (page + size) and return. Since retryCount
            // starts at 0, this happens at most six times in a row before the method returns doing
            // nothing.
            if (holder.getAdapterPosition() <= getOffscreenPageLimit()) {
                if (retryCount > 5) return;

                retryCount++;
                playPage(page + presenter.getUsers().size());
                return;
            }
            retryCount = 0;
            // Only the holder for the new page is set up; the shared videoView is released and
            // detached first so it can be attached to this page's container.
            if (holder.getAdapterPosition() == page) {
                if (videoView == null) return;

                videoView.release();
                VideoViewWidget.removeFromParent(videoView);

                final User user = presenter.getUserAt(page);

                final TikTokView tikTokView = holder.findView(R.id.tiktok_view);
                // A video cover gets a play URL from playerManager and this page's TikTokView as
                // the sole control component; other users just get the cover image in the thumb
                // view.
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

                        // Makes this page's play icon visible when playback starts, posted to the
                        // icon's message queue.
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

                // Stops the previous page's guide before guideView and followView are pointed at
                // this page's views.
                if (guideView != null) {
                    guideView.stopAnimation();
                }

                guideView = holder.findView(R.id.svga_guide);
                followView = holder.findView(R.id.iv_follow);
                showGuideVideo(user, guideView);
                return;
            }
        }
    }

    /**
     * Playback is allowed only while RuntimeData reports a login.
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
            // On play state 4 the tip and its background are hidden, as when paging away.
            if (playState == 4) {
                setVisibility(tipView, View.GONE);
                setVisibility(transBg, View.GONE);
            }
        }
    };

    /**
     * Asks for more users when the index falls in the last five of the current cycle and the
     * presenter reports more pages. With 20 users, indices whose remainder mod 20 is 15 to 19
     * trigger it. With five users or fewer the threshold is zero or negative, so every index
     * triggers it.
     */
    public final void preloadMoreUsers(int index) {
        if (index % presenter.getUsers().size() >= presenter.getUsers().size() - 5 && !presenter.isLastPage()) {
            presenter.loadMore();
        }
    }

}
