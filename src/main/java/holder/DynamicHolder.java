package holder;

import android.view.View;

import app.adapter.BaseViewHolder;

/**
 * The row of a feed in a list; the row's view carries the holder as its tag, so a list that
 * plays videos can find the row's player container by position.
 */
public class DynamicHolder extends BaseViewHolder {

    public DynamicHolder(View itemView) {
        super(itemView);
        itemView.setTag(this);
    }

    public View getView(int viewId) {
        return findView(viewId);
    }

    public void setVisibility(int viewId, int visibility) {
        View view = findView(viewId);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
