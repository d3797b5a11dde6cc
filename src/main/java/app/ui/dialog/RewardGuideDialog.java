/*
 * Shows a reward guide built from a ChatRewardGuide, with a title, content, HTML-formatted tips
 * and one button whose label comes from the guide. Pressing the button opens the guide's client
 * URL through the router when one is set, and then closes the dialog.
 */
package app.ui.dialog;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.api.ApiFactory;
import app.api.ServiceLocator;

import com.app.dialog.BaseDialog;
import com.app.model.protocol.bean.ChatRewardGuide;
import com.bravatro.kiwi.R;

// 用于聊天过程中的奖励引导操作
public class RewardGuideDialog extends BaseDialog {
    public ChatRewardGuide guide;

    public RewardGuideDialog(Context context, ChatRewardGuide guide) {
        // Uses base_dialog as the default style.
        this(context, R.style.base_dialog, guide);
    }

    public RewardGuideDialog(Context context, int resId, ChatRewardGuide guide) {
        super(context, resId);
        setContentView(R.layout.dialog_reward_guide);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // With a null guide the dialog dismisses before binding anything, so no text is set and
        // the button never gets its listener.
        if (guide == null) {
            dismiss();
            return;
        }
        this.guide = guide;
        ((TextView)findViewById(R.id.tv_title)).setText(guide.getTitle());
        ((TextView)findViewById(R.id.tv_content)).setText(guide.getContent());
        ((TextView)findViewById(R.id.tv_tip)).setText(Html.fromHtml(guide.getTips()));
        TextView keepTalking = findViewById(R.id.tv_keep_talking);
        keepTalking.setText(guide.getButton_content());
        keepTalking.setOnClickListener(keepTalkingClickListener);
    }

    public View.OnClickListener keepTalkingClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.tv_keep_talking) {
                // A null or empty URL means the button only closes the dialog.
                if (!TextUtils.isEmpty(guide.getClient_url())) {
                    ServiceLocator.getInstance().getRouter().navigate(guide.getClient_url());
                }
                dismiss();
            }
        }
    };
}
