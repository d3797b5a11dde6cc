// Stands in for cn.qqtheme.framework.picker.AddressPicker of the WheelPicker library
// (AndroidPicker), which no registry here serves: linked province / city / county wheels that
// report the chosen places on submit.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public class AddressPicker extends WheelPicker {
    private final ArrayList<Province> provinces = new ArrayList<>();
    private int selectedFirstIndex = 0;
    private int selectedSecondIndex = 0;
    private int selectedThirdIndex = 0;
    private boolean hideProvince = false;
    private boolean hideCounty = false;
    private OnAddressPickListener onAddressPickListener;
    private WheelView provinceView;
    private WheelView cityView;
    private WheelView countyView;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        super(activity);
        if (provinces != null) {
            this.provinces.addAll(provinces);
        }
    }

    public interface OnAddressPickListener {
        void onAddressPicked(Province province, City city, County county);
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        this.onAddressPickListener = listener;
    }

    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    /**
     * Starts the wheels on the places with these names; a name not found keeps the first item.
     */
    public void setSelectedItem(String provinceName, String cityName, String countyName) {
        selectedFirstIndex = indexOfName(provinces, provinceName);
        selectedSecondIndex = indexOfName(citiesOf(selectedFirstIndex), cityName);
        selectedThirdIndex = indexOfName(countiesOf(selectedFirstIndex, selectedSecondIndex), countyName);
    }

    public Province getSelectedProvince() {
        return selectedFirstIndex < provinces.size() ? provinces.get(selectedFirstIndex) : null;
    }

    public City getSelectedCity() {
        List<City> cities = citiesOf(selectedFirstIndex);
        return selectedSecondIndex < cities.size() ? cities.get(selectedSecondIndex) : null;
    }

    public County getSelectedCounty() {
        List<County> counties = countiesOf(selectedFirstIndex, selectedSecondIndex);
        return selectedThirdIndex < counties.size() ? counties.get(selectedThirdIndex) : null;
    }

    private static int indexOfName(List<? extends cn.qqtheme.framework.entity.Area> list, String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        for (int i = 0; i < list.size(); i++) {
            String n = list.get(i).getName();
            if (n != null && (n.equals(name) || n.contains(name) || name.contains(n))) {
                return i;
            }
        }
        return 0;
    }

    private List<City> citiesOf(int provinceIndex) {
        if (provinceIndex < 0 || provinceIndex >= provinces.size()
                || provinces.get(provinceIndex).getCities() == null) {
            return new ArrayList<>();
        }
        return provinces.get(provinceIndex).getCities();
    }

    private List<County> countiesOf(int provinceIndex, int cityIndex) {
        List<City> cities = citiesOf(provinceIndex);
        if (cityIndex < 0 || cityIndex >= cities.size() || cities.get(cityIndex).getCounties() == null) {
            return new ArrayList<>();
        }
        return cities.get(cityIndex).getCounties();
    }

    @Override
    protected View makeCenterView() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        provinceView = createWheelView();
        cityView = createWheelView();
        countyView = createWheelView();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        layout.addView(provinceView, params);
        layout.addView(cityView, new LinearLayout.LayoutParams(params));
        layout.addView(countyView, new LinearLayout.LayoutParams(params));
        provinceView.setVisibility(hideProvince ? View.GONE : View.VISIBLE);
        countyView.setVisibility(hideCounty ? View.GONE : View.VISIBLE);

        provinceView.setItems(provinces, selectedFirstIndex);
        cityView.setItems(citiesOf(selectedFirstIndex), selectedSecondIndex);
        countyView.setItems(countiesOf(selectedFirstIndex, selectedSecondIndex), selectedThirdIndex);

        provinceView.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {
                selectedFirstIndex = index;
                selectedSecondIndex = 0;
                selectedThirdIndex = 0;
                cityView.setItems(citiesOf(selectedFirstIndex), 0);
                countyView.setItems(countiesOf(selectedFirstIndex, 0), 0);
            }
        });
        cityView.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {
                selectedSecondIndex = index;
                selectedThirdIndex = 0;
                countyView.setItems(countiesOf(selectedFirstIndex, selectedSecondIndex), 0);
            }
        });
        countyView.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {
                selectedThirdIndex = index;
            }
        });
        return layout;
    }

    @Override
    protected void onSubmit() {
        if (onAddressPickListener == null) {
            return;
        }
        Province province = getSelectedProvince();
        City city = getSelectedCity();
        County county = hideCounty ? null : getSelectedCounty();
        onAddressPickListener.onAddressPicked(province, city, county);
    }
}
