/*
 * Describes one guide step: a bubble layout inflated into the guide overlay, a margin, and a set
 * of view ids inside the bubble whose clicks are forwarded to one StepClickListener. GuideBuilder
 * adjusts the margin, and GuideView attaches the step and sets its listener.
 */
package com.app.views.guideview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedHashSet;

import app.guide.GuideHighlight;
import util.ViewUtils;

/**
 * GuideStep. 功能：引导步骤的提示布局
 */
public abstract class GuideStep {
    public int layoutId;
    public View view;
    public int margin;
    /**
     * An insertion-ordered set, so a repeated id is stored once and handlers are set in the order
     * the ids were added.
     */
    public final LinkedHashSet<Integer> clickableIds;
    public StepClickListener listener;

    public interface StepClickListener {
        void onClick(View view);
    }

    public GuideStep(int layoutId) {
        this(layoutId, 0);
    }

    public GuideStep(int layout, int margin) {
        this.margin = margin;   // 提示框的偏移量
        this.layoutId = layout; // 气泡框样式id
        clickableIds = new LinkedHashSet<>();
    }


    public boolean hasClickableIds() {
        return !clickableIds.isEmpty();
    }

    public void attachTo(GuideHighlight v, ViewGroup parent) {
        // Inflated only on the first attach and reused afterwards, so later attaches show the same
        // view instance.
        if (view == null)
            view = LayoutInflater.from(parent.getContext())
                 .inflate(layoutId, parent, false);
        // The reused view may still sit in an earlier parent, and addView would throw if it did.
        ViewUtils.removeFromParent(view);
        parent.addView(view);
        view.setVisibility(View.INVISIBLE);
        for (Integer id : clickableIds) {   // 为可点击控件设置点击回调
            View clickable = view.findViewById(id);
            if (clickable != null) {
                clickable.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read at click time, so one set after attachTo still
                        // receives the clicks.
                        if (getListener(GuideStep.this) != null)
                            getListener(GuideStep.this).onClick(v);
                    }
                });
            }
        }
    }

    public void setListener(StepClickListener listener) {
        this.listener = listener;
    }

    public void addMargin(int dx) {
        // Cumulative: each call adds to the current margin.
        this.margin += dx;
    }

    public static StepClickListener getListener(GuideStep ins) {
        return ins.listener;
    }
}
