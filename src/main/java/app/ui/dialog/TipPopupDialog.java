/*
 * Shows a centered, cancelable tip popup built from a TipPopup: two avatar images with a
 * default-avatar placeholder, an HTML title, plain content, and up to two action buttons. Each
 * bound button stores its client url as its view tag. Clicking a bound button dismisses the dialog
 * and passes that tag to the router's openUrl; the close icon only dismisses. A single button goes
 * in the center slot. With two or more, the first two fill cancel and confirm, the center slot
 * turns invisible, and any further entries are not shown.
 */
package app.ui.dialog;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.dialog.BaseDialog;
import com.app.model.protocol.bean.Button;
import com.app.model.protocol.bean.TipPopup;
import app.api.ApiFactory;
import app.api.ServiceLocator;
import app.base.ImagePresenter;
import com.bravatro.kiwi.R;

import java.util.List;

public class TipPopupDialog extends BaseDialog{

    public TextView titleView;
    public TextView contentView;
    public TextView centerButton;
    public TextView cancelButton;
    public TextView confirmButton;
    public ImagePresenter imageLoader=null;

    /**
     * Only views passed through bindButton get this listener, so for the three action ids the tag
     * is the client url stored there.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_close) {
                dismiss();
            } else if (v.getId() == R.id.tv_confirm || v.getId() == R.id.tv_cancel || v.getId() == R.id.tv_center) {
                dismiss();
                // The tag holds the client url stored by bindButton.
                String url = (String) v.getTag();
                ServiceLocator.getInstance().getRouter().openUrl(url);
            }
        }
    };

    public TipPopupDialog(Context context, TipPopup popup) {
        this(context, R.style.base_dialog, popup);
    }

    public TipPopupDialog(Context context, int themeResId, TipPopup popup) {
        super(context, themeResId);
        setContentView(R.layout.dialog_love_flower);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);

        imageLoader = new ImagePresenter(-1);

        ImageView avatarOneView = findViewById(R.id.iv_avatar_one);
        ImageView avatarTwoView = findViewById(R.id.iv_avatar_two);

        // Either avatar falls back to the default-avatar image through the placeholder argument.
        imageLoader.loadImageWithPlaceholder(popup.getIcon1(), avatarOneView, R.mipmap.icon_default_avatar);
        imageLoader.loadImageWithPlaceholder(popup.getIcon(), avatarTwoView, R.mipmap.icon_default_avatar);

        titleView = findViewById(R.id.tv_title);
        // The title is parsed as HTML, while the content below is set as plain text.
        titleView.setText(Html.fromHtml(popup.getTitle()));

        contentView = findViewById(R.id.tv_content);
        contentView.setText(popup.getContent());

        findViewById(R.id.iv_close).setOnClickListener(clickListener);

        // A null or empty list binds no action buttons, so those views keep whatever state the
        // layout gives them.
        List<Button> buttons = popup.getButtons();
        if (buttons != null && buttons.size() > 0) {
            cancelButton = findViewById(R.id.tv_cancel);
            confirmButton = findViewById(R.id.tv_confirm);
            centerButton = findViewById(R.id.tv_center);
            if (buttons.size() == 1) {
                bindButton(centerButton, buttons.get(0));
            } else {
                // INVISIBLE, unlike GONE, keeps the center slot's space in the layout while the
                // two side buttons are shown.
                centerButton.setVisibility(View.INVISIBLE);
                bindButton(cancelButton, buttons.get(0));
                bindButton(confirmButton, buttons.get(1));
            }
        }
    }

    /**
     * A null view is skipped silently; buttonInfo itself must be non-null. BUTTON_NO_BACKGROUND
     * marks the view selected and BUTTON_BACKGROUND unselects it. Any other style leaves the
     * selected state as it was. The button is then made visible and clickable.
     */
    public final void bindButton(TextView button, Button buttonInfo) {
        if (button == null) {
            return;
        }
        button.setTag(buttonInfo.getClient_url());
        button.setText(buttonInfo.getContent());

        if (TextUtils.equals(buttonInfo.getStyle(), TipPopup.BUTTON_NO_BACKGROUND)) {
            button.setSelected(true);
        } else if (TextUtils.equals(buttonInfo.getStyle(), TipPopup.BUTTON_BACKGROUND)) {
            button.setSelected(false);
        }
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(clickListener);
    }
}
