/*
 * Shows an exit prompt that either offers the newest chat or just confirms leaving. The
 * constructor looks up the newest chat entry once. If there is none, it uses a plain layout. If
 * there is one, it uses a preview layout showing that chat's avatar, name, city and age, and
 * unread count. Both layouts must supply tv_finish and tv_continue, because those are bound after
 * either branch. One click listener forwards the choice to FinishListener and then always
 * dismisses.
 */
package app.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.ImagePresenter;
import app.ui.NormalClickListener;

import com.braletia.shape.AnsenTextView;
import com.app.dialog.BaseDialog;
import com.app.model.dao.bean.ChatListDM;
import com.app.model.dao.bean.ExtInfo;
import com.app.util.BaseUtil;
import com.bravatro.kiwi.R;

public class FinishChatDialog extends BaseDialog {
    public ImageView avatarView;
    public TextView nameView;
    public TextView tipView;
    public TextView cityAgeView;
    public TextView unreadView;
    public AnsenTextView finishButton;
    public AnsenTextView continueButton;
    /**
     * Null when no newest chat exists; it decides the layout, the continue label and whether
     * onContinue is ever called.
     */
    public ChatListDM newestChat;
    public FinishListener listener;
    public ImagePresenter avatarLoader;

    public interface FinishListener {
        void onFinish();
        void onContinue(int userId);
    }

    public FinishChatDialog(Context context, FinishListener listener) {
        super(context, R.style.base_dialog);
        this.listener = listener;
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        // Back is handled in onKeyDown instead of through cancel, while touching outside still
        // closes the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(true);
        newestChat = ChatListDM.findNewestListDm();
        if (newestChat == null) {
            setContentView(R.layout.dialog_finish_normal);
        } else {
            setContentView(R.layout.dialog_finish_have_unread);
            // The placeholder avatar is chosen from the chat's sex value before the real URL
            // loads.
            avatarLoader = new ImagePresenter(BaseUtil.getDefaultAvatar(newestChat.getSex()));
            avatarView = findViewById(R.id.iv_avatar);
            nameView = findViewById(R.id.tv_name);
            tipView = findViewById(R.id.tv_tip);
            cityAgeView = findViewById(R.id.tv_city_age);
            unreadView = findViewById(R.id.tv_unread);
            ExtInfo extInfo = newestChat.getExtInfo();
            // With a city "X" and age 25 the text reads "X | 25岁"; with no ExtInfo or an empty
            // city it is just "25岁".
            if (extInfo != null && !TextUtils.isEmpty(extInfo.getCity_name())) {
                cityAgeView.setText(String.format("%s | %s岁", extInfo.getCity_name(), newestChat.getAge()));
            } else {
                cityAgeView.setText(String.format("%s岁", newestChat.getAge()));
            }
            unreadView.setText("" + newestChat.getUnReadCount());
            // The badge stays hidden for a count of zero or below, even though its text is set
            // first.
            unreadView.setVisibility(newestChat.getUnReadCount() > 0 ? View.VISIBLE : View.GONE);
            // Sex 0 picks one form of address for the tip and any other value picks the other.
            tipView.setText(String.format("%s发来新消息，去看看？", newestChat.getSex() == 0 ? "小姐姐" : "小哥哥"));
            nameView.setText(newestChat.getName());
            avatarLoader.loadImageSimple(newestChat.getAvatar_url(), avatarView);
        }
        // These are looked up after setContentView, so the ids resolve in whichever layout was
        // chosen.
        finishButton = findViewById(R.id.tv_finish);
        continueButton = findViewById(R.id.tv_continue);
        continueButton.setText(newestChat == null? "我再看看" : "去看看");
        finishButton.setOnClickListener(clickListener);
        continueButton.setOnClickListener(clickListener);
    }

    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View view) {
            int vid = view.getId();
            if (vid == R.id.tv_continue) {
                // In the plain layout, continue passes no user id and only closes the dialog.
                if (newestChat != null) listener.onContinue(newestChat.getUserId());
            } else if (vid == R.id.tv_finish) {
                listener.onFinish();
            }
            // Every click on either button ends in dismissal, after the listener callback has run.
            dismiss();
        }
    };

    @Override
    public synchronized void dismiss() {
        // The loader is dropped on each dismissal; in the plain layout it was never created.
        avatarLoader = null;
        super.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
         // Back dismisses on ACTION_DOWN, yet the method returns false, so the key event is
         // reported as unhandled.
         if(keyCode==KeyEvent.KEYCODE_BACK&& event.getAction()==KeyEvent.ACTION_DOWN){
            dismiss();
         }
        return false;
    }
}
