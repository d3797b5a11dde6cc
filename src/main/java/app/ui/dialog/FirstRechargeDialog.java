/*
 * Shows a first-recharge offer built from a TipPopup: one tab per product, a row of guide items
 * for the chosen product, and WeChat and Alipay rows for choosing a channel. The constructor
 * builds the tabs through populateProducts and the channel rows through initPaymentChannels. These
 * set the shared selectedProduct and selectedChannel fields, which submitPayment then reads.
 * submitPayment asks the PaymentPresenter from getReleasable to pay, and onPaymentsLoaded passes
 * the reply to a native SDK or opens a web page. A receiver registered in the constructor and
 * removed on detach closes the dialog on the success action and only shows a toast on cancel.
 */
package app.ui.dialog;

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
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braletia.shape.AnsenLinearLayout;
import com.braletia.shape.AnsenRelativeLayout;
import com.braletia.shape.AnsenTextView;
import com.app.model.RuntimeData;
import com.app.model.protocol.PaymentsP;
import com.app.model.protocol.bean.PaymentChannel;
import com.app.model.protocol.bean.Product;
import com.app.model.protocol.bean.TipPopup;
import com.app.util.DisplayHelper;
import com.app.util.MLog;
import com.app.util.Util;
import com.bravatro.kiwi.R;
import app.alipay.AlipayClient;
import app.api.ApiFactory;
import app.api.ServiceLocator;
import app.base.ImagePresenter;
import broadcast.ReceiverRegistry;
import app.callback.PaymentView;
import app.presenter.PaymentPresenter;
import app.ui.adapter.FirstProductAdapter;
import app.pay.PayCallbackHolder;
import call.dialog.CallDialogManager;
import com.app.dialog.BaseDialog;

public class FirstRechargeDialog extends BaseDialog implements PaymentView {

    public TextView purchaseButton;
    public RecyclerView productsRecycler;
    public PaymentPresenter presenter;
    /**
     * Stays null when no product has is_selected and no tab has been tapped; submitPayment then
     * stops early.
     */
    public Product selectedProduct;
    /**
     * Null until a channel row is chosen, and also null when the chosen row's channel was not
     * offered by the popup.
     */
    public PaymentChannel selectedChannel;
    public TipPopup popup;
    public AnsenTextView alipayText;
    public AnsenRelativeLayout alipayLayout;
    public AnsenRelativeLayout wechatLayout;
    public AnsenTextView wechatText;
    public PaymentChannel alipayChannel;
    public PaymentChannel weixinChannel;
    public AnsenLinearLayout typeLayout;
    public Context context;
    public PayResultReceiver payResultReceiver = null;
    public FirstProductAdapter productAdapter;
    /**
     * Shared by the close button, the pay row, both channel rows and every product tab; the tabs
     * all carry the id tv_title and are told apart by their Integer tag.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.rl_pay) {
                RuntimeData.getInstance().addStatisticalEvent("recharge", "app_first_recharge_dialog");
                submitPayment();
            } else if (v.getId() == R.id.iv_close) {
                dismiss();
            } else if (v.getId() == R.id.rl_alipay) {
                setPayChannel(false);
            } else if (v.getId() == R.id.rl_wechat) {
                setPayChannel(true);
            } else if (v.getId() == R.id.tv_title) { // 内购的商品选择,类似充值的列表和tab
                onProductTagSelected(v);
            }
        }
    };

    public FirstRechargeDialog(Context context, TipPopup popup) {
        this(context, R.style.base_dialog, popup);
    }

    public FirstRechargeDialog(Context context, int theme, TipPopup popup) {
        super(context, theme);
        setContentView(R.layout.dialog_first_recharge);

        // Stretches the dialog to full width and centers it, with the height following the
        // content.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(layoutParams);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        new ImagePresenter(-1);

        this.context = context;
        this.popup = popup;

        findViewById(R.id.iv_close).setOnClickListener(clickListener);

        findViewById(R.id.rl_pay).setOnClickListener(clickListener);

        purchaseButton = findViewById(R.id.tv_purchase);

        this.wechatLayout = findViewById(R.id.rl_wechat);
        this.wechatText = findViewById(R.id.tv_wechat_pay);
        this.alipayLayout = findViewById(R.id.rl_alipay);
        this.alipayText = findViewById(R.id.tv_alipay);
        ImageView bg = findViewById(R.id.svga_bg);

        wechatLayout.setOnClickListener(clickListener);
        alipayLayout.setOnClickListener(clickListener);
        purchaseButton.setOnClickListener(clickListener);

        typeLayout = findViewById(R.id.ll_type);
        productsRecycler = findViewById(R.id.rv_products);
        // Registered before the popup check below, so it is in place however the constructor ends;
        // onDetachedFromWindow is where it is unregistered.
        payResultReceiver = new PayResultReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.com.google.web.load");
        intentFilter.addAction("action.pay.cancel");
        ReceiverRegistry.getInstance(getContext()).register(
                payResultReceiver, intentFilter);


        // A null popup or an empty product list leaves nothing to offer, so the dialog closes and
        // skips all tab and channel setup.
        if (popup == null || popup.getProducts() == null || popup.getProducts().size() == 0) {
            dismiss();
            return;
        }

        // The first button's content labels the buy button; with no buttons a fixed default label
        // is used.
        if (popup.getButtons() == null || popup.getButtons().size() <= 0) {
            purchaseButton.setText("领取豪礼");
        } else {
            purchaseButton.setText(popup.getButtons().get(0).getContent());
        }

        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        productsRecycler.setLayoutManager(manager);
        // The adapter starts with no data; populateProducts and later tab taps give it the
        // selected product's guide infos.
        productAdapter = new FirstProductAdapter(getContext(), null);
        productsRecycler.setAdapter(productAdapter);
        // Builds the tabs, which sets the initial product, then the channel rows, which set the
        // initial channel.
        populateProducts();
        initPaymentChannels();
    }

    /**
     * Restyles every tab. The tab whose tag equals the tapped view's tag becomes selected, and its
     * index picks the product; this relies on populateProducts adding one tab per product in list
     * order. Unselected tabs get a left, right or center background by position. For example, with
     * three tabs and tab 1 tapped, tab 0 gets left, tab 1 gets selected and tab 2 gets right.
     */
    public final void onProductTagSelected(View v) {
        for (int i = 0; i < typeLayout.getChildCount(); i++) {
            TextView tv = (TextView) typeLayout.getChildAt(i);
            if (((Integer) tv.getTag()).intValue() == ((Integer) v.getTag()).intValue()) { // 选中
                tv.setTextColor(0xFFFF5B00);
                selectedProduct = popup.getProducts().get(i);
                tv.setBackgroundResource(R.mipmap.icon_firstrecharge_btn_select);
                // Switches the guide row to the newly chosen product.
                productAdapter.setGuideInfos(selectedProduct.getGuide_infos());
            } else { // 没选中
                tv.setTextColor(0xFFBD702C);
                if (i == 0) {
                    tv.setBackgroundResource(R.mipmap.icon_firstrecharge_btn_left);
                } else if (i == typeLayout.getChildCount() - 1) {
                    tv.setBackgroundResource(R.mipmap.icon_firstrecharge_btn_right);
                } else {
                    tv.setBackgroundResource(R.mipmap.icon_firstrecharge_btn_center);
                }
            }
        }
    }

