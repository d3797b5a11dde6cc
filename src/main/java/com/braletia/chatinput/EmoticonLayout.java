/*
 * Builds a paged emoticon picker from the emoji list in emoji/emoji.xml. Each page is a GridView
 * inside a ViewPager with a circle page indicator. Grid size comes from the column_count and
 * row_count attributes, which default to 7 by 4. Each page holds one fewer emoticon than it has
 * cells. Taps go through EmoticonItemClickListener to the callback, which gets either an emoticon
 * or a delete request.
 */
package com.braletia.chatinput;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.braletia.chatinput.indicator.CirclePageIndicator;
import com.app.model.protocol.bean.Emoticon;
import com.app.util.DisplayHelper;
import com.app.util.EmoticonUtil;
import com.app.util.MLog;

import java.util.ArrayList;
import java.util.List;

import chat.input.EmoticonAdapter;
import chat.input.ImagePagerAdapter;

public class EmoticonLayout extends FrameLayout {

    public int columnCount;
    public int rowCount;
    public int emoticonsPerPage;
    public EmoticonCallback callback;

    public EmoticonLayout(Context context) {
        this(context, null);
    }

    public EmoticonLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmoticonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EmoticonLayout);
        columnCount = typedArray.getInt(R.styleable.EmoticonLayout_column_count, 7);
        rowCount = typedArray.getInt(R.styleable.EmoticonLayout_row_count, 4);

        MLog.d("songjun", "columnCount:" + columnCount + "--rowCount:" + rowCount);
        // One cell per page is kept out of the emoticon count. With the default 7 by 4 grid, 28
        // cells give 27 emoticons per page.
        emoticonsPerPage = columnCount * rowCount - 1;
        typedArray.recycle();
        initPager();
    }

    public final void initPager() {
        ViewPager viewPager = LayoutInflater.from(this.getContext()).inflate(R.layout.layout_emoticon, this, true).findViewById(R.id.vp_emoticon);

        ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
        // The pager is 50dp high for each row, converted to pixels, so 4 rows give 200dp.
        lp.height = DisplayHelper.dp2px(rowCount * 50);
        viewPager.setLayoutParams(lp);

        List<Emoticon> emoticons = EmoticonUtil.getEmoticonList(getContext(), "emoji/emoji.xml");
        // 获取页数
        int size = emoticons.size();
        // This is a ceiling division. For 60 emoticons at 27 per page, 60/27 = 2 with remainder 6,
        // which gives 3 pages. An empty list gives no pages.
        int itemCount = size / emoticonsPerPage + (size % emoticonsPerPage == 0 ? 0 : 1);
        GridView[] gridViews = new GridView[itemCount];
        for (int i = 0; i < itemCount; i++) {
            int start = i * emoticonsPerPage;
            int end = size > start + emoticonsPerPage ? start + emoticonsPerPage : size;
            // subList is copied into a new ArrayList, so the padding added below does not change
            // the source list.
            List<Emoticon> list = new ArrayList<Emoticon>(emoticons.subList(start, end));
            // The last page is padded with blank Emoticon objects so every page has the same
            // number of entries. For 60 emoticons, page 3 holds items 54 to 59 plus 21 blanks, 27
            // in all.
            if (list.size() < emoticonsPerPage) {
                for (int j = list.size(); j < emoticonsPerPage; j++) {
                    list.add(new Emoticon());
                }
            }
            GridView gridView = new GridView(getContext());
            gridView.setVerticalScrollBarEnabled(false);

            // The transparent selector removes the default press highlight on grid cells.
            gridView.setSelector(new ColorDrawable(0x00000000));

            EmoticonAdapter adapter = new EmoticonAdapter(getContext(), list);
            gridView.setAdapter(adapter);
            gridView.setNumColumns(columnCount);
            gridView.setBackgroundColor(0x00000000);
            gridView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            gridView.setOnItemClickListener(new EmoticonItemClickListener(list));
            gridViews[i] = gridView;
        }
        ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(gridViews);
        viewPager.setAdapter(pagerAdapter);

        CirclePageIndicator indicator = findViewById(R.id.cpi);
        indicator.setViewPager(viewPager);
    }

    /**
     * Each page has its own listener holding that page's padded list, so positions map straight
     * onto it.
     */
    public class EmoticonItemClickListener implements AdapterView.OnItemClickListener {

        public List<Emoticon> emoticons;

        public EmoticonItemClickListener(List<Emoticon> emoticons) {
            this.emoticons = emoticons;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (callback != null) {
                // A position one past the last listed emoticon, which is the reserved cell, is
                // treated as delete.
                if (position == emoticons.size()) {
                    callback.onDeleteClick();
                } else {
                    Emoticon emoticon = emoticons.get(position);
                    // Entries with an empty or null file are ignored.
                    if (TextUtils.isEmpty(emoticon.getFile())) {
                        return;
                    }
                    callback.onEmoticonClick(emoticon);
                }
            }
        }

    }

    public void setCallback(EmoticonCallback callback) {
        this.callback = callback;
    }

    /**
     * Removes the pager and indicator and drops the callback, so no further clicks are reported.
     */
    public void clear() {
        removeAllViews();
        callback = null;
    }


    public interface EmoticonCallback {
        void onEmoticonClick(Emoticon emoticon);

        void onDeleteClick();
    }
}
