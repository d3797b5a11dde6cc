/*
 * Groups a list of newbie tasks under a title, together with background and progress bar colors.
 * Each task in tasks is a NewBieTasks entry. toString prints the four fields in declaration order.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

import java.util.List;

public class NewBieTaskInfo extends BaseProtocol {
    private String title;  //标题
    private List<NewBieTasks> tasks;  //新手任务数组
    /**
     * The colors are kept as raw strings; turning them into color values is left to callers.
     */
    private String bg_color;  //背景颜色
    private String progress_bar_color;  //进度条颜色

    public String getBg_color() {
        return bg_color;
    }

    public String getProgress_bar_color() {
        return progress_bar_color;
    }

    public List<NewBieTasks> getTasks() {
        return tasks;
    }

    public String getTitle() {
        return title;
    }

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    public void setProgress_bar_color(String progress_bar_color) {
        this.progress_bar_color = progress_bar_color;
    }

    public void setTasks(List<NewBieTasks> tasks) {
        this.tasks = tasks;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and the list prints through its own toString. For
        // example, title "Start" with no tasks gives NewBieTaskInfo{title='Start', tasks=null,
        // ...}.
        return "NewBieTaskInfo{" +
                "title='" + title + '\'' +
                ", tasks=" + tasks +
                ", bg_color='" + bg_color + '\'' +
                ", progress_bar_color='" + progress_bar_color + '\'' +
                '}';
    }
}
