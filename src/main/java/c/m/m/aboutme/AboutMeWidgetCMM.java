/*
 * Shows the about-me panel: the app version, service hours and phone, links to the user agreement
 * and privacy policy, and a new-version marker. Taps go through two listeners to the presenter's
 * navigator or data store. Three quick taps on the app icon open a UID input dialog, built on
 * first use, whose confirmed text goes to the presenter. When the presenter reports the updated
 * user, the dialog closes and data is fetched again for that user's id. The presenter is created
 * on first use in getPresenter, and the other methods read it through the field.
 */
package c.m.m.aboutme;

import app.ui.NormalClickListener;

import aboutmemvp.AboutMeView;
import aboutmemvp.AboutMePresenter;

import app.base.BasePresenter;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import c.m.m.mysetting.R;

import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseWidget;
import com.app.dialog.CreateFamilyDialog;
import com.app.model.protocol.UpdateP;
import com.app.model.protocol.bean.ProductChannels;
import com.app.model.protocol.bean.User;
import com.app.util.Util;

public class AboutMeWidgetCMM extends BaseWidget implements AboutMeView {
  public AnsenTextView statusView;
  public AboutMePresenter presenter;
  public CreateFamilyDialog uidDialog;
  /**
   * One listener serves all four settings rows and branches on the view id; an id that matches
   * none of them does nothing.
   */
  public NormalClickListener
      settingClickListener =
      new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
          if (v.getId() == R.id.rl_user_agreement) {  //用户协议
            presenterOf(AboutMeWidgetCMM.this).getNavigator()
                .getWeb()
                .openUrl("url://m/product_channels/agree", true);
          } else if (v.getId() == R.id.rl_privacy_policy) { //隐私政策
            presenterOf(AboutMeWidgetCMM.this).getNavigator()
                .getWeb()
                .openUrl("url://m/product_channels/privacy", true);
          } else if (v.getId() == R.id.rl_version) {
            presenterOf(AboutMeWidgetCMM.this).getNavigator().showVersionDialog(true);
          } else if (v.getId() == R.id.rl_service_tel) {
            // Dials the number already shown in tv_service_tel, which showProductChannels fills;
            // nothing happens while that text is empty.
            String phone = ((TextView) findViewById(R.id.tv_service_tel)).getText().toString();
            if (!TextUtils.isEmpty(phone)) presenterOf(AboutMeWidgetCMM.this).getDataStore().call(phone);
          }
        }
      };
  /**
   * Uptimes of the last three app-icon taps, oldest first; they start as zeros.
   */
  public long[] clickTimes = new long[3];
  public View.OnClickListener appIconClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      if (v.getId() == R.id.iv_app) {
        handleAppIconClick(AboutMeWidgetCMM.this);
      }
    }
  };

  public static void handleAppIconClick(AboutMeWidgetCMM widget) {
    widget.recordAppIconClick();
  }

  /**
   * Static accessor the anonymous listeners use to reach the presenter field.
   */
  public static AboutMePresenter presenterOf(AboutMeWidgetCMM widget) {
    return widget.presenter;
  }

  // Opens the UID dialog when the app icon is tapped three times within 500 ms
  public final void recordAppIconClick() {
    // Shifts the window left to drop the oldest time, then appends the current uptime, so the
    // array holds the latest three taps. Example: taps at 10000, 10200 and 10400 ms leave [10000,
    // 10200, 10400]; 10000 >= 10400 - 500, so the dialog opens. A fourth tap at 10600 compares
    // 10200 with 10100 and opens it again, because the times are not cleared.
    System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
    clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
    if (clickTimes[0] >= (clickTimes[clickTimes.length - 1] - 500)) {
      showUidDialog();
    }
  }

  @Override
  public void showProductChannels(ProductChannels pc) {
    setText(R.id.tv_work_time, pc.getService_time());
    setText(R.id.tv_service_tel, pc.getService_mobile());
  }

  @Override
  public void onUserUpdated(User u) {
    // Closes the UID dialog if it was ever built, then reloads the screen's data for the updated
    // user's id.
    if (uidDialog != null) uidDialog.dismiss();
    presenter.getDataStore().fetchData(u.getId());
  }

  public final void showUidDialog() {
    // The dialog is built once and reused, so its hint and listener are set only on first use.
    // Confirmed text is trimmed before it is submitted, and cancel does nothing.
    if (uidDialog == null) {
      uidDialog = new CreateFamilyDialog(getContext(), new CreateFamilyDialog.InputListener() {
        @Override
        public void onConfirm(String word) {
          presenterOf(AboutMeWidgetCMM.this).submitUid(word.trim());
        }

        @Override
        public void onCancel(String word) {

        }
      });
      uidDialog.setInputHint("请输入UID");
    }
    uidDialog.show();
  }

  public AboutMeWidgetCMM(Context context) {
    super(context);
  }

  public AboutMeWidgetCMM(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AboutMeWidgetCMM(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void addViewAction() {
    setViewOnClick(R.id.rl_version, settingClickListener);
    setViewOnClick(R.id.rl_user_agreement, settingClickListener);
    setViewOnClick(R.id.rl_privacy_policy, settingClickListener);
    setViewOnClick(R.id.rl_service_tel, settingClickListener);
    setViewOnClick(R.id.iv_app, appIconClickListener);
  }

  @Override
  public BasePresenter getPresenter() {
    // Creates the presenter for this widget on first use; onAfterCreate reads the field directly,
    // so it relies on this having run first.
    if (presenter == null) {
      presenter = new AboutMePresenter(this);
    }
    return presenter;
  }

  @Override
  public void onCreateContent() {
    loadLayout(R.layout.widget_about_me_cmm);
  }

  @Override
  public void onAfterCreate() {
    super.onAfterCreate();
    // The version label is the app's version name with a V in front, e.g. 1.2.3 becomes V1.2.3.
    setText(R.id.tv_version, "V" + Util.getVersionName(getContext()));
    // Starts presenter loading; showProductChannels later fills the work-time and phone fields.
    presenter.refreshInfo();
    presenter.loadProductChannels();
    if (statusView != null) {
      // The status view is selected only when the user's status equals 5. It keeps its layout text
      // unless a non-empty status text is supplied.
      statusView.setSelected(presenter.getUser2().getStatus() == 5);
      if (!TextUtils.isEmpty(presenter.getUser2().getStatus_text())) statusView.setText(presenter.getUser2().getStatus_text());
    }
  }

  @Override
  public void showUpdate(UpdateP update) {
    // The red new-version dot shows only when the update has a non-empty file URL; otherwise GONE
    // removes it from the layout.
    if (!TextUtils.isEmpty(update.file_url)) {
      setVisibility(R.id.iv_new_version_red, VISIBLE);
    } else {
      setVisibility(R.id.iv_new_version_red, GONE);
    }
  }
}
