package report;

import android.content.Context;
import android.text.TextUtils;

import com.app.model.form.UserForm;
import com.app.model.net.HTTPCaller;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;

import java.util.ArrayList;
import java.util.List;

import app.api.BaseApiImpl;
import app.api.ServiceLocator;
import dialog.ActionMenuDialog;
import menu.DialogItem;

/**
 * Reports the user of the form: the user picks a reason from the menu and the report is sent at
 * once; "其他" opens the full report page instead.
 */
public class ReportDialog extends ActionMenuDialog {

    private static final String[] REASONS = {"色情低俗", "广告骚扰", "诈骗钱财", "辱骂攻击", "政治敏感"};
    private static final String OTHER = "其他";
    private static final String CANCEL = "取消";

    public ReportDialog(Context context, final UserForm form) {
        super(context, buildItems());
        setListener(new ActionMenuListener() {
            @Override
            public void onItemClick(int position, DialogItem item) {
                String reason = item.getTitle();
                if (TextUtils.equals(reason, CANCEL)) {
                    return;
                }
                if (TextUtils.equals(reason, OTHER)) {
                    ServiceLocator.getInstance().getRouter().openReport(form);
                    return;
                }
                sendReport(form, reason);
            }
        });
    }

    private static List<DialogItem> buildItems() {
        List<DialogItem> items = new ArrayList<>();
        for (String reason : REASONS) {
            items.add(new DialogItem(reason));
        }
        items.add(new DialogItem(OTHER));
        items.add(new DialogItem(CANCEL));
        return items;
    }

    private void sendReport(UserForm form, String reason) {
        HTTPCaller.Instance().post(BaseProtocol.class, "/api/reports",
                BaseApiImpl.params("user_id", form.getUserid(), "reason", reason, "from", form.getFrom()),
                new RequestDataCallback<BaseProtocol>() {
                    @Override
                    public void dataCallback(BaseProtocol object) {
                        if (object != null) {
                            ServiceLocator.getInstance().getRouter().showToast(
                                    object.isSuccess() && TextUtils.isEmpty(object.getError_reason())
                                            ? "举报成功" : object.getError_reason());
                        }
                    }
                });
    }
}
