/*
 * Pairs a province name with its list of City entries; the list reference is stored and returned
 * without copying.
 */
package com.app.model.protocol.bean;

import java.util.List;

public class HomeTown{

	private List<City> cities;

	public List<City> getCities() {
		return cities;
	}

	public void setCities(List<City> cities) {
		this.cities = cities;
	}

	public String getProvince_name() {
		return province_name;
	}

	public void setProvince_name(String province_name) {
		this.province_name = province_name;
	}

	private String province_name;




}
