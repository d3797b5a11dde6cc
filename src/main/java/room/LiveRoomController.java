/*
 * Turns app-wide events into UI on whichever activity is currently visible: gift and ring
 * animations, sign-in, medal, upgrade, logout and activity dialogs, red packets and call requests.
 * Gifts share one lazily built GiftAnimationController, whose tick listener calls
 * refreshGiftContainer so the animation layer moves onto a call window whenever one exists;
 * refreshRooms discards that controller. userListCache ties onUserListEvent, onUrlEvent,
 * isBlockedUrl and getUserList together, while dynamicMap keeps events by id. Red packets go to
 * the main thread, then through RedPacketShowTask and at most one 300 ms retry, and end in
 * showRedPacketDialog. openUserDialog pairs an installed callback with the pendingPopup flag to
 * decide when a call is requested.
 */
package room;

import call.dialog.CallDialogManager;

import app.router.BaseFunctionRouter;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.api.ApiFactory;
import app.callback2.ObjectHandler;
import app.chatpush.ChatMessageDispatcher;
import app.ui.dialog.GrabBallDialog;
import app.ui.dialog.SystemRedPacketDialog;
import app.ui.dialog.TodayFateDialog;
import dialog.UserRedPacketDialog;

import com.app.activity.CustomizedWebActivity;
import com.app.model.form.WebForm;
import com.app.dialog.ConfirmDialog;
import com.app.dialog.GeneralDialog;
import com.app.model.BaseRuntimeData;
import com.app.model.RuntimeData;
import com.app.model.ShareB;
import com.app.model.net.HTTPCaller;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.ClientThemesP;
import com.app.model.protocol.PluginUpdateP;
import com.app.model.protocol.ProtocolUrlListP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.InterAction;
import com.app.model.protocol.bean.MedalWS;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.Ring;
import com.app.model.protocol.bean.User;
import com.app.util.BaseConst;
import com.app.util.BaseUtil;
import com.app.util.DisplayHelper;
import com.app.util.LocalManageUtil;
import com.app.util.MLog;
import com.app.util.Util;
import com.bravatro.giftanim.GiftAnimationController;
import com.bravatro.kiwi.R;
import com.bravatro.kiwi.dialog.SignInDialog;
import com.bravatro.kiwi.view.RingGiftView;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import k.i.w.i.m.upgrade_remind.FortuneOrCharmUpgradeDialog;
import k.i.w.i.m.upgrade_remind.MedalLightUpRemindDialog;

import org.greenrobot.eventbus.EventBus;

import app.thread.AppExecutors;
import gift2.GiftMessage;
import gift.SvgaUrlUtil;
import app.download.DownloadCallback;
import app.ui.ConfirmDialogListener;

public abstract class LiveRoomController extends BaseFunctionRouter {

  /**
   * Last tab name passed to showPopupText and returned by getTabName; it starts empty and may
   * later hold null or an empty string.
   */
  public String currentTag = "";
  /**
   * Stays null until the first gift reaches showGift or showRoomGift, and refreshRooms sets it
   * back to null so the next gift builds a fresh controller.
   */
  public GiftAnimationController giftAnimationController;

  /**
   * A Hashtable, so a null event id or a null Dynamic passed to onDynamicEvent throws
   * NullPointerException instead of being stored.
   */
  public Map<String, Dynamic> dynamicMap = new Hashtable<>();
  public SignInDialog signInDialog;
  public boolean pendingPopup = false;
  /**
   * Keyed by the string given to onUserListEvent. Having an entry is what makes isBlockedUrl
   * return true for that key.
   */
  public HashMap<String, UserListP> userListCache = new HashMap<>();

  @Override
  public boolean isBlockedUrl(String url) {
    // A URL counts as blocked only while a list is cached for it: onUserListEvent blocks it and
    // onUrlEvent unblocks it.
    return userListCache.containsKey(url);
  }

