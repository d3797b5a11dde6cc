package k.i.w.i.lantaren.giftview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.model.protocol.bean.SeatUser;

import app.base.ImagePresenter;
import app.ui.NormalClickListener;

/**
 * One mic seat in the voice room gift panel: the seated user's avatar and the seat name. A tap
 * toggles whether the gift goes to this seat.
 */
public class LantarenGiftUserView extends LinearLayout {

    public interface OnSeatClickListener {
        void onSeatClick(SeatUser seatUser);
    }

    public int seatId = -1;
    public SeatUser seatUser;
    private ImageView avatarView;
    private TextView nameView;
    private OnSeatClickListener callBack;
    private final ImagePresenter imageLoader = new ImagePresenter(-1);

    public LantarenGiftUserView(Context context) {
        this(context, null);
    }

    public LantarenGiftUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.item_lantaren_gift_user, this, true);
        avatarView = findViewById(R.id.iv_avatar);
        nameView = findViewById(R.id.tv_seat_name);
        setOnClickListener(clickListener);
    }

    public void setSeat(int id, String name) {
        this.seatId = id;
        if (nameView != null) {
            nameView.setText(name);
        }
    }

    public void setCallBack(OnSeatClickListener callBack) {
        this.callBack = callBack;
    }

    public void bindUser(SeatUser user) {
        this.seatUser = user;
        if (user != null && avatarView != null) {
            imageLoader.loadImageSimple(user.getAvatar_url(), avatarView);
        }
        setSelected(user != null && user.isSelect());
    }

    /**
     * The seat is empty again.
     */
    public void clear() {
        seatUser = null;
        if (avatarView != null) {
            avatarView.setImageDrawable(null);
        }
        setSelected(false);
    }

    public void setChecked(boolean checked) {
        if (seatUser != null) {
            seatUser.setSelect(checked);
        }
        setSelected(checked);
    }

    private final NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            if (seatUser == null) {
                return;
            }
            setChecked(!seatUser.isSelect());
            if (callBack != null) {
                callBack.onSeatClick(seatUser);
            }
        }
    };
}
