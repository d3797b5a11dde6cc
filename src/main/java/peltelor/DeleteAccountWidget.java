/*
 * Collects the user's reason for deleting the account and forwards it to a cancel route. A text
 * watcher updates a character counter and enables the next button once the reason has at least 10
 * characters. The click listener checks the same rule again before opening the route with the
 * URL-encoded reason and closing this screen.
 */
package peltelor;

import deleteaccount.DeleteAccountView;
import deleteaccount.DeleteAccountPresenter;

import app.ui.NormalClickListener;

import app.base.BasePresenter;

import android.net.Uri;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.activity.BaseWidget;
import com.app.util.MLog;
import com.peltelor.delete.account.R;

public class DeleteAccountWidget extends BaseWidget implements DeleteAccountView {

    public EditText inputEdit;
    public TextView remainNumView;
    public TextView nextButton;
    public DeleteAccountPresenter presenter;

    public DeleteAccountWidget(Context context) {
        super(context);
    }

    public DeleteAccountWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DeleteAccountWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        // Both listeners are attached here, which relies on onCreateContent having already found
        // these views.
        inputEdit.addTextChangedListener(textWatcher);
        nextButton.setOnClickListener(nextClickListener);
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new DeleteAccountPresenter(this);
        }
        return presenter;
    }


    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_delete_account);
        inputEdit = findViewById(R.id.ed_input);
        nextButton = findViewById(R.id.tv_next);
        remainNumView = findViewById(R.id.tv_remain_num);
    }

    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String currentStr = inputEdit.getText().toString();
            // The counter shows the current length over 50, for example "12/50" after 12
            // characters, and "0/50" when empty.
            if(TextUtils.isEmpty(currentStr)){
                remainNumView.setText("0/50");
            }else{
                remainNumView.setText(currentStr.length() + "/50");
            }

            // Ten characters is the threshold: 9 keeps the button off, 10 turns it clickable and
            // selected.
            if (!TextUtils.isEmpty(currentStr)
                    && currentStr.length() >= 10) {
                nextButton.setClickable(true);
                nextButton.setSelected(true);
            } else {
                nextButton.setClickable(false);
                nextButton.setSelected(false);
            }
        }
    };


    public NormalClickListener nextClickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View view) {
            String currentStr = inputEdit.getText().toString();
            // setOnClickListener makes a view clickable, so the button accepts taps before any
            // text is typed; this repeated length check is what blocks short reasons.
            if (!TextUtils.isEmpty(currentStr)
                    && currentStr.length() >= 10) {
                // The reason goes encoded into the query string of the cancel route. This screen
                // closes once that page is opened.
                presenter.getRouter().newBuilder().open("url://m/users/cancel?reason=" + Uri.encode(currentStr), true);
                finish();
            }else{
                // A short reason only produces a debug log, and the screen stays open.
                MLog.d("注销账号之前必填原因");
            }
        }
    };
}
