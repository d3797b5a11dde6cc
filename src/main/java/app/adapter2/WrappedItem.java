/*
 * A BaseView type with no members of its own, used by ItemWrapper.
 */
package app.adapter2;

import app.mvp.BaseView;

public interface WrappedItem extends BaseView{


}
