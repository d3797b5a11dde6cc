/*
 * Bottom sheet that lists room modes in a two-column grid. The user can tap a mode to pick it or
 * to preview its image, and confirming asks LantaRenModePresenter to switch the room to that mode.
 * Each show reloads the list. The presenter answers through the LantaRenModeView callbacks
 * showRoomModes, onChangeSucceeded and onChangeFailed. The mode the user picks is kept here in
 * selectedMode, while the room's current mode is kept by the presenter.
 */
package lantaren.mode;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import app.base.BasePresenter;
import app.base.ImagePresenter;
import app.ui.NormalClickListener;

import com.app.dialog.BaseDialog;
import com.app.model.protocol.bean.RoomMode;
import com.module.voiceroom.R;
import com.module.voiceroom.adapter.VoiceRoomModeAdapter;

import java.util.List;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LantaRenModeDialog extends BaseDialog implements LantaRenModeView {

    public LantaRenModePresenter presenter;

    public RecyclerView recyclerView;
    public VoiceRoomModeAdapter adapter;
    public TextView confirmView;
    public TextView backView;
    public ImageView previewView;

    /**
     * Holds the mode last tapped in the grid. It stays null until the user picks one and is
     * compared with the presenter's current mode on confirm.
     */
    public RoomMode selectedMode;
    public ImagePresenter imageLoader;

    public LantaRenModeDialog(@NonNull Context context, int roomId) {
        super(context, R.style.bottom_dialog);
        setContentView(R.layout.dialog_lantaren_change_room_mode);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = MATCH_PARENT;
        params.height = MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        params.dimAmount = 0;
        window.setAttributes(params);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        imageLoader = new ImagePresenter(-1);
        recyclerView = findViewById(R.id.recyclerview);

        backView = findViewById(R.id.tv_back);
        previewView = findViewById(R.id.iv_bg_preview);
        backView.setOnClickListener(clickListener);
        confirmView = findViewById(R.id.tv_confirm);
        confirmView.setOnClickListener(clickListener);
        previewView.setOnClickListener(clickListener);

        // A tap on view_click closes the dialog (see clickListener).
        findViewById(R.id.view_click).setOnClickListener(clickListener);

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new VoiceRoomModeAdapter(getContext());
        adapter.setOnModeActionListener(adapterListener);
        recyclerView.setAdapter(adapter);

        presenter.setRoomId(roomId);
    }

    /**
     * Closes the dialog on view_click, and hides the preview overlay and its back button on
     * tv_back. On tv_confirm it sends a change request only when a mode is picked and differs from
     * the current one; otherwise it simply closes.
     */
    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View view) {
            if (view.getId() == R.id.view_click) {
                dismiss();
            } else if (view.getId() == R.id.tv_back) {
                previewView.setVisibility(View.GONE);
                backView.setVisibility(View.GONE);
            } else if (view.getId() == R.id.tv_confirm) {
                if (selectedMode == null) {
                    dismiss();
                    return;
                }
                // Example: if the current mode is "a" and the user picked "a", the dialog closes
                // without a request. TextUtils.equals also treats two null modes as equal.
                if (presenter.getSelectedMode() != null && TextUtils.equals(selectedMode.getMode(), presenter.getSelectedMode().getMode())) {
                    dismiss();
                    return;
                }
                // The dialog stays open while the request runs and is closed by onChangeSucceeded.
                presenter.changeMode(selectedMode.getMode());
            }
        }
    };

    /**
     * onSelect records the pick and redraws every item. onPreview opens the full-size image
     * overlay.
     */
    public VoiceRoomModeAdapter.OnModeActionListener adapterListener = new VoiceRoomModeAdapter.OnModeActionListener() {
        @Override
        public void onSelect(RoomMode mode) {
            selectedMode = mode;
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onPreview(RoomMode mode) {
            // With an empty URL nothing is loaded, but the overlay still opens showing whatever
            // previewView last held.
            if(!TextUtils.isEmpty(mode.getImage_url())){
                imageLoader.loadImageSimple(mode.getImage_url(), previewView);
            }
            previewView.setVisibility(View.VISIBLE);
            backView.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Creates the presenter on the first call and returns the same instance on later calls.
     */
    @Override
    public BasePresenter getReleasable() {
        if (presenter == null) {
            presenter = new LantaRenModePresenter(this);
        }
        return presenter;
    }

    @Override
    public synchronized void show() {
        super.show();
        // Modes are requested after the dialog is shown, so every showing fetches a fresh list.
        presenter.loadModes();
    }

    @Override
    public void showRoomModes(List<RoomMode> roomModes) {
        if (adapter != null) {
            adapter.setData(roomModes, "general");
        }
    }

    @Override
    public void onChangeSucceeded() {
        dismiss();
    }

    /**
     * On failure the dialog stays open so the user can pick again; the presenter has already shown
     * the error toast.
     */
    @Override
    public void onChangeFailed() {
    }
}
