package dynamicdraft;

import com.alibaba.fastjson.annotation.JSONField;
import com.app.model.form.Form;

/**
 * What the post editor is opened with when the post belongs to a topic: the topic's text shown
 * in the editor and the post type the topic asks for.
 */
public class DynamicDraft extends Form {
    private int topic_id;
    private String topic_text;
    private int type;

    public DynamicDraft() {
    }

    public DynamicDraft(int topic_id, String topic_text, int type) {
        this.topic_id = topic_id;
        this.topic_text = topic_text;
        this.type = type;
    }

    public int getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(int topic_id) {
        this.topic_id = topic_id;
    }

    /** Same as getTopic_text; not serialized twice. */
    @JSONField(serialize = false)
    public String getTopicText() {
        return topic_text;
    }

    public String getTopic_text() {
        return topic_text;
    }

    public void setTopic_text(String topic_text) {
        this.topic_text = topic_text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