  @Override
  public View getCustomView() {
    // Returns null when no activity is visible. Otherwise it finds or creates the root_top_view
    // container, so repeated calls reuse one view per activity.
    AppCompatActivity visibleActivity = RuntimeData.getInstance().getCurrentActivity();
    if (visibleActivity == null) {
      return null;
    }

    ViewGroup contentView = visibleActivity.findViewById(android.R.id.content);

    View live_desc = contentView.findViewById(R.id.root_top_view);
    if (live_desc == null) {
      // Built with the context held by RuntimeData, not the activity, then given the root_top_view
      // id so the lookup above finds it on the next call.
      live_desc = new LinearLayout(RuntimeData.getInstance().getContext());
      ViewGroup.LayoutParams layoutParams =
          new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
      live_desc.setId(R.id.root_top_view);
      contentView.addView(live_desc, layoutParams);
    }
    return live_desc;
  }

  @Override
  public void showDailyBonus(InterAction bonus) {
    // The current activity is read when the runnable runs on the main thread, not at call time,
    // and the dialog is only built there.
    AppExecutors.getInstance().mainThread().execute(new Runnable() {
      @Override
      public void run() {
        AppCompatActivity visibleActivity = BaseRuntimeData.getInstance().getCurrentActivity();
        if (visibleActivity == null) {
          return;
        }
        // Keeps at most one sign-in dialog on screen. A second bonus event while one is showing is
        // dropped.
        if (signInDialog != null && signInDialog.isShowing()) {
          return;
        }
        signInDialog = new SignInDialog(visibleActivity);
        signInDialog.show();
      }
    });


  }


  /**
   * Points the gift animations at the call window layout while a call window exists, and otherwise
   * at the activity's gift container, creating that container if needed. It runs on every
   * controller tick and expects giftAnimationController to be set, as it is when the tick comes
   * from that controller.
   */
  public final void refreshGiftContainer() {
    // 判断是否在通话中

    if (CallDialogManager.getInstance().getCallWindowLayout() !=
        null) {
      giftAnimationController.setGiftContainer(
          CallDialogManager.getInstance().getCallWindowLayout());

    } else {
      AppCompatActivity visibleActivity = RuntimeData.getInstance().getCurrentActivity();
      if (visibleActivity == null) {
        return;
      }

      ViewGroup contentView = visibleActivity.findViewById(android.R.id.content);

      ViewGroup giftContainer = contentView.findViewById(R.id.rl_gift_container);
      if (giftContainer == null) {
        // Inflated with no parent, so the screen-sized layout params come from the addView call
        // below.
        giftContainer = (ViewGroup) LayoutInflater
            .from(visibleActivity)
            .inflate(
                R.layout.layout_gift_contain,
                null);
        contentView.addView(
            giftContainer,
            new ViewGroup.LayoutParams(
                DisplayHelper.getWidthPixels(),
                DisplayHelper.getHeightPixels()));
      }
      giftAnimationController.setGiftContainer(giftContainer);

      // The gift container was just added on top of the content view, so root_top_view is raised
      // again to stay above the gift layer.
      View bg = this.getCustomView();
      if (bg != null) {
        bg.bringToFront();
      }
    }


  }

  @Override
  public void showOpenDisturbDialog(InterAction action) {
    AppCompatActivity visibleActivity = RuntimeData.getInstance().getCurrentActivity();
    if (Util.isActivityUseable(visibleActivity) && action != null) {
      GeneralDialog generalDialog = new GeneralDialog(visibleActivity, action.getContent(), "open_disturb",
          new GeneralDialog.GeneralDialogListener() {
            @Override
            public void onConfirm(String type, String content) {
              // Confirming turns the disturb status off (false). Only a successful response is
              // copied into the cached user, and only then does EVENT_UPDATE_DISTURB go out so
              // listeners refresh.
              ApiFactory.getUserApi().updateDisturbStatus(false, new RequestDataCallback<User>() {
                @Override
                public void dataCallback(User user) {
                  super.dataCallback(user);
                  if (user != null && user.isSuccess()) {
                    BaseRuntimeData.getInstance().getUser().setDisturb_status(user.getDisturb_status());
                    EventBus.getDefault().post(BaseConst.EventBus.EVENT_UPDATE_DISTURB);
                  }
                }
              });
            }

            @Override
            public void onCancel(String type) {
            }

            @Override
            public void onDismiss(String type) {
            }
          });
      generalDialog.setCancelText("否");
      generalDialog.setConfirmText("是");
      generalDialog.show();
    }
  }

