/*
 * Shows a recharge offer as a dialog: a product grid and a payment channel list are built from a
 * Recharge object, and choosing a channel or pressing purchase sends the selected product and
 * channel to a PaymentPresenter. When the presenter reports back, onPaymentsLoaded either hands
 * the order to the WeChat or Alipay client or opens a web page with the returned URL. Payment
 * results arrive as broadcasts to an inner receiver that is registered only while the dialog is
 * attached to its window, and a success broadcast closes the dialog. showRecharge must supply data
 * before anything can be bought, because submitPayment does nothing until both adapters exist.
 */
package com.bravatro.kiwi.dialog;

import app.base.BasePresenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.PaymentChannelAdapter;
import app.ui.adapter.ProductAdapter;
import app.api.ServiceLocator;
import broadcast.ReceiverRegistry;
import app.callback.PaymentView;
import app.presenter.PaymentPresenter;

import call.dialog.CallDialogManager;

import com.app.dialog.BaseDialog;
import com.app.model.RuntimeData;
import com.app.model.protocol.PaymentsP;
import com.app.model.protocol.bean.PaymentChannel;
import com.app.model.protocol.bean.Product;
import com.app.model.protocol.bean.Recharge;
import com.app.model.protocol.bean.ReportHeart;
import com.app.util.DisplayHelper;
import com.app.util.MLog;
import com.app.util.Util;
import com.bravatro.kiwi.R;

import java.util.List;

import app.alipay.AlipayClient;

import app.pay.PayCallbackHolder;

public class RechargeDialog extends BaseDialog implements PaymentView {

    /**
     * Both grids get their layout manager in configureViews and their adapter in bindRecharge, so
     * they stay empty until showRecharge runs with products and channels.
     */
    public RecyclerView productList;
    public RecyclerView paymentList;
    public ProductAdapter productAdapter;
    public PaymentChannelAdapter paymentAdapter;
    public PaymentPresenter presenter;
    /**
     * The offer last passed to showRecharge. Its fee_fr is forwarded with every pay request, and
     * its recharge URL backs the more button.
     */
    public Recharge recharge;

    public PayResultReceiver payResultReceiver = null;

    public RechargeDialog(Context context) {
        // Uses the shared base_dialog theme. The dialog shows no offer until showRecharge is
        // called.
        this(context, R.style.base_dialog);
    }

    /**
     * Offer sent with a call heartbeat: the dialog opens on its recharge.
     */
    public RechargeDialog(Context context, ReportHeart report) {
        this(context, R.style.base_dialog);
        if (report != null && report.getRecharge() != null) {
            showRecharge(report.getRecharge());
        }
    }

