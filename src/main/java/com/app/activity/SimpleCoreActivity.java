package com.app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import app.mvp.ActivityResultListener;
import app.mvp.BaseView;
import app.ui.ConfirmDialogListener;

/**
 * Activity base of the framework: the prompts every screen shows (toasts, the progress dialog, a
 * confirm dialog), results handed back to whoever registered for them, and the keyboard hidden
 * on a touch outside the field being typed in.
 */
public class SimpleCoreActivity extends AppCompatActivity implements BaseView {

    private ProgressDialog progressDialog = null;
    private Toast toast = null;
    private final List<ActivityResultListener> activityResultListeners = new ArrayList<ActivityResultListener>();
    private ActivityResultListener activityResult = null;
    private final List<Dialog> boundDialogs = new ArrayList<Dialog>();

    public Activity getActivity() {
        return this;
    }

    /** The screen's name in logs: the activity's simple class name. */
    public String getClassName() {
        return getClass().getSimpleName();
    }

    /**
     * The listener hears the results this activity receives, until it is unregistered; the last
     * one registered is kept as getActivityResult().
     */
    public void registerActivityResult(ActivityResultListener listener) {
        if (listener == null) {
            return;
        }
        activityResult = listener;
        if (!activityResultListeners.contains(listener)) {
            activityResultListeners.add(listener);
        }
    }

    public void unregisterActivityResult(ActivityResultListener listener) {
        activityResultListeners.remove(listener);
        if (activityResult == listener) {
            activityResult = null;
        }
    }

    public ActivityResultListener getActivityResult() {
        return activityResult;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (ActivityResultListener listener : new ArrayList<ActivityResultListener>(activityResultListeners)) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Finishes with RESULT_OK. */
    public void setResult() {
        setResult(RESULT_OK);
        finish();
    }

    /** Finishes with RESULT_OK and the text under "str". */
    public void setResult(String text) {
        Intent intent = new Intent();
        intent.putExtra("str", text);
        setResult(RESULT_OK, intent);
        finish();
    }

    /** Takes a bus event; screens that listen for one override this. */
    public void customBus(Object event) {
    }

    @Override
    public void showToast(String s) {
        if (s == null || s.length() == 0) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(getApplicationContext(), s, Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    public void showToast(int msgId) {
        showToast(getString(msgId));
    }

    @Override
    public void showProgress() {
        showProgress("", true, true);
    }

    @Override
    public void showProgress(int msgId, boolean back, boolean touch) {
        showProgress(getString(msgId), back, touch);
    }

    /**
     * Shows the progress dialog with the text; cancelOnTouchOutside and cancelable say whether a
     * touch outside it or the back key closes it.
     */
    public void showProgress(String tip, boolean cancelOnTouchOutside, boolean cancelable) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(tip);
        progressDialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        progressDialog.setCancelable(cancelable);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Shows the progress dialog with the text; cancelable says whether the back key closes it.
     */
    public void showProgress(String tip, boolean cancelable) {
        showProgress(tip, false, cancelable);
    }

    /**
     * Shows the progress dialog with the text of msgId; the back key closes it.
     */
    public void showProgress(int msgId) {
        showProgress(getString(msgId), false, true);
    }

    public void showProgress(boolean cancelable) {
        showProgress("", false, cancelable);
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void cancelProgress() {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }

    public boolean isProgressShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    @Override
    public void startRequestData() {
    }

    @Override
    public void requestDataFinish() {
        hideProgress();
    }

    @Override
    public void requestDataFail(String failReason) {
        hideProgress();
        showToast(failReason);
    }

    @Override
    public void netUnable() {
        hideProgress();
        showToast(com.app.base.R.string.net_unable);
    }

    @Override
    public void netUnablePrompt() {
        hideProgress();
        showToast(com.app.base.R.string.net_unable_prompt);
    }

    /**
     * A dialog with a title, a text and two buttons; the listener hears which one was pressed.
     */
    public void showAlertDialog(String title, String content, String confirm, String cancel, final ConfirmDialogListener listener) {
        if (isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(title).setMessage(content);
        builder.setPositiveButton(confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.confirm((android.app.Dialog) dialog);
                }
            }
        });
        builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.cancel((android.app.Dialog) dialog);
                }
            }
        });
        builder.show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (hideKeyboard(v, ev)) {
                hideSoftInput(v);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Whether a touch should close the keyboard: it falls outside the field being typed in.
     * Screens that keep the keyboard open (chats) answer false.
     */
    public boolean hideKeyboard(View v, MotionEvent event) {
        if (!(v instanceof EditText)) {
            return false;
        }
        int[] location = {0, 0};
        v.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        return !(event.getX() > left && event.getX() < left + v.getWidth()
                && event.getY() > top && event.getY() < top + v.getHeight());
    }

    public void hideSoftInput(View v) {
        if (v == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Remembers a dialog shown over this activity, so it is dismissed when the activity goes away.
     */
    public void bindDialog(Dialog dialog) {
        if (dialog != null && !boundDialogs.contains(dialog)) {
            boundDialogs.add(dialog);
        }
    }

    public void unBindDialog(Dialog dialog) {
        boundDialogs.remove(dialog);
    }

    @Override
    protected void onDestroy() {
        for (Dialog dialog : new ArrayList<Dialog>(boundDialogs)) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        boundDialogs.clear();
        hideProgress();
        activityResultListeners.clear();
        super.onDestroy();
    }
}
