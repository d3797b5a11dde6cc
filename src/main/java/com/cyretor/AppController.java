package com.cyretor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UpdateP;
import com.app.model.protocol.bean.GroupChat;
import com.app.model.protocol.bean.RealPersonAuth;

import org.greenrobot.eventbus.EventBus;

import app.api.ServiceLocator;
import app.base.DataManager;
import app.router2.AppRouter;

/**
 * What the presenters of these screens hand out as getAppController() / getAppFunction(): the
 * app-wide actions (open a page, toast, stored temp data, version check) over the app's
 * {@link AppRouter}.
 */
public class AppController {

    private static class InstanceHolder {
        private static final AppController INSTANCE = new AppController();
    }

    public static AppController getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public AppRouter router() {
        return ServiceLocator.getInstance().getRouter();
    }

    /** The same controller; callers reach url opening through it. */
    public AppController getRouter() {
        return this;
    }

    public AppController getUrlRouter() {
        return this;
    }

    /**
     * Opens a client url (app://...) or web address; the flag (open in the app) is what callers
     * pass and every url opens in the app.
     */
    public void openUrl(String url, boolean inApp) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        router().openUrl(url);
    }

    /** Opens a client url (app://...) or web address in the app. */
    public void openUrl(String url) {
        openUrl(url, true);
    }

    /**
     * Lets the user pick the receiver of a gift among the group's members: opens the member list
     * of the group, which has its own send-gift mode. action says what the pick is for ("gift").
     */
    public void chooseGiftReceiver(int groupId, String action) {
        GroupChat group = new GroupChat();
        group.setId(groupId);
        router().openGroupMembers(group);
    }

    /**
     * Whether the back key must leave the web page instead of stepping back in its history at
     * this url: an empty url, or one the router handles itself.
     */
    public boolean isBackBlocked(String url) {
        return TextUtils.isEmpty(url) || router().interceptUrl(url);
    }

    public void showToast(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        router().showToast(message);
    }

    public Object getTempData(String key, boolean remove) {
        return DataManager.getInstance().getTempData(key, remove);
    }

    /**
     * Asks the server for a newer version; with manual set the user is also told when there is
     * none.
     */
    public void checkVersion(final boolean manual) {
        router().checkUpdate(manual, new RequestDataCallback<UpdateP>() {
            @Override
            public void dataCallback(UpdateP update) {
                if (update != null && update.isErrorNone() && !TextUtils.isEmpty(update.file_url)) {
                    router().showUpgradeDialog(update);
                } else if (manual) {
                    showToast(update != null && !TextUtils.isEmpty(update.getError_reason())
                            ? update.getError_reason() : "已是最新版本");
                }
            }
        });
    }

    public void forwardLogin() {
        router().openLogin();
    }

    public void openUserDetail(int userId) {
        router().openUserDetail(userId);
    }

    public void openCustomerService() {
        router().openCustomerService("");
    }

    public void openAddCommondWords() {
        router().openCommonWords();
    }

    public void openRealPersonAuth() {
        router().openRealPersonAuth();
    }

    public void openLivingPhoto() {
        router().openLivingCamera();
    }

    public void openIdCardAuth() {
        router().openRealNameAuth("normal_verify");
    }

    public void openPhoneAuth() {
        router().openBindMobile();
    }

    public void showAuthResult(RealPersonAuth auth) {
        router().openLivingCertifResult(auth);
    }

    /**
     * The real-person or id-card check passed: the other screens learn it through the event bus.
     */
    public void notifyAuthSuccess(String type) {
        EventBus.getDefault().post(new AuthSuccessEvent(type));
    }

    public void openGeneralSpeed(String from, String type) {
        router().openSpeedDating(TextUtils.isEmpty(type) ? from : from + "_" + type);
    }

    public void openSpeedDatingHistory(String type) {
        router().openUrl("app://speed_dating/history?type=" + Uri.encode(type));
    }

    public void openSpeedHistory(String type) {
        openSpeedDatingHistory(type);
    }

    /**
     * Opens the auto-reply message at this place (1-based) again, to upload it anew.
     */
    public void reuploadRespond(String index) {
        router().openUrl("app://users/respond_message?index=" + Uri.encode(index));
    }

    public void openPage(String page) {
        router().openUrl("app://" + page);
    }

    public void callPhone(String tel) {
        if (TextUtils.isEmpty(tel)) {
            return;
        }
        Activity activity = ServiceLocator.getInstance().getCurrentActivity();
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
    }

    /**
     * Leaves the authentication flow: the screen in front closes.
     */
    public void exitAuth() {
        Activity activity = ServiceLocator.getInstance().getCurrentActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Posted when an authentication passed; type names which one ("" when not told).
     */
    public static class AuthSuccessEvent {
        public final String type;

        public AuthSuccessEvent(String type) {
            this.type = type;
        }
    }
}
