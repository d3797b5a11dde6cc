/*
 * Shows a connection tip bar whose state comes from showTipByType: type 2 hides it, type 1 shows a
 * network-error tip, and any other type shows a retry tip. Where networkType is used, it goes to
 * TextView.setText(int), so it is treated as a string resource id. Whenever a visible tip is
 * clickable, a tap calls Util.openSetting(-1).
 */
package com.bravatro.kiwi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.util.Util;
import com.bravatro.kiwi.R;

public class WsTipView extends LinearLayout {

    private TextView tipText;
    private TextView netInfoText;
    
    public WsTipView(@NonNull Context context) {
        this(context, null);
    }

    public WsTipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public WsTipView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, -1);
    }

    public WsTipView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ws_connect_tip, this, true);
        ImageView iv_warn = view.findViewById(R.id.iv_warn);
        tipText = view.findViewById(R.id.tv_ws_tip);
        netInfoText = view.findViewById(R.id.tv_net_info);
    }


    /**
     * Only 1 and 2 are matched. Zero, negative values and every other type fall to the retry tip.
     */
    public void showTipByType(int type, int networkType){
        if(2 == type){
            hideTip(networkType);
        }else if(1 == type){
            showNetErrorTip(networkType);
        }else{
            showRetryTip(networkType);
        }
    }

    /**
     * Removes the click handler as well as hiding the bar, and does not read networkType.
     */
    private void hideTip(int networkType) {
        setVisibility(GONE);
        setOnClickListener(null);
    }

    private void showRetryTip(int networkType) {
        setVisibility(View.VISIBLE);
        // -1 hides the tip text and leaves the bar with no click handler.
        if (networkType == -1) {
            tipText.setText(R.string.ws_connect_tip_reconnect);
            tipText.setVisibility(GONE);
            setOnClickListener(null);
        } else {
            tipText.setText(R.string.ws_connect_tip_reconnect);
            // Replaces the reconnect text just set with the string whose resource id is
            // networkType.
            tipText.setText(networkType);
            tipText.setVisibility(View.VISIBLE);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Util.openSetting(-1);
                }
            });
        }
    }

    private void showNetErrorTip(int networkType) {
        setVisibility(View.VISIBLE);
        // Only positive values are tried as a resource id. An id that matches no string makes
        // setText throw; the exception is swallowed and the previous text stays.
        if(networkType>0){
            try {
                tipText.setText(networkType);
            } catch (Exception ignored){

            }
        }
        // The network info line stays hidden while this tip shows.
        netInfoText.setVisibility(GONE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.openSetting(-1);
            }
        });
    }

}