  @Override
  public synchronized void showGift(Gift gift) {
    if (gift == null) {
      {
        return;
      }
    }
    // 房间、群组和家族礼物不在这里播放
    if (gift.isGroupGift() || gift.isRoomGift() || gift.isFamilyGift() ||
        gift.isFullLantaRenGift()) {
      return;
    }

    if (isGiftBlocked(gift)) {
      return;
    }

    // A logged-in user must be present, since its settings are read without a null check.
    User user = BaseRuntimeData.getInstance().getUser();
    // These edits change the caller's Gift object. With shielding on, both animation URLs are
    // emptied. With "dim", only svga_url is rewritten with strength 50 and the banner URL is kept.
    if (user.isGiftSpecialEffectShieldingClose()) {
      gift.setSvga_url("");
      gift.setBanner_svga_url("");
    } else if (TextUtils.equals(user.getSpecial_effects_type(),
        "dim")) {
      gift.setSvga_url(SvgaUrlUtil.dim(gift.getSvga_url(), 50));
    }
    // The tick listener calls refreshGiftContainer again on every tick, so gifts already queued
    // move into or out of a call window as it opens or closes.
    if (giftAnimationController == null) {
      giftAnimationController = new GiftAnimationController(RuntimeData.getInstance().getContext());

      giftAnimationController.setListener(new GiftAnimationController.UpdateListener() {
        @Override
        public void onTick() {
          refreshGiftContainer();
        }
      });
    }
    // Sender and receiver must be non-null. special is true for any type other than "normal", so a
    // null type also counts as special. giftNum and totalNum both take the same num.
    GiftMessage giftMessage = new GiftMessage()
        .senderNickname(gift.getSender().getNickname())
        .senderAvatar(gift.getSender().getAvatar_url())
        .senderId(gift.getSender().getId())
        .receiverId(gift.getReceiver().getId())
        .giftName(gift.getName())
        .giftNum(gift.getNum())
        .giftImage(gift.getImage_url())
        .svgaUrl(gift.getSvga_url())
        .content(gift.getContent())
        .special(!"normal".equals(gift.getType()))
        .highlight(gift.getHighlight())
        .receiverNickname(gift.getReceiver().getNickname())
        .from(gift.getFrom())
        .bannerSvgaUrl(gift.getBanner_svga_url())
        .totalNum(gift.getNum());

    giftAnimationController.addGift(giftMessage);

    MLog.d("shizhe", "\"gift\" id: " + gift.getId() + ", name: " +
        gift.getName() + ", num " + gift.getNum());

    // The extra accost animation runs only for a non-empty image URL with isShow_custom_anim set,
    // and in non-quiet mode.
    if (!TextUtils.isEmpty(gift.getImage_url()) && gift.isShow_custom_anim()) {
      showAccostAnimation(gift.getImage_url(), gift.isMyReceive(), false);
    }
  }

  @Override
  public synchronized void showRoomGift(Gift gift) {
    if (gift == null) {
      return;
    }
    // 只播放房间、群组和家族礼物
    if (!gift.isRoomGift() && !gift.isGroupGift() && !gift.isFamilyGift() &&
        !gift.isFullLantaRenGift()) {
      return;
    }

    User user = BaseRuntimeData.getInstance().getUser();
    if (user.isGiftSpecialEffectShieldingClose()) {
      gift.setSvga_url("");
      gift.setBanner_svga_url("");
    } else if (TextUtils.equals(user.getSpecial_effects_type(),
        "dim")) {
      gift.setSvga_url(SvgaUrlUtil.dim(gift.getSvga_url(), 50));
    }
    if (giftAnimationController == null) {
      giftAnimationController = new GiftAnimationController(RuntimeData.getInstance().getContext());

      giftAnimationController.setListener(new GiftAnimationController.UpdateListener() {
        @Override
        public void onTick() {
          refreshGiftContainer();
        }
      });
    }
    GiftMessage giftMessage = new GiftMessage()
        .senderNickname(gift.getSender().getNickname())
        .senderAvatar(gift.getSender().getAvatar_url())
        .senderId(gift.getSender().getId())
        .receiverId(gift.getReceiver().getId())
        .giftName(gift.getName())
        .giftNum(gift.getNum())
        .giftImage(gift.getImage_url())
        .svgaUrl(gift.getSvga_url())
        .content(gift.getContent())
        .special(!"normal".equals(gift.getType()))
        .highlight(gift.getHighlight())
        .receiverNickname(gift.getReceiver().getNickname())
        .from(gift.getFrom())
        .bannerSvgaUrl(gift.getBanner_svga_url())
        .totalNum(gift.getNum());

    giftAnimationController.addGift(giftMessage);

    MLog.d("shizhe", "\"gift\" id: " + gift.getId() + ", name: " +
        gift.getName() + ", num " + gift.getNum());

    if (!TextUtils.isEmpty(gift.getImage_url()) && gift.isShow_custom_anim()) {
      showAccostAnimation(gift.getImage_url(), gift.isMyReceive(), false);
    }
  }


