// Stand-in for citypickerview CityPickerView: a dialog with three linked lists (province, city,
// district). OK reports the three picked beans to the listener, Cancel calls onCancel. The
// library's full nationwide data file is not available, so the lists hold a small built-in set
// of places.
package com.lljjcoder.style.citypickerview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import java.util.ArrayList;
import java.util.List;

public class CityPickerView {

    /** province | city:district,district;city:district ... */
    private static final String[] PLACES = {
            "广东省|深圳市:龙华区,宝安区,南山区,福田区;广州市:天河区,越秀区,番禺区;东莞市:东莞市",
            "河南省|郑州市:中原区,金水区,二七区;鹤壁市:淇滨区,山城区",
            "四川省|成都市:武侯区,锦江区,青羊区;绵阳市:涪城区,游仙区",
            "山西省|太原市:小店区,迎泽区,杏花岭区",
            "湖北省|武汉市:江岸区,洪山区,武昌区",
            "北京市|北京市:东城区,西城区,朝阳区,海淀区",
            "上海市|上海市:黄浦区,徐汇区,浦东新区",
    };

    private Activity activity;
    private CityConfig config = new CityConfig.Builder().build();
    private OnCityItemClickListener listener;

    public void init(Activity activity) {
        this.activity = activity;
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    private static List<String> provinces() {
        List<String> names = new ArrayList<>();
        for (String place : PLACES) {
            names.add(place.substring(0, place.indexOf('|')));
        }
        return names;
    }

    private static String[] cityParts(int province) {
        return PLACES[province].substring(PLACES[province].indexOf('|') + 1).split(";");
    }

    private static List<String> cities(int province) {
        List<String> names = new ArrayList<>();
        for (String part : cityParts(province)) {
            names.add(part.substring(0, part.indexOf(':')));
        }
        return names;
    }

    private static List<String> districts(int province, int city) {
        String part = cityParts(province)[city];
        List<String> names = new ArrayList<>();
        for (String d : part.substring(part.indexOf(':') + 1).split(",")) {
            names.add(d);
        }
        return names;
    }

    private static void select(Spinner spinner, List<String> items, String name) {
        int index = name == null ? -1 : items.indexOf(name);
        if (index >= 0) {
            spinner.setSelection(index);
        }
    }

    public void showCityPicker() {
        if (activity == null) {
            return;
        }
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.HORIZONTAL);
        final Spinner provinceSpinner = new Spinner(activity);
        final Spinner citySpinner = new Spinner(activity);
        final Spinner districtSpinner = new Spinner(activity);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        box.addView(provinceSpinner, lp);
        box.addView(citySpinner, new LinearLayout.LayoutParams(lp));
        box.addView(districtSpinner, new LinearLayout.LayoutParams(lp));

        final List<String> provinceNames = provinces();
        provinceSpinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, provinceNames));
        fillCities(provinceSpinner, citySpinner, districtSpinner, 0);
        select(provinceSpinner, provinceNames, config.getDefaultProvinceName());
        provinceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                fillCities(provinceSpinner, citySpinner, districtSpinner, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                fillDistricts(districtSpinner, provinceSpinner.getSelectedItemPosition(), position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        new AlertDialog.Builder(activity)
                .setTitle(config.getTitle())
                .setView(box)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener == null) {
                            return;
                        }
                        int p = Math.max(0, provinceSpinner.getSelectedItemPosition());
                        int c = Math.max(0, citySpinner.getSelectedItemPosition());
                        int d = Math.max(0, districtSpinner.getSelectedItemPosition());
                        // The ids come from list positions, such as "0-1-2" for the third district
                        // of the second city of the first province. They are not the
                        // administrative area codes that the library takes from its data file.
                        listener.onSelected(
                                new ProvinceBean(String.valueOf(p), provinces().get(p)),
                                new CityBean(p + "-" + c, cities(p).get(c)),
                                new DistrictBean(p + "-" + c + "-" + d, districts(p, c).get(d)));
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .show();
    }

    private void fillCities(Spinner provinceSpinner, Spinner citySpinner, Spinner districtSpinner, int province) {
        List<String> names = cities(province);
        citySpinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, names));
        select(citySpinner, names, config.getDefaultCityName());
        fillDistricts(districtSpinner, province, Math.max(0, citySpinner.getSelectedItemPosition()));
    }

    private void fillDistricts(Spinner districtSpinner, int province, int city) {
        List<String> names = districts(province, city);
        districtSpinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, names));
        select(districtSpinner, names, config.getDefaultDistrict());
    }
}
