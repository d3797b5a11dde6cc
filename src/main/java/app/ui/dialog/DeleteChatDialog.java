/*
 * Modal confirmation for deleting a chat that fills an avatar and display name from the given
 * ChatListDM. A confirm tap calls the listener's onConfirm with two empty strings and then
 * dismisses, while cancel only dismisses.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.dialog.BaseDialog;
import com.app.dialog.GeneralDialog;
import com.app.model.dao.bean.ChatListDM;
import com.bravatro.kiwi.R;
import app.base.ImagePresenter;

public class DeleteChatDialog extends BaseDialog implements View.OnClickListener {


    public ImagePresenter imageLoader;

    /**
     * Applies the R.style.base_dialog theme and hands all setup to the four-argument constructor.
     */
    public DeleteChatDialog(Context context, ChatListDM chatListDM, GeneralDialog.GeneralDialogListener listenerl) {
        this(context, R.style.base_dialog,chatListDM,listenerl);
    }

    /**
     * chatListDM must be non-null because its avatar URL and name are read straight away. Back
     * press and outside taps are disabled, so only the two buttons close the dialog.
     */
    public DeleteChatDialog(Context context, int themeResId, ChatListDM chatListDM, GeneralDialog.GeneralDialogListener listenerl) {
        super(context, themeResId);
        setContentView(R.layout.dialog_delete_chat);
        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(params);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        listener = listenerl;

        imageLoader = new ImagePresenter(-1);
        imageLoader.loadImageSimple(chatListDM.getAvatar_url(),(ImageView)findViewById(R.id.iv_avatar));
        TextView tv_name = findViewById(R.id.tv_name);
        tv_name.setText(chatListDM.getShowName());

        findViewById(R.id.tv_confirm).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    /**
     * May be null, in which case confirm just dismisses. The constructor's assignment stands even
     * though the field is declared later, because the field has no initializer of its own.
     */
    public GeneralDialog.GeneralDialogListener listener;

    @Override
    public void onClick(View v) {

        if(v.getId() == R.id.tv_cancel){
            dismiss();
        }else if(v.getId() == R.id.tv_confirm){
            if(listener != null){
                listener.onConfirm("","");
            }
            dismiss();
        }

    }


}