  @Override
  public void openWebActivity(String url, boolean needParams) {
    // With needParams the common request fields go into the query, so the page knows the user.
    startActivityWithForm(CustomizedWebActivity.class,
        new WebForm(HTTPCaller.checkRequest(url, null, needParams, null)));
  }

  /**
   * Hook for subclasses. Returning true drops a gift in showGift only; room-type gifts are not
   * checked.
   */
  public boolean isGiftBlocked(Gift gift) {
    return false;
  }

  @Override
  public void dismissDialogs() {
    super.dismissDialogs();
    // Only a sign-in dialog that is no longer showing is dismissed and its reference cleared. A
    // dialog still on screen stays open and is still tracked.
    if (signInDialog != null && !signInDialog.isShowing()) {
      // 关闭签到对话框
      signInDialog.dismiss();
      signInDialog = null;
    }
  }

  @Override
  public String getTabName() {
    return currentTag;
  }

  @Override
  public void onTimeout() {
  }

  @Override
  public void showDialog(AgoraDialog agoraDialog) {
    // Defaults isCaller to false.
    showDialog(agoraDialog, false);
  }

  @Override
  public synchronized void refreshRooms() {
    if (giftAnimationController != null) {
      giftAnimationController.clearGifts();
    }
    giftAnimationController = null;
    View custom = getCustomView();
    if (custom instanceof ViewGroup) {
      ((ViewGroup) custom).removeAllViews();
    }
  }

  @Override
  public void share(ShareB shareB) {

  }

  @Override
  public void onPageVisible() {
  }

  @Override
  public void onRefresh() {
  }

  @Override
  public void getClientThemes(RequestDataCallback<ClientThemesP> callback) {
  }

  @Override
  public void getProtocolUrls(RequestDataCallback<ProtocolUrlListP> callback) {
  }

  @Override
  public void download(String url, DownloadCallback callback) {
  }

  @Override
  public void onDynamicEvent(String eventId, Dynamic dynamic) {
    // A later event with the same id replaces the earlier one.
    dynamicMap.put(eventId, dynamic);
  }

  @Override
  public Dynamic getDynamicById(String eventId) {
    return dynamicMap.get(eventId);
  }

  @Override
  public Map<String, Dynamic> getDynamicMap() {
    // Returns the stored map itself, so changes made by callers affect later lookups.
    return dynamicMap;
  }

  @Override
  public synchronized void showRingDialog(Ring matchGift, boolean isReceive) {
    if (matchGift == null || TextUtils.isEmpty(matchGift.getImage_url())) {
      return;
    }
    showAccostAnimationQuiet(matchGift.getImage_url(), isReceive);
  }

  public synchronized void showAccostAnimationQuiet(String giftUrl, boolean isReceive) {
    showAccostAnimation(giftUrl, isReceive, true);
  }

  @Override
  public void showMedalDialog(MedalWS upgradeInfo) {
    // The base handling runs first. upgradeInfo itself must be non-null, and the reminder appears
    // only when the activity is usable and upgrade info is present.
    super.showMedalDialog(upgradeInfo);
    AppCompatActivity visibleActivity = RuntimeData.getInstance().getCurrentActivity();
    if (!Util.isActivityUseable(visibleActivity)) {
      return;
    }
    if (upgradeInfo.getUpgrade_info() == null) {
      return;
    }
    MedalLightUpRemindDialog medalLightUpRemindDialog = new MedalLightUpRemindDialog(visibleActivity);
    medalLightUpRemindDialog.setUpgradeInfo(upgradeInfo.getUpgrade_info());
    medalLightUpRemindDialog.show();
  }

