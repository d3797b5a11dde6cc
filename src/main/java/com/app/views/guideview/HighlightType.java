/*
 * Shapes a guide highlight can take when cut from the mask.
 */
package com.app.views.guideview;

/**
 * 高亮显示类型
 */
public enum HighlightType {
    Rectangle, Circle, Oval, NOLIGHT, CUSTOM
}
