/*
 * Shows a form for creating a voice room from a LantaRenPrepare passed in as the widget's
 * parameter. onAfterCreate copies the server's theme length limits and default toggles into the
 * form, then selects full-screen mode. Taps on the mode and theme labels store the room mode and
 * theme type on the presenter. themeWatcher strips spaces and caps the theme length while the user
 * types. submit debounces clicks, checks the theme and opens a confirmation dialog, and
 * dialogCallback asks the presenter to create the room; onCreateSuccess closes the widget shortly
 * afterwards.
 */
package bzq.vnui.pccnth.lantaren;

import createroom.CreateVoiceRoomPresenter;
import createroom.CreateVoiceRoomView;

import app.base.BasePresenter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import app.callback2.ObjectHandler;

import bzq.vnui.pccnth.R;

import com.braletia.shape.AnsenEditText;
import com.braletia.shape.AnsenTextView;
import com.app.model.protocol.bean.FamilyLantaRenP;
import com.app.model.protocol.bean.LantaRenPrepare;

import app.ui.dialog.LantaRenConfirmDialog;

import app.thread.AppExecutors;

public class CreateLantaRenWidget extends  com.app.activity.BaseWidget implements CreateVoiceRoomView {
    public AnsenEditText themeEdit;
    public CheckBox notificationBox, touristsBox;
    /**
     * These defaults are replaced in onAfterCreate by the server's limits from LantaRenPrepare.
     */
    public int maxLength = 10, minLength = 3;
    public CreateVoiceRoomPresenter presenter;
    /**
     * Set from getParam in onAfterCreate; supplies the prepare id, the theme length limits, the
     * two checkbox defaults and the tips text shown in the confirmation dialog.
     */
    public LantaRenPrepare prepareParam;
    public AnsenTextView generalText, birthdayText, fullScreenText, familyModelText, commitView;
    public ImageView fullScreenIcon, familyIcon;
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_close) {
                finish();
            } else if (v.getId() == R.id.tv_commit) {
                submit();
            } else if (v.getId() == R.id.tv_model_full_screen) {
                switchModel(true);
            } else if (v.getId() == R.id.tv_model_family) {
                switchModel(false);
            } else if (v.getId() == R.id.tv_general) {
                switchTheme(true);
            } else if (v.getId() == R.id.tv_birthday) {
                switchTheme(false);
            }
        }
    };

    /**
     * Handed to the confirmation dialog: test starts room creation and handle makes the commit
     * button clickable again.
     */
    public ObjectHandler dialogCallback = new ObjectHandler() {
        @Override
        public boolean test(Object o) {
            // While the presenter reports it is blocked, no second create request is sent.
            if (presenter.isBlocked()) {
                return false;
            }
            // The argument is cast to String and sent with the two checkbox states encoded as 1
            // for checked and 0 for unchecked.
            presenter.createRoom((String) o, notificationBox.isChecked() ? 1 : 0
                    , touristsBox.isChecked() ? 1 : 0);
            return false;
        }

        @Override
        public void handle(Object data) {
            commitView.setClickable(true);
        }
    };

    public CreateLantaRenWidget(Context context) {
        super(context);
    }

    public CreateLantaRenWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CreateLantaRenWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_create_voice_room);
        themeEdit = findViewById(R.id.et_voice_room_theme);
        notificationBox = findViewById(R.id.cb_notification);
        touristsBox = findViewById(R.id.cb_tourists);
        fullScreenIcon = findViewById(R.id.iv_select_model_full_screen);
        familyIcon = findViewById(R.id.iv_select_model_family);
        fullScreenText = findViewById(R.id.tv_model_full_screen);
        familyModelText = findViewById(R.id.tv_model_family);
        generalText = findViewById(R.id.tv_general);
        birthdayText = findViewById(R.id.tv_birthday);
        commitView = findViewById(R.id.tv_commit);
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new CreateVoiceRoomPresenter(this);
        }
        return presenter;
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        setViewOnClick(R.id.iv_close, clickListener);
        setViewOnClick(R.id.tv_commit, clickListener);
        setViewOnClick(R.id.tv_model_full_screen, clickListener);
        setViewOnClick(R.id.tv_model_family, clickListener);
        setViewOnClick(R.id.tv_general, clickListener);
        setViewOnClick(R.id.tv_birthday, clickListener);
        themeEdit.addTextChangedListener(themeWatcher);
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // Without a LantaRenPrepare there are no limits or tips to work with, so the widget closes
        // at once.
        prepareParam = (LantaRenPrepare) getParam();
        if (prepareParam == null) {
            finish();
            return;
        }
        // An empty id is never sent, so the presenter keeps whatever prepare id it already had.
        if (!TextUtils.isEmpty(prepareParam.getId())) {
            presenter.setPrepareId(prepareParam.getId());
        }
        minLength = prepareParam.getTheme_min_length();
        maxLength = prepareParam.getTheme_max_length();
        themeEdit.setHint("创建主题，" + maxLength + "字内～");
        notificationBox.setChecked(prepareParam.getDefault_notice_status() == 1);
        touristsBox.setChecked(prepareParam.getDefault_visitor_pattern_status() == 1);
        // Called last so every new form starts in full-screen mode with the normal theme, whatever
        // the server defaults were; it uses the presenter, which only getPresenter creates.
        switchModel(true);
    }

    /**
     * Static, so the 500 ms window is shared by every instance of this widget, not just this one.
     */
    public static long lastClickTime;

    public void submit() {
        long curTime = System.currentTimeMillis();
        long timeD = curTime - lastClickTime;
        // Example: a click at t=1000 ms stores 1000; a click at 1300 ms (gap 300) is dropped
        // without updating the stamp, and a click at 1600 ms (gap 600) goes through.
        if (timeD < 500) {
            //单位默认是毫秒，当前是0.5秒
            return;
        } else {
            lastClickTime = curTime;
        }
        String theme = themeEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(theme)) {
            // With minLength 3, the trimmed theme "ab" is rejected here, while an empty theme
            // falls through to the "please enter a theme" toast below.
            if (theme.length() < minLength) {
                showToast(String.format("最少输入%d个字", minLength));
                return;
            }
        }
        if (!TextUtils.isEmpty(theme)) {
            // The room is not created here; creation waits for the dialog to call dialogCallback.
            LantaRenConfirmDialog dialog = new LantaRenConfirmDialog(getContext(), "提示",
                    prepareParam.getTips(), theme, dialogCallback);
            dialog.setButtonsMode(false);
            dialog.setCenterGravity(Gravity.LEFT);
            dialog.show();
        } else {
            showToast("请输入房间主题");
        }

    }


    /**
     * Full-screen mode offers the birthday theme and the tourists checkbox, while family mode
     * hides both; the selected label is enlarged to 20 and the other shrunk to 13.
     */
    public void switchModel(boolean isFullScreen) {
        if (isFullScreen) {
            fullScreenText.setSelected(true, true);
            familyModelText.setSelected(false, true);
            familyIcon.setVisibility(View.GONE);
            fullScreenIcon.setVisibility(View.VISIBLE);
            birthdayText.setVisibility(View.VISIBLE);
            setVisibility(touristsBox, View.VISIBLE);
            fullScreenText.setTextSize(20);
            familyModelText.setTextSize(13);
        } else {
            fullScreenText.setSelected(false, true);
            familyModelText.setSelected(true, true);
            familyIcon.setVisibility(View.VISIBLE);
            fullScreenIcon.setVisibility(View.GONE);
            birthdayText.setVisibility(View.GONE);
            setVisibility(touristsBox, View.GONE);
            fullScreenText.setTextSize(13);
            familyModelText.setTextSize(20);
        }
        // The theme is reset to normal after every mode change, so a birthday choice never
        // survives into family mode, where its label is hidden.
        presenter.setRoomMode(isFullScreen ? "full" : "inside");
        presenter.setThemeType("normal");
        generalText.setSelected(true, true);
        birthdayText.setSelected(false, true);
    }


    /**
     * @param isGeneralTheme
     * general:普通主题
     * birthday: 生日主题
     */
    public void switchTheme(boolean isGeneralTheme) {
        birthdayText.setSelected(!isGeneralTheme);
        generalText.setSelected(isGeneralTheme);
        presenter.setThemeType(isGeneralTheme ? "normal" : "birthday");
    }

    public TextWatcher themeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Splitting on " " and joining the parts removes every space, e.g. "a b c" becomes
            // "abc".
            if (s.toString().contains(" ")) {
                String[] str = s.toString().split(" ");
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < str.length; i++) {
                    sb.append(str[i]);
                }
                // setText fires this watcher again, but the new text has no spaces, so the second
                // pass does nothing.
                themeEdit.setText(sb.toString());
                themeEdit.setSelection(start);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            String ss = s.toString().trim();
            // Example with maxLength 10: typing an eleventh character cuts the text back to its
            // first 10 characters, shows a toast and moves the cursor to the end; the re-entrant
            // call then finds at most 10 characters and stops.
            if (ss != null && ss.length() > maxLength) {
                themeEdit.setText(s.subSequence(0, maxLength));
                showToast(String.format("最多输入%d个字", maxLength));
                themeEdit.setSelection(themeEdit.getText().length());
            }
        }
    };

    @Override
    public void onCreateSuccess(FamilyLantaRenP familyLantaRenP) {
        // Closing is posted to the main thread with a 200 ms delay instead of finishing straight
        // away from the success callback.
        AppExecutors.getInstance().mainThread().executeDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 200L);
    }
}
