package tadynamic;

import app.mvp.BaseView;

public interface TaDynamicView extends BaseView {

    /** The feeds changed: -1 redraws all, another position that row; empty when none is left. */
    void onDataChanged(boolean isEmpty, int position);

    /** The feed at this position was liked. */
    void likeSuccess(boolean isSelect, int position);
}
