/*
 * Collects target views paired with step layouts, turns each view's on-screen bounds into a padded
 * highlight, and hands the highlights and steps to one GuideView. It then attaches that view
 * full-screen over the activity's decor view. Targets and steps are kept in parallel lists, so
 * index i of each belongs together, and showGuide relies on that pairing. Callers add targets and
 * options through the chained setters, then call showSingle, showMultiple or showOnLayout. The
 * last of these waits for a layout pass so the views have real positions and sizes.
 */
package com.app.views.guideview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.guide.GuideHighlight;

/**
 * 功能：引导构造类
 */
public class GuideBuilder {

    public Context context;
    public ViewGroup decorView;
    public GuideView guideView;
    public List<View> targetViews;
    public List<GuideHighlight> viewInfos;
    public List<GuideStep> styles;
    /**
     * Only showGuide and dismiss change this flag.
     */
    public boolean showing = false; // 默认未显示
    /**
     * Added to every step's margin each time showGuide runs; zero skips that loop.
     */
    public int extraMargin;
    /**
     * Pixels added on each side of a target's bounds when its highlight is built.
     */
    public int padding;

    public HighlightType shape = HighlightType.Rectangle;

    public GuideBuilder(Activity host) {
        decorView = (ViewGroup) host.getWindow().getDecorView();
        context = host;
        guideView = new GuideView(context);
        viewInfos = new ArrayList<>();
        targetViews = new ArrayList<>();
        styles = new ArrayList<>();
    }

    public final GuideHighlight buildViewInfo(View v) { // 遮罩区域设置
        int[] xy = new int[2];
        v.getLocationOnScreen(xy);
        GuideHighlight viewInfo = new GuideHighlight();
        // The per-view shape is read from the tag stored under the view's own id as key; a missing
        // tag or a tag of any other type falls back to the builder-wide shape.
        if (v.getTag(v.getId()) == null){
            viewInfo.shape = shape;
        }else  if(v.getTag(v.getId()) instanceof HighlightType) {
            viewInfo.shape = (HighlightType) v.getTag(v.getId());
        }else {
            viewInfo.shape = shape;
        }
        switch (viewInfo.shape) {
            case NOLIGHT:
            case Rectangle:
            case Oval:
            case CUSTOM:
                // Example: padding 10 and a view at (200,300) sized 100x40 give x 190, y 290,
                // width 120, height 60.
                viewInfo.x = xy[0] - padding;
                viewInfo.y = xy[1] - padding;
                viewInfo.width = v.getWidth() + padding * 2;
                viewInfo.height = v.getHeight() + padding * 2;
                break;
            case Circle:/**圆形*/
                // Circle example: the same view gives diameter max(120,60)=120, x =
                // 190-(60-50-10)=190 and y = 290-(60-20-10)=260, a 120 square centred on the view
                // centre (250,320).
                int diameter = Math.max(v.getWidth() + padding * 2, v.getHeight() + padding * 2);
                viewInfo.width = diameter;
                viewInfo.height = diameter;
                viewInfo.x = xy[0] - padding - (diameter / 2 - v.getWidth() / 2 - padding);
                viewInfo.y = xy[1] - padding - (diameter / 2 - v.getHeight() / 2 - padding);
                break;
        }

        return viewInfo;
    }

    /**
     * 同时展示多个引导信息
     */
    public void showMultiple() {
        // Any exception from showGuide is printed and not rethrown.
        try {
            showGuide(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public GuideBuilder setShape(HighlightType shape) {
        this.shape = shape;
        guideView.setShape(shape);
        return this;
    }

    public final void showGuide(boolean multiMode) {
        // Highlights are appended in target order, so highlight i lines up with step i.
        for (View v : targetViews) {
            GuideHighlight viewInfo = buildViewInfo(v);//构造目标View的属性
            viewInfos.add(viewInfo);
        }
        guideView.setViewInfos(viewInfos);
        if (extraMargin != 0) { // 提示框的显示位置  额外的偏移位置
            for (GuideStep style : styles) {
                style.addMargin(extraMargin);
            }
        }
        guideView.setLayoutStyles(styles);
        // Multi mode attaches every step at once, pairing step i with highlight i; single mode
        // attaches only the first, and GuideView advances later.
        if (multiMode) {
            guideView.enableMultiMode();
            for (int i = 0; i < styles.size(); i++) {
                styles.get(i).attachTo(viewInfos.get(i), guideView);
            }
        } else {
            styles.get(0).attachTo(viewInfos.get(0), guideView);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Adding a child that already has a parent throws IllegalStateException, so a guide shown
        // earlier is detached first.
        if (guideView.getParent() != null) {
            decorView.removeView(guideView);
        }
        decorView.addView(guideView, params);
        showing = true;
    }

    public GuideBuilder enableAutoNext() {
        // GuideView handles its own clicks and advances to the next step unless the current step
        // has clickable ids.
        guideView.setOnClickListener(guideView);
        guideView.setAutoNext(true);
        return this;
    }


    public void showSingle() {
        try {
            showGuide(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isShowing() {
        return showing;
    }

    public void dismiss() {
        showing = false;
        guideView.dismissGuide();
    }

    public GuideBuilder setOnDismissListener(GuideView.GuideDismissListener listener) {
        guideView.setOnDismissListener(listener);
        return this;
    }

    /**
     * Target view.
     *
     * @param target 目标控件
     * @param style  气泡框及显示位置
     */
    public GuideBuilder addTarget(View target, GuideStep style) {
        // A null target is skipped together with its step, which keeps the two lists the same
        // length.
        if (target != null) {
            targetViews.add(target);
            styles.add(style);
        }
        return this;
    }

    /**
     * Show after layout.
     */
    public void showOnLayout() {
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the guide is shown once, on the first
                // layout pass after this call, when target positions are measured.
                decorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                showSingle();
            }
        });
    }

}
