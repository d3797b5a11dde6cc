package app.mvp.model;

import app.mvp.BaseView;

/**
 * 各个被分离的Model宿主接口
 */
public interface ModelHost extends BaseView {

}
