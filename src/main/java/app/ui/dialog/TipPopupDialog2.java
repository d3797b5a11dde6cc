/*
 * Server-driven tip popup that takes its buttons, title, HTML content, optional icon and
 * close-icon flag from a TipPopup. Each button is placed in a slot chosen by its style: close on
 * the left, no-background in the center, background on the right. The button stores its client URL
 * as the view tag, and its width depends on how many buttons arrived. A click dismisses first,
 * which calls listener.handle(null). The tag URL is then routed unless listener.test claims it.
 * With no buttons, no content view is set at all.
 */
package app.ui.dialog;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.api.ApiFactory;
import app.api.ServiceLocator;
import app.base.ImagePresenter;
import app.callback2.ObjectHandler;

import com.braletia.shape.AnsenTextView;
import com.app.base.R;
import com.app.dialog.BaseDialog;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.Button;
import com.app.model.protocol.bean.TipPopup;
import com.app.model.protocol.bean.User;
import com.app.util.DisplayHelper;
import com.app.util.MLog;

import java.util.List;

public class TipPopupDialog2 extends BaseDialog {
    public ObjectHandler listener;
    public ImageView topIcon;
    public TextView centerText;
    public TextView topText;
    public AnsenTextView leftButton;
    public AnsenTextView centerButton;
    public AnsenTextView rightButton;
    public ImagePresenter imageLoader;
    public List<Button> buttons;
    public ImageView closeIcon;

    public TipPopupDialog2(Context context, TipPopup popup) {
        super(context, R.style.base_dialog);
        initViews(context, popup);
    }

    /**
     * The width is screen width minus 70dp, split by button count: half for 1, a third for 2, a
     * quarter for 3. For example, 1080px at density 3 gives 870, so two buttons are 290 each;
     * other counts keep the layout width.
     */
    public final void layoutButton(AnsenTextView textView) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) textView.getLayoutParams();
        // -1 is ConstraintLayout's unset weight, so the explicit width below applies.
        params.horizontalWeight = -1f;
        int width = DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(70);
        if (buttons.size() == 1) {
            params.width = width / 2;
        }
        if (buttons.size() == 2) {
            params.width = width / 3;
        }
        if (buttons.size() == 3) {
            params.width = width / 4;
        }
        params.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        textView.setLayoutParams(params);
    }

    @Override
    public synchronized void dismiss() {
        imageLoader = null;
        // handle(null) fires on every dismissal, including the one at the start of each click,
        // before any URL is handled.
        if (listener != null) listener.handle(null);
        super.dismiss();
    }

    public void setListener(ObjectHandler listener) {
        this.listener = listener;
    }

    public final void initViews(Context context, TipPopup tipPopup) {
        buttons = tipPopup.getButtons();
        // Returning here leaves every view field null and no layout set.
        if (buttons == null || buttons.isEmpty()) {
            return;
        }
        setContentView(R.layout.dialog_tip_popup);
        imageLoader = new ImagePresenter(-1);
        leftButton = findViewById(R.id.atv_left);
        centerButton = findViewById(R.id.atv_center);
        rightButton = findViewById(R.id.atv_right);
        topIcon = findViewById(R.id.iv_top_center);
        centerText = findViewById(R.id.tv_center);
        topText = findViewById(R.id.tv_top);
        closeIcon = findViewById(R.id.iv_tippopu_close);
        Window window = getWindow();
        // Without a window, nothing is configured or bound.
        if (window == null) return;
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
        // Unlike the other dialogs, a touch outside does not close this one.
        setCanceledOnTouchOutside(false);
        // Buttons that share a style rebind the same slot, so the last one wins. Unknown styles
        // are skipped but still count in layoutButton's buttons.size().
        for (Button button : buttons) {
            if (TextUtils.equals(button.getStyle(), TipPopup.BUTTON_CLOSE)) {
                bindButton(leftButton, button);
            } else if (TextUtils.equals(button.getStyle(), TipPopup.BUTTON_NO_BACKGROUND)) {
                bindButton(centerButton, button);
            } else if (TextUtils.equals(button.getStyle(), TipPopup.BUTTON_BACKGROUND)) {
                bindButton(rightButton, button);
            }
        }
        closeIcon.setOnClickListener(clickListener);
        closeIcon.setVisibility(tipPopup.isShow_close() ? View.VISIBLE : View.GONE);
        // The title and content are shown only when non-empty; otherwise they keep the layout's
        // visibility.
        if (!TextUtils.isEmpty(tipPopup.getTitle_text())) {
            topText.setVisibility(View.VISIBLE);
            topText.setText(tipPopup.getTitle_text());
        }
        if (!TextUtils.isEmpty(tipPopup.getContent())) {
            centerText.setVisibility(View.VISIBLE);
            centerText.setText(Html.fromHtml(tipPopup.getContent()));
        }
        if (!TextUtils.isEmpty(tipPopup.getIcon())) {
            topIcon.setVisibility(View.VISIBLE);
            imageLoader.loadImageSimple(tipPopup.getIcon(), topIcon);
        } else {
            topIcon.setVisibility(View.GONE);
        }
        ApiFactory.getUserApi().fetchUser(new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User user) {
            }
        });
    }

    public final void bindButton(AnsenTextView textView, Button button) {
        if (textView == null) return;
        // clickListener reads this tag as the URL. The close icon gets no tag here, so clicking it
        // only dismisses.
        textView.setTag(button.getClient_url());
        textView.setText(button.getContent());
        textView.setVisibility(View.VISIBLE);
        textView.setOnClickListener(clickListener);
        layoutButton(textView);
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dismissing runs first, so handle(null) always comes before test and navigation.
            TipPopupDialog2.this.dismiss();
            Object tag = v.getTag();
            MLog.i("tippop", "点击 url= " + tag);
            if (tag != null) {
                String url = (String) tag;
                if (!TextUtils.isEmpty(url)) {
                    // A listener whose test returns true takes over the URL, and the router is
                    // skipped.
                    if (listener != null && listener.test(tag)) {
                        MLog.i("tippop", "onConfirm 拦截");
                    } else {
                        ServiceLocator.getInstance().getRouter().navigate(url);
                    }
                }
            }
        }
    };
}
