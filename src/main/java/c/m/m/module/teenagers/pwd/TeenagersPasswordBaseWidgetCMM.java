/*
 * Drives a teenager-mode password screen as a small state machine held in the PasswordParam passed
 * as the widget's parameter. onCreateContent reads that parameter, binds the views and hooks
 * codeListener to the code view. Each completed entry goes through submitCode to handlePassword,
 * which MD5-hashes it and branches on the current mode. Intermediate steps switch the mode, keep
 * the first hash in the parameter, clear the input and call updateTips to relabel the screen.
 * Final steps write or clear the hash stored in SPManager under the user's key, toggle teenager
 * mode through the presenter, notify the data store and finish.
 */
package c.m.m.module.teenagers.pwd;

import teenagerspwd.AudioRecorder;
import teenagerspwd.ChatPresenter;
import teenagerspwd.TeenagersPasswordView;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import app.mvp.BaseView;

import com.app.activity.BaseWidget;
import com.app.util.MLog;
import com.app.util.SPManager;
import com.app.util.Util;
import com.jyn.vcview.VerificationCodeView;
import com.module.teenages.R;

import app.ui.NormalClickListener;

/**
 * 青少年模式设置界面
 * 用于处理青少年模式设置的相关逻辑
 * 包括设置密码、确认密码、验证旧密码、输入新密码、确认新密码、关闭密码等功能
 */
public class TeenagersPasswordBaseWidgetCMM extends BaseWidget implements AudioRecorder {
    public TextView titleView;
    public TextView tipView;
    public TextView noticeView;
    public VerificationCodeView codeView;
    public TeenagersPasswordView widgetView;
    /**
     * Current step of the flow; set once from getParam() and then advanced in place by setPwd and
     * handlePassword.
     */
    public teenagersparam.PasswordParam mode;
    public ChatPresenter presenter;
    public String enteredPassword;

    /**
     * Wired to codeView in onCreateContent; onComplete is how typed codes reach handlePassword.
     */
    public VerificationCodeView.OnCodeFinishListener codeListener = new VerificationCodeView.OnCodeFinishListener() {
        @Override
        public void onComplete(View view, String content) {
            // 输入完成后的事件，当输入的内容达到预设长度时触发
            MLog.i("lanfeng", "onComplete");
            enteredPassword = content;
            submitCode(TeenagersPasswordBaseWidgetCMM.this, content);
        }

        // Mirrors every partial edit into the pwd text view with a fixed prefix, looking the view
        // up again on each call.
        @Override
        public void onTextChange(View view, String content) {
            TextView pwd = findViewById(R.id.pwd);
            pwd.setText("内容" + content);
        }
    };


