/*
 * Shows a non-cancelable popup when a medal is lit, filled from a LevelUpgradeInfo set through
 * setUpgradeInfo. initContentView binds the views and, when info is present, colors the left and
 * right texts, loads the medal image and writes the name. It always starts an animated image
 * afterwards. Here tvLevel holds the medal name rather than a level, and no gradient is applied to
 * it. Dismissal, from the close button or elsewhere, sends a popup report through ServiceLocator
 * before the dialog closes.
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
import com.app.model.protocol.bean.LevelUpgradeInfo;

import app.ui.NormalClickListener;

/**
 * 勋章点亮提醒弹窗
 */
public final class MedalLightUpRemindDialog extends BaseDialogK {

    public LevelUpgradeInfo upgradeInfo;
    public TextView tvContent;
    public AnsenTextView tvLevel;
    public ImageView ivMedal;
    public ImagePresenter imageLoader;
    public final RequestDataCallback<GeneralResultP> callback;

    /**
     * Must be called before initContentView runs, since that method is the only reader of
     * upgradeInfo.
     */
    public final void setUpgradeInfo(LevelUpgradeInfo mUpgradeInfo) {
        Intrinsics.checkNotNullParameter(mUpgradeInfo, "mUpgradeInfo");
        upgradeInfo = mUpgradeInfo;
    }

    public MedalLightUpRemindDialog(Context context) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        imageLoader = new ImagePresenter();
        // One callback instance per dialog, reused by every report it sends.
        callback = new MedalLightUpCallback();
    }

    @Override
    public void dismiss() {
        // Sent before super.dismiss so that every close path is reported.
        ServiceLocator.getInstance().sendReport("", "popup", "upgrade", 0, callback);
        super.dismiss();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_medal_light_up_remind;
    }

    @Override
    public void initViewAction() {
        super.initViewAction();
        
        setViewClickListener(findViewById(R.id.iv_close), new NormalClickListener() {
            @Override
            public void onNormalClick(View view) {
                Intrinsics.checkNotNullParameter(view, "view");
                MedalLightUpRemindDialog.this.dismiss();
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
        ImageView ivBg = ((ImageView) bgView);
        View levelView = findViewById(R.id.tv_level);
        Intrinsics.checkNotNullExpressionValue(levelView, "findViewById(R.id.tv_level)");
        tvLevel = ((AnsenTextView) levelView);
        View medalView = findViewById(R.id.iv_medal);
        Intrinsics.checkNotNullExpressionValue(medalView, "findViewById(R.id.iv_medal)");
        ivMedal = ((ImageView) medalView);
        LevelUpgradeInfo data = upgradeInfo;
        if (data != null) {
            // 左文字颜色
            String leftColor = data.getLeft_color();
            // Each color string passes only if it is non-null, not "null" in any case, and
            // non-empty after trimming; for example, "NULL" leaves the layout color in place.
            // parseColor still receives the untrimmed value and throws IllegalArgumentException on
            // text it cannot parse.
            if (leftColor != null && (StringsKt.equals(StringsKt.trim(leftColor).toString(), "null", true) ^ true) && StringsKt.trim(leftColor).toString().length() > 0) {
                tvContent.setTextColor(Color.parseColor(data.getLeft_color()));
            }
            // 右文字颜色
            String rightColor = data.getRight_color();
            if (rightColor != null && (StringsKt.equals(StringsKt.trim(rightColor).toString(), "null", true) ^ true) && StringsKt.trim(rightColor).toString().length() > 0) {
                // The right color goes to tvLevel, which displays the medal name set below.
                tvLevel.setTextColor(Color.parseColor(data.getRight_color()));
            }
            // 勋章图
            String animUrl = data.getContent_url();
            if ((animUrl != null && (StringsKt.equals(StringsKt.trim(animUrl).toString(), "null", true) ^ true) && StringsKt.trim(animUrl).toString().length() > 0)) {
                // The content URL feeds the medal image, behind the same null, blank and "null"
                // filter as the colors.
                imageLoader.loadImageSimple(data.getContent_url(), ivMedal);
            }
            // 名字
            tvLevel.setText(data.getName());
        }
        // 放一个动图
        imageLoader.showResourceImage(R.mipmap.anim_bulingbuling_star, (ImageView) findViewById(R.id.iv_bulingbuling));
    }
}
