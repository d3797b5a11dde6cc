/*
 * Header view of a room: it shows the room's avatar, its theme as the name and its family ID, plus
 * a horizontal row of online users backed by DynamicDataSource. Taps on the info area and on the
 * close icon go to a TopCallback. setCallBack also passes that callback to the list adapter.
 * updateRank gives the adapter new rank data and redraws the whole row. bindInfo fills the fields
 * or hides the header when there is no room.
 */
package com.module.lantaren.newviews;

import app.ui.NormalClickListener;

import app.base.ImagePresenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braletia.shape.AnsenImageView;
import com.app.model.protocol.bean.FamilyLantaRenP;
import com.app.model.protocol.bean.RoomRank;
import com.module.lantaren.R;

import onlineuser.DynamicDataSource;

public class LantaRenTopView extends ConstraintLayout {
    public AnsenImageView avatarImage;
    public ImageView closeButton;
    public TextView nicknameText;
    public TextView uidText;

    public RecyclerView onlineList;
    public DynamicDataSource onlineAdapter;
    public ConstraintLayout infoContainer;

    /**
     * Null until setCallBack is called; taps are ignored while it is null.
     */
    public TopCallback callBack;
    public ImagePresenter imageLoader;

    public LantaRenTopView(Context context) {
        this(context, null);
    }

    public LantaRenTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_lantaren_top_info, this, true);
        imageLoader = new ImagePresenter(-1);
        avatarImage = findViewById(R.id.iv_avatar);
        closeButton = findViewById(R.id.iv_close);
        infoContainer = findViewById(R.id.acl_info_container);

        onlineList = findViewById(R.id.recyclerView_online_list);

        nicknameText = findViewById(R.id.tv_nickname);
        uidText = findViewById(R.id.tv_uid);

        // The adapter is created here, so it is non-null once construction is done. The null
        // checks in setCallBack and updateRank only matter if it is replaced later.
        onlineAdapter = new DynamicDataSource();
        // A horizontal, non-reversed layout puts the online users in one left-to-right strip.
        onlineList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        onlineList.setAdapter(onlineAdapter);

        infoContainer.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
    }

    public void setCallBack(TopCallback callBack) {
        this.callBack = callBack;
        // The same callback object serves both the header taps and the adapter, so the host
        // implements a single TopCallback.
        if (onlineAdapter != null) {
            onlineAdapter.setCallback(callBack);
        }
    }

    public void updateRank(RoomRank rank) {
        if (onlineAdapter != null) {
            onlineAdapter.setRank(rank);
            // notifyDataSetChanged rebinds every row, because the adapter is not told which
            // entries changed.
            onlineAdapter.notifyDataSetChanged();
        }
    }

    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            // Both taps are ignored while no callback is set.
            if (v.getId() == R.id.acl_info_container) {
                if (callBack != null) {
                    callBack.onInfoClick();
                }
            } else if (v.getId() == R.id.iv_close) {
                if (callBack != null) {
                    callBack.onCloseClick();
                }
            }
        }

    };

    public interface TopCallback {
        void onInfoClick();

        void onCloseClick();

        void onRankRefresh();
    }

    public void bindInfo(FamilyLantaRenP item) {
        if (item == null) {
            // A null room hides the whole header. A later non-null call fills the fields and
            // makes the view visible again.
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);
        // The avatar URL is passed unchanged to the image loader built in initViews.
        imageLoader.loadImageUrl(item.getAvatar_url(), avatarImage);
        nicknameText.setText(item.getTheme());
        // String.format uses the default locale, so a family ID of 1024 shows as "ID: 1024", with
        // the digits in that locale's form.
        uidText.setText(String.format("ID: %d", item.getFamily_id()));
    }

}