  @Override
  public void onInteractionEvent(InterAction upgrade) {
    // Same order as showMedalDialog: the base handling runs first, then a dialog is built only for
    // a usable activity and non-null upgrade info. upgrade itself must be non-null.
    super.onInteractionEvent(upgrade);
    AppCompatActivity visibleActivity = RuntimeData.getInstance().getCurrentActivity();
    if (!Util.isActivityUseable(visibleActivity)) {
      return;
    }
    if (upgrade.getUpgrade_info() == null) {
      return;
    }
    FortuneOrCharmUpgradeDialog fortuneOrCharmUpgradeDialog = new FortuneOrCharmUpgradeDialog(visibleActivity);
    fortuneOrCharmUpgradeDialog.applyInterAction(upgrade);
    fortuneOrCharmUpgradeDialog.show();
  }

  public void showDialog(AgoraDialog agoraDialog, boolean isCaller) {
    CallDialogManager.getInstance().showDialogInternal(agoraDialog, isCaller);
  }

  @Override
  public void onMedalChanged(MedalWS medalChanged) {

  }

  @Override
  public void onUrlEvent(String url) {
    // Removing the entry unblocks the URL for isBlockedUrl.
    userListCache.remove(url);
  }

  @Override
  public void onLogout(String url, String code) {
    // Steps run in this order: base logout, language reset, login flag cleared, IM client stopped,
    // and finally the login screen opened.
    super.onLogout(url, code);
    resetLanguage();
    BaseRuntimeData.getInstance().setLoginStatus(false);
    //退出im登录
    ChatMessageDispatcher.getInstance().stopClient();
    openLogin();
  }

  @Override
  public void showLogoutDialog(InterAction interAction) {
    AppCompatActivity visibleActivity = BaseRuntimeData.getInstance().getCurrentActivity();
    if (visibleActivity == null) {
      return;
    }
    // The message uses describe when it is non-empty and falls back to content otherwise.
    ConfirmDialog confirmDialog = new ConfirmDialog(visibleActivity, interAction.getTitle(),
        TextUtils.isEmpty(interAction.getDescribe()) ? interAction.getContent() : interAction.getDescribe());
    confirmDialog.setConfirmListener(new ConfirmDialogListener() {
      @Override
      public void confirm(Dialog dialog) {
        // Confirming logs out with the interaction's sid as the URL and an empty code.
        LiveRoomController.this.onLogout(interAction.getSid(), "");
      }
    });
    confirmDialog.show();
  }

  @Override
  public void onLoginFailed() {

  }

  @Override
  public void onUserListEvent(String url, UserListP userList) {
    userListCache.put(url, userList);
  }

  @Override

  public UserListP getUserList(String userId) {
    // Returns null when nothing is cached under the given string.
    return userListCache.get(userId);

  }

  @Override
  public void showCallDialog(User targetUser, String callType) {
  // Passes a null event id through to openUserDialog.
  openUserDialog(targetUser, callType, null);
  }

  @Override
  public void showInteractionPopup(InterAction agoraDialog) {

    AppCompatActivity visibleActivity = BaseRuntimeData.getInstance().getCurrentActivity();
    if (visibleActivity == null) {
      return;
    }
    GrabBallDialog grabBallDialog = new GrabBallDialog(visibleActivity,
        agoraDialog);
    grabBallDialog.show();

  }

  @Override
  public void openUserDialog(final User targetUser, String showTag, String eventId) {
     setCallback(null);
    pendingPopup = false;
    final User currentUser = BaseRuntimeData.getInstance().getUser();
    if (currentUser == null) {
      CallDialogManager.getInstance()
          .requestCall(targetUser, showTag, eventId);
      return;
    }
    if (currentUser.isMan()) {
      CallDialogManager.getInstance()
          .requestCall(targetUser, showTag, eventId);
      return;
    }
    this.setCallback(new ObjectHandler() {
      @Override
      public void handle(Object object) {
        if (isPendingPopup()) {
          setPendingPopup(false);
          return;
        }
        LiveRoomController.this.setCallback(null);
        CallDialogManager.getInstance().requestCall(
            targetUser, showTag, eventId);
      }

      @Override
      public boolean test(Object object) {
        if (object instanceof String) {
          String url = (String) object;
          if (url.contains("browser")
              || url.contains("app://")) {
            setPendingPopup(true);
          }
        }
        return false;
      }
    });

    ApiFactory.getUserApi().checkPluginUpdate(
        "", new RequestDataCallback<PluginUpdateP>() {
          @Override
          public void dataCallback(PluginUpdateP updateP) {
            // A tip popup in the response stops here: the banned tip is shown and the installed
            // handler stays in place to request the call later.
            if (updateP != null &&
                updateP.getTip_popup() != null) {
              showBannedTip(updateP.getTip_popup());

              return;
            }

            // With no tip popup, the handler is removed before requesting the call directly, so
            // the call cannot also be requested through the handler.
            setCallback(null);

            CallDialogManager.getInstance()
                .requestCall(targetUser, showTag, eventId);
          }
        });
  }

