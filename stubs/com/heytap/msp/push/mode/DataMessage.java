// Stands in for com.heytap.msp.push.mode.DataMessage (OPPO / HeyTap push SDK), which no registry
// here serves: a data (pass-through) message.
package com.heytap.msp.push.mode;

public class DataMessage extends BaseMode {
    public static final int TYPE = 4103;
    private String messageID;
    private String title;
    private String content;
    private String description;

    @Override
    public int getType() {
        return TYPE;
    }

    public String getMessageID() {
        return messageID;
    }

    public void setMessageID(String messageID) {
        this.messageID = messageID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
