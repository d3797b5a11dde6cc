/*
 * Maps AppBarLayout offsets to three states and calls onStateChanged only when the state changes.
 * Offset 0 means EXPANDED and |offset| ≥ total scroll range means COLLAPSED. For example, with a
 * range of 300, -300 collapses while -120 is IDLE. State starts as IDLE.
 */
package c.m.m.yuanfen;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarStateListener implements AppBarLayout.OnOffsetChangedListener {
	public State state = State.IDLE;

	@Override
	public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
		if (offset == 0) {
			if (state != State.EXPANDED) {
				onStateChanged(appBarLayout, State.EXPANDED);
			}
			state = State.EXPANDED;
		} else if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
			if (state != State.COLLAPSED) {
				onStateChanged(appBarLayout, State.COLLAPSED);
			}
			state = State.COLLAPSED;
		} else {
			if (state != State.IDLE) {
				onStateChanged(appBarLayout, State.IDLE);
			}
			state = State.IDLE;
		}
	}

	public abstract void onStateChanged(AppBarLayout appBarLayout, State state);

	public enum State {
		EXPANDED,
		COLLAPSED,
		IDLE
	}
}
