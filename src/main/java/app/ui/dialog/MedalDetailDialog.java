/*
 * Shows a medal's icon, name and description. If the user owns it, a status line and a plain
 * confirm button follow; otherwise a horizontal list of gifts, their total diamond price and a
 * light-up button appear. Tapping a gift asks GiftPresenter to send it, and the light-up button
 * asks it to load the gift list. When the presenter reports back through onSizeChanged, the
 * current user's diamond balance is updated, the caller's ConfirmCallback gets the medal id and
 * the dialog closes. The constructor needs the presenter from getReleasable to exist before
 * bindMedal runs.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.GiftAdapter;
import app.base.ImagePresenter;
import app.callback.SizeView;
import app.ui.NormalClickListener;
import app.presenter.GiftPresenter;

import com.braletia.shape.AnsenTextView;
import com.app.dialog.BaseDialog;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.Medals;
import com.app.model.protocol.bean.User;
import com.bravatro.kiwi.R;

/**
 * 勋章详情的弹框
 */
public class MedalDetailDialog extends BaseDialog implements SizeView {

    public ImageView iv_close;
    public ImageView iv_medal;
    public TextView tv_title;
    public TextView tv_desc;
    public RecyclerView recyclerView;
    public AnsenTextView tv_confirm;
    public GiftPresenter presenter;
    public ImagePresenter imagePresenter;
    /**
     * Receives the medal id passed to onSizeChanged.
     */
    public ConfirmCallback callback;
    public Medals medals;
    public GiftAdapter adapter;

    // 状态
    public TextView tv_status;
    // 右侧布局
    public View rl_right;
    // 钻石
    public View ll_diamonds;
    public TextView tv_diamonds;


    // 点亮回调
    public interface ConfirmCallback{
        void  onConfirmed(int medalId);
    }

    public MedalDetailDialog(Context context,Medals medals,ConfirmCallback callback) {
        super(context, R.style.base_dialog);
        setContentView(R.layout.dialog_medal_detail);
        this.callback = callback;
        Window window=getWindow();
        WindowManager.LayoutParams params=window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        imagePresenter=new ImagePresenter(-1);
        iv_close=this.findViewById(R.id.iv_close);
        iv_medal=this.findViewById(R.id.iv_medal);
        tv_title=this.findViewById(R.id.tv_title);
        tv_desc=this.findViewById(R.id.tv_desc);
        tv_confirm=this.findViewById(R.id.tv_confirm);
        recyclerView=this.findViewById(R.id.recyclerView);
        rl_right = this.findViewById(R.id.rl_right);
        tv_status = this.findViewById(R.id.tv_status);
        ll_diamonds = this.findViewById(R.id.ll_diamonds);
        tv_diamonds = this.findViewById(R.id.tv_diamonds);
        // 初始化礼物列表
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new GiftAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setListener(giftSelectListener);

        iv_close.setOnClickListener(clickListener);
        tv_confirm.setOnClickListener(clickListener);
        bindMedal(medals);
    }

    /**
     * 绘制勋章
     */
    public void bindMedal(Medals medals){
        // Stored so the confirm click can later check ownership of the same medal.
        this.medals = medals;
        presenter.setMedals(medals);
        imagePresenter.loadImageSimple(medals.getIcon_url(),iv_medal);
        tv_title.setText(medals.getName());
        tv_desc.setText(medals.getDescribe());

        // 默认全部隐藏,需要的时候再显示
        hideAll();
        if (medals.isIs_possess()){
            // 用户已拥有该勋章
            setViewVisible(tv_status,true);
            setViewVisible(tv_confirm,true);
            tv_confirm.setText("确定");
            tv_status.setText(medals.getStatus_text());
            tv_desc.setPadding(0,0,0,0);
        }else if (!medals.isIs_possess() && medals.isGift() && medals.getGifts() != null && medals.getGifts().size() > 0){
            // 显示购买礼物
            tv_confirm.setText("一键点亮");
            tv_diamonds.setText(String.valueOf(medals.getTotal_price()));
            adapter.setGifts(medals.getGifts());
            tv_desc.setPadding(0,0,0,30);

            // rl_right appears only past three gifts: with 5 gifts it shows, with 3 it stays
            // hidden.
            if (medals.getGifts().size() > 3){
                setViewVisible(rl_right,true);
            }
            setViewVisible(ll_diamonds,true);
            setViewVisible(tv_confirm,true);
            setViewVisible(recyclerView,true);
        }

    }

    /**
     * 设置View隐藏显示
     */
    public void setViewVisible(View view, boolean isVisible){
        if(view == null){
            return;
        }
        if (isVisible){
            view.setVisibility(View.VISIBLE);
        }else {
            view.setVisibility(View.GONE);
        }
    }

    public void hideAll(){
        tv_desc.setPadding(0,0,0,150);
        setViewVisible(recyclerView,false);
        setViewVisible(tv_status,false);
        setViewVisible(tv_confirm,false);
        setViewVisible(rl_right,false);
        setViewVisible(ll_diamonds,false);
    }


    @Override
    public void onSizeChanged(int diamonds,int medalId){
        // The diamonds value replaces the stored amount rather than being added to it; with no
        // current user, only the callback and dismiss run.
        User user= presenter.getCurrentUser();
        if(user!=null){
            user.getDiamond_info().setAmount(diamonds);
        }
        callback.onConfirmed(medalId);
        dismiss();
    }


    /**
     * 礼物选择的监听
     */
    public GiftAdapter.OnGiftClickListener giftSelectListener = new GiftAdapter.OnGiftClickListener() {

        @Override
        public void onGiftClick(Gift gift) {
            presenter.sendGift(gift);
        }
    };




    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_close) {
                dismiss();
            }else if (id == R.id.tv_confirm){
                // 确定
                if (medals.isIs_possess()){
                    dismiss();
                }else{
                    // 点亮
                    presenter.loadGiftList();
                }
            }
        }
    };

    @Override
    public GiftPresenter getReleasable(){
        if (presenter==null){
            presenter=new GiftPresenter(this);
        }
        return presenter;
    }
}