    public RechargeDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_recharge);
        Window window = getWindow();
        // The window attributes are read, changed and written back, so the attributes not set here
        // keep their values. The result is full width, content height and centred.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // Only the more and close buttons are wired here. A purchase can also start from the
        // channel selection listener that bindRecharge sets.
        findViewById(R.id.iv_more).setOnClickListener(clickListener);
        findViewById(R.id.iv_close).setOnClickListener(clickListener);

        productList = findViewById(R.id.rv_money);
        paymentList = findViewById(R.id.rv_payment_channel);

        // The receiver is registered in onAttachedToWindow and unregistered in
        // onDetachedFromWindow, so it is only registered while the dialog is attached.
        payResultReceiver = new PayResultReceiver();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ReceiverRegistry registry = ReceiverRegistry.getInstance(getContext());
        IntentFilter intentFilter = new IntentFilter();
        // PayResultReceiver reacts to these two actions. Registration goes through
        // ReceiverRegistry, which matches the unregister call in onDetachedFromWindow.
        intentFilter.addAction("action.com.google.web.load");
        intentFilter.addAction("action.pay.cancel");
        registry.register(payResultReceiver, intentFilter);
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_purchase) {//充值
                // The statistics event is logged before submitting, so it is counted even when
                // submitPayment returns early.
                RuntimeData.getInstance().addStatisticalEvent("recharge", "app_dialog");
                submitPayment();
            } else if (v.getId() == R.id.iv_close) {//取消
                dismiss();
                // After closing, CallDialogManager is asked to refresh its call window.
                CallDialogManager.getInstance().refreshCallWindow();
            } else if (v.getId() == R.id.iv_more) {
                // The more button does nothing when no offer is loaded or the offer has no
                // recharge URL.
                if (recharge != null && !TextUtils.isEmpty(recharge.getRecharge_url())) {
                    RuntimeData.getInstance().addStatisticalEvent("recharge", "app_web");
                    ServiceLocator.getInstance().getRouter().openWebActivity(recharge.getRecharge_url(), true);
                }
            }
        }
    };

    /**
     * Runs before bindRecharge and returns early if products or channels is null, so the
     * grids then have no layout manager.
     */
    public final void configureViews() {
        if (recharge == null || recharge.getProducts() == null || recharge.getPayment_channels() == null) {
            return;
        }
        // An in_dialog fee source keeps the dialog cancellable. Otherwise, a first banner with a
        // description makes it non-cancellable. In every other case the constructor's cancellable
        // settings stay.
        if("in_dialog".equals(recharge.getFee_fr())){
            this.setCancelable(true);
            this.setCanceledOnTouchOutside(true);
        }else if (recharge.getBanners() != null && recharge.getBanners().size() > 0 && !TextUtils.isEmpty(recharge.getBanners().get(0).getDescription())) {
            this.setCancelable(false);
            this.setCanceledOnTouchOutside(false);
        }
        // Example: with 2 products, the more button gets a 20 dp right margin, which DisplayHelper
        // converts to pixels. With 3 or more products, its margin is left unchanged.
        if (recharge.getProducts().size() <= 2) {//商品较少时调整更多按钮的右边距
            ImageView ivMor = findViewById(R.id.iv_more);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivMor.getLayoutParams();
            layoutParams.rightMargin = DisplayHelper.dp2px(20);
            ivMor.setLayoutParams(layoutParams);
        }
        // With 3 or more products the grid has 3 columns, and with 0 to 2 products it has 2. The
        // payment channels always sit in a single column.
        productList.setLayoutManager(new GridLayoutManager(getContext(), recharge.getProducts().size() > 2 ? 3 : 2));
        paymentList.setLayoutManager(new GridLayoutManager(getContext(), 1));
    }

    public void bindRecharge(Recharge recharge) {
        // The local productList shadows the RecyclerView field, hence this.productList below. A
        // null or empty list leaves the matching adapter null, which makes submitPayment return
        // without paying.
        List<Product> productList = recharge.getProducts();
        if (productList != null && productList.size() > 0) {
            productAdapter = new ProductAdapter(getContext(), productList);
            // The product type reaches the adapter in its String.valueOf form.
            productAdapter.setKeyword(String.valueOf(recharge.getProduct_type()));
            this.productList.setAdapter(productAdapter);
        }

        List<PaymentChannel> paymentChannelList = recharge.getPayment_channels();
        if (paymentChannelList != null && paymentChannelList.size() > 0) {
            paymentAdapter = new PaymentChannelAdapter(paymentChannelList);
            this.paymentList.setAdapter(paymentAdapter);
            // Selecting a channel submits payment right away with whatever product is currently
            // selected.
            paymentAdapter.setListener(new PaymentChannelAdapter.SelectionListener() {
                @Override
                public void onSelected() {
                    submitPayment();
                }
            });
        }
    }

    @Override
    public synchronized void dismiss() {
        // The presenter is released before the window closes. Only getReleasable assigns
        // presenter, so getReleasable must have run before dismiss.
        presenter.release();
        super.dismiss();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        MLog.i("velmo", "RechargeDialog onDetachedFromWindow");
        // This pairs with the registration in onAttachedToWindow, so the receiver is not left
        // registered after the window detaches.
        if (payResultReceiver != null) {
            ReceiverRegistry.getInstance(getContext()).unregister(payResultReceiver);
        }
    }

    public void showRecharge(Recharge recharge) {
        // The field is set first because configureViews reads this.recharge rather than a
        // parameter. Layout managers are then set before the adapters are attached.
        this.recharge = recharge;
        configureViews();
        bindRecharge(recharge);
    }

    @Override
    public BasePresenter getReleasable() {
        // Creates the presenter lazily with this dialog as its view, so repeated calls return the
        // same instance.
        if (presenter == null) {
            presenter = new PaymentPresenter(this);
        }
        return presenter;
    }

    @Override
    public synchronized void show() {
        super.show();
        MLog.i("velmo", "RechargeDialog show");
    }

    @Override
    public void onPaymentsLoaded(PaymentsP p) {
        // An empty URL means paying through an SDK, and the selected channel decides between
        // WeChat and Alipay. Other channel kinds get no action. A non-empty URL is opened in a web
        // activity instead.
        if (TextUtils.isEmpty(p.getUrl())) {
            PaymentChannel paymentChannel = paymentAdapter.getSelectedChannel();
            if (paymentChannel.isWeixin()) {
                RuntimeData.getInstance().addStatisticalEvent("recharge", "weixinpay");
                PayCallbackHolder.getInstance().sendWeixinPay(p);
            } else if (paymentChannel.isAlipay()) {
                AlipayClient.getInstance().pay(p);
                RuntimeData.getInstance().addStatisticalEvent("recharge", "alipay");
            }
        } else {//跳转外部支付
            RuntimeData.getInstance().addStatisticalEvent("recharge", "app_web");
            ServiceLocator.getInstance().getRouter().openWebActivity(p.getUrl(), true);
        }
    }

    /**
     * 提交支付请求.
     */
    public void submitPayment() {
        // Both adapters exist only after bindRecharge found non-empty lists. Without them there is
        // nothing to pay for.
        if (productAdapter == null) {
            return;
        }
        if (paymentAdapter == null) {
            return;
        }
        Product product = productAdapter.getSelectedProduct();
        PaymentChannel paymentChannel = paymentAdapter.getSelectedChannel();
        if (product == null || paymentChannel == null) {
            // A missing product and a missing channel are both logged under the same
            // nopaymentchannel event.
            RuntimeData.getInstance().addStatisticalEvent("recharge", "nopaymentchannel");
            return;
        }
        // A WeChat channel is refused with a toast when the WeChat app is not installed. Alipay
        // and other channels skip this check.
        if (!Util.isWeChatAppInstalled(getContext()) && paymentChannel.isWeixin()) {
            RuntimeData.getInstance().addStatisticalEvent("recharge", "noweixin");
            showToast(R.string.phone_isweixinavilible);
            return;
        }
        // Progress is shown before the request. The call window refresh is requested right after
        // pay is called, not when its result arrives.
        showProgress();
        presenter.pay(paymentChannel.getId(), product.getId(), recharge.getFee_fr());
        CallDialogManager.getInstance().refreshCallWindow();
    }


    public class PayResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The success action shows a toast and closes the dialog. The cancel action only shows
            // a toast and leaves the dialog open.
            if (action.equals("action.com.google.web.load")) {
                MLog.i("velmo", "支付成功");
                showToast(R.string.wxpay_success);
                RechargeDialog.this.dismiss();
            } else if (action.equals("action.pay.cancel")) {
                MLog.i("velmo", "支付取消");
                showToast(R.string.wxpay_cancel);
            }
        }
    }

}
