/*
 * Shows the success screen after real-name authentication, titled with the string param it was
 * opened with. It has no presenter, and both the back arrow and the success button simply close
 * it.
 */
package com.cyretor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.activity.BaseWidget;
import com.cyretor.realnameauth.R;

import fl.Presenter;

import listener.OnViewClickListener;

/**
 * 实名认证成功
 */
public class RealSucceedWidget extends BaseWidget {

    public TextView titleText;
    public ImageView backImage;

    public RealSucceedWidget(Context context) {
        super(context);
    }

    public RealSucceedWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RealSucceedWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public Presenter getPresenter() {
        // No presenter: this screen loads no data and only handles closing.
        return null;
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        setViewOnClick(R.id.iv_top_left, clickListener);
        setViewOnClick(R.id.tv_succeed, clickListener);
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_real_succeed);
        titleText = findViewById(R.id.txt_top_center);
        backImage = findViewById(R.id.iv_top_left);
        backImage.setImageResource(R.mipmap.icon_back_black);
        // The title is the plain string param passed when the widget was opened.
        String title = getParamStr();
        titleText.setText(title);
    }

    public OnViewClickListener clickListener = new OnViewClickListener() {

        @Override
        public void onViewClick(View v) {
            // Both click targets do the same thing, closing the widget.
            if (v.getId() == R.id.iv_top_left) {
                finish();
            }  else if (v.getId() == R.id.tv_succeed) {
                finish();
            }
        }
    };


}
