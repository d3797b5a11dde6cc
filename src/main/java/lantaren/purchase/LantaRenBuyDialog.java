/*
 * Bottom-sheet dialog for buying a room mode. It shows the mode name, a background image, the
 * current price and a three-column grid of priced options, and serves as BuyDialogView for
 * BuyDialogPresenter. The constructor builds the views and asks the presenter for mode data;
 * bindRoomInfo fills the grid and takes the flagged mode as the current choice. Tapping a tile
 * updates selectedMode and the price, and confirm buys selectedMode. The dialog closes on the
 * close button or after a successful purchase.
 */
package lantaren.purchase;

import app.base.BasePresenter;
import app.base.ImageLoader;
import app.ui.NormalClickListener;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.dialog.BaseDialog;
import com.app.model.protocol.bean.RoomMode;
import com.app.model.protocol.bean.LantaRenModeP;
import com.app.util.DisplayHelper;
import com.app.util.SpaceItemDecorationK;
import com.app.views.WGridLayoutManager;
import com.module.lantaren.R;

import java.util.List;

public class LantaRenBuyDialog extends BaseDialog implements BuyDialogView {

    private TextView nameView;
    private TextView priceView;
    private RecyclerView modeList;
    private ImageView bgView;


    private ImageLoader imageLoader;

    private BuyDialogPresenter presenter;

    private RoomModeAdapter modeAdapter;

    private RoomMode selectedMode;

    /**
     * modeId becomes the presenter's room id and type is sent as the source id when loading modes;
     * the presenter is created only in getReleasable.
     */
    public LantaRenBuyDialog(Context context, int modeId, int type) {
        super(context, R.style.bottom_dialog);
        setContentView(R.layout.dialog_voice_room_buy_bg);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // A full-width sheet as tall as its content.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.iv_close).setOnClickListener(clickListener);
        findViewById(R.id.tv_confirm).setOnClickListener(clickListener);
        imageLoader = new ImageLoader();
        nameView = findViewById(R.id.tv_name);
        priceView = findViewById(R.id.tv_price);
        modeList = findViewById(R.id.recyclerView);
        bgView = findViewById(R.id.iv_bg);

        //设置Item间距
        SpaceItemDecorationK decoration = new SpaceItemDecorationK(null, DisplayHelper.dp2px(10), 0);
        modeList.addItemDecoration(decoration);

        WGridLayoutManager layoutManager = new WGridLayoutManager(getContext(), 3);
        modeList.setLayoutManager(layoutManager);
        modeAdapter = new RoomModeAdapter();
        modeAdapter.setSelectListener(modeSelectListener);
        modeList.setAdapter(modeAdapter);
        presenter.setRoomId(modeId);
        presenter.loadModes(type);
    }

    @Override
    public void onBuyClosed() {
        dismiss();
    }

    @Override
    public void bindRoomInfo(LantaRenModeP mode) {
        nameView.setText(mode.getName());
        imageLoader.loadImageSimple(mode.getImage_url(), bgView);
        modeAdapter.setModes(mode.getProduct_list());
        List<RoomMode> modes = mode.getProduct_list();
        // If several modes are flagged, the last one wins. If none is, selectedMode and the price
        // label keep their earlier values, so confirm does nothing until a tile is tapped.
        for (RoomMode mode1 : modes) {
            if (mode1.isIs_selected()) {
                selectedMode = mode1;
                priceView.setText("价格:" + mode1.getPrice());
            }
        }
    }

    private NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View view) {
            if (view.getId() == R.id.iv_close) {
                dismiss();
            } else if (view.getId() == R.id.tv_confirm) {
                // Nothing is sent until a mode is chosen, and the dialog stays open until the
                // presenter reports success through onBuyClosed.
                if (selectedMode != null) {
                    presenter.purchaseMode(selectedMode.getId());
                }
            }
        }
    };


    @Override
    public BasePresenter getReleasable() {
        // Created on the first call and the same instance returned afterwards.
        if (presenter == null) {
            presenter = new BuyDialogPresenter(this);
        }
        return presenter;
    }

    RoomModeAdapter.ModeSelectListener modeSelectListener = new RoomModeAdapter.ModeSelectListener() {
        @Override
        public void onModeSelected(RoomMode mode) {
            priceView.setText("价格:" + mode.getPrice());
            selectedMode = mode;
            // The adapter has already moved the is_selected flag to this mode, so redrawing every
            // tile moves the highlight.
            modeAdapter.notifyDataSetChanged();
        }
    };
}
