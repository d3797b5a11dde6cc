package jz;

import app.mvp.BaseView;

/**
 * The chat guide shown once to a new user; it has nothing to load.
 */
public interface GuideChatView extends BaseView {
}
