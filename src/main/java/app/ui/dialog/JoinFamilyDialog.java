/*
 * Shows a centered, cancelable invitation card for one family. The constructor fills avatar, name,
 * description and an optional level icon from the given Family, and routes the close and accept
 * views to the dialog's own onClick. Accepting sends the family id and its from value to the
 * family API. On a successful reply the dialog closes and the router opens that family; on a
 * failed reply the error reason is shown as a toast.
 */
package app.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.dialog.BaseDialog;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.Family;
import app.api.ApiFactory;
import app.api.ServiceLocator;
import app.base.ImagePresenter;
import com.bravatro.kiwi.R;

public class JoinFamilyDialog extends BaseDialog implements View.OnClickListener{

    /**
     * Must be non-null: the constructor reads it at once, and receiveInvitation reads it again
     * later when the user accepts.
     */
    public Family family;
    public ImagePresenter imageLoader = new ImagePresenter(-1);

    /**
     * Uses the shared base_dialog style; the other constructor does all the setup.
     */
    public JoinFamilyDialog(Context context,Family family) {
        this(context, R.style.base_dialog,family);
    }

    public JoinFamilyDialog(Context context, int themeResId, Family family) {
        super(context, themeResId);
        setContentView(R.layout.dialog_invitation_join_family);

        // WRAP_CONTENT on both axes with center gravity sizes the window to the layout and centers
        // it on screen.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        this.family = family;

        ImageView iv_avatar = findViewById(R.id.iv_avatar);
        imageLoader.loadImageSimple(family.getAvatar_url(), iv_avatar);

        TextView tv_name = findViewById(R.id.tv_name);
        tv_name.setText(family.getName());

        TextView tv_description = findViewById(R.id.tv_descriptions);
        tv_description.setText(family.getDescriptions());

        ImageView iv_level = findViewById(R.id.iv_level);
        String url = family.getLevel_icon_url();
        // TextUtils.isEmpty is true for both null and "", so a family with no level icon url gets
        // no level view at all, rather than an empty image.
        if (TextUtils.isEmpty(url)) {
            iv_level.setVisibility(View.GONE);
        } else {
            iv_level.setVisibility(View.VISIBLE);
            imageLoader.loadImageSimple(url, iv_level);
        }

        View iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);

        View tv_receive_invitation = findViewById(R.id.tv_receive_invitation);
        tv_receive_invitation.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.iv_close){
            dismiss();
        }else if(v.getId() == R.id.tv_receive_invitation){
            receiveInvitation();
        }
    }

    public void receiveInvitation(){
        // The numeric id is sent as a string, for example id 42 becomes "42". The dialog is not
        // dismissed until the reply arrives.
        ApiFactory.getFamilyApi().acceptInvitation(String.valueOf(family.getId()), family.getFrom(), new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol action) {
                // A null reply is ignored and the dialog stays open, so the user can tap accept
                // again.
                if (action != null){
                    if (action.isSuccess()){
                        // The dialog is closed before the router is asked to open the family.
                        dismiss();
                        ServiceLocator.getInstance().getRouter().enterFamily(family);
                    }else{
                        showToast(action.getError_reason());
                    }
                }
            }
        });
    }
}
