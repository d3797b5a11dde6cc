package request;

import com.app.model.form.Form;

/**
 * Opens the publish screen for a post under a topic: the topic's id and name.
 */
public class PushTopicRequest extends Form {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
