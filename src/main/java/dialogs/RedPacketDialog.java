package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api.ApiFactory;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.RedPacket;
import com.bumptech.glide.Glide;

/**
 * Unopened red packet of another user: shows the sender and the greeting; "open" takes a share
 * of the packet on the server (rob) and then shows the amount. The outcome goes to the Listener; in a voice
 * room the RedPacketCallback may also thank the sender with a gift.
 */
public class RedPacketDialog extends Dialog {
    public RedPacket redPacket;
    public Listener listener;
    public RedPacketCallback callback;
    public boolean opening = false;

    public ImageView avatarView;
    public TextView nameText;
    public TextView messageText;
    public TextView openButton;
    public TextView amountText;
    public TextView giftButton;

    public RedPacketDialog(Context context, RedPacket packet) {
        super(context);
        this.redPacket = packet;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(buildContent(context));
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
        setCanceledOnTouchOutside(true);
        bind();
    }

    public int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }

    public View buildContent(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(dp(20), dp(24), dp(20), dp(24));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#E8483B"));
        background.setCornerRadius(dp(12));
        root.setBackground(background);
        root.setMinimumWidth(dp(280));

        avatarView = new ImageView(context);
        avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(avatarView, new LinearLayout.LayoutParams(dp(56), dp(56)));

        nameText = newText(context, 15, Color.WHITE);
        root.addView(nameText);

        messageText = newText(context, 18, Color.parseColor("#FFE9B5"));
        root.addView(messageText);

        amountText = newText(context, 28, Color.parseColor("#FFE9B5"));
        amountText.setVisibility(View.GONE);
        root.addView(amountText);

        openButton = newText(context, 22, Color.parseColor("#E8483B"));
        openButton.setText("开");
        openButton.setGravity(Gravity.CENTER);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.parseColor("#FFD36B"));
        openButton.setBackground(circle);
        LinearLayout.LayoutParams openParams = new LinearLayout.LayoutParams(dp(80), dp(80));
        openParams.topMargin = dp(24);
        root.addView(openButton, openParams);
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRedPacket();
            }
        });

        giftButton = newText(context, 14, Color.WHITE);
        giftButton.setText("回赠礼物");
        giftButton.setVisibility(View.GONE);
        giftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null && redPacket != null) {
                    callback.onSendGift(redPacket.getUser_id(), redPacket.getNickname(), redPacket.getAvatar_url());
                } else if (listener != null && redPacket != null) {
                    listener.onRedPacketGift(redPacket.getUser_id(), redPacket.getNickname(), redPacket.getAvatar_url());
                }
                dismiss();
            }
        });
        root.addView(giftButton);
        return root;
    }

    public TextView newText(Context context, int sp, int color) {
        TextView text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        text.setTextColor(color);
        text.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(8);
        text.setLayoutParams(params);
        return text;
    }

    public void bind() {
        if (redPacket == null) {
            return;
        }
        nameText.setText(redPacket.getNickname());
        String message = !TextUtils.isEmpty(redPacket.getMessage()) ? redPacket.getMessage() : redPacket.getDescription();
        messageText.setText(message);
        if (!TextUtils.isEmpty(redPacket.getAvatar_url())) {
            try {
                Glide.with(getContext()).load(redPacket.getAvatar_url()).circleCrop().into(avatarView);
            } catch (RuntimeException e) {
                // A finished activity cannot load images; the avatar stays empty.
            }
        }
    }

    public void openRedPacket() {
        if (opening || redPacket == null) {
            return;
        }
        opening = true;
        ApiFactory.getRedPacketApi().robRedPacket(String.valueOf(redPacket.getId()), new RequestDataCallback<RedPacket>() {
            @Override
            public void dataCallback(RedPacket result) {
                opening = false;
                if (result != null && result.isSuccess()) {
                    showOpened(result);
                    if (listener != null) {
                        listener.onRedPacketOpened(result);
                    }
                } else {
                    int code = result == null ? -1 : result.getError_code();
                    String reason = result == null ? "网络错误" : result.getError_reason();
                    if (!TextUtils.isEmpty(reason)) {
                        Toast.makeText(getContext(), reason, Toast.LENGTH_SHORT).show();
                    }
                    if (listener != null) {
                        listener.onError(code, result == null ? "" : result.getTitle(), reason);
                    }
                    dismiss();
                }
            }
        });
    }

    public void showOpened(RedPacket result) {
        if (result.getId() == 0) {
            result.setId(redPacket.getId());
        }
        redPacket = result;
        openButton.setVisibility(View.GONE);
        amountText.setVisibility(View.VISIBLE);
        String unit = result.getUnit_text() == null ? "" : result.getUnit_text();
        amountText.setText(result.getAmount() + unit);
        if (!TextUtils.isEmpty(result.getStatus_text())) {
            messageText.setText(result.getStatus_text());
        }
        if (callback != null) {
            giftButton.setVisibility(View.VISIBLE);
        }
    }

    public RedPacketDialog setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public RedPacketDialog setCallback(RedPacketCallback callback) {
        this.callback = callback;
        return this;
    }

    /** Outcome of opening; implement the methods needed. */
    public interface Listener {
        default void onRedPacketOpened(RedPacket packet) {
            onOpened(packet);
        }

        default void onOpened(RedPacket packet) {
        }

        default void onError(int errCode, String title, String content) {
            RedPacketHelper.onError(this, errCode, title, content);
        }

        /** A gift back to the packet's sender was asked for. */
        default void onRedPacketGift(int userId, String nickname, String avatarUrl) {
        }
    }

    /** Voice room actions offered once the packet is open. */
    public interface RedPacketCallback {
        void onSendRedPacket(RedPacket redPacket);

        void onSendGift(int userId, String username, String avatar);
    }
}
