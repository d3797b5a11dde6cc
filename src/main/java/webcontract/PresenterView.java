package webcontract;

import app.mvp.BaseView;

/**
 * The view of a web page screen as its presenter sees it: the shared progress and toast prompts.
 */
public interface PresenterView extends BaseView {
}
