/*
 * Shows a speed-matching panel with a video/audio toggle, a match button, a prompt supplied by the
 * host, and a scrolling barrage of users. The constructor inflates the layout and attaches one
 * shared click listener to all three buttons. The toggle and selectType change the type field, and
 * both SpeedShowListener callbacks report its value. The host fills the panel through
 * showSpeedInfo, which passes the user list on to updateBarrage.
 */
package com.cyretor.speeddating.general;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braletia.shape.AnsenTextView;
import com.app.model.protocol.bean.CallWindow;
import com.app.model.protocol.bean.User;
import com.bimoliao.speeddating.R;
import com.bravatro.barrage.ui.BarrageView;

import listener.OnViewClickListener;

import java.util.ArrayList;
import java.util.List;

import nj.BarrageClickListener;
import nj.BaseBarrageAdapter;

import yd.BarrageAdapter;

/**
 * 快速匹配内容视图
 */
public class SpeedShowView extends RelativeLayout {

    public AnsenTextView videoButton;
    public AnsenTextView audioButton;
    public AnsenTextView speedButton;
    public TextView contentText;

    /**
     * Starts as "video". The buttons' selected state changes only through a toggle click or
     * selectType, not at construction.
     */
    public String type = "video";

    public BarrageView barrageView;
    public BarrageView.BarrageOptions barrageOptions;
    public BarrageAdapter adapter;

    public SpeedShowListener callBack;

    public interface SpeedShowListener {
        //点击快速匹配
        void onSpeedClick(String type);

        //点击弹幕中的用户
        void onUserClick(User user, String type);
    }

    public SpeedShowView(Context context) {
        this(context, null);
    }

    public SpeedShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Field initializers, including clickListener and type, run right after super returns, so
        // they are already set when initViews binds the buttons.
        initViews(context);
    }

    /**
     * 初始化UI
     */
    public final void initViews(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.layout_speed_show, this, true);
        videoButton = root.findViewById(R.id.tv_video);
        audioButton = root.findViewById(R.id.tv_audio);
        speedButton = root.findViewById(R.id.tv_speed);
        contentText = root.findViewById(R.id.tv_content);

        barrageView = findViewById(R.id.barrage_view);
        bindClickListeners();
    }

    /**
     * 绑定事件
     */
    public void bindClickListeners() {
        videoButton.setOnClickListener(clickListener);
        audioButton.setOnClickListener(clickListener);
        speedButton.setOnClickListener(clickListener);
    }

    /**
     * Tapping the type that is already selected returns early. Otherwise type is switched and both
     * selected flags are updated. The match button never changes type; it only reports the current
     * one, and it does nothing while no callback is set.
     */
    public OnViewClickListener clickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View view) {
            if (view.getId() == R.id.tv_speed) {
                if (callBack != null) {
                    callBack.onSpeedClick(type);
                }
            } else if (view.getId() == R.id.tv_video) {
                if (TextUtils.equals(type, "video")) {
                    return;
                }
                type = "video";
                setVideoSelected(true);
            } else if (view.getId() == R.id.tv_audio) {
                if (TextUtils.equals(type, "audio")) {
                    return;
                }
                type = "audio";
                setVideoSelected(false);
            }
        }
    };

    public void setVideoSelected(boolean videoSelected) {
        videoButton.setSelected(videoSelected);
        audioButton.setSelected(!videoSelected);
    }

    /**
     * Each part updates only when it is supplied: null or empty text keeps the previous label, and
     * a null list leaves the barrage as it was.
     */
    public void showSpeedInfo(String content, String buttonText, List<User> list) {
        if (!TextUtils.isEmpty(content)) {
            // Server text is rendered as HTML without format parsing, so a lone "%" is shown as is.
            contentText.setText(Html.fromHtml(content));
        }

        if (!TextUtils.isEmpty(buttonText)) {
            speedButton.setText(Html.fromHtml(buttonText));
        }

        if (list != null) {
            updateBarrage(list);
        }
    }

    /**
     * 更新弹幕
     */
    public final void updateBarrage(List<User> list) {
        //设置弹幕
        barrageOptions = new BarrageView.BarrageOptions()
                .setGravity(7)
                .setInterval(600L)
                .setSpeed(200, 5)
                .setModel(1)
                .setRepeat(-1)
                .setClick(true);
        // Each call installs new options and a new adapter, replacing whatever the barrage showed
        // before, even when the list is empty.
        barrageView.setOptions(barrageOptions);

        // The handler rebuilds a User from the clicked bubble's id, text and avatar. Stripping the
        // suffix recovers the nickname, e.g. "Amy 正在匹配，戳我聊聊吧~" becomes "Amy". replace removes
        // every occurrence, so a nickname that itself contains the suffix text is shortened too.
        adapter = new BarrageAdapter(new BarrageClickListener<CallWindow>() {
            @Override
            public void onItemClick(BaseBarrageAdapter.ViewHolder<CallWindow> viewHolder, CallWindow callWindow) {
                if (callBack == null) {
                    return;
                }
                User user = new User();
                user.setId(callWindow.getId());
                // 去掉弹幕文案后缀，还原昵称
                user.setNickname(callWindow.getContent().replace(" 正在匹配，戳我聊聊吧~", ""));
                user.setAvatar_url(callWindow.getAvatarUrl());
                callBack.onUserClick(user, type);
            }
        }, getContext());
        barrageView.setAdapter(adapter);

        List<CallWindow> dataList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            CallWindow callWindow = new CallWindow(list.get(i).getId(), list.get(i).getNickname() + " 正在匹配，戳我聊聊吧~", list.get(i).getAvatar_url());
            dataList.add(callWindow);
        }
        if (!dataList.isEmpty() && adapter != null) {
            adapter.setData(dataList);
        }
    }

    public void setCallBack(SpeedShowListener callBack) {
        this.callBack = callBack;
    }

    public String getType() {
        return type;
    }

    /**
     * Any value other than "audio", including null, selects the video button, but the string is
     * stored unchanged. For example, selectType(null) shows video selected while getType returns
     * null.
     */
    public void selectType(String type) {
        if (TextUtils.equals(type, "audio")) {
            setVideoSelected(false);
        } else {
            setVideoSelected(true);
        }
        this.type = type;
    }
}
