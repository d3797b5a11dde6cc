package com.app.activity;

/**
 * A list page inside a tab: the same as BaseFragment, a type of its own so that the tab host can
 * tell list pages from the others.
 */
public class ScrollListenerFragment extends BaseFragment {
}
