/*
 * Shows whether teenager mode is on and starts the password flow that changes it. The state is
 * read, not kept: onAfterCreate looks up the stored password hash under the user's key and picks
 * the on or off icon, texts and button state from whether it is empty. onCreateContent binds the
 * views, and addViewAction attaches one shared clickListener. That listener builds a PasswordParam
 * with the right starting mode and hands it to the data store via sendPasswordParam.
 */
package c.m.m.module.teenagers.status;

import teenagersstatus.AudioRecorder;
import teenagersstatus.StatusPresenter;
import teenagersstatus.TeenagersStatusView;

import app.ui.NormalClickListener;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.mvp.BaseView;

import com.app.activity.BaseWidget;
import com.app.util.SPManager;
import com.module.teenages.R;

/**
 * 青少年模式开启界面
 * 用于处理青少年模式开启相关逻辑
 */
public class TeenagersStatusBaseWidgetCMM extends BaseWidget implements AudioRecorder {
    public TeenagersStatusView widgetView;
    public StatusPresenter presenter;
    public ImageView iconView;
    public TextView statusText;
    public TextView switchView;
    public TextView editPwdView;

    public View.OnClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View view) {
            // The switch button opens the flow in SET_PASSWORD when no hash is stored and in
            // CLOSE_PASSWORD when one is, matching what onAfterCreate shows.
            if (view.getId() == R.id.tv_teenagers_status_switch) {
                teenagersparam.PasswordParam mode = new teenagersparam.PasswordParam();
                // Same key format the password widget uses: user id plus a fixed suffix.
                String userId = presenter.getUser2().getId() + "teenages_pwd_key";
                String encryptPass = SPManager.getInstance().getString(userId);
                if (TextUtils.isEmpty(encryptPass)) {
                    mode.setMode(teenagersparam.PasswordParam.SET_PASSWORD);
                } else {
                    mode.setMode(teenagersparam.PasswordParam.CLOSE_PASSWORD);
                }
                presenter.getDataStore().sendPasswordParam(mode);
            } else if (view.getId() == R.id.tv_edit_pwd) {
                // Edit-password always starts at VERIFY_OLD_PASSWORD; onAfterCreate hides this
                // button while no hash is stored.
                teenagersparam.PasswordParam mode = new teenagersparam.PasswordParam();
                mode.setMode(teenagersparam.PasswordParam.VERIFY_OLD_PASSWORD);
                presenter.getDataStore().sendPasswordParam(mode);
            }
        }
    };

    /**
     * 构造函数，实例化TeenagersStatusBaseWidget
     * 此构造函数接收Context参数和AttributeSets参数，用于创建可扩展的视图
     *
     * @param context      上下文，包含应用的全局信息
     * @param attributeSet AttributeSets，包含自定义视图的属性
     */
    public TeenagersStatusBaseWidgetCMM(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * 构造函数，实例化TeenagersStatusBaseWidget
     * 此构造函数接收Context参数，用于创建可扩展的视图
     *
     * @param context 上下文，包含应用的全局信息
     */
    public TeenagersStatusBaseWidgetCMM(Context context) {
        super(context);
    }

    /**
     * 构造函数，实例化TeenagersStatusBaseWidget
     * 此构造函数接收Context参数、AttributeSets参数和一个style基值，用于创建可扩展的视图
     *
     * @param context      上下文，包含应用的全局信息
     * @param attributeSet AttributeSets，包含自定义视图的属性
     * @param style        一个style基值，用于定义视图的外观
     */
    public TeenagersStatusBaseWidgetCMM(Context context, AttributeSet attributeSet, int style) {
        super(context, attributeSet, style);
    }


    /**
     * 在组件创建完成后调用
     * 该方法在组件的基础创建过程之后被调用，可用于执行与组件创建后相关的初始化操作
     */
    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // Relies on presenter already set by getPresenter and on the views bound in
        // onCreateContent.
        String userId = presenter.getUser2().getId() + "teenages_pwd_key";
        String encryptPass = SPManager.getInstance().getString(userId);
        // A null or empty value means off; the empty case is what CLOSE_PASSWORD writes back.
        if (TextUtils.isEmpty(encryptPass)) {
            iconView.setImageResource(R.mipmap.icon_teenagers_status_no_cmm);
            statusText.setText(R.string.teenagers_status_no);
            switchView.setText(R.string.teenagers_status_open);
            // INVISIBLE rather than GONE keeps the button's layout space, so both states share the
            // same layout.
            editPwdView.setVisibility(View.INVISIBLE);
            switchView.setSelected(false);
        } else {
            iconView.setImageResource(R.mipmap.icon_teenagers_status_yes_cmm);
            statusText.setText(R.string.teenagers_status_yes);
            switchView.setText(R.string.teenagers_status_close);
            editPwdView.setVisibility(View.VISIBLE);
            switchView.setSelected(true);

        }
    }

    /**
     * 在创建组件的内容时调用
     * 加载布局资源并初始化各个视图
     */
    @Override
    public void onCreateContent() {
        // 加载青少年模式管理界面的布局
        loadLayout(R.layout.teenagers_status_widget_cmm);
        // 初始化图标
        iconView = findViewById(R.id.iv_teenagers_status);
        // 初始化状态textView
        statusText = findViewById(R.id.tv_teenagers_status);
        // 初始化开关按钮textView
        switchView = findViewById(R.id.tv_teenagers_status_switch);
        // 初始化修改密码textView
        editPwdView = findViewById(R.id.tv_edit_pwd);
    }

    /**
     * 添加和设置视图的动作
     * 此方法用于将各种视图动作添加或设置给相应的视图
     * 参数:
     * - 无
     * 返回值:
     * - 无
     */
    @Override
    public void addViewAction() {
        // Needs onCreateContent to have bound both views first, or these calls fail on null.
        switchView.setOnClickListener(clickListener);
        editPwdView.setOnClickListener(clickListener);

    }


    @Override
    public void setWidgetView(BaseView baseView) {
        super.setWidgetView(baseView);
        // Casts to TeenagersStatusView; any other view type throws ClassCastException.
        widgetView = (TeenagersStatusView) baseView;

    }


    /**
     * 获取状态展示器
     *
     * @return StatusPresenter 返回状态展示器实例，如果实例为空，则创建并返回新的实例
     */
    @Override
    public StatusPresenter getPresenter() {
        // 检查展示器实例是否已存在，若不存在则创建新的实例
        if (presenter == null) {
            // Created on first request and reused after; the click listener and onAfterCreate read
            // the field directly.
            presenter = new StatusPresenter(this);
        }
        // 返回展示器实例
        return presenter;
    }
}
