/*
 * Full-screen greeting composer for one user, showing their avatar, age and city, an
 * emoticon-aware input and a send button that is visible only while there is text. Sending passes
 * the trimmed text to ChatPresenter. The presenter reports back through CountView.onCountChanged,
 * which forwards the user and the success count to SayHelloListener and then closes the dialog.
 * getReleasable creates the presenter on first use. The constructor and bindUser store the target
 * user on it. Every dismissal hides the keyboard first.
 */
package app.ui.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import app.base.BasePresenter;
import app.base.ImagePresenter;
import app.callback.CountView;
import app.presenter.ChatPresenter;
import app.ui.NormalClickListener;

import com.braletia.chatinput.EmoticonEditText;
import com.braletia.chatinput.EmoticonLayout;
import com.braletia.shape.AnsenImageView;
import com.braletia.shape.AnsenTextView;
import com.app.dialog.BaseDialog;
import com.app.model.protocol.bean.Emoticon;
import com.app.model.protocol.bean.User;
import com.app.util.EmoticonUtil;
import com.bravatro.kiwi.R;

import java.util.Map;

// 全屏打招呼Dialog
public class SayHelloDialog extends BaseDialog implements CountView {
    public final AnsenImageView avatarView;
    public final AnsenTextView ageView;
    public final AnsenTextView locationView;
    public EmoticonEditText inputView;
    public final TextView sendView;
    public SayHelloListener listener;
    public EmoticonLayout emoticonPanel;
    /**
     * Created lazily in getReleasable, and holds the user the greeting goes to.
     */
    public ChatPresenter presenter;
    public ImagePresenter avatarLoader;
    public Map<String, Emoticon> emoticonMap;

    public interface SayHelloListener {
        void onCommonWords();
        void onSayHello(User user, int successCount);
    }

    public SayHelloDialog(Context context, User user, String input, SayHelloListener listener) {
        super(context, R.style.base_dialog);
        setContentView(R.layout.dialog_say_hello);
        this.listener = listener;
        this.presenter.setUser(user);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        this.avatarLoader = new ImagePresenter(R.mipmap.icon_default_avatar);
        this.avatarView = findViewById(R.id.iv_avatar);
        this.ageView = findViewById(R.id.tv_age);
        this.locationView = findViewById(R.id.tv_location);
        this.inputView = findViewById(R.id.et_content);
        this.sendView = findViewById(R.id.tv_send);
        this.emoticonPanel = findViewById(R.id.el_emoticon_panel);
        this.emoticonMap = EmoticonUtil.getEmoticonMap(context);
        inputView.setEmoticonMap(emoticonMap);
        // The user is bound before the text watcher is added, so in the constructor bindUser
        // itself makes send visible for prefilled input.
        bindUser(user, input);
        this.inputView.addTextChangedListener(inputWatcher);
        this.sendView.setOnClickListener(clickListener);
        this.emoticonPanel.setCallback(emoticonListener);
        findViewById(R.id.tv_common_words).setOnClickListener(clickListener);
        findViewById(R.id.iv_close).setOnClickListener(clickListener);
        findViewById(R.id.rootview).setOnClickListener(clickListener);
    }

    public void bindUser(User user, String input) {
        this.presenter.setUser(user);
        avatarLoader.loadImageSimple(user.getAvatar_url(), avatarView);
        ageView.setText(user.getAge());
        // The age badge's selected state follows the user's sex.
        ageView.setSelected(user.isMan(), true);
        locationView.setText(user.getCity_name());
        // The location view is hidden when the user has no city name.
        locationView.setVisibility(TextUtils.isEmpty(user.getCity_name()) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(input)) {
            inputView.setText(input);
            // Puts the cursor after the prefilled text.
            inputView.setSelection(input.length());
            sendView.setVisibility(View.VISIBLE);
        } else {
            // Once the watcher is attached, as on later calls, clearing the text here also hides
            // send; in the constructor send keeps its layout default.
            inputView.setText("");
        }
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without an input method manager there is nothing to hide.
        if (imm == null) return;
        imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
    }

    /**
     * text must be non-null; the cursor moves to its end, and the watcher updates send visibility.
     */
    public void setInputText(String text) {
        inputView.setText(text);
        inputView.setSelection(text.length());
    }

    @Override
    public synchronized void dismiss() {
        hideKeyboard();
        super.dismiss();
    }

    @Override
    public void onCountChanged(int successSayHelloCount) {
        // Called back after a send with the success count; the user passed on is the one held by
        // the presenter.
        listener.onSayHello(presenter.getUser(), successSayHelloCount);
        dismiss();
    }

    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View view) {
            if (view.getId() == R.id.tv_send) {
                // Trimming makes whitespace-only input count as empty, which triggers the toast
                // instead of a send.
                String content = inputView.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入招呼语");
                    return;
                }
                presenter.sendMessage(content);
            } else if (view.getId() == R.id.tv_common_words) {
                hideKeyboard();
                listener.onCommonWords();
            } else if (view.getId() == R.id.iv_close) {
                dismiss();
            } else if (view.getId() == R.id.rootview) {
                // Tapping the background only hides the keyboard and leaves the dialog open.
                hideKeyboard();
            }
        }
    };

    public TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Visibility uses the untrimmed text, so spaces alone show send, which the click
            // handler then rejects.
            sendView.setVisibility(TextUtils.isEmpty(editable.toString()) ? View.GONE : View.VISIBLE);
        }
    };

    public EmoticonLayout.EmoticonCallback emoticonListener = new EmoticonLayout.EmoticonCallback() {
        @Override
        public void onDeleteClick() {
            inputView.sendBackspace();
        }

        @Override
        public void onEmoticonClick(Emoticon emoticon) {
            inputView.insertEmoticon(emoticon);
        }
    };

    @Override
    public BasePresenter getReleasable() {
        // The first call creates the presenter, and later calls return that same instance.
        if (presenter == null) {
            presenter = new ChatPresenter(this);
        }
        return presenter;
    }
}
