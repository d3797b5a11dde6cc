/*
 * Pop-up window that lists PopupList items in a vertical RecyclerView sized to its content. Taps
 * on rows go through PopupListAdapter to the AdapterView.OnItemClickListener passed in, and
 * touches outside the window are enabled.
 */
package com.bravatro.kiwi.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.model.protocol.bean.PopupList;
import com.bravatro.kiwi.R;

import java.util.List;

import app.ui.adapter.PopupListAdapter;

public class PopupListWindow extends PopupWindow {

    private RecyclerView recyclerView;

    private AdapterView.OnItemClickListener itemClickListener;
    public PopupListWindow(Context context,List<PopupList>list,AdapterView.OnItemClickListener itemClickListener) {
        // Passes no attributes and no style attribute, so R.style.base_dialog as the default style
        // resource sets the window's look.
        super(context,null,0,R.style.base_dialog);
        // Must be stored before initView runs, because initView hands this field to the adapter;
        // in the other order the adapter would get null.
        this.itemClickListener = itemClickListener;
        initView(context,list);
    }

    private void initView(Context context,List<PopupList>list) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_popup_list, null);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new PopupListAdapter(list,itemClickListener));
    }


}
