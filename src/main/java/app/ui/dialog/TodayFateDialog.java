/*
 * Shows a non-cancelable, centered panel of users taken from an InterAction in a three-column
 * grid, with a subtitle, a close button and an accost button that hands off to
 * SelectableUserProvider. The provider must already exist from getReleasable when the constructor
 * calls setUsers, and the adapter is built on that same provider. Both exits shown, close and the
 * provider's onFinished, go through dismiss, which also releases the provider and sends a
 * today_fate request to ServiceLocator.
 */
package app.ui.dialog;

import app.ui.adapter.TodayFateAdapter;
import app.base.BasePresenter;
import app.callback.SimpleView;
import app.api.ServiceLocator;
import app.ui.NormalClickListener;
import app.presenter.SelectableUserProvider;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.dialog.BaseDialog;
import com.app.model.protocol.bean.InterAction;
import com.bravatro.kiwi.R;

/**
 * 今日缘分弹框
 */

public class TodayFateDialog extends BaseDialog implements SimpleView {

    public RecyclerView recyclerView;
    public TodayFateAdapter adapter;
    public SelectableUserProvider presenter;

    public TodayFateDialog(Context context, InterAction interAction) {
        super(context, R.style.bottom_dialog);
        setContentView(R.layout.dialog_today_fate);
        Window window=getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params=window.getAttributes();
        params.width= ViewGroup.LayoutParams.MATCH_PARENT;
        params.height=ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // The users are stored on the provider, which the adapter created below is then given.
        presenter.setUsers(interAction.getUsers());

        TextView titleView=this.findViewById(R.id.tv_title);
        TextView sub_title=this.findViewById(R.id.tv_sub_title);
        sub_title.setText(interAction.getSub_title());

        recyclerView=this.findViewById(R.id.recyclerview);
        adapter=new TodayFateAdapter(presenter);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(context,3));

        this.findViewById(R.id.iv_close).setOnClickListener(clickListener);
        this.findViewById(R.id.tv_accost).setOnClickListener(clickListener);


    }

    @Override
    public synchronized void dismiss() {
        // After the dialog hides, the provider is released and a today_fate request with 0 and
        // null is sent on every dismissal.
        super.dismiss();
        presenter.release();
        ServiceLocator.getInstance().requestLegacy("today_fate",0,null);
    }


    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            int id = v.getId();
            if(id == R.id.iv_close){
                dismiss();
            }else if(id == R.id.tv_accost){
                presenter.accost();
            }
        }
    };

    @Override
    public void onFinished() {
        dismiss();
    }

    @Override
    public BasePresenter getReleasable() {
        if (presenter==null){
            presenter=new SelectableUserProvider(this);
        }
        return presenter;
    }
}
