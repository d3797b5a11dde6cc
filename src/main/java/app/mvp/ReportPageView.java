/*
 * Report page view; it adds nothing to the BaseView callbacks.
 */
package app.mvp;

public interface ReportPageView extends BaseView {
    
}
