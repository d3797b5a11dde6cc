package com.app.util;

import android.app.Activity;

import com.app.model.protocol.bean.HomeTown;

import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.AddressPicker;

/**
 * The home town picker: the provinces and cities the server offers (a HomeTown per province),
 * in two wheels; there is no county wheel.
 */
public class KiwiAddressPicker extends AddressPicker {

    public KiwiAddressPicker(Activity activity, List<HomeTown> homeTowns) {
        super(activity, toProvinces(homeTowns));
        setHideCounty(true);
    }

    public static ArrayList<Province> toProvinces(List<HomeTown> homeTowns) {
        ArrayList<Province> provinces = new ArrayList<>();
        if (homeTowns == null) {
            return provinces;
        }
        for (HomeTown homeTown : homeTowns) {
            if (homeTown == null) {
                continue;
            }
            Province province = new Province(homeTown.getProvince_name());
            List<City> cities = new ArrayList<>();
            if (homeTown.getCities() != null) {
                for (com.app.model.protocol.bean.City city : homeTown.getCities()) {
                    if (city != null) {
                        cities.add(new City(city.getCity_name()));
                    }
                }
            }
            province.setCities(cities);
            provinces.add(province);
        }
        return provinces;
    }
}
