/*
 * Shows a non-cancelable popup for a live level increase. The data arrives through the public
 * upgradeInfo field, which must be assigned before initContentView runs. That method binds three
 * views and, when info is present, loads the background, sets the content color, applies a
 * two-color gradient and writes the bare level number. It always starts an animated image
 * afterwards. The close button calls dismiss, which sends a popup report through ServiceLocator
 * before closing.
 */
package k.i.w.i.m.upgrade_remind;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;
import app.api.ServiceLocator;

import app.base.ImagePresenter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletia.shape.AnsenTextView;
import com.app.dialog.BaseDialogK;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.bean.Level;
import com.app.model.protocol.bean.LevelUpgradeInfo;

import app.ui.NormalClickListener;

/**
 * 直播等级提升弹窗
 */
public final class LiveUpgradeRemindDialog extends BaseDialogK {

    public LevelUpgradeInfo upgradeInfo;
    public TextView tvContent;
    public ImageView ivBg;
    public AnsenTextView tvLevel;
    public ImagePresenter imageLoader;
    public final RequestDataCallback<GeneralResultP> callback;

    /**
     * Uses the one-argument base constructor, so none of the explicit size arguments passed by the
     * family and fortune dialogs are given here.
     */
    public LiveUpgradeRemindDialog(Context context) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        imageLoader = new ImagePresenter();
        callback = new LiveUpgradeCallback();
    }

    @Override
    public void dismiss() {
        // Report first, then close, so both the close button and any outside call to dismiss are
        // reported.
        ServiceLocator.getInstance().sendReport("", "popup", "upgrade", 0, callback);
        super.dismiss();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_live_upgrade_remind;
    }

    @Override
    public void initViewAction() {
        super.initViewAction();
        
        setViewClickListener(findViewById(R.id.iv_close), new NormalClickListener() {
            @Override
            public void onNormalClick(View view) {
                Intrinsics.checkNotNullParameter(view, "view");
                LiveUpgradeRemindDialog.this.dismiss();
            }
        });
    }

    @Override
    public void initContentView() {
        super.initContentView();
        
        View contentView = findViewById(R.id.tv_content);
        Intrinsics.checkNotNullExpressionValue(contentView, "findViewById(R.id.tv_content)");
        tvContent = ((TextView) contentView);
        View bgView = findViewById(R.id.iv_bg);
        Intrinsics.checkNotNullExpressionValue(bgView, "findViewById(R.id.iv_bg)");
        ivBg = ((ImageView) bgView);
        View levelView = findViewById(R.id.tv_level);
        Intrinsics.checkNotNullExpressionValue(levelView, "findViewById(R.id.tv_level)");
        tvLevel = ((AnsenTextView) levelView);
        LevelUpgradeInfo info = upgradeInfo;
        if (info != null) {
            // 背景
            String bgUrl = info.getBg_url();
            // Skips null, blank and any-case "null" URLs; the untrimmed original string is what
            // gets loaded.
            if ((bgUrl != null && (StringsKt.equals(StringsKt.trim(bgUrl).toString(), "null", true) ^ true) && StringsKt.trim(bgUrl).toString().length() > 0)) {
                imageLoader.loadImageSimple(info.getBg_url(), ivBg);
            }
            // 文字颜色
            String fonts_color = info.getFonts_color();
            if ((fonts_color != null && (StringsKt.equals(StringsKt.trim(fonts_color).toString(), "null", true) ^ true) && StringsKt.trim(fonts_color).toString().length() > 0)) {
                // parseColor receives the untrimmed string, so a value like " #FFFFFF" passes the
                // check yet throws IllegalArgumentException.
                tvContent.setTextColor(Color.parseColor(info.getFonts_color()));
            }
            // level 渐变色
            if (info.getLevel_color().size() >= 2) {
                tvLevel.setStartColor(Color.parseColor(info.getLevel_color().get(0)));
                tvLevel.setEndColor(Color.parseColor(info.getLevel_color().get(1)));
            }
            // 等级
            TextView levelText = LiveUpgradeRemindDialog.this.tvLevel;
            if (levelText == null)
                Intrinsics.throwUninitializedPropertyAccessException("tvLevel");
            Level levelInfo = info.getLevel_info();
            // Unlike the fortune dialog, no "LV" prefix is added, so level 12 shows as "12".
            levelText.setText(String.valueOf(levelInfo != null ? Integer.valueOf(levelInfo.level) : null));
        }
        // 放一个动图
        imageLoader.showResourceImage(R.mipmap.anim_bulingbuling_wa_wa, (ImageView) findViewById(R.id.iv_bulingbuling));
    }
}
