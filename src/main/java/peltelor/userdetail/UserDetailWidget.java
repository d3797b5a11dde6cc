/*
 * Renders a user profile screen. It binds a User model supplied through the presenter's view
 * callbacks to the header, levels, verification, tags, voice intro, album banner, guard and mount
 * views, and sends clicks and menu picks to presenter calls or actions. The flag isSelf, set in
 * onAfterCreate, splits behaviour between the viewer's own profile and someone else's. The flags
 * firstLoad, dataLoaded and voiceAutoPlayPending track progress across repeated showUserInfo
 * calls, which follow every load from onResume, refresh, gifting or a returned activity. The
 * single voicePlayer is created on demand and released on stop, pause and destroy. onCreateContent
 * reads presenter, so getPresenter must have run before it.
 */
package peltelor.userdetail;

import media.DynamicMediaRequest;

import app.ui.NormalClickListener;
import app.ui.ConfirmDialogListener;

import app.base.BasePresenter;
import app.base.ImagePresenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseWidget;
import com.app.dialog.ConfirmDialog;
import com.app.dialog.MenuDialog;
import com.app.model.RuntimeData;
import com.app.model.form.UserForm;
import com.app.model.protocol.AbilitiesP;
import com.app.model.protocol.bean.Album;
import com.app.model.protocol.bean.DialogButton;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.GuardInfo;
import com.app.model.protocol.bean.Mount;
import com.app.model.protocol.bean.TagInfo;
import com.app.model.protocol.bean.TaskGuide;
import com.app.model.protocol.bean.User;
import com.app.svga.SVGAImageView;
import com.app.util.BaseConst;
import com.app.util.DisplayHelper;
import com.app.util.DownloadUtil;
import com.app.util.SPManager;
import com.app.util.StatusBarHelper;
import com.app.util.Util;
import com.app.views.HtmlTextView;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.bravatro.giftview.GiftView;
import com.bravatro.kiwi.view.UidTagView;
import com.bravatro.kiwi.view.WeekRankTagView;

import app.chat.ui.ChatViewUtil;
import app.chat.ui.GiftComboHelper;
import app.chat.ui.TimeFormat;
import app.adapter.FragmentTabAdapter;
import app.gift.ui.GiftViewUtils;
import app.permission2.PermissionCallback;
import app.permission2.PermissionHelper;
import app.permission2.PermissionItem;
import dialog.RemarkDialog;
import app.ui.dialog.SayHelloDialog;

import call.dialog.CallDialogManager;

import menu.CategoryItem;
import media.AudioFile;
import download.DownloadCallback;
import svga.SvgaCallback;
import cutout.CutoutManager;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import audio.AudioPlayer;
import user.detail.UserDetailPresenter;
import user.detail.UserDetailView;

import java.util.ArrayList;
import java.util.List;

import peltelor.userdata.UserDataFragment;
import peltelor.userdynamic.UserDynamicFragment;

/**
 * Acts as the UserDetailView the presenter reports to, and as the callback target of the embedded
 * GiftView for sent-gift and close events.
 */
