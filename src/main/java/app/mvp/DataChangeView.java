/*
 * View callback told that its list data changed, with paging and cache flags.
 */
package app.mvp;

public interface DataChangeView extends BaseView {
    void dataChange(boolean has_more, boolean needCache, int loadFrom);
}