  public final void startTopAppTimer() {
    // Counts down 6000 ms with ticks about every 2000 ms. Each tick lowers the top-app flag only
    // while the app is in the background, and onFinish always raises it again.
    new CountDownTimer(6000, 2000) {


      @Override
      public void onTick(long millisUntilFinished) {
        Context context = RuntimeData.getInstance().getContext();
        MLog.i("ansen", "context:" + context + " 是否前台:" + BaseUtil.isRunningForeground(context));
        if (context != null && !BaseUtil.isRunningForeground(context)) {
          // 设置topapp
          MLog.i("ansen", "AppUtil.setTopApp false");

          BaseUtil.setTopApp(context, false);
        }
      }

      @Override
      public void onFinish() {
        Context context = RuntimeData.getInstance().getContext();
        MLog.i("ansen", "AppUtil.setTopApp true");

        BaseUtil.setTopApp(context, true);
      }
    }.start();

  }

  @Override
  public void showPopupText(String tabName) {
    // The timer starts only for a non-empty tab name, but the name is stored in every case.
    if (!TextUtils.isEmpty(tabName)) {
      startTopAppTimer();
    }
    this.currentTag = tabName;
  }

  @Override
  public boolean isWebPageShowing() {
    // True only when the current activity is a CustomizedWebActivity, including subclasses.
    return RuntimeData.getInstance().getCurrentActivity() instanceof CustomizedWebActivity;
  }

  @Override
  public void showActivityDialog(InterAction agoraDialog) {
    AppCompatActivity visibleActivity = RuntimeData.getInstance().getCurrentActivity();
    // An unusable activity gets exactly one retry after 200 ms. If the activity is still unusable
    // then, the dialog is dropped.
    if (Util.isActivityUseable(visibleActivity)) {

      new TodayFateDialog(visibleActivity,
          agoraDialog).show();
    } else {
      // 延迟200毫秒
      AppExecutors.getInstance().mainThread().executeDelayed(
          new Runnable() {

            @Override
            public void run() {
              AppCompatActivity visibleActivity = RuntimeData.getInstance().getCurrentActivity();
              if (Util.isActivityUseable(visibleActivity)) {

                new TodayFateDialog(visibleActivity,
                    agoraDialog).show();
              }
            }

          }, 200);
    }

  }

  @Override
  public void openRedPacket(RedPacket redPacket) {
    // Always goes through RedPacketShowTask on the main thread, never showing the dialog on the
    // calling thread.
    AppExecutors.getInstance().mainThread().execute(
        new RedPacketShowTask(this, redPacket));
  }

  @Override
  public boolean isFamilyRoomActive() {
    return CallDialogManager.getInstance().hasActiveCall();
  }

  @Override
  public void showInfoDialog(String title, String describe) {
  }

  /**
   * User and send red packets are offered only while no call window is open, so they never pop
   * over a running call.
   */
  public boolean canReceiveRedPacket(RedPacket redPacket) {
    // A null packet also yields false.
    return redPacket != null && CallDialogManager.getInstance().getCallWindowLayout() == null;
  }

