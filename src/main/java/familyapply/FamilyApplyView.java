package familyapply;

import app.mvp.BaseView;

/**
 * The family apply screen: its tabs (join requests, exit notices) load their own lists.
 */
public interface FamilyApplyView extends BaseView {
}
