// Stands in for cn.qqtheme.framework.entity.Province of the WheelPicker library (AndroidPicker),
// which no registry here serves: a province and its cities.
package cn.qqtheme.framework.entity;

import java.util.ArrayList;
import java.util.List;

public class Province extends Area {
    private List<City> cities = new ArrayList<>();

    public Province() {
    }

    public Province(String areaName) {
        super(areaName);
    }

    public Province(String areaId, String areaName) {
        super(areaId, areaName);
    }

    public List<City> getCities() {
        return cities;
    }

    public void setCities(List<City> cities) {
        this.cities = cities;
    }
}