public class UserDetailWidget extends BaseWidget implements UserDetailView, GiftView.GiftViewCallback {
    public SVGAImageView accostView;
    public SVGAImageView accostGuideView;
    public AppBarLayout appBarLayout;
    public AnsenTextView ageText;
    public AnsenTextView voiceLikeCountText;
    public AnsenTextView voiceLengthText;
    public SVGAImageView voiceStatusView;
    public ImageView voiceLikeIcon;
    public SlidingTabLayout tabLayout;
    /**
     * Where the screen was opened from. It comes from the launch form, or from the cached "open"
     * temp data when the form leaves it empty; the value "feed" makes selectFeedTabDelayed jump to
     * the dynamic tab.
     */
    public String sourceFrom;
    public ImageView statusIcon;
    public HtmlTextView authTextView;
    public HtmlTextView statusText;
    public ImageView redPacketIcon;
    public RemarkDialog remarkDialog;
    public GiftView giftView;
    public SVGAImageView nameplateView;
    public View titleTopView;
    public AnsenTextView followText, followTitleText;
    public ImageView nobleIcon;
    public ViewPager bannerPager;
    /**
     * Adapter for the album banner pager. showUserInfo builds a new one on each call that has
     * albums, and albumListener receives its page clicks.
     */
    public AudioRecorder albumAdapter;
    public ViewPager contentPager;
    public FragmentTabAdapter pagerAdapter;
    public UserDataFragment userDataFragment;
    public UserDynamicFragment dynamicFragment;
    public ImageView moreIcon;
    public ViewGroup pageIndicator;
    public ImageView userBgIcon;
    /**
     * True when the profile's user id equals the logged-in user's id. Set once in onAfterCreate
     * and checked by click handling, menus, voice and verification binding.
     */
    public boolean isSelf;
    public int userId;
    public ImagePresenter imageLoader;
    public SayHelloDialog inputDialog;
    public UserForm userForm;
    /**
     * firstLoad limits the count-listener registration and the initial tab choice to the first
     * showUserInfo. dataLoaded stays false until a profile has been bound, and until then the
     * own-profile more button does nothing.
     */
    public boolean firstLoad = true, dataLoaded = false;
    /**
     * Created lazily by playVoiceAudio and set to null whenever playback is stopped by the user,
     * on pause and on destroy. The download callback checks for null, so a stop that lands before
     * the audio has arrived also stops the play from starting.
     */
    public AudioPlayer voicePlayer;
    public SVGAImageView tagSvgaView, roomTagView, mountView, superStarTagView;
    /**
     * Five fixed week-rank tag slots, filled in onCreateContent and matched by index to the user's
     * week-rank tag list.
     */
    public WeekRankTagView weekRankTagViews[];
    public UserDetailPresenter presenter;
    /**
     * One listener shared by every clickable view registered in addViewAction; it branches on the
     * clicked view's id.
     */
    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            // The three back controls set the activity result before finish, and finish also
            // reports the visit.
            if (v.getId() == R.id.iv_back || v.getId() == R.id.view_top_left || v.getId() == R.id.iv_title_back) {
                if (getActivity() != null) {
                    getActivity().setResult();
                }
                finish();
            } else if (v.getId() == R.id.tv_private_message) {
                // Builds a minimal form holding only the id and avatar of the shown user. Nothing
                // happens before a user has loaded.
                if (presenter.getUser() != null) {
                    UserForm form = new UserForm();
                    form.setUserid(presenter.getUser().getId());
                    form.setAvatar_url(presenter.getUser().getAvatar_url());
                    presenter.getActions().sendPrivateMessage(form);
                }

            } else if (v.getId() == R.id.tv_bottom_call) {
                presenter.loadDialog();
            } else if (v.getId() == R.id.tv_bottom_gift) {
                if (giftView != null) {
                    // An empty source tag marks the panel as opened from the bottom gift button;
                    // showGifts uses "guard" instead.
                    giftView.setFr("");
                    giftView.reloadData();
                    giftView.show();
                }
            } else if (v.getId() == R.id.iv_guard) {
                User user = presenter.getUser();
                // Opens the guard link only when the user, its guard info and a non-empty click
                // URL are all present.
                if (user != null && user.getGuard_info() != null
                        && !TextUtils.isEmpty(user.getGuard_info().getClick_url())) {
                    presenter.openUrl(user.getGuard_info().getClick_url());
                }
            } else if (v.getId() == R.id.rl_accost) {
                presenter.sendRing();
            } else if (v.getId() == R.id.tv_follow || v.getId() == R.id.tv_follow_title) {
                // Following is refused with a toast while the viewer has this user blacklisted;
                // the same check covers both follow buttons.
                if (presenter.getUser() != null
                        && presenter.getUser().isBlacking()) {
                    showToast("你已经拉黑了TA");
                    return;
                }
                presenter.toggleFollow();
            } else if (v.getId() == R.id.iv_more) {
                // On one's own profile the more button opens the more-options action, but only
                // after the first bind. On another profile it goes through the feed-status check
                // that decides which menu entries appear.
                if (isSelf) {
                    if (!dataLoaded) return;
                    presenter.getActions().showMoreOptions();
                } else {
                    getUserFeedSealStatus();
                }
            } else if (v.getId() == R.id.iv_title_more) {
                getUserFeedSealStatus();
            } else if (v.getId() == R.id.svga_voice_status) {
                // On one's own profile, audio status -1 or 2 means there is no usable recording,
                // so a tap asks the user to record instead of playing.
                if (isSelf) {
                    if (presenter.getUser() != null &&
                            (presenter.getUser().getAudio_status() == -1 || presenter.getUser().getAudio_status() == 2)) {
                        presenter.getActions().showRecordPrompt();
                        return;
                    }
                }
                if (voiceStatusView != null && voiceStatusView.isAnimating()) { // 停止播放
                    voiceStatusView.stopAnimation(true);
                    voiceStatusView.setImageResource(R.mipmap.icon_user_detail_voice_stop);
                    if (voicePlayer != null) {
                        voicePlayer.release();
                    }
                    voicePlayer = null;
                    // Only another user's profile writes the auto-play preference, so stopping
                    // one's own voice leaves later auto-play as it was.
                    if (!isSelf) {
                        // 主动停止 后续不再自动播放
                        SPManager.getInstance().putBoolean("user_voice_auto_play", false);
                    }
                } else {
                    // A tap passes true, and autoPlayVoiceOnce passes false. The value is handed
                    // both to the busy check and to the player.
                    playVoiceAudio(true);
                    if (!isSelf) {
                        // 设置自动播放标记
                        SPManager.getInstance().putBoolean("user_voice_auto_play", true);
                    }
                }
            } else if (v.getId() == R.id.rl_voice || v.getId() == R.id.tv_voice_likenum || v.getId() == R.id.tv_voice_lenth_time) {
                // The voice row, its like count and its duration all like the voice. Own-profile
                // status -1 or 2 prompts for a recording, and status 0 ignores the tap.
                if (isSelf) {
                    if (presenter.getUser() != null &&
                            (presenter.getUser().getAudio_status() == -1 || presenter.getUser().getAudio_status() == 2)) {
                        presenter.getActions().showRecordPrompt();
                        return;
                    }
                }
                if (presenter.getUser() != null
                        && presenter.getUser().getAudio_status() == 0) {
                    return;
                }
                presenter.likeAudio();
            } else if (v.getId() == R.id.iv_create_dynamic) {
                presenter.getActions().createDynamic();
            } else if (v.getId() == R.id.rl_authentication) {
                // Only one's own profile with verification status -1 or 2 opens verification; in
                // every other case the tap has no effect.
                if (isSelf) {
                    if (presenter.getUser().getReal_person_status() == -1
                            || presenter.getUser().getReal_person_status() == 2) {
                        presenter.getActions().authenticate();
                    }
                }
            } else if (v.getId() == R.id.iv_mount_svga) {
                // A mount link opens only when the user, its mount info and a non-empty click URL
                // all exist.
                if (presenter.getUser() == null) {
                    return;
                }
                Mount mount = presenter.getUser().getMount_info();
                if (mount == null) {
                    return;
                }
                if (!TextUtils.isEmpty(mount.getClick_url())) {
                    presenter.getActions().openUrl(mount.getClick_url());
                }
            } else if (v.getId() == R.id.tv_level_fortune) {
                // The fortune and charm level links open only on one's own profile.
                if (isSelf) {
                    presenter.getActions().openUrl(presenter.getUser().getFortune_level_info().getClick_url());
                }
            } else if (v.getId() == R.id.tv_level_charm) {
                if (isSelf) {
                    presenter.getActions().openUrl(presenter.getUser().getCharm_level_info().getClick_url());
                }
            } else if (v.getId() == R.id.rl_free_chat_num) {
                requestFreeChatCall();
            } else if (v.getId() == R.id.iv_redpacket) {
                // A task-guide profile URL takes priority. Without one, the icon falls back to the
                // more-options action, and only on one's own profile.
                TaskGuide taskGuide = presenter.getUser().getTask_guide();
                if (taskGuide != null && !TextUtils.isEmpty(taskGuide.getProfile_client_url())) {
                    presenter.getActions().openUrl(taskGuide.getProfile_client_url());
                } else {
                    if (isSelf) {
                        presenter.getActions().showMoreOptions();
                    }
                }
            } else if (v.getId() == R.id.tv_copy_uid) {
                if (presenter.getUser() == null) return;
                if (presenter.getUser() != null) {
                    // Copies the super number when there is one, otherwise the numeric id as text,
                    // then shows a success toast.
                    if (!TextUtils.isEmpty(presenter.getUser().getSuper_number())) {
                        ChatViewUtil.copyToClipboard(presenter.getUser().getSuper_number());
                    } else {
                        ChatViewUtil.copyToClipboard(String.valueOf(presenter.getUser().getId()));
                    }
                    showToast(R.string.copy_success);
                }
            }
        }
    };
    /**
     * Listener for the greeting dialog opened by showRemarkDialog.
     */
    public SayHelloDialog.SayHelloListener dialogListener = new SayHelloDialog.SayHelloListener() {
        @Override
        public void onCommonWords() {
            presenter.getActions().sendHello();
        }

        @Override
        public void onSayHello(User user, int count) {
            // Stores the free-chat count reported by the dialog on the cached user and hides the
            // free-chat row right away, without waiting for a reload.
            presenter.getUser().setFree_chat_num(count);
            UserDetailWidget.this.setVisibility(R.id.rl_free_chat_num, GONE);
        }
    };
    /**
     * Cleared by the first autoPlayVoiceOnce call, so auto-play is tried at most once for each
     * widget instance, however many times showUserInfo runs.
     */
    public boolean voiceAutoPlayPending = true;
    /**
     * Handles picks from both menus: the key-based entries built by showMoreMenu, and the call
     * entries built by showDialogButtons. Keys that match no branch, such as the cancel entry, do
     * nothing here.
     */
    public MenuDialog.MenuDialogListener menuListener = new MenuDialog.MenuDialogListener() {
        @Override
        public void onItemClick(int position, CategoryItem item) {
            if (TextUtils.equals(item.getKey(), "report")) {
                presenter.getActions().reportUser(presenter.getUser().getId());
            } else if (TextUtils.equals(item.getKey(), "change_black")) {
                presenter.toggleBlacklist();
            } else if (TextUtils.equals(item.getKey(), "change_follow")) {
                presenter.toggleFollow();
            } else if ("video".equals(item.getKey())) {
                // If the presenter holds a video button with a tip popup, the code sets error code
                // -2 on it and lets the presenter handle the button. Otherwise audio and camera
                // permissions are requested, and the call starts only once they are granted.
                DialogButton button = presenter.findDialogButton("video");
                if (null != button && null != button.getTip_popup()) {
                    button.setError_code(-2);
                    presenter.handleDialogButton(button, false);
                } else {
                    //视频权限检查
                    requestStoragePermission("video");
                }
            } else if ("audio".equals(item.getKey())) {
                DialogButton button = presenter.findDialogButton("audio");
                if (null != button && null != button.getTip_popup()) {
                    button.setError_code(-2);
                    presenter.handleDialogButton(button, false);
                } else {
                    //音频权限检查
                    requestStoragePermission("audio");
                }
            } else if (TextUtils.equals("add_remark", item.getKey())) {
                // Creates a new remark dialog each time, bound to the current user.
                // onRemarkUpdated dismisses it and clears the field.
                if (presenter.getUser() == null) return;
                remarkDialog = new RemarkDialog(UserDetailWidget.this.getActivity(), presenter.getUser());
                remarkDialog.setListener(remarkListener);
                remarkDialog.show();
            } else if (TextUtils.equals("feed_forbidden", item.getKey())) {
                // The value is the type given when the menu was built, and the request inverts it.
                // A menu built with type 1 sends 0, and any other value sends 1.
                int type = (Integer) item.getValue();
                presenter.updateDynamic(type == 1 ? 0 : 1);
            }
        }
    };
    /**
     * Passes a saved remark to the presenter. The dialog is closed later by onRemarkUpdated, and
     * cancel does nothing here.
     */
    public RemarkDialog.RemarkListener remarkListener = new RemarkDialog.RemarkListener() {
        @Override
        public void onRemarkSaved(String remark) {
            presenter.updateRemark(remark);
        }

        @Override
        public void cancel() {

        }
    };
    /**
     * Confirming the sealed-account dialog closes the screen.
     */
    public ConfirmDialogListener finishListener = new ConfirmDialogListener() {
        @Override
        public void confirm(Dialog dialog) {
            finish();
        }
    };
    public UserDynamicFragment.DynamicCountListener dynamicCountListener = new UserDynamicFragment.DynamicCountListener() {
        @Override
        public void onCountChanged(int count) {
            // Rewrites the title of tab 1, the dynamic tab, as label plus "(count)" and shows the
            // bracketed part at 12sp. Example: a 2-character label and count 15 give a 6-character
            // text, and the span covers indices 2 to 6, which is "(15)".
            TextView view = tabLayout.getTitleView(1);
            SpannableString spannableString = new SpannableString(getString(R.string.dynamic) + "(" + count + ")");
            spannableString.setSpan(new AbsoluteSizeSpan(DisplayHelper.sp2Px(12)), getString(R.string.dynamic).length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.setText(spannableString);
        }
    };
    /**
     * Only completion is handled. The player is not released here, so voicePlayer stays non-null
     * and the next tap re-uses it.
     */
    public AudioPlayer.PlayListener voiceListener = new AudioPlayer.PlayListener() {

        @Override
        public void onPlay() {

        }

        @Override
        public void onPause() {

        }

        @Override
        public void onError(String error) {

        }

        @Override
        public void onComplete() {
            voiceStatusView.setClearsAfterStop(true); // 先设置帧动画播放完停止
            voiceStatusView.stopAnimation(true); // 再停止帧动画播放接口
            voiceStatusView.setAnimation(null);
            voiceStatusView.setImageResource(R.mipmap.icon_user_detail_voice_stop);
        }

        @Override
        public void onProgress(int currentProgress) {

        }
    };
    /**
     * Opens the album preview at the tapped position with the user's full album list. It expects
     * the albums to be loaded, since the banner only exists when albums are present.
     */
    public AudioRecorder.PageClickListener albumListener = new AudioRecorder.PageClickListener() {
        @Override
        public void onPageClick(int position) {
            List<Album> albums = presenter.getUser().getAlbums();
            List<LocalMedia> albumMedias = new ArrayList<>();
            for (int i = 0; i < albums.size(); i++) {
                LocalMedia media = new LocalMedia();
                media.setMimeType("image/jpeg");
                media.setPath(albums.get(i).getFile_url());
                albumMedias.add(media);
            }
            presenter.getActions().previewAlbum(new DynamicMediaRequest(presenter.getUser().getId(), "from_album", position, albums));
        }
    };
    /**
     * Keeps the indicator dots in step with the album banner page.
     */
    public ViewPager.OnPageChangeListener indicatorListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            setImageBackground(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    public AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // verticalOffset is in pixels and grows more negative as the app bar collapses. Past
            // 649 pixels up, the status bar turns white and the compact title bar appears;
            // otherwise both return to their transparent and hidden state. This runs on every
            // offset change.
            if (verticalOffset < -649) {
                StatusBarHelper.setStatusBarColor(UserDetailWidget.this.mActivity, R.color.white_normal);
                setVisibility(R.id.rl_title, View.VISIBLE);
            } else {
                StatusBarHelper.setStatusBarColor(UserDetailWidget.this.mActivity, android.R.color.transparent);
                setVisibility(R.id.rl_title, View.INVISIBLE);
            }
        }
    };
    public ViewPager.OnPageChangeListener tabSelectListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The create-dynamic button shows only on the dynamic tab, index 1, and only on one's
            // own profile.
            if (position == 1) {
                setVisibility(R.id.iv_create_dynamic, isSelf ? View.VISIBLE : View.GONE);
            } else {
                setVisibility(R.id.iv_create_dynamic, View.GONE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    public UserDetailWidget(Context context) {
        super(context);
    }

    /**
     * Shows the guard row for non-null info and sets it INVISIBLE otherwise, so it keeps its
     * layout space. The avatar, tag and anonymous eye each follow their own field. The guard image
     * is chosen in this order: an SVGA played once and then replaced by the frame image when it
     * finishes, the frame image alone, or the default placeholder images.
     */
    public final void bindGuardInfo(GuardInfo info) {
        if (info != null) {
            setVisibility(R.id.rl_guard, VISIBLE);
            if (!TextUtils.isEmpty(info.getAvatar_url())) {
                ImageView anonymous = findViewById(R.id.iv_guard_avatar);
                imageLoader.loadImageUrl(info.getAvatar_url(), anonymous);
                setVisibility(R.id.iv_guard_avatar, VISIBLE);
            } else {
                setVisibility(R.id.iv_guard_avatar, INVISIBLE);
            }
            if (!TextUtils.isEmpty(info.getDescribe_tag_url())) {
                ImageView tagIcon = findViewById(R.id.iv_guard_tag);
                setVisibility(R.id.iv_guard_tag, VISIBLE);
                imageLoader.loadImageSimple(info.getDescribe_tag_url(), tagIcon);
            } else {
                setVisibility(R.id.iv_guard_tag, INVISIBLE);
            }
            if (info.getAnonymous_status() == 1) {
                setVisibility(R.id.iv_anonymous_eye, VISIBLE);
            } else {
                setVisibility(R.id.iv_anonymous_eye, INVISIBLE);
            }
            SVGAImageView guardSvga = findViewById(R.id.iv_guard);
            if (!TextUtils.isEmpty(info.getSvga_url())) {
                guardSvga.setLoops(1);
                guardSvga.setVisibility(View.VISIBLE);
                guardSvga.setCallback(new SvgaCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onPause() {

                    }

                    @Override
                    public void onStep(int frame, double percentage) {

                    }

                    @Override
                    public void onFinished() {
                        imageLoader.loadImageSimple(info.getFrame_url(), guardSvga);
                        guardSvga.setVisibility(VISIBLE);
                    }
                });
                guardSvga.applySource(info.getSvga_url());
            } else if (!TextUtils.isEmpty(info.getFrame_url())) {
                imageLoader.loadImageSimple(info.getFrame_url(), guardSvga);
                guardSvga.setVisibility(View.VISIBLE);
            } else {
                setImageResource(R.id.iv_guard, R.mipmap.userdetail_no_guard);
                setImageResource(R.id.iv_guard_tag, R.mipmap.userdetail_guard_tag);
                guardSvga.setVisibility(View.VISIBLE);
                setVisibility(R.id.iv_guard_tag, VISIBLE);
            }
        } else {
            setVisibility(R.id.rl_guard, INVISIBLE);
        }
    }

    /**
     * Starts the playing animation on the voice button. playVoiceAudio calls it at once, before
     * the audio download has finished.
     */
    public final void playVoiceAnimation() {
        if (voiceStatusView != null) {
            voiceStatusView.applySource("svga_user_detail_voice_play.svga");
        }
    }

    /**
     * Re-uses one greeting dialog per widget and rebinds it to the current user and text on later
     * calls. Its listener is dialogListener.
     */
    public final void showRemarkDialog(String text) {
        if (inputDialog == null) {
            inputDialog = new SayHelloDialog(getContext(), presenter.getUser(), text, dialogListener);
        } else {
            inputDialog.bindUser(presenter.getUser(), text);
        }
        inputDialog.show();
    }

    /**
     * Fragments survive repeated calls, but each call makes a new adapter. Tab 0 has an empty
     * title and tab 1 is the dynamic tab, which dynamicCountListener later retitles by index. An
     * offscreen limit of 2 keeps both pages alive.
     */
    public void setupTabs() {
        if (userDataFragment == null) {
            userDataFragment = new UserDataFragment();
        }
        if (dynamicFragment == null) {
            dynamicFragment = new UserDynamicFragment();
        }
        pagerAdapter = new FragmentTabAdapter(mActivity.getSupportFragmentManager());
        pagerAdapter.addFragment(userDataFragment, "");
        pagerAdapter.addFragment(dynamicFragment, getString(R.string.dynamic));
        contentPager.setAdapter(pagerAdapter);
        contentPager.setOffscreenPageLimit(2);
        tabLayout.setViewPager(contentPager);
    }

    @Override
    public void showGifts() {
        if (giftView != null) {
            giftView.setFr("guard");
            giftView.reloadData();
            giftView.show();
        }
    }

    @Override
    public void onGiftSentToIds(Gift gift, String targetIds) {
        GiftViewUtils.showGiftEffect(UserDetailWidget.this, gift, targetIds);
    }

    @Override
    public void onClose() {
        GiftViewUtils.resetGiftView(UserDetailWidget.this);
    }

    /**
     * Shows the tag as an SVGA animation or a static image, depending on the tag info. Null info
     * or a null view leaves the view as it was, because nothing here hides it.
     */
    public final void bindTagView(SVGAImageView tagView, TagInfo info) {
        if (info != null && tagView != null) {
            if (info.isSvga()) {
                setVisibility(tagView, VISIBLE);
                tagView.applySource(info.getTag_url());
            } else {
                setVisibility(tagView, VISIBLE);
                imageLoader.loadImageSimple(info.getTag_url(), tagView);
            }
        }
    }

    public UserDetailWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserDetailWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The same show name goes to all three name fields. The secondary line shows the raw nickname,
     * and only when a remark is set.
     */
    public void setName(User user) {
        setText(R.id.tv_title_nickname_one, user.getShowName());
        setText(R.id.tv_title_nickname, user.getShowName());
        setText(R.id.tv_nickname, user.getShowName());
        if (TextUtils.isEmpty(user.getRemark())) {
            setVisibility(R.id.tv_sub_nickname, GONE);
        } else {
            setVisibility(R.id.tv_sub_nickname, VISIBLE);
            setText(R.id.tv_sub_nickname, user.getNickname() + "");
        }
    }

    /**
     * Reads the auto-play preference, which defaults to true when it has never been written; a
     * manual stop on another user's profile writes false. Only the first call per widget can start
     * playback.
     */
    public final void autoPlayVoiceOnce() {
        if (voiceAutoPlayPending) {
            voiceAutoPlayPending = false;
            boolean playAudio = SPManager.getInstance().getBoolean("user_voice_auto_play", true);
            if (playAudio) {
                playVoiceAudio(false);
            }
        }
    }

    /**
     * 请求免费聊天
     */
    public final void requestFreeChatCall() {
        presenter.checkGreet();
    }

    /**
     * Opening from "fromlive" supplies a specific error message to the busy check. If the call
     * manager reports busy, nothing plays. Otherwise the audio URL is downloaded, and playback is
     * posted to the UI thread through the voice view.
     */
    public final void playVoiceAudio(final boolean autoPlay) {
        int errorResId = 0;
        if (userForm != null && TextUtils.equals(userForm.from, "fromlive")) {
            errorResId = R.string.video_audio_using;
        }
        if (CallDialogManager.getInstance().checkBusy(autoPlay, errorResId)) {
            return;
        }
        if (voicePlayer == null) {
            voicePlayer = new AudioPlayer(voiceListener);
        }
        DownloadUtil.load(presenter.getUser().getAudio_url(), new DownloadCallback() {
            @Override
            public void onResult(String networkUri, AudioFile cachedFile) {
                // Skips playback for an empty result, or when the player or view has been cleared
                // since the download started, for example by a stop tap or onPause.
                if (TextUtils.isEmpty(networkUri) || voicePlayer == null || voiceStatusView == null) {
                    return;
                }
                voiceStatusView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again inside the posted runnable, because a release can happen
                        // between posting and running.
                        if (voicePlayer != null) {
                            voicePlayer.play(getContext(), "file://" + networkUri, null, false, false, autoPlay);
                        }
                    }
                });
            }
        });
        playVoiceAnimation();
    }

    @Override
    public void refreshUser(User user) {
        if (user.isFollowing()) {
            setVisibility(R.id.tv_follow_title, GONE);
            setVisibility(R.id.tv_follow, GONE);
        } else {
            followTitleText.setSelected(!user.isFollowing(), true);
            followText.setSelected(!user.isFollowing(), true);
            setVisibility(R.id.tv_follow_title, VISIBLE);
            setVisibility(R.id.tv_follow, VISIBLE);
        }
    }

    /**
     * The type decides the feed entry: 1 adds the forbid label, 0 adds the unforbid label, and any
     * other value, such as -1, leaves it out. The blacklist and follow labels reflect the cached
     * user's current state, so a user must be loaded.
     */
    public final void showMoreMenu(int type) {
        List<CategoryItem> items = new ArrayList<>();
        items.add(new CategoryItem(getString(R.string.add_remark), "add_remark", -1));
        if (type == 1) {
            items.add(new CategoryItem(getString(R.string.feed_forbidden), "feed_forbidden", -1, type));
        } else if (type == 0) {
            items.add(new CategoryItem(getString(R.string.feed_unforbidden), "feed_forbidden", -1, type));
        }
        items.add(new CategoryItem(getString(R.string.report), "report", -1));
        items.add(new CategoryItem(getString(presenter.getUser().isBlacking() ? R.string.remove_black_list : R.string.pull_black), "change_black", -1));
        items.add(new CategoryItem(getString(presenter.getUser().isFollowing() ? R.string.cancel_follow : R.string.follow), "change_follow", -1));
        items.add(new CategoryItem(getString(R.string.cancel), "cancle", -1));
        MenuDialog dialog = new MenuDialog(mActivity, items);
        dialog.setItemClickListener(menuListener);
        dialog.show();
    }

    @Override
    public void showDefaultGreet(String remark) {
        showRemarkDialog(remark);
    }

    /**
     * 询问音频、视频权限
     */
    public final void requestStoragePermission(final String url) {
        PermissionHelper.getInstance().requestAudioAndCameraStrict(new PermissionCallback() {
            @Override
            public void onPermissionsGranted(int requestCode) {
                presenter.startCall(url);
            }

            @Override
            public void onPermissionsDenied(int requestCode, List<PermissionItem> deniedPermissions) {
            }

            @Override
            public void onForceDenied(int requestCode) {
            }
        });
    }

    @Override
    public void showAudioLikeNum(String count) {
        SVGAImageView view = findViewById(R.id.svga_like);
        if (view == null) return;
        voiceLikeCountText.setText("" + count);
        voiceLikeIcon.setVisibility(INVISIBLE);
        view.setCallback(new SvgaCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onStep(int frame, double percentage) {

            }

            @Override
            public void onFinished() {
                voiceLikeIcon.setVisibility(VISIBLE);
                voiceLikeIcon.setSelected(true);
            }
        });
        view.setLoops(1);
        view.applySource("svag_dynamic_like.svga");
    }

    @Override
    public void addViewAction() {
        setViewOnClick(R.id.iv_redpacket, clickListener);
        setViewOnClick(R.id.iv_title_back, clickListener);
        setViewOnClick(R.id.iv_more, clickListener);
        setViewOnClick(R.id.iv_back, clickListener);
        setViewOnClick(R.id.iv_title_more, clickListener);
        setViewOnClick(R.id.tv_private_message, clickListener);
        setViewOnClick(R.id.rl_accost, clickListener);
        setViewOnClick(R.id.iv_guard, clickListener);
        setViewOnClick(R.id.rl_voice, clickListener);
        setViewOnClick(R.id.tv_voice_likenum, clickListener);
        setViewOnClick(R.id.iv_create_dynamic, clickListener);
        setViewOnClick(R.id.tv_bottom_gift, clickListener);
        setViewOnClick(R.id.tv_bottom_call, clickListener);
        setViewOnClick(R.id.svga_voice_status, clickListener);
        setViewOnClick(R.id.rl_authentication, clickListener);
        setViewOnClick(R.id.tv_follow_title, clickListener);
        setViewOnClick(R.id.tv_follow, clickListener);
        setViewOnClick(R.id.tv_level_charm, clickListener);
        setViewOnClick(R.id.tv_level_fortune, clickListener);
        setViewOnClick(R.id.iv_mount_svga, clickListener);
        setViewOnClick(R.id.rl_free_chat_num, clickListener);
        setViewOnClick(R.id.tv_copy_uid, clickListener);
        smartRefreshLayout.setOnRefreshListener(this);
        appBarLayout.addOnOffsetChangedListener(offsetListener);
        bannerPager.addOnPageChangeListener(indicatorListener);
        contentPager.addOnPageChangeListener(tabSelectListener);
    }

    @Override
    public void onCreateContent() {
        // Inflates the layout and caches every view that later methods read.
        loadLayout(R.layout.user_detail_widget);
        StatusBarHelper.setStatusBarColor(UserDetailWidget.this.mActivity, android.R.color.transparent);
        moreIcon = findViewById(R.id.iv_more);
        redPacketIcon = findViewById(R.id.iv_redpacket);
        bannerPager = findViewById(R.id.vp_banner);
        nobleIcon = findViewById(R.id.iv_noble);
        ageText = findViewById(R.id.tv_age);
        nameplateView = findViewById(R.id.svga_nameplate_tag);
        userBgIcon = findViewById(R.id.iv_user_bg);
        pageIndicator = findViewById(R.id.ll_page);
        appBarLayout = findViewById(R.id.app_bar);
        followText = findViewById(R.id.tv_follow);
        followTitleText = findViewById(R.id.tv_follow_title);
        contentPager = findViewById(R.id.viewpager);
        giftView = findViewById(R.id.giftview);
        giftView.setCallback(this);
        tagSvgaView = findViewById(R.id.svga_tag);
        statusIcon = findViewById(R.id.iv_statua);
        authTextView = findViewById(R.id.tv_authentication_auth_text);
        statusText = findViewById(R.id.tv_authentication_status_text);
        voiceLengthText = findViewById(R.id.tv_voice_lenth_time);
        voiceLikeCountText = findViewById(R.id.tv_voice_likenum);
        voiceLikeIcon = findViewById(R.id.iv_voice_like);
        voiceStatusView = findViewById(R.id.svga_voice_status);
        accostView = findViewById(R.id.svga_accost);
        accostGuideView = findViewById(R.id.svga_accost_guide);
        AnsenTextView authTextView = findViewById(R.id.tv_authentication_text);
        AnsenTextView statusText = findViewById(R.id.tv_authentication_status);
        mountView = findViewById(R.id.iv_mount_svga);
        tabLayout = findViewById(R.id.slidingTabLayout);
        titleTopView = findViewById(R.id.rl_title_top);
        roomTagView = findViewById(R.id.svga_room_tag);
        superStarTagView = findViewById(R.id.svga_supper_star_tag);
        // Five slots, matching the week-rank tag views in the layout.
        weekRankTagViews = new WeekRankTagView[5];
        weekRankTagViews[0] = findViewById(R.id.wrtv_tag_zero);
        weekRankTagViews[1] = findViewById(R.id.wrtv_tag_one);
        weekRankTagViews[2] = findViewById(R.id.wrtv_tag_two);
        weekRankTagViews[3] = findViewById(R.id.wrtv_tag_three);
        weekRankTagViews[4] = findViewById(R.id.wrtv_tag_four);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(false);
        // In the auth version of the app, the bottom call button is hidden.
        if (presenter.isAuthVersion()) {
            setVisibility(R.id.tv_bottom_call, GONE);
        }
        CutoutManager.getInstance().apply(getActivity(), titleTopView);
        // Must follow the lookups of contentPager and tabLayout above.
        setupTabs();
    }

    @Override
    public void onAfterCreate() {
        try {
            userForm = (UserForm) getParam();
        } catch (Exception e) {
            finish();
            return;
        }
        if (userForm == null) {
            finish();
            return;
        }
        userId = userForm.userid;
        // Compares the profile id with the logged-in user to decide own-profile mode.
        isSelf = (userId == presenter.getCurrentUser().getId());
        sourceFrom = userForm.from;
        if (TextUtils.isEmpty(sourceFrom)) {
            sourceFrom = (String) presenter.getCache().getTempData("open", true);
        }
        // On one's own profile the more button shows an edit icon, and the bottom action bar and
        // title more button are hidden.
        if (isSelf) {
            setImageResource(moreIcon, R.mipmap.icon_edit_profile_kiwi);
            setVisibility(R.id.ll_bottom, GONE);
            setVisibility(R.id.iv_title_more, GONE);
        } else {
            setImageResource(moreIcon, R.mipmap.icon_more_kiwi);
            setVisibility(R.id.ll_bottom, VISIBLE);
        }
        if (giftView != null)
            giftView.init(RuntimeData.getInstance().getContext(), userId, null, false);
        if (accostView != null) {
            accostView.applySource("svga_userdetail_accost_heart.svga");
        }
        // Starts on the data tab. selectFeedTabDelayed may switch to the dynamic tab 300 ms later.
        contentPager.setCurrentItem(0, true);
        tabLayout.onPageSelected(0);
        selectFeedTabDelayed();
    }

    @SuppressLint("ResourceAsColor")
    public void showDialogButtons(List<DialogButton> dialogs) {
        List<CategoryItem> items = new ArrayList<>();
        for (DialogButton dialog : dialogs) {
            CategoryItem item = new CategoryItem(dialog.getTitle(), R.color.black_color);
            if (dialog.isIs_lock()) {
                item.setIconRes(R.mipmap.icon_dialog_status_lock);
            }
            if (!TextUtils.isEmpty(dialog.getPrice_text())) {
                item.setSuffix("(" + dialog.getPrice_text() + ")");
            }
            if (!TextUtils.isEmpty(dialog.getType())) {
                item.setType(dialog.getType());
            }
            items.add(item);
        }
        items.add(new CategoryItem("", R.color.other_color));
        MenuDialog dialog = new MenuDialog(getContext(), items);
        dialog.setItemClickListener(menuListener);
        dialog.show();
    }

    @Override
    public void showDynamicStatus(int type) {
        showMoreMenu(type);
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new UserDetailPresenter(this);
        }
        if (imageLoader == null) {
            imageLoader = new ImagePresenter(-1);
        }
        return presenter;
    }

    @Override
    public void onRingSuccess() {

    }

    @Override
    public void finish() {
        presenter.reportVisitor();
        super.finish();
    }

    @Override
    public void onRemarkUpdated(User user) {
        setText(R.id.tv_title_nickname_one, user.getShowName());
        setText(R.id.tv_title_nickname, user.getShowName());
        setText(R.id.tv_nickname, user.getShowName());
        if (remarkDialog != null) {
            remarkDialog.dismiss();
            remarkDialog = null;
        }
    }

    @Override
    public void onGiftSent(Gift gift) {
        presenter.loadUser(userId);
        setVisibility(giftView, GONE);
        GiftComboHelper.showGiftComboSimple(gift, null, null, userId);
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void showUserInfo(User user) {
        if (!Util.isActivityUseable(mActivity)) {
            return;
        }
        if (redPacketIcon != null) {
            if (user.getTask_guide() != null && !TextUtils.isEmpty(user.getTask_guide().getProfile_icon_url())) {
                imageLoader.loadImageSimple(user.getTask_guide().getProfile_icon_url(), redPacketIcon);
                redPacketIcon.setVisibility(View.VISIBLE);
            } else {
                redPacketIcon.setVisibility(View.GONE);
            }
        }
        // Fortune level, charm level and praise count each show their value and title when
        // present, and hide both otherwise.
        if (user.getFortune_level_info() != null) {
            setText(R.id.tv_level_fortune, user.getFortune_level_info().getLevel() + "");
            setVisibility(R.id.tv_level_fortune, VISIBLE);
            setVisibility(R.id.tv_level_fortune_title, VISIBLE);
        } else {
            setVisibility(R.id.tv_level_fortune, GONE);
            setVisibility(R.id.tv_level_fortune_title, GONE);
        }
        if (user.getCharm_level_info() != null) {
            setText(R.id.tv_level_charm, user.getCharm_level_info().getLevel() + "");
            setVisibility(R.id.tv_level_charm, VISIBLE);
            setVisibility(R.id.tv_level_charm_title, VISIBLE);
        } else {
            setVisibility(R.id.tv_level_charm, GONE);
            setVisibility(R.id.tv_level_charm_title, GONE);
        }
        if (!TextUtils.isEmpty(user.getPraise_num())) {
            setText(R.id.tv_like_num, user.getPraise_num());
            setVisibility(R.id.tv_like_num, VISIBLE);
            setVisibility(R.id.tv_like_num_title, VISIBLE);
        } else {
            setVisibility(R.id.tv_like_num, GONE);
            setVisibility(R.id.tv_like_num_title, GONE);
        }
        // The count listener for the dynamic tab is registered on the first bind only.
        if (firstLoad) {
            dynamicFragment.setCountListener(user.getId(), dynamicCountListener);
        }
        userDataFragment.bindUserData(user, userForm);
        setVisibility(R.id.rl_user_info, View.VISIBLE);
        setVisibility(R.id.rl_authentication, View.VISIBLE);
        setName(user);
        ageText.setText(user.getAge());
        // The age badge is selected when sex equals 1.
        ageText.setSelected(user.getSex() == 1, true);
        ageText.setVisibility(View.VISIBLE);
        ImageView ivAuth = findViewById(R.id.iv_auth);
        ChatViewUtil.setAuthBadge(ivAuth, user);
        ChatViewUtil.loadChatMedia(nameplateView, user.getNameplate_url());
        if (!TextUtils.isEmpty(user.getSub_noble_icon_url())) {
            imageLoader.loadImageSimple(user.getSub_noble_icon_url(), nobleIcon);
            setVisibility(nobleIcon, VISIBLE);
        } else {
            setVisibility(nobleIcon, GONE);
        }
        if (user.isFollowing()) {
            setVisibility(R.id.tv_follow, GONE);
            setVisibility(R.id.tv_follow_title, GONE);
        } else {
            followTitleText.setSelected(!user.isFollowing(), true);
            followText.setSelected(!user.isFollowing(), true);
            setVisibility(R.id.tv_follow, VISIBLE);
            setVisibility(R.id.tv_follow_title, VISIBLE);
        }
        int locationTextVisible = R.id.tv_location;
        // The location text is the city followed directly by the location text, and it stays empty
        // when there is no city. The view is hidden only when both values are empty.
        setText(locationTextVisible, TextUtils.isEmpty(user.getCity_name()) ? "" : (user.getCity_name() + (!TextUtils.isEmpty(user.getLocation_text()) ? "" + user.getLocation_text() : "")));
        if (TextUtils.isEmpty(user.getCity_name()) && TextUtils.isEmpty(user.getLocation_text())) {
            setVisibility(locationTextVisible, View.GONE);
        } else {
            setVisibility(locationTextVisible, View.VISIBLE);
        }

        // Status 1 marks the user as verified and switches the verification texts to the verified
        // color. Any other status uses the second color and shows the arrow.
        if (user.getReal_person_status() == 1) {// 已认证
            findViewById(R.id.rl_authentication).setSelected(true);
            authTextView.setSelected(true);
            authTextView.setTextColor(-10901762);
            statusText.setTextColor(-10901762);
        } else {
            findViewById(R.id.rl_authentication).setSelected(false);
            statusText.setTextColor(-52686);
            authTextView.setTextColor(-52686);
            setVisibility(R.id.iv_authentication_right, View.VISIBLE);
        }
        // On one's own profile the status icon also changes. Status 2 or -1 unselects it and keeps
        // the arrow, status 0 shows the waiting icon and hides the arrow, and any other status
        // shows the verified icon.
        if (isSelf) {
            if (user.getReal_person_status() == 2 || user.getReal_person_status() == -1) {
                setVisibility(R.id.iv_authentication_right, View.VISIBLE);
                statusIcon.setSelected(false);
                statusText.setTextColor(-52686);
                authTextView.setTextColor(-52686);
            } else if (user.getReal_person_status() == 0) {
                setSelected(R.id.iv_auth, true);
                statusIcon.setImageResource(R.mipmap.icon_userdetail_wait_auth_cmm);
                setVisibility(R.id.iv_authentication_right, View.GONE);
                statusText.setTextColor(-52686);
                authTextView.setTextColor(-52686);
            } else {
                statusIcon.setImageResource(R.mipmap.icon_main_auth);
                statusIcon.setSelected(true);
                authTextView.setTextColor(-10901762);
                statusText.setTextColor(-10901762);
            }
        }
        authTextView.setHtmlText(user.getReal_person_auth_text());
        statusText.setHtmlText(user.getReal_person_status_text());
        bindTagView(tagSvgaView, user.getTag());
        bindTagView(roomTagView, user.getRoom_tag());
        bindTagView(superStarTagView, user.getSupper_star_tag());
        List<TagInfo> tags = user.getWeek_rank_tags();
        // Each week-rank tag is bound to the slot with the same index. Slots past the list length
        // keep whatever they held before.
        if (tags != null && tags.size() > 0) {
            for (int i = 0; i < tags.size(); i++) {
                weekRankTagViews[i].setTagInfo(tags.get(i));
            }
        }
        UidTagView uidTagView = findViewById(R.id.uid_tag_view);
        uidTagView.setCopyEnabled(true);
        uidTagView.setUser(user);
        // With a voice recording, the code shows its duration, like state and like count. Only
        // another user's profile then tries auto-play.
        if (!TextUtils.isEmpty(user.getAudio_url())) {
            setText(R.id.tv_voice_lenth_time, TimeFormat.formatVoiceDuration(user.getAudio_duration()));
            voiceLikeIcon.setSelected(user.isIs_like_audio());
            voiceStatusView.setImageResource(R.mipmap.icon_user_detail_voice_stop);
            setVisibility(R.id.tv_voice_likenum, VISIBLE);
            setVisibility(R.id.rl_voice_like, VISIBLE);
            setVisibility(R.id.rl_voice, VISIBLE);
            setVisibility(R.id.view_voice_line, VISIBLE);
            voiceLikeCountText.setText(String.valueOf(user.getAudio_like_num()));
            if (!isSelf) {
                autoPlayVoiceOnce();
            }
        }
        // On one's own profile without an approved recording (status not 1), the voice row stays
        // visible and the like controls are hidden. Status 0 shows the status text, and status -1
        // or 2 shows the record icon with empty text.
        if (isSelf && user.getAudio_status() != 1) {
            setVisibility(R.id.rl_voice, View.VISIBLE);
            if (user.getAudio_status() == 0) {
                setText(voiceLengthText, user.getAudio_status_text());
            } else if (user.getAudio_status() == -1 || user.getAudio_status() == 2) {
                voiceStatusView.setImageResource(R.mipmap.icon_userdetail_voice_record_kiwi);
                setText(voiceLengthText, "");
            }
            setVisibility(voiceLengthText, View.VISIBLE);
            setVisibility(R.id.tv_voice_likenum, GONE);
            setVisibility(R.id.view_voice_line, GONE);
            setVisibility(R.id.rl_voice_like, GONE);
        }
        // With albums, the banner replaces the background image, and the code adds one 6dp dot per
        // album, with the first dot selected. The dots are visible only when there are at least
        // two albums.
        if (user.getAlbums() != null && user.getAlbums().size() > 0) {
            bannerPager.setVisibility(View.VISIBLE);
            userBgIcon.setVisibility(View.INVISIBLE);
            albumAdapter = new AudioRecorder(mActivity, null);
            albumAdapter.setPageClickListener(albumListener);
            bannerPager.setOffscreenPageLimit(3);
            bannerPager.setAdapter(albumAdapter);
            if (albumAdapter != null) {
                // The adapter gets a copy of the album list, so later changes to the user's list
                // do not reach it.
                List<Album> albums = new ArrayList<Album>(user.getAlbums());
                albumAdapter.setData(albums);
                pageIndicator.removeAllViews();
                for (int ix = 0; ix < albums.size(); ix++) {
                    ImageView imageView = new ImageView(mActivity);
                    if (ix == 0) {
                        imageView.setImageResource(R.mipmap.icon_page_select_kiwi);
                    } else {
                        imageView.setImageResource(R.mipmap.icon_page_normal_kiwi);
                    }
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(DisplayHelper.dp2px(6), DisplayHelper.dp2px(6)));
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(DisplayHelper.dp2px(6), DisplayHelper.dp2px(6)));
                    // The margins are raw pixel values, unlike the dp-converted dot size.
                    layoutParams.leftMargin = 6;
                    layoutParams.rightMargin = 6;
                    pageIndicator.addView(imageView, layoutParams);
                }
            }
            pageIndicator.setVisibility(user.getAlbums().size() > 1 ? View.VISIBLE : View.INVISIBLE);
        } else {
            bannerPager.setVisibility(View.INVISIBLE);
            pageIndicator.setVisibility(View.INVISIBLE);
            userBgIcon.setVisibility(View.VISIBLE);
        }
        // For another user whose guide flag is set, the greeting guide animation starts once, 3000
        // ms after binding.
        if (accostGuideView != null && user.isGuide_ring() && !isSelf) {
            accostGuideView.setLoops(1);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    accostGuideView.applySource("svga_userdetail_accost_heart_ guide.svga");
                }
            }, 3000);
        }
        bindGuardInfo(user.getGuard_info());
        // The mount image shows only when a URL is present. It is never hidden here, so an image
        // from an earlier bind stays.
        if (user.getMount_info() != null && !TextUtils.isEmpty(user.getMount_info().getImage_url())) {
            imageLoader.loadImageSimple(user.getMount_info().getImage_url(), mountView);
            mountView.setVisibility(VISIBLE);
        }
        // On the first bind only, the server's selected tab picks the page: "feed" opens the
        // dynamic tab and anything else opens the data tab.
        if (firstLoad) {
            if (TextUtils.equals("feed", user.getSelect_tab())) {
                contentPager.setCurrentItem(1);
            } else {
                contentPager.setCurrentItem(0);
            }
        }
        dataLoaded = true;
        // A sealed account shows a dialog with the status text, and confirming it closes the
        // screen.
        if (user.isSealAccount()) {
            ConfirmDialog dialog = new ConfirmDialog(getContext(), user.getStatus_text());
            dialog.setConfirmText(getString(R.string.got_it));
            dialog.setConfirmListener(finishListener);
            dialog.show();
        }
        // The free-chat row is shown only for a positive count.
        setVisibility(R.id.rl_free_chat_num, user.getFree_chat_num() <= 0 ? false : true);
        setText(R.id.tv_free_chat_num, presenter.getUser().getFree_chat_num() + "");
        firstLoad = false;
    }

    /**
     * Redraws the indicator dots so that only the given page's dot uses the selected image. It
     * loops over the album count and skips missing child views.
     */
    private void setImageBackground(int select) {
        for (int i = 0; i < presenter.getUser().getAlbums().size(); i++) {
            ImageView dot = (ImageView) pageIndicator.getChildAt(i);
            if (dot != null) {
                dot.setBackgroundDrawable(null);
                if (i == select) {
                    dot.setImageResource(R.mipmap.icon_page_select_kiwi);
                } else {
                    dot.setImageResource(R.mipmap.icon_page_normal_kiwi);
                }
            }
        }
    }

    @Override
    public void showDialogs(AbilitiesP abilitiesP) {
        // A null response, no dialog list or an empty list shows nothing.
        if (null == abilitiesP || null == abilitiesP.getDialog() || abilitiesP.getDialog().size() < 1) {
            return;
        }
        showDialogButtons(abilitiesP.getDialog());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled. Returning from editing rebinds from the current
        // user without a network load, request code 16 reloads the profile, and a picked phrase
        // fills the open greeting dialog.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == BaseConst.RequestCode.EDIT_INFO) {
            showUserInfo(presenter.getCurrentUser());
        } else if (requestCode == 16) {
            presenter.loadUser(userId);
        } else if (requestCode == BaseConst.RequestCode.SELECT_COMMONWORDS) {
            String text = data.getStringExtra("str");
            if (!TextUtils.isEmpty(text)) {
                if (inputDialog != null) {
                    inputDialog.setInputText(text);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancels pending requests before releasing the gift panel and the voice player, so no
        // late callback binds to released views.
        presenter.cancelAllRequests();
        if (giftView != null) {
            giftView.release();
        }
        giftView = null;
        if (voicePlayer != null) {
            voicePlayer.release();
        }
        voicePlayer = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through finish so that the visit is reported.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops the voice animation and releases the player. Setting the player
        // to null also makes any pending download callback skip playback.
        voiceStatusView.stopAnimation(true);
        voiceStatusView.setAnimation(null);
        voiceStatusView.setBackgroundResource(R.mipmap.icon_user_detail_voice_stop);
        if (voicePlayer != null) {
            voicePlayer.release();
            voicePlayer = null;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        presenter.loadUser(userId);
        if (dynamicFragment != null) {
            dynamicFragment.refresh();
        }
    }

    @Override
    public void onResume() {
        // Every resume shows progress and reloads the profile, so showUserInfo runs again each
        // time.
        super.onResume();
        showProgress();
        presenter.loadUser(userId);
    }

    public void getUserFeedSealStatus() {
        // From noble level 8 up, the presenter is asked for the feed status, and showDynamicStatus
        // builds the menu from the type it receives. Below that level, the menu is built at once
        // with -1, which leaves out the feed entry.
        if (presenter.getCurrentUser().getNoble_level() >= 8) {
            presenter.loadDynamicStatus();
        } else {
            showMoreMenu(-1);
        }
    }

    public void selectFeedTabDelayed() {
        // After 300 ms, a screen opened from "feed" switches to the dynamic tab and collapses the
        // app bar. The delay lets this run after the initial tab selection in onAfterCreate.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (appBarLayout != null) {
                    if (TextUtils.equals(sourceFrom, "feed")) {
                        contentPager.setCurrentItem(1);
                        appBarLayout.setExpanded(false);
                    }
                }
            }
        }, 300L);
    }

}