    /**
     * 初始化渠道
     *
     */
    public final void initPaymentChannels() {
        // With no channels the payment section keeps its layout visibility and selectedChannel
        // stays null, so submitPayment refuses to pay.
        if (popup.getPayment_channels() == null || popup.getPayment_channels().size() <= 0) {
            return;
        }
        findViewById(R.id.ll_payment).setVisibility(View.VISIBLE);
        // An Alipay channel keeps whatever selection the WeChat row already has, while a WeChat
        // channel always forces WeChat, so WeChat ends selected when both are offered. For
        // example, with Alipay listed first and the WeChat row unselected, Alipay is selected
        // first, then WeChat takes over.
        for (PaymentChannel channel : popup.getPayment_channels()) {
            if (channel.isAlipay()) {
                alipayLayout.setVisibility(View.VISIBLE);
                alipayChannel = channel;
                setPayChannel(wechatLayout.isSelected());
            }
            if (channel.isWeixin()) {
                weixinChannel = channel;
                setPayChannel(true);
                wechatLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Marks the WeChat row and text selected when isWx is true and the Alipay ones otherwise. It
     * then points selectedChannel at the stored channel, which is null if that channel was not
     * offered.
     */
    public void setPayChannel(boolean isWx) {
        wechatLayout.setSelected(isWx);
        wechatText.setSelected(isWx);
        alipayLayout.setSelected(!isWx);
        alipayText.setSelected(!isWx);
        selectedChannel = isWx ? weixinChannel : alipayChannel;
    }

    public final void populateProducts() {
        // Clearing first keeps each tab index equal to its product index if this runs again.
        typeLayout.removeAllViews();


        for (int i = 0; i < popup.getProducts().size(); i++) {
            Product product = popup.getProducts().get(i);

            TextView textView = new TextView(context);
            // If several products are flagged selected, the last one wins both selectedProduct and
            // the guide row.
            if (product.isIs_selected()) {
                selectedProduct = product;
                textView.setTextColor(0xFFFF5B00);
                textView.setBackgroundResource(R.mipmap.icon_firstrecharge_btn_select);
                productAdapter.setGuideInfos(product.getGuide_infos());
            } else {

                // Unselected tabs start with the right background for the last product and center
                // for all others; the left background only appears once onProductTagSelected
                // restyles the tabs.
                if (i == popup.getProducts().size() - 1) {
                    textView.setBackgroundResource(R.mipmap.icon_firstrecharge_btn_right);
                } else {
                    textView.setBackgroundResource(R.mipmap.icon_firstrecharge_btn_center);
                }

                textView.setTextColor(0xFFBD702C);
            }

            textView.setText(product.getName());
            textView.setWidth(DisplayHelper.dp2px(87));
            textView.setHeight(DisplayHelper.dp2px(50));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(14);
            // Every tab shares this id so clickListener routes it to onProductTagSelected; the tag
            // set below holds its product index.
            textView.setId(R.id.tv_title);
            textView.setOnClickListener(clickListener);
            textView.setTag(i);
            // This padding is in raw pixels, unlike the dp-converted width and height above.
            textView.setPadding(0, 20, 0, 0);

            typeLayout.addView(textView);
        }

    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        MLog.i("mira", "FirstRechargeDialog onDetachedFromWindow");

        if (payResultReceiver != null) {
            ReceiverRegistry.getInstance(getContext()).unregister(payResultReceiver);
        }
    }

    @Override
    public synchronized void dismiss() {
        // Refreshes the call window and releases the presenter created by getReleasable before the
        // base dismiss runs.
        CallDialogManager.getInstance().refreshCallWindow();

        presenter.release();

        super.dismiss();
    }

    public void submitPayment() {
        // A missing product or channel is logged and ignored. The next checks require the app for
        // the chosen channel to be installed, and each failure logs its own event and shows a
        // toast.
        if (selectedProduct == null || selectedChannel == null) {
            RuntimeData.getInstance().addStatisticalEvent("recharge", "nopaymentchannel");
            return;
        }

        if (!Util.isWeChatAppInstalled(getContext()) && selectedChannel.isWeixin()) {
            RuntimeData.getInstance().addStatisticalEvent("recharge", "noweixin");
            showToast(R.string.phone_isweixinavilible);
            return;
        }

        if (!Util.isInstallAliPAy(getContext()) && selectedChannel.isAlipay()) {
            RuntimeData.getInstance().addStatisticalEvent("recharge", "noAlipay");
            showToast(R.string.phone_isalipayavilible);
            return;
        }

        // A progress indicator is shown before the request, and the payment reply arrives in
        // onPaymentsLoaded.
        showProgress();

        // Passes the channel id, the product id and the popup's fee_fr value to the presenter.
        presenter.pay(selectedChannel.getId(), selectedProduct.getId(), popup.getFee_fr());

        CallDialogManager.getInstance().refreshCallWindow();
    }

    @Override
    public BasePresenter getReleasable() {

        // Creates the presenter lazily and returns the same instance afterwards, so dismiss and
        // submitPayment share it.
        if (presenter == null) {
            presenter = new PaymentPresenter(this);
        }

        return presenter;
    }

    @Override
    public synchronized void show() {
        super.show();

        MLog.i("mira", "FirstRechargeDialog show");
    }


    @Override
    public void onPaymentsLoaded(PaymentsP paymentsP) {

        // An empty URL means an SDK payment, picked by which row is currently selected rather than
        // by selectedChannel; if neither row is selected nothing happens. A non-empty URL opens in
        // a web activity instead.
        if (TextUtils.isEmpty(paymentsP.getUrl())) {
            if (wechatLayout.isSelected()) {
                RuntimeData.getInstance().addStatisticalEvent("recharge", "weixinpay");
                PayCallbackHolder.getInstance().pay(paymentsP);
            } else if (alipayLayout.isSelected()) {
                AlipayClient.getInstance().pay(paymentsP);
                RuntimeData.getInstance().addStatisticalEvent("recharge", "alipay");
            }
        } else {
            RuntimeData.getInstance().addStatisticalEvent("recharge", "app_web");
            ServiceLocator.getInstance().getRouter().openWebActivity(paymentsP.getUrl(), true);
        }

    }


    public class PayResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The first action counts as success and closes the dialog; cancel only shows a toast
            // and leaves the dialog open for another try.
            if (action.equals("action.com.google.web.load")) {
                MLog.i("mira", "支付成功");
                showToast(R.string.wxpay_success);
                dismiss();
            } else if (action.equals("action.pay.cancel")) {
                MLog.i("mira", "支付取消");
                showToast(R.string.wxpay_cancel);

            }
        }
    }

}
