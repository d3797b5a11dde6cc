/*
 * Lists fixed reply messages held by a RespondChatPresenter and prompts the user, through a
 * TipPopupDialog, about which reply to fill in next. The list is reloaded on every resume.
 * showUploadGuideIfNeeded refreshes the adapter and, when no reply has a non-zero status, shows an
 * ordering guide tied to the first entry. showPendingRespond prompts for the last entry that is
 * clickable and has status 0. Both build their popup with buildTipPopup, whose main button links
 * to the chosen reply's url.
 */
package com.cyretor.respond_chat;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseWidget;
import com.app.model.protocol.bean.Button;
import com.app.model.protocol.bean.Respond;
import com.app.model.protocol.bean.TipPopup;
import com.app.views.WLinearLayoutManager;
import com.cyretor.editinfo.R;

import fl.Presenter;

import java.util.ArrayList;
import java.util.List;

import app.ui.dialog.TipPopupDialog;

import respond.RespondChatPresenter;
import respond.RespondChatView;
import respond.RespondChatAdapter;

/**
 * 固定回复消息 列表 窗体
 */

 public class RespondChatWidget extends BaseWidget implements RespondChatView {


    /**
     * Shared with the adapter and created lazily in getPresenter.
     */
    public RespondChatPresenter presenter;

    public RecyclerView recyclerView;
    /**
     * Created in onCreateContent; showUploadGuideIfNeeded needs it to exist.
     */
    public RespondChatAdapter adapter;

    public RespondChatWidget(Context context) {
        super(context);
    }

    public RespondChatWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RespondChatWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public Presenter getPresenter() {
        if (null == presenter)
            presenter = new RespondChatPresenter(this);
        return presenter;
    }

    @Override
    public void showPendingRespond() {
        List<Respond> list = presenter.getRespondList();
        int index = -1;
        // The loop has no break, so the last match wins: with matching entries at 1 and 3, index
        // ends at 3. With no match nothing is shown.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getCan_click() == 1 && list.get(i).getStatus() == 0) {
                index = i;
            }
        }
        if (index == -1) return;
        // An empty type selects the upload label and the per-reply content text.
        showTipPopup(buildTipPopup(index, ""));
    }

    public final void showTipPopup(TipPopup tip) {
        // A new dialog is built for each call.
        TipPopupDialog popup = new TipPopupDialog(getContext(), tip);
        popup.show();
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_respond_chat);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new WLinearLayoutManager(getContext()));
        // The adapter receives the presenter, not a list; getPresenter must have run before this,
        // since the field is only assigned there.
        adapter = new RespondChatAdapter(presenter);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume, not once at creation.
        presenter.loadRespondList();
    }

    public final TipPopup buildTipPopup(int index, String type) {
        TipPopup tipPopup = new TipPopup();
        ArrayList<com.app.model.protocol.bean.Button> buttons = new ArrayList<>();
        com.app.model.protocol.bean.Button bn = new com.app.model.protocol.bean.Button();
        // Only "first_upload" gives the record label; any other type gives the upload label.
        bn.setContent(TextUtils.equals(type, "first_upload") ? "马上录制" : "马上上传");
        bn.setStyle("background");
        // Only the main button carries the reply's url; the later button has style close and no
        // url.
        bn.setClient_url(presenter.getRespond(index).getUrl());
        com.app.model.protocol.bean.Button laterButton = new com.app.model.protocol.bean.Button();
        laterButton.setContent("一会再去");
        laterButton.setStyle("close");

        buttons.add(bn);
        buttons.add(laterButton);

        tipPopup.setButtons(buttons);
        tipPopup.setTitle("温馨提示");

        tipPopup.setShow_close(false);
        // Type "first" gives the fixed numbered ordering text; any other type names the reply at
        // index, with its content in bold.
        String htmlContent = TextUtils.equals(type, "first") ?
                "<font color=\"#666666\">请按照顺序：</font>" +
                        "<font color=\"#FF0065\"><b>1、2、3、4、5<br />编辑快速回复语</b></font>" :
                "<font color=\"#666666\">请按照顺序编辑<br />请先</font>" +
                        "<font color=\"#FF0064\"><b>" + presenter.getRespond(index).getContent() + "</b></font>";
        tipPopup.setContent(htmlContent);
        return tipPopup;
    }

    @Override
    public void showUploadGuideIfNeeded() {
        // The adapter is refreshed even when the list is empty.
        adapter.notifyDataSetChanged();
        if (presenter.getRespondList().size() > 0) {
            List<Respond> list = presenter.getRespondList();
            int index = -1;
            // Stops at the first entry with a non-zero status, and any such entry skips the guide,
            // so statuses 0,0,0 show it and 0,1,0 do not.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getStatus() != 0) {
                    index = i;
                    break;
                }
            }
            if (index != -1) return;
            // Index 0 supplies the url; type "first" gives the numbered ordering text with the
            // upload label.
            showTipPopup(buildTipPopup(0, "first"));
        }
    }
}
