/*
 * Shows a user's id or special numbers as rows in a vertical list, and each row can be tapped to
 * copy its text. setUser stores the user, its id tag, superNumber and superNumbers, then refreshes
 * the adapter. The adapter reads those same fields, through hasNoNumbers and getNumberFor, to pick
 * the row count, each row's text, and plain or highlighted styling. The copyEnabled and
 * showSuperNumber flags are read only at bind time, so a change to them shows at the next refresh,
 * such as the one setUser triggers.
 */
package com.bravatro.kiwi.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.braletia.shape.AnsenTextView;
import com.app.model.protocol.bean.TagInfo;
import com.app.model.protocol.bean.User;
import com.app.svga.SVGAImageView;
import com.bravatro.kiwi.R;

import java.util.ArrayList;
import java.util.List;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.api.ServiceLocator;
import app.chat.ui.ChatViewUtil;

public class UidTagView extends RelativeLayout {

    public RecyclerView recyclerView;
    public User user;
    public TagInfo tagInfo;
    public UidTagAdapter adapter;
    public ScrollLayoutManager layoutManager;
    public List<String> superNumbers;
    public String superNumber;
    public boolean showSuperNumber = false;
    public boolean copyEnabled = false;

    public UidTagView(Context context) {
        this(context, null);
    }

    public UidTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UidTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setCopyEnabled(boolean enabled) {
        this.copyEnabled = enabled;
    }

    /**
     * Returns "" when the list is null or the position is at or past its size.
     */
    public String getSuperNumber(int position) {
        if (superNumbers != null && position < superNumbers.size()) {
            return superNumbers.get(position);
        }
        return "";
    }

    /**
     * True when superNumber is empty and either showSuperNumber is set or the list is null or
     * empty; a non-empty superNumber always gives false. For example, superNumber "", flag off and
     * a two-entry list give false.
     */
    public final boolean hasNoNumbers() {
        if (!TextUtils.isEmpty(superNumber)) {
            return false;
        }
        if (showSuperNumber) {
            return true;
        }
        return superNumbers == null || superNumbers.isEmpty();
    }

    /**
     * superNumbers starts as an empty list, so before setUser the adapter shows one plain row with
     * empty text.
     */
    public final void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_uid_tag, this, true);
        recyclerView = findViewById(R.id.rv_container);
        superNumbers = new ArrayList<>();
        layoutManager = new ScrollLayoutManager(context, RecyclerView.VERTICAL, false);
        layoutManager.setScrollEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new UidTagAdapter();
        recyclerView.setAdapter(adapter);
    }

    public class UidTagAdapter extends BaseRecyclerAdapter<BaseViewHolder> {


        /**
         * Only one case shows the list's size: hasNoNumbers is false, the list has entries and
         * showSuperNumber is off. Three entries with the flag off give 3 rows; with the flag on
         * they give 1 row, which shows superNumber.
         */
        @Override
        public int getItemCount() {
            if (hasNoNumbers()) {
                return 1;
            } else if (superNumbers == null || superNumbers.isEmpty()) {
                return 1;
            } else {
                if (showSuperNumber) {
                    return 1;
                }
                return superNumbers.size();
            }
        }

        @Override
        public int getDefaultLayoutId() {
            return R.layout.item_uid_tag;
        }

        @Override
        public void bindItem(BaseViewHolder helper, int position) {
            helper.setVisibilityValue(R.id.tv_copy_uid, copyEnabled ? VISIBLE : GONE);
            String number = getNumberFor(position);
            // An empty number (no user, or an index past the list) falls back to the plain id
            // styling; the id text stays empty until setUser has stored a user.
            if (hasNoNumbers() || TextUtils.isEmpty(number)) {
                // Both branches set the colors, bold and tag visibility, so a reused row never
                // keeps the other branch's style; equal start and end colors give the flat plain
                // look.
                AnsenTextView ansenTextView = helper.findView(R.id.tv_uid);
                ansenTextView.setStartColor(Color.parseColor("#645873"));
                ansenTextView.setEndColor(Color.parseColor("#645873"));
                ansenTextView.getPaint().setFakeBoldText(false);
                helper.setVisibilityValue(R.id.svga_uid_tag, GONE);
                helper.setText(R.id.tv_uid, user != null ? String.valueOf(user.getId()) : "");
            } else {
                helper.setText(R.id.tv_uid, number);
                AnsenTextView ansenTextView = helper.findView(R.id.tv_uid);
                ansenTextView.setStartColor(Color.parseColor("#FFA900"));
                ansenTextView.setEndColor(Color.parseColor("#FF4000"));
                ansenTextView.getPaint().setFakeBoldText(true);
                SVGAImageView view = helper.findView(R.id.svga_uid_tag);
                // Tag type "svga" is played through playUrlSimple; any other type loads the URL as
                // an image into the same view.
                if (tagInfo != null) {
                    helper.setVisibilityValue(R.id.svga_uid_tag, VISIBLE);
                    if (TextUtils.equals("svga", tagInfo.getTag_type())) {
                        view.playUrlSimple(tagInfo.getTag_url());
                    } else {
                        helper.loadImage(R.id.svga_uid_tag, tagInfo.getTag_url());
                    }
                } else {
                    helper.setVisibilityValue(R.id.svga_uid_tag, GONE);
                    // Clearing the drawable keeps a row without tag info from showing an image
                    // left from an earlier bind.
                    view.pendingRunnable();
                    view.setImageDrawable(null);
                }
            }

            // One shared listener serves every row and recovers the row position from the clicked
            // view's tag.
            helper.setItemClick(copyClickListener, position);

        }

        public OnClickListener copyClickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast expects an Integer stored under the view's own id.
                int pos = (int) view.getTag(view.getId());
                // A row with no number to show at that position copies the user id instead; the
                // toast shows even when neither was copied.
                String number = getNumberFor(pos);
                if (!TextUtils.isEmpty(number)) {
                    ChatViewUtil.copyToClipboard(number);
                } else {
                    if (user != null) {
                        ChatViewUtil.copyToClipboard(String.valueOf(user.getId()));
                    }
                }
                Toast.makeText(getContext(), "复制成功", Toast.LENGTH_SHORT).show();
            }
        };
    }


    /**
     * Stores only; the adapter is not refreshed here.
     */
    public void setShowSuperNumber(boolean showSuperNumber) {
        this.showSuperNumber = showSuperNumber;
    }

    /**
     * Checked in order: no user gives ""; hasNoNumbers gives the id; a non-empty list gives
     * superNumber when showSuperNumber is set, otherwise the entry at position or "" past the end.
     * With an empty list, the result is superNumber, or the id if that is empty. For example, list
     * ["a","b"] with the flag off gives "b" at position 1 and "" at 2.
     */
    public final String getNumberFor(int position) {
        if (user == null) {
            return "";
        }
        if (hasNoNumbers()) {
            return String.valueOf(user.getId());
        }
        if (superNumbers != null && !superNumbers.isEmpty()) {
            if (showSuperNumber) {
                return superNumber;
            }
            if (position < superNumbers.size()) {
                return superNumbers.get(position);
            }
            return "";
        }
        if (TextUtils.isEmpty(superNumber)) {
            return String.valueOf(user.getId());
        }
        return superNumber;
    }

    public void setUser(User user) {
        // A null user hides the view but leaves the previously stored user and numbers in place.
        if (user == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        this.user = user;
        // Tag, superNumber and list are all taken from the same user before the adapter is told to
        // rebind every row.
        this.tagInfo = user.getId_tag();
        this.superNumber = user.getSuper_number();
        this.superNumbers = user.getSuper_numbers();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
