// Stands in for cn.qqtheme.framework.entity.Area of the WheelPicker library (AndroidPicker), which
// no registry here serves: one named place with an id.
package cn.qqtheme.framework.entity;

import java.io.Serializable;

public abstract class Area implements Serializable {
    private String areaId;
    private String areaName;

    public Area() {
    }

    public Area(String areaName) {
        this.areaName = areaName;
    }

    public Area(String areaId, String areaName) {
        this.areaId = areaId;
        this.areaName = areaName;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getId() {
        return areaId;
    }

    public String getName() {
        return areaName;
    }

    @Override
    public String toString() {
        return areaName == null ? "" : areaName;
    }
}
