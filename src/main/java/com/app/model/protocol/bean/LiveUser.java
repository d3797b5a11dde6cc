/*
 * Adds a level object, an int fight_status and a room id to the fields inherited from CoreUser,
 * each with a plain getter and setter and no checks.
 */
package com.app.model.protocol.bean;

public class LiveUser extends CoreUser {
    private Level live_level_info;
    private int fight_status;//匹配状态
    private int room_id;//直播间id

    public int getFight_status() {
        return fight_status;
    }

    public Level getLive_level_info() {
        return live_level_info;
    }

    public int getRoom_id() {
        return room_id;
    }

    public void setFight_status(int fight_status) {
        this.fight_status = fight_status;
    }

    public void setLive_level_info(Level live_level_info) {
        this.live_level_info = live_level_info;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }
}
