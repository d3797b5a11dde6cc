package com.c.m.m.familyjoincondition;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.app.activity.BaseWidget;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.Family;
import com.bravatro.assemble.R;

import app.api.ApiFactory;
import app.base.BasePresenter;
import app.mvp.BaseView;
import app.ui.NormalClickListener;

/**
 * 家族加入条件: whether joining needs an application, and the least charm and fortune levels a
 * user needs. Opened with the Family; saving sends the three values and closes the page.
 */
public class FamilyJoinConditionWidget extends BaseWidget {
    public Family family;
    public CheckBox limitJoinBox;
    public EditText charmLevelEdit;
    public EditText fortuneLevelEdit;
    public BasePresenter presenter;

    public FamilyJoinConditionWidget(Context context) {
        super(context);
    }

    public FamilyJoinConditionWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FamilyJoinConditionWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new BasePresenter() {
                @Override
                public BaseView getView() {
                    return FamilyJoinConditionWidget.this;
                }
            };
        }
        return presenter;
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_family_join_condition);
        limitJoinBox = findViewById(R.id.cb_limit_join);
        charmLevelEdit = findViewById(R.id.et_charm_level);
        fortuneLevelEdit = findViewById(R.id.et_fortune_level);
    }

    @Override
    public void addViewAction() {
        setViewOnClick(R.id.tv_save, clickListener);
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        family = (Family) getParam();
        if (family == null) {
            finish();
            return;
        }
        limitJoinBox.setChecked(family.getLimit_join() == 1);
        charmLevelEdit.setText(String.valueOf(family.getLimit_charm_level()));
        fortuneLevelEdit.setText(String.valueOf(family.getLimit_fortune_level()));
    }

    public int getLimitJoin() {
        return limitJoinBox.isChecked() ? 1 : 0;
    }

    /** An empty or unreadable field counts as level 0 (no limit). */
    public static int readLevel(EditText edit) {
        String text = edit.getText() == null ? "" : edit.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** True when any of the three values differs from the family's. */
    public boolean hasChanged() {
        if (family == null) {
            return false;
        }
        return getLimitJoin() != family.getLimit_join()
                || readLevel(charmLevelEdit) != family.getLimit_charm_level()
                || readLevel(fortuneLevelEdit) != family.getLimit_fortune_level();
    }

    public void save() {
        if (!hasChanged()) {
            finish();
            return;
        }
        final int limitJoin = getLimitJoin();
        final int charmLevel = readLevel(charmLevelEdit);
        final int fortuneLevel = readLevel(fortuneLevelEdit);
        showProgress();
        ApiFactory.getFamilyApi().updateJoinCondition(family.getId(), limitJoin, charmLevel, fortuneLevel,
                new RequestDataCallback<Family>() {
                    @Override
                    public void dataCallback(Family result) {
                        hideProgress();
                        if (!getPresenter().checkResponse(result, true)) {
                            return;
                        }
                        if (result.isSuccess()) {
                            family.setLimit_join(limitJoin);
                            family.setLimit_charm_level(charmLevel);
                            family.setLimit_fortune_level(fortuneLevel);
                            finish();
                        } else {
                            showToast(result.getError_reason());
                        }
                    }
                });
    }

    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            if (v.getId() == R.id.tv_save) {
                save();
            }
        }
    };
}