  /**
   * redPacket must be non-null, because its id is logged before any check. System packets show
   * even during a call. User and send packets also need canReceiveRedPacket, and any other kind is
   * ignored without notice.
   */
  public final void showRedPacketDialog(RedPacket redPacket) {
    AppCompatActivity visibleActivity = RuntimeData.getInstance().getCurrentActivity();
    if (visibleActivity == null) {
      return;
    }
    MLog.i("红包收到id: " + redPacket.getId());
    if (redPacket.isSystemRedPacket()) {
      SystemRedPacketDialog systemRedPacketDialog = new SystemRedPacketDialog(visibleActivity,
          redPacket);
      systemRedPacketDialog.show();
    } else if (canReceiveRedPacket(redPacket)) {
      if (redPacket.isUserRedPacket() || redPacket.isSendRedPacket()) {
        UserRedPacketDialog assetRedPacketDialog = new UserRedPacketDialog(visibleActivity,
            redPacket);
        assetRedPacketDialog.show();
      }
    }

  }


  /**
   * The activity is checked on the calling thread, and the view is added later on the main thread.
   * Each call adds a new RingGiftView with the id fl_ring_gift to the content view.
   */
  public synchronized void showAccostAnimation(String giftUrl, boolean isReceive, boolean isQuiet) {
    MLog.e("ring", "showAccostAnimation " + isReceive);
    AppCompatActivity visibleActivity = RuntimeData.getInstance().getCurrentActivity();
    if (!Util.isActivityUseable(visibleActivity)) {
      return;
    }
    AppExecutors.getInstance().mainThread().execute(new Runnable() {
      @Override
      public void run() {

        ViewGroup contentView = visibleActivity.findViewById(android.R.id.content);
        RingGiftView mRingGiftView = new RingGiftView(visibleActivity);
        mRingGiftView.setId(R.id.fl_ring_gift);
        mRingGiftView.setReceiver(isReceive);
        contentView.addView(mRingGiftView);
        MLog.i("ansen", "图片url:" + giftUrl);
        mRingGiftView.enqueueGift(giftUrl);
      }
    });


  }

  /**
   * Runs only once, 300 ms after a failed first attempt. It does not check the activity again;
   * showRedPacketDialog only returns early when there is no activity at all.
   */
  private static class RedPacketRetryTask implements Runnable {

    private final RedPacketShowTask showTask;

    public RedPacketRetryTask(RedPacketShowTask redPacketShowTask) {
      this.showTask = redPacketShowTask;
    }

    @Override
    public void run() {
      // 显示对话框
      showRedPacket(showTask.controller, showTask.packet);
    }
  }

  private static void showRedPacket(LiveRoomController liveRoomController, RedPacket packet) {
    liveRoomController.showRedPacketDialog(packet);
  }

  private static class RedPacketShowTask implements Runnable {

    /**
     * Held so the static task classes can reach the controller without being inner classes.
     */
    private final LiveRoomController controller;
    private final RedPacket packet;

    public RedPacketShowTask(LiveRoomController liveRoomController, RedPacket redPacket) {
      this.controller = liveRoomController;
      this.packet = redPacket;
    }

    @Override
    public void run() {
      AppCompatActivity visibleActivity = RuntimeData.getInstance().getCurrentActivity();
      // The log line is skipped for a null packet. The usability check below still runs.
      if (packet != null){
        MLog.i(
            "isActivityUseable : " + Util.isActivityUseable(visibleActivity) +
                " showRedPacketDialog: " + packet.toString());

      }
      // A usable activity gets the dialog now. Otherwise a single RedPacketRetryTask is scheduled
      // 300 ms later.
      if (Util.isActivityUseable(visibleActivity)) {
        // 显示对话框
        showRedPacket(controller, packet);
      } else {
        // 延迟300毫秒
        AppExecutors.getInstance().mainThread().executeDelayed(
            new RedPacketRetryTask(this), 300);
      }
    }
  }

  /**
   * Nothing happens without a visible activity. Otherwise the language selection is saved, read
   * back and written into the HTTP common field "lang", so later requests carry it.
   */
  public final void resetLanguage() {
    AppCompatActivity visibleActivity = RuntimeData.getInstance().getCurrentActivity();
    if (visibleActivity != null) {
      LocalManageUtil.saveSelectLanguage(visibleActivity, 0);
      String language = LocalManageUtil.getLocalSaveLanguage(visibleActivity);
      HTTPCaller.Instance().updateCommonField("lang",
          language);

    }

  }

  /**
   * Private accessors used by the anonymous handler in openUserDialog.
   */
  private void setPendingPopup(boolean pending) {
    pendingPopup = pending;
  }

  private boolean isPendingPopup() {
    return pendingPopup;
  }
}
