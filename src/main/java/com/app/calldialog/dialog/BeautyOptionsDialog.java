/*
 * Bottom-anchored, full-width dialog for beauty settings, with a horizontal tab list and a seek
 * bar. The slider starts at the presenter's stored smoothness, and user drags are passed to the
 * presenter's saveCurrent. The presenter answers through the BeautyView methods: setSeekProgress
 * moves the slider, and onBeautyChanged pushes smoothness, redness and brightness to the live RTC
 * manager. getReleasable creates the presenter lazily and returns the same instance afterwards.
 */
package com.app.calldialog.dialog;

import app.rtc.agora.LiveManager;

import app.base.BasePresenter;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import com.app.calldialog.R;
import com.app.dialog.BaseDialog;
import com.warkiz.widget.IndicatorSeekBar;

import app.call.view.BeautyView;

import app.call.dialog.BeautyPresenter;

import adapter.AudioRecorder;

public class BeautyOptionsDialog extends BaseDialog implements BeautyView {
    public RecyclerView tabRecyclerView;
    public IndicatorSeekBar seekBar;
    public BeautyPresenter presenter;


    public BeautyOptionsDialog(Context context) {
        this(context, R.style.base_dialog);
    }

    public BeautyOptionsDialog(Context context, int themeResId) {
        super(context, themeResId);

        setContentView(R.layout.dialog_beauty_options);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // A dim amount of zero leaves the content behind the dialog fully visible.
        params.dimAmount = 0.0f;
        window.setAttributes(params);
        setCancelable(true); //设置是否可以按"Back"后退.
        setCanceledOnTouchOutside(true); //设置触摸Dialog过程中是否可以隐藏

        tabRecyclerView = findViewById(R.id.recycleview_tab);
        tabRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The tab adapter receives whatever presenter the field holds at this point in
        // construction.
        tabRecyclerView.setAdapter(new AudioRecorder(context, presenter));

        seekBar = findViewById(R.id.seekbar);
        // The initial slider position comes from the presenter's stored smoothness, not from a
        // fixed default.
        seekBar.setProgress(presenter.loadSmoothness());
        seekBar.setOnSeekChangeListener(seekListener);
    }

    public OnSeekChangeListener seekListener = new OnSeekChangeListener() {

        @Override
        public void onStartSeek(IndicatorSeekBar seekBar) {
        }

        @Override
        public void onSeeking(SeekParams cState) {
            // Only changes made by the user are saved, so progress set in code, for example
            // through setSeekProgress, is not written back to the presenter.
            if (cState != null && cState.fromUser) {
                presenter.saveCurrent(cState.progress);
            }
        }

        @Override
        public void onStopSeek(IndicatorSeekBar seekBar) {
        }
    };

    @Override
    public BasePresenter getReleasable() {
        // The presenter is created on the first call only, and every later call returns that same
        // instance.
        if (presenter == null) {
            presenter = new BeautyPresenter(this);
        }
        return presenter;
    }

    @Override
    public void setSeekProgress(float progress) {
        seekBar.setProgress(progress);
    }

    @Override
    public void onBeautyChanged(int smoothness, int redness, int brightness) {
        // All three values are applied together in one call, even when only one of them changed.
        LiveManager.getInstance().setBeautyOptions(smoothness, redness, brightness);
    }
}
