/*
 * Sets or clears the app icon badge through ShortcutBadger, through one lazily created shared
 * instance. Both calls do nothing but log until RuntimeData reports that the privacy policy dialog
 * has been shown. On MIUI 6 or later, when a notification is given, the count is attached to that
 * notification; otherwise it is applied to the launcher directly.
 */
package app.badge;

import android.app.Notification;

import com.app.model.RuntimeData;
import com.app.util.MLog;

import me.leolin.shortcutbadger.ShortcutBadger;

public class BadgeManager {
    public static BadgeManager instance;

    public static BadgeManager getInstance() {
        if (instance == null) {
            instance = new BadgeManager();
        }
        return instance;
    }

    public void setBadgeCount(int count, Notification notification) {
        if (!RuntimeData.getInstance().hasShownPrivacyPolicyDialog()) {
            MLog.i("角标 setBadgerCount", "没有同意隐私协议");
            return;
        }
        MLog.i("角标 setBadgerCount ", "count=" + count);
        // The MIUI path needs a notification to carry the count, so a null notification falls back
        // to applyCount even on MIUI.
        if (RomUtil.isMiuiSupportedBadger() && notification != null) {
            ShortcutBadger.applyNotification(RuntimeData.getInstance().getContext(), notification, count);
        } else {
            ShortcutBadger.applyCount(RuntimeData.getInstance().getContext(), count);
        }


    }

    /**
     * 清除角标
     */
    public void clearBadge() {
        if (!RuntimeData.getInstance().hasShownPrivacyPolicyDialog()) {
            MLog.i("角标 setBadgerCount", "没有同意隐私协议");
            return;
        }
        ShortcutBadger.removeCount(RuntimeData.getInstance().getContext());
    }
}
