package monologue;

import app.mvp.BaseView;

/**
 * The monologue (self-introduction) editor; the text is returned as the page result.
 */
public interface MonologueView extends BaseView {
}
