package dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.dialog.BaseDialog;
import com.app.model.protocol.bean.RedPacket;
import com.bravatro.kiwi.R;

import app.base.BasePresenter;
import app.base.ImageLoader;
import app.callback.RedPacketView;
import app.presenter.RedPacketPresenter;
import app.ui.NormalClickListener;

/**
 * A red packet from another user, or the form for sending one ("send_redpacket"). A user packet
 * is checked with the server when shown: one already grabbed or gone shows its result, otherwise
 * the open button grabs it. The send form sends number, amount and wish through the presenter.
 */
public class UserRedPacketDialog extends BaseDialog implements RedPacketView {

    private final RedPacket redPacket;
    private final boolean sendMode;
    private RedPacketPresenter presenter;
    private final ImageLoader imageLoader = new ImageLoader(R.mipmap.icon_default_avatar);

    private View openLayout;
    private View resultLayout;
    private View sendLayout;
    private TextView resultText;
    private TextView amountText;
    private EditText amountInput;
    private EditText numberInput;
    private EditText wishInput;
    private boolean opening;

    public UserRedPacketDialog(Context context, RedPacket packet) {
        super(context, R.style.base_dialog);
        redPacket = packet;
        sendMode = packet != null && packet.isSendRedPacket();
        setContentView(R.layout.dialog_user_red_packet);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        setCanceledOnTouchOutside(false);

        openLayout = findViewById(R.id.rl_open_red_packet);
        resultLayout = findViewById(R.id.rl_red_packet_result);
        sendLayout = findViewById(R.id.ll_send_red_packet);
        resultText = findViewById(R.id.tv_red_packet_result);
        amountText = findViewById(R.id.tv_red_packet_amount);
        amountInput = findViewById(R.id.et_red_packet_amount);
        numberInput = findViewById(R.id.et_red_packet_number);
        wishInput = findViewById(R.id.et_red_packet_wish);

        bindClick(R.id.iv_open);
        bindClick(R.id.iv_close);
        bindClick(R.id.tv_send_red_packet);

        getReleasable();
        presenter.setRedPacket(packet);
        bindPacket();
    }

    private void bindClick(int id) {
        View view = findViewById(id);
        if (view != null) {
            view.setOnClickListener(clickListener);
        }
    }

    private void bindPacket() {
        setViewVisibility(sendLayout, sendMode ? View.VISIBLE : View.GONE);
        setViewVisibility(openLayout, sendMode ? View.GONE : View.VISIBLE);
        setViewVisibility(resultLayout, View.GONE);
        if (redPacket == null || sendMode) {
            return;
        }
        setText(R.id.tv_red_packet_nickname, redPacket.getNickname());
        setText(R.id.tv_red_packet_title, TextUtils.isEmpty(redPacket.getTitle()) ? redPacket.getName() : redPacket.getTitle());
        ImageView avatar = findViewById(R.id.iv_red_packet_avatar);
        if (avatar != null) {
            imageLoader.loadImageUrl(redPacket.getAvatar_url(), avatar);
        }
    }

    private void setText(int id, CharSequence text) {
        TextView view = findViewById(id);
        if (view != null) {
            view.setText(text == null ? "" : text);
        }
    }

    /**
     * Shows the end state: the amount when there is one, and the server's message.
     */
    private void showResult(RedPacket packet, String fallbackMessage) {
        setViewVisibility(openLayout, View.GONE);
        setViewVisibility(resultLayout, View.VISIBLE);
        if (packet != null && packet.getAmount() > 0 && amountText != null) {
            String unit = packet.getUnit_text() == null ? "" : packet.getUnit_text();
            amountText.setText(packet.getAmount() + unit);
            amountText.setVisibility(View.VISIBLE);
        } else if (amountText != null) {
            amountText.setVisibility(View.GONE);
        }
        String message = packet == null ? null
                : (!TextUtils.isEmpty(packet.getStatus_text()) ? packet.getStatus_text() : packet.getMessage());
        if (resultText != null) {
            resultText.setText(TextUtils.isEmpty(message) ? fallbackMessage : message);
        }
    }

    private int readNumber(EditText input) {
        if (input == null || TextUtils.isEmpty(input.getText())) {
            return 0;
        }
        try {
            return Integer.parseInt(input.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private final NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View view) {
            int id = view.getId();
            if (id == R.id.iv_close) {
                dismiss();
            } else if (id == R.id.iv_open) {
                if (opening || redPacket == null) {
                    return;
                }
                opening = true;
                presenter.openRedPacket();
            } else if (id == R.id.tv_send_red_packet) {
                int amount = readNumber(amountInput);
                int number = readNumber(numberInput);
                if (amount <= 0 || number <= 0) {
                    showToast(R.string.red_packet_input_invalid);
                    return;
                }
                String wish = wishInput == null ? "" : wishInput.getText().toString();
                showProgress();
                presenter.sendRedPacket(number, amount, wish);
            }
        }
    };

    @Override
    public BasePresenter getReleasable() {
        if (presenter == null) {
            presenter = new RedPacketPresenter(this);
        }
        return presenter;
    }

    @Override
    public void show() {
        super.show();
        // A user packet may have been grabbed or have run out since it was pushed.
        if (!sendMode && redPacket != null && redPacket.getId() > 0) {
            presenter.refreshRedPacket();
        }
    }

    /**
     * The grab succeeded.
     */
    @Override
    public void onRedPacketSent(RedPacket packet) {
        opening = false;
        showResult(packet, "");
    }

    /**
     * The packet was sent.
     */
    @Override
    public void onRedPacketGrabbed(RedPacket packet) {
        dismiss();
    }

    /**
     * Fresh state of a packet not grabbed yet; null when it expired or ran out.
     */
    @Override
    public void onRedPacketUpdated(RedPacket packet) {
        if (packet == null) {
            showResult(null, getContext().getString(R.string.red_packet_gone));
        }
    }

    /**
     * This user grabbed the packet before.
     */
    @Override
    public void onRedPacketExpired(RedPacket packet) {
        showResult(packet, "");
    }

    /**
     * The grab failed or nothing was left.
     */
    @Override
    public void onLoadStart() {
        opening = false;
        showResult(null, getContext().getString(R.string.red_packet_gone));
    }

    @Override
    public void onLoadFinish() {
        hideProgress();
    }
}
