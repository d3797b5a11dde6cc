package com.app.webwidget;

/**
 * What a screen holding a {@link WebWidget} implements; the widget talks to it as its
 * {@link WebWidgetHost}.
 */
public interface WebWidgetCallback extends WebWidgetHost {
}
