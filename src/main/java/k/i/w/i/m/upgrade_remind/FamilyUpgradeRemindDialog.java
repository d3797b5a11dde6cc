/*
 * Shows a non-cancelable popup for a family level increase, filled from a LevelUpgradeInfo. The
 * caller passes the data in through setUpgradeInfo. initContentView then binds four views and,
 * only when data is present, writes the level, the score text and the two rank lines.
 * initViewAction wires the close text to dismiss. Because the data is read inside initContentView,
 * it must be set before that method runs, or the views keep their layout defaults. Unlike the
 * fortune, live and medal dialogs, dismissing this one sends no report.
 */
package k.i.w.i.m.upgrade_remind;

import kotlin.jvm.internal.Intrinsics;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.dialog.BaseDialogK;
import com.app.model.protocol.bean.LevelUpgradeInfo;
import com.app.util.BaseUtil;
import com.app.views.LevelView;

import app.ui.NormalClickListener;

/**
 * 家族等级提升弹窗
 */
public final class FamilyUpgradeRemindDialog extends BaseDialogK {

    public TextView weekRank;
    public TextView allRank;
    public TextView activeValue;
    public LevelUpgradeInfo upgradeInfo;
    public LevelView levelView;

    /**
     * Back presses and touches outside are both disabled, so within this class the close text's
     * listener is the path that closes the dialog.
     */
    public FamilyUpgradeRemindDialog(Context context) {
        super(context, 0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 6, null);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Only stores the reference; it is read only when initContentView runs, so it has to come
     * first.
     */
    public final void setUpgradeInfo(LevelUpgradeInfo info) {
        Intrinsics.checkNotNullParameter(info, "info");
        upgradeInfo = info;
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_family_upgrade_remind;
    }

    @Override
    public void initViewAction() {
        super.initViewAction();
        
        setViewClickListener(findViewById(R.id.tv_close), new NormalClickListener() {
            @Override
            public void onNormalClick(View view) {
                Intrinsics.checkNotNullParameter(view, "view");
                FamilyUpgradeRemindDialog.this.dismiss();
            }
        });
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void initContentView() {
        super.initContentView();
        
        View levelFamilyView = findViewById(R.id.lv_family);
        Intrinsics.checkNotNullExpressionValue(levelFamilyView, "findViewById(R.id.lv_family)");
        levelView = ((LevelView) levelFamilyView);
        View weekRankView = findViewById(R.id.tv_week_rank);
        Intrinsics.checkNotNullExpressionValue(weekRankView, "findViewById(R.id.tv_week_rank)");
        weekRank = ((TextView) weekRankView);
        View allRankView = findViewById(R.id.tv_all_rank);
        Intrinsics.checkNotNullExpressionValue(allRankView, "findViewById(R.id.tv_all_rank)");
        allRank = ((TextView) allRankView);
        View activeValueView = findViewById(R.id.tv_level_text_value);
        Intrinsics.checkNotNullExpressionValue(activeValueView, "findViewById(R.id.tv_level_text_value)");
        activeValue = ((TextView) activeValueView);
        // With no info the views are bound but keep whatever the layout gives them.
        LevelUpgradeInfo info = upgradeInfo;
        if (info != null) {
            // 设置等级
            LevelView levelView = FamilyUpgradeRemindDialog.this.levelView;
            if (levelView == null)
                Intrinsics.throwUninitializedPropertyAccessException("levelView");
            levelView.setLevel(info.getLevel_info());
            // 设置活跃值
            TextView activeValue = FamilyUpgradeRemindDialog.this.activeValue;
            if (activeValue == null)
                Intrinsics.throwUninitializedPropertyAccessException("activeValue");
            activeValue.setText(info.getDiffer_score_text());
            // 设置日榜
            TextView weekRankText = FamilyUpgradeRemindDialog.this.weekRank;
            if (weekRankText == null)
                Intrinsics.throwUninitializedPropertyAccessException("weekRank");
            // Builds a two-line string: the day rank value, a line break, then the label. The
            // value takes the first color when the rank is exactly "未上榜" and the second otherwise,
            // so "12" gets "#FF2929". The remaining numbers and flags are passed straight through.
            weekRankText.setText(BaseUtil.getShipString(info.getDay_rank() + "\n",
                    "日榜", "未上榜".equals(info.getDay_rank()) ? "#D88E8E" : "#FF2929", "#FB9D9D", 25, 12, true, false)
            );
            // 设置总榜
            TextView allRankText = FamilyUpgradeRemindDialog.this.allRank;
            if (allRankText == null)
                Intrinsics.throwUninitializedPropertyAccessException("allRank");
            // Same layout for the total rank. The check is an exact string match, so a value such
            // as " 未上榜" with a leading space counts as ranked and gets the second color.
            allRankText.setText(BaseUtil.getShipString(info.getTotal_rank() + "\n",
                    "总榜", "未上榜".equals(info.getTotal_rank()) ? "#D88E8E" : "#FF2929", "#FB9D9D", 25, 12, true, false)
            );
        }
    }
}
