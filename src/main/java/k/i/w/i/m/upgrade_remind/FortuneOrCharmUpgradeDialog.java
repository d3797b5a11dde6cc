/*
 * Shows a non-cancelable popup for a fortune or charm level increase, driven by an InterAction.
 * applyInterAction records which of the two kinds it is and stores the LevelUpgradeInfo.
 * initContentView then binds five views. When info is present, it sets the level badge, avatar and
 * background images, text color, a two-color gradient and the "LV" label, and it always starts an
 * animated image. Every dismissal, including the close button's, first sends a popup report
 * through ServiceLocator with a callback held for the dialog's lifetime.
 */
package k.i.w.i.m.upgrade_remind;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;
import app.api.ServiceLocator;

import app.base.ImagePresenter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletia.shape.AnsenImageView;
import com.braletia.shape.AnsenTextView;
import com.app.dialog.BaseDialogK;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.bean.InterAction;
import com.app.model.protocol.bean.Level;
import com.app.model.protocol.bean.LevelUpgradeInfo;
import com.app.views.LevelView;

import app.ui.NormalClickListener;

/**
 * 财富等级 or 魅力等级 升级弹窗
 */
public final class FortuneOrCharmUpgradeDialog extends BaseDialogK {

    public AnsenImageView ivAvatar;
    public AnsenTextView tvLevel;
    public LevelView lvLevel;
    public TextView tvContent;
    public ImageView ivBg;
    public LevelUpgradeInfo upgradeInfo;
    // 是否财富等级升级，true财富，false魅力
    public boolean isFortuneUpgrade = true;
    public ImagePresenter imageLoader;
    public final RequestDataCallback<GeneralResultP> callback;

    public FortuneOrCharmUpgradeDialog(Context context) {
        super(context, 0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 6, null);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        imageLoader = new ImagePresenter();
        // One callback instance is created here and reused by every report this dialog sends.
        callback = new FortuneOrCharmUpgradeCallback();
    }

    /**
     * Must be called before initContentView runs, since that method is the only reader of both
     * fields.
     */
    public final void applyInterAction(InterAction info) {
        Intrinsics.checkNotNullParameter(info, "info");
        isFortuneUpgrade = info.isFortuneUpgradePopup();
        upgradeInfo = info.getUpgrade_info();
    }

    @Override
    public void dismiss() {
        // Placed before super.dismiss so the report goes out on every dismissal path, not only the
        // close button.
        ServiceLocator.getInstance().sendReport("", "popup", "upgrade", 0, callback);
        super.dismiss();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_fortune_upgrade_remind;
    }

    @Override
    public void initViewAction() {
        super.initViewAction();
        
        setViewClickListener(findViewById(R.id.iv_close), new NormalClickListener() {
            @Override
            public void onNormalClick(View view) {
                Intrinsics.checkNotNullParameter(view, "view");
                FortuneOrCharmUpgradeDialog.this.dismiss();
            }
        });
    }

    @Override
    public void initContentView() {
        super.initContentView();
        
        View avatarView = findViewById(R.id.iv_avatar);
        Intrinsics.checkNotNullExpressionValue(avatarView, "findViewById(R.id.iv_avatar)");
        ivAvatar = ((AnsenImageView) avatarView);
        View levelView = findViewById(R.id.tv_level);
        Intrinsics.checkNotNullExpressionValue(levelView, "findViewById(R.id.tv_level)");
        tvLevel = ((AnsenTextView) levelView);
        View levelFortuneView = findViewById(R.id.lv_fortune_charm);
        Intrinsics.checkNotNullExpressionValue(levelFortuneView, "findViewById(R.id.lv_fortune_charm)");
        lvLevel = ((LevelView) levelFortuneView);
        View contentView = findViewById(R.id.tv_content);
        Intrinsics.checkNotNullExpressionValue(contentView, "findViewById(R.id.tv_content)");
        tvContent = ((TextView) contentView);
        View bgView = findViewById(R.id.iv_bg);
        Intrinsics.checkNotNullExpressionValue(bgView, "findViewById(R.id.iv_bg)");
        ivBg = ((ImageView) bgView);
        LevelUpgradeInfo info = upgradeInfo;
        if (info != null) {
            // 财富或魅力等级
            LevelView lvLevel = FortuneOrCharmUpgradeDialog.this.lvLevel;
            if (lvLevel == null)
                Intrinsics.throwUninitializedPropertyAccessException("lvLevel");
            lvLevel.setLevel(info.getLevel_info());
            // 头像
            String avatarUrl = info.getAvatar_url();
            // The avatar loads only when the URL is non-null, is not the word "null" in any case,
            // and is non-empty after trimming. For example, " Null " and "   " are both skipped.
            // The untrimmed original is what gets loaded.
            if ((avatarUrl != null && (StringsKt.equals(StringsKt.trim(avatarUrl).toString(), "null", true) ^ true) && StringsKt.trim(avatarUrl).toString().length() > 0)) {
                imageLoader.loadImageSimple(info.getAvatar_url(), ivAvatar);
            }
            // 背景
            String bgUrl = info.getBg_url();
            if ((bgUrl != null && (StringsKt.equals(StringsKt.trim(bgUrl).toString(), "null", true) ^ true) && StringsKt.trim(bgUrl).toString().length() > 0)) {
                imageLoader.loadImageSimple(info.getBg_url(), ivBg);
            }
            // 文字颜色
            String fonts_color = info.getFonts_color();
            if ((fonts_color != null && (StringsKt.equals(StringsKt.trim(fonts_color).toString(), "null", true) ^ true) && StringsKt.trim(fonts_color).toString().length() > 0)) {
                // Color.parseColor throws IllegalArgumentException on text it cannot parse, and it
                // receives the untrimmed value. So " #FFFFFF" passes the check above yet throws
                // here.
                tvContent.setTextColor(Color.parseColor(info.getFonts_color()));
            }
            tvContent.setText(isFortuneUpgrade ? "财富等级已升到" : "魅力等级已升到");
            // level 渐变色
            if (info.getLevel_color().size() >= 2) {
                tvLevel.setStartColor(Color.parseColor(info.getLevel_color().get(0)));
                tvLevel.setEndColor(Color.parseColor(info.getLevel_color().get(1)));
            }
            // 等级
            TextView levelText = FortuneOrCharmUpgradeDialog.this.tvLevel;
            if (levelText == null)
                Intrinsics.throwUninitializedPropertyAccessException("tvLevel");
            StringBuilder builder = new StringBuilder();
            builder.append("LV");
            Level levelInfo = info.getLevel_info();
            // Appends the numeric level, so level 7 yields "LV7".
            builder.append(levelInfo != null ? Integer.valueOf(levelInfo.level) : null);
            levelText.setText(builder.toString());
        }
        // 放一个动图
        imageLoader.showResourceImage(R.mipmap.anim_bulingbuling, (ImageView) findViewById(R.id.iv_bulingbuling));
    }
}
