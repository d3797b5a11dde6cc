package ap;

import app.mvp.BaseView;

/**
 * The follow screen hosts the two list fragments, which load their own data.
 */
public interface FollowView extends BaseView {
}