    /**
     * 处理用户输入的密码
     * 根据当前的模式和操作类型，执行相应的密码处理逻辑
     *
     * @param password 用户输入的密码字符串
     */
    public final void handlePassword(String password) {
        // Both guards cover the case where onCreateContent closed early for lack of a parameter,
        // leaving mode and the views unset.
        if (mode == null) return;
        if (codeView == null) return;

        // An empty string is what CLOSE_PASSWORD writes to mean no password, so empty input is
        // rejected here before hashing.
        if (TextUtils.isEmpty(password)) {
            showToast("密码不能为空");
            return;
        }
        String encryptedPassword = Util.md5(password);
        // The key is the user id plus a fixed suffix, e.g. id 42 gives "42teenages_pwd_key"; the
        // status widget builds the same key, so both must stay in step.
        String userId = presenter.getUser2().getId() + "teenages_pwd_key";  // 这个用户 ID 的密码 key

        // SET_PASSWORD then CONFIRM_PASSWORD turns teenager mode on; VERIFY_OLD_PASSWORD,
        // NEW_PASSWORD and CONFIRM_NEW_PASSWORD change the password; CLOSE_PASSWORD checks and
        // clears it.
        if (mode.getMode() == teenagersparam.PasswordParam.SET_PASSWORD) {
            setPwd(encryptedPassword);
        } else if (mode.getMode() == teenagersparam.PasswordParam.CONFIRM_PASSWORD) {
            confirmNewPassword(encryptedPassword, userId);
        } else if (mode.getMode() == teenagersparam.PasswordParam.VERIFY_OLD_PASSWORD) {
            // On a hash match the flow moves to NEW_PASSWORD with a cleared input; on a mismatch
            // it stays on this step and only the input is cleared.
            if (encryptedPassword.equals(SPManager.getInstance().getString(userId))) {
                mode.setMode(teenagersparam.PasswordParam.NEW_PASSWORD);
                codeView.setEmpty();
                updateTips();
            } else {
                showToast("密码错误请重新输入");
                codeView.setEmpty();
            }
        } else if (mode.getMode() == teenagersparam.PasswordParam.NEW_PASSWORD) {
            // The first new entry is kept only in the parameter; nothing is written to storage
            // until the confirm step matches it.
            mode.setMode(teenagersparam.PasswordParam.CONFIRM_NEW_PASSWORD);
            mode.setPassword(encryptedPassword);
            codeView.setEmpty();
            updateTips();
        } else if (mode.getMode() == teenagersparam.PasswordParam.CONFIRM_NEW_PASSWORD) {
            // Same match-and-save as confirmNewPassword, except that setTeenagersEnabled is not
            // called here.
            if (encryptedPassword.equals(mode.getPassword())) {
                SPManager.getInstance().putString(userId, encryptedPassword);
                presenter.getDataStore().notifyChanged();
                finish();
                // The success toast is posted on a new Handler and fires 500 ms after finish() is
                // called.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showToast("密码修改成功");
                    }
                }, 500);
            } else {
                showToast("两次输入的密码不一致");
                codeView.setEmpty();
            }
        } else if (mode.getMode() == teenagersparam.PasswordParam.CLOSE_PASSWORD) {
            if (encryptedPassword.equals(SPManager.getInstance().getString(userId))) {
                // Writing an empty string marks the password as removed; the status widget reads
                // an empty stored value as teenager mode off.
                SPManager.getInstance().putString(userId, "");
                codeView.setEmpty();
                presenter.setTeenagersEnabled(false);
                presenter.getDataStore().setTeenagersPassword("");
                presenter.getDataStore().notifyChanged();
                finish();
            } else {
                showToast("密码错误请重新输入");
                codeView.setEmpty();
            }
        }
    }

    /**
     * Maps the current mode to title and tip strings. The two confirm steps share the same texts,
     * and the notice view is shown only while verifying the old password.
     */
    public void updateTips() {
        if (mode == null) return;
        noticeView.setVisibility(View.INVISIBLE);
        if (mode.getMode() == teenagersparam.PasswordParam.SET_PASSWORD) {
            titleView.setText(R.string.teenagers_pwd_edit);
            tipView.setText(R.string.teenagers_input_pwd);
        } else if (mode.getMode() == teenagersparam.PasswordParam.CONFIRM_PASSWORD) {
            titleView.setText(R.string.teenagers_pwd_confirm);
            tipView.setText(R.string.teenagers_input_again);
        } else if (mode.getMode() == teenagersparam.PasswordParam.VERIFY_OLD_PASSWORD) {
            titleView.setText(R.string.teenagers_pwd_update);
            tipView.setText(R.string.teenagers_input_nowpwd);
            noticeView.setVisibility(View.VISIBLE);
        } else if (mode.getMode() == teenagersparam.PasswordParam.NEW_PASSWORD) {
            titleView.setText(R.string.teenagers_pwd_please_input);
            tipView.setText(R.string.teenagers_input_pwd);
        } else if (mode.getMode() == teenagersparam.PasswordParam.CONFIRM_NEW_PASSWORD) {
            titleView.setText(R.string.teenagers_pwd_confirm);
            tipView.setText(R.string.teenagers_input_again);
        } else if (mode.getMode() == teenagersparam.PasswordParam.CLOSE_PASSWORD) {
            titleView.setText(R.string.teenagers_pwd_input);
            tipView.setText(R.string.teenagers_input_closepwd);
        }
    }

    /**
     * Final step of the set-password path: mode.getPassword() holds the hash kept by setPwd. Only
     * a match saves it, enables teenager mode, notifies and closes. A mismatch clears the input
     * but keeps the mode, so the user retypes only the confirmation.
     */
    public void confirmNewPassword(String encryptedPassword, String userId) {//确认新密码
        if (encryptedPassword.equals(mode.getPassword())) {
            SPManager.getInstance().putString(userId, encryptedPassword);
            presenter.setTeenagersEnabled(true);
            presenter.getDataStore().notifyChanged();
            finish();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showToast("密码设置成功，青少年模式已开启");
                }
            }, 500);

        } else {
            showToast("两次输入的密码不一致");
            codeView.setEmpty();
        }
    }


    /**
     * 设置密码
     * 当模式为设置密码时，切换到确认密码模式
     *
     * @param encryptedPassword 加密后的密码字符串
     */
    public void setPwd(String encryptedPassword) {
        // 切换到确认密码模式
        mode.setMode(teenagersparam.PasswordParam.CONFIRM_PASSWORD);
        // 存储输入的密码
        mode.setPassword(encryptedPassword);
        // 清空密码输入框
        codeView.setEmpty();
        // 更新页面提示信息
        updateTips();

    }

    /**
     * 获取聊天展示器实例
     * 如果当前展示器为空，则创建并返回一个新的聊天展示器实例
     *
     * @return 返回聊天展示器实例
     */
    @Override
    public ChatPresenter getPresenter() {
        // Lazily created on first call; handlePassword and onAfterCreate read the field directly,
        // so they need this to have run first.
        if (presenter == null) {
            presenter = new ChatPresenter(this);
        }
        return presenter;
    }

    /**
     * 构造函数，实例化TeenagersPasswordBaseWidget
     * 此构造函数接收Context参数和AttributeSets参数，用于创建可扩展的视图
     *
     * @param context      上下文，包含应用的全局信息
     * @param attributeSet AttributeSets，包含自定义视图的属性
     */
    public TeenagersPasswordBaseWidgetCMM(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        new NormalClickListener() {
            @Override
            public void onNormalClick(View view) {
            }
        };
    }

    /**
     * 构造函数，实例化TeenagersPasswordBaseWidget
     * 此构造函数接收Context参数，用于创建可扩展的视图
     *
     * @param context 上下文，包含应用的全局信息
     */
    public TeenagersPasswordBaseWidgetCMM(Context context) {
        super(context);
        new NormalClickListener() {
            @Override
            public void onNormalClick(View view) {
            }
        };
    }

    /**
     * 构造函数，实例化TeenagersPasswordBaseWidget
     * 此构造函数接收Context参数、AttributeSets参数和一个style基值，用于创建可扩展的视图
     *
     * @param context      上下文，包含应用的全局信息
     * @param attributeSet AttributeSets，包含自定义视图的属性
     * @param style        一个style基值，用于定义视图的外观
     */
    public TeenagersPasswordBaseWidgetCMM(Context context, AttributeSet attributeSet, int style) {
        super(context, attributeSet, style);
        new NormalClickListener() {
            @Override
            public void onNormalClick(View view) {
            }
        };
    }

    /**
     * 在组件创建完成后调用
     * 该方法在组件的基础创建过程之后被调用，可用于执行与组件创建后相关的初始化操作
     */
    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        String userId = presenter.getUser2().getId() + "teenages_pwd_key";
        String encryptPass = SPManager.getInstance().getString(userId);
        TextUtils.isEmpty(encryptPass);
    }

    /**
     * 在创建组件的内容时调用
     * 加载布局资源并初始化各个视图
     */
    @Override
    public void onCreateContent() {
        // 加载青少年模式管理界面的布局
        loadLayout(R.layout.teenagers_password_widget_cmm);
        // The parameter both picks the starting step and holds the flow's state; without one the
        // widget closes at once and skips binding the views.
        if ((mode = (teenagersparam.PasswordParam) getParam()) == null) {
            finish();
            return;
        }

        // 初始化标题textView
        titleView = findViewById(R.id.tv_teenagers_pwd_title);
        // 初始化提示textView
        tipView = findViewById(R.id.tv_teenagers_pwd_tip);
        // 初始化通知textView
        noticeView = findViewById(R.id.tv_teenagers_notice);
        // 初始化密码编辑框
        EditText edtPassword = findViewById(R.id.et_pwd);

        // 初始化验证码验证器，并设置验证结果的监听器
        codeView = findViewById(R.id.verificationcodeview);
        codeView.setOnCodeFinishListener(codeListener);
        // Assumes the code view's first child is an EditText; focusing it and forcing the soft
        // keyboard lets the user type right away.
        focusEditText(getActivity(), (EditText) codeView.getChildAt(0));
        // 更新显示提示信息
        updateTips();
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
    }


    @Override
    public void setWidgetView(BaseView baseView) {
        super.setWidgetView(baseView);
        // Casts to TeenagersPasswordView, so a view of any other type throws ClassCastException
        // here.
        widgetView = (TeenagersPasswordView) baseView;
    }


    /**
     * 提交输入的密码.
     *
     * @param context 上下文.
     * @param pwd     输入的密码.
     */
    public static void submitCode(TeenagersPasswordBaseWidgetCMM context, String pwd) {
        context.handlePassword(pwd);

    }

    /**
     * 聚焦编辑文本框
     * 此方法将在指定活动中请求对编辑文本框的焦点
     *
     * @param activity 活动对象，用于获取上下文并请求焦点
     * @param edt      编辑文本框对象，将被请求焦点
     */
    public static void focusEditText(Activity activity, EditText edt) {
        // 请求编辑文本框获得焦点
        edt.setFocusable(true);
        edt.setFocusableInTouchMode(true);
        edt.requestFocus();

        // 设置软键盘始终可见
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
}
