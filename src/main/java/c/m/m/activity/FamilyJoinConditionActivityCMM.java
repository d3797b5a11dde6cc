/*
 * Hosts the screen that changes a family's join conditions and guards leaving it. The back arrow,
 * through the static tryExit, and the system back button both call confirmExit, which asks the
 * widget whether anything changed. If so, a dialog is shown whose confirm listener finishes the
 * activity; otherwise the activity finishes at once. The widget is kept in a field because
 * confirmExit reads it.
 */
package c.m.m.activity;

import app.ui.ConfirmDialogListener;
import app.ui.NormalClickListener;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.dialog.ConfirmDialog;
import com.app.widget.CoreWidget;
import com.c.m.m.familyjoincondition.FamilyJoinConditionWidget;
import com.bravatro.assemble.R;

/**
 * 家族加入条件
 * */
public class FamilyJoinConditionActivityCMM extends BaseActivity {

    public FamilyJoinConditionWidget widget;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cmm_family_join_condition);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        widget = findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        className = "FamilyJoinConditionActivity";
        super.onAfterCreate(savedInstanceState);
        setTitle("更改家族条件");
        setLeftPic(R.mipmap.icon_back_black, new NormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                tryExit(FamilyJoinConditionActivityCMM.this);
            }
        });
    }

    public final void confirmExit() {
        // This requires onCreateWidget to have stored the widget before any exit attempt.
        if (widget.hasChanged()) {
            ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(),"退出更改家族加入条件","确认放弃对家族加入条件的修改吗？");
            confirmDialog.setCancelTextRes(R.string.cancel);
            confirmDialog.setConfirmText(getString(R.string.confirm));
            // Only a confirm listener is set, so confirming is the only path in this code that
            // closes the screen after a change.
            confirmDialog.setConfirmListener(confirmListener);
            confirmDialog.show();
        } else {
            finish();
        }
    }

    /**
     * A static entry point that just forwards to the given activity's confirmExit.
     */
    public static void tryExit(FamilyJoinConditionActivityCMM activity) {
        activity.confirmExit();
    }

    /**
     * A shared listener; confirming leaves by finishing the activity, and nothing here saves the
     * edits.
     */
    public ConfirmDialogListener confirmListener = new ConfirmDialogListener() {
        @Override
        public void confirm(Dialog dialog) {
            finish();
        }
    };


    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back always goes through the change check
        // instead of closing the screen directly.
        confirmExit();
    }

}
