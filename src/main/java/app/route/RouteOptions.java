package app.route;

import com.app.model.form.Form;

/**
 * A page to open, named by its client url (app://...) or web address, with the form it is opened
 * with and whether the current page closes.
 */
public class RouteOptions extends Form {
    private String url;
    private Form form;

    public RouteOptions() {
    }

    public RouteOptions(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Form getForm() {
        return form;
    }

    public void setForm(Form form) {
        this.form = form;
    }
}
