/*
 * Shows a dialog with a title, HTML content and a three-column grid of families taken from a
 * TipPopup, and lets the user apply to all of those families in one request. The apply button
 * joins the family ids into one comma-separated string and calls the family API. A successful
 * reply closes the dialog; a failed one only shows a toast.
 */
package app.ui.dialog;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.TipPopup;
import com.bravatro.kiwi.R;
import app.api.ApiFactory;
import app.ui.adapter.FamilyAdapter;
import com.app.dialog.BaseDialog;

import java.util.List;

public class JoinFamilyLimitDialog extends BaseDialog {
    public TipPopup popup;

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_close) {
                dismiss();
            } else if (v.getId() == R.id.tv_application) {
                onApplyClick();
            }
        }
    };

    public JoinFamilyLimitDialog(Context context, TipPopup popup) {
        this(context, R.style.base_dialog, popup);
    }

    public JoinFamilyLimitDialog(Context context, int theme, TipPopup popup) {
        super(context, theme);
        setContentView(R.layout.dialog_join_family_limit);

        // Full width, height following content, centered on screen.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(layoutParams);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        this.popup = popup;
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(popup.getTitle());

        TextView tvContent = findViewById(R.id.tv_content);
        // The content is parsed as HTML so that markup in the popup text is rendered.
        tvContent.setText(Html.fromHtml(popup.getContent()));

        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        // Families are laid out three per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        FamilyAdapter adapter = new FamilyAdapter(getContext(), popup.getFamilies());
        recyclerView.setAdapter(adapter);

        findViewById(R.id.iv_close).setOnClickListener(clickListener);
        findViewById(R.id.tv_application).setOnClickListener(clickListener);
    }

    /**
     * Builds the id string with a comma after every id except the last. For example, ids 11, 12
     * and 13 give "11,12,13", a single id gives "11" and an empty list sends an empty string.
     */
    public void onApplyClick() {
        List<Family> families = popup.getFamilies();
        String ids = "";
        for (int i = 0; i < families.size(); i++) {
            Family family = families.get(i);
            if (i == families.size() - 1) {
                ids += family.getId();
            } else {
                ids += family.getId() + ",";
            }

        }
        ApiFactory.getFamilyApi().applyJoinFamilies(ids, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol baseProtocol) {
                // A null reply is ignored, and the dialog stays open.
                if (baseProtocol == null) {
                    return;
                }
                // Both branches show the server's error_reason text as a toast; only success
                // closes the dialog.
                if (baseProtocol.isSuccess()) {
                    showToast(baseProtocol.getError_reason());
                    dismiss();
                } else {
                    showToast(baseProtocol.getError_reason());
                }
            }
        });
    }
}
