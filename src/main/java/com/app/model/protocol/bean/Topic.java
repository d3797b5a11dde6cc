/*
 * Holds a topic's id, content and is_system flag, plus an isSelect flag that records whether the
 * topic is currently selected.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class Topic extends BaseProtocol {

    /**
     * id : 7
     * content : 娱乐
     * is_system : false
     * isSelect:false
     */

    private int id;
    private String content;
    private boolean is_system;
    /**
     * Starts false and changes only through setSelect.
     */
    private boolean isSelect = false;

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public boolean isIs_system() {
        return is_system;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_system(boolean is_system) {
        this.is_system = is_system;
    }

    /**
     * The parameter is named select and the field isSelect, so the field is assigned without this
     * and the names cannot clash.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Prints all four fields, including the selection flag.
     */
    @Override
    public String toString() {
        return "Topic{" +
                "id=" + id +
                ", content='" + content + '\'' +
                ", is_system=" + is_system +
                ", isSelect=" + isSelect +
                '}';
    }
}
