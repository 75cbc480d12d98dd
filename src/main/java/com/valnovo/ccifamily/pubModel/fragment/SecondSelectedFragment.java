/*
 * Shows a two-level picker dialog built from one map: the first spinner lists the map's keys, and
 * the second spinner lists the string list stored under the selected key. When the dialog opens,
 * it looks for the target TextView's current text in those lists and preselects the matching pair.
 * Once the user has touched the second spinner, choosing an item there closes the dialog.
 * onDestroy then writes the chosen pair back into the target view, in the format picked by
 * selectType.
 */
package com.valnovo.ccifamily.pubModel.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.valnovo.ccifamily.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SecondSelectedFragment extends DialogFragment {

    private Context context;
    private View targetView;
    private Spinner provinceSpinner;
    private Spinner citySpinner;
    ArrayAdapter<String> provinceAdapter;
    ArrayAdapter<String> cityAdapter;
    /**
     * Becomes true only after a real touch on the second spinner. Without it, the selection event
     * that follows each new city adapter would close the dialog immediately.
     */
    boolean cityTouched = false;
    /**
     * Each value is cast to List<String>, so any value that is not a list throws
     * ClassCastException. A key with a null value shows an empty second spinner.
     */
    private Map<String, Object> provinceCities;
    int selectType;
    /**
     * Holds a city index found during the preselect scan, waiting to be applied. It is needed
     * because the city adapter only exists after the province listener fires. -1 means nothing is
     * pending.
     */
    private int presetCity = -1;

    public SecondSelectedFragment() {
    }

    /**
     * targetView must be a TextView, because it is cast to one when read and written. The values
     * are stored in fields, not in an arguments Bundle.
     */
    public static SecondSelectedFragment newInstance(Map<String, Object> provinceCities, View targetView, int selectType) {
        SecondSelectedFragment fragment = new SecondSelectedFragment();
        fragment.targetView = targetView;
        fragment.provinceCities = provinceCities;
        fragment.selectType = selectType;
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<String> keys = new ArrayList<>();
        if (provinceCities != null) {
            for (String s : provinceCities.keySet()) {
                keys.add(s);
            }
        }
        View v = inflater.inflate(R.layout.pub_second_selected_item, container, false);
        context = getContext();
        provinceAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, keys);
        provinceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        provinceSpinner = v.findViewById(R.id.province);
        provinceSpinner.setAdapter(provinceAdapter);
        provinceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Rebuilds the city adapter from scratch on every province change, so the city
                // list always belongs to the current province.
                List<String> dss = (List<String>) provinceCities.get(provinceSpinner.getSelectedItem().toString());
                if (dss == null)
                    dss = new ArrayList<>();
                cityAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, dss);
                cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                citySpinner.setAdapter(cityAdapter);
                // The pending index is applied after the new adapter is set, so it indexes the
                // matching list. It is then reset so that later province changes start at the
                // first city.
                if (presetCity >= 0) {
                    citySpinner.setSelection(presetCity);
                    presetCity = -1;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        citySpinner = v.findViewById(R.id.city);
        citySpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.city) {
                    cityTouched = true;
                }
                // Returning false lets the spinner handle the touch as usual and open its
                // dropdown.
                return false;
            }
        });
        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (cityTouched)
                    SecondSelectedFragment.this.dismiss();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Example: text "X" at position 4 in the list under keys[2] selects province 2 and sets
        // presetCity to 4. The province listener then selects city 4. If the text appears in
        // several lists, the last match wins.
        String ds = targetView == null ? "" : ((TextView) targetView).getText().toString();
        if (!ds.equals("")) {
            for (int i = 0; i < keys.size(); i++) {
                List<String> dss = (List<String>) provinceCities.get(keys.get(i));
                if (dss == null)
                    dss = new ArrayList<>();
                for (int j = 0; j < dss.size(); j++)
                    if (ds.equals(dss.get(j))) {
                        provinceSpinner.setSelection(i);
                        presetCity = j;
                    }
            }
        }

        return v;
    }

    @Override
    public void onDestroy() {
        // With no city selected, the empty string is used so the concatenations below never show
        // "null".
        Object city = citySpinner.getSelectedItem() == null ? "" : citySpinner.getSelectedItem();
        if (provinceSpinner.getSelectedItem() != null)
            switch (selectType) {
                case 0:
                    ((TextView) targetView).setText(provinceSpinner.getSelectedItem() + "_" + city);
                    break;
                case 1:
                    ((TextView) targetView).setText(provinceSpinner.getSelectedItem() + "" + city);
                    break;
                case 2:
                    ((TextView) targetView).setText((String) citySpinner.getSelectedItem());
                    break;
                case 3:
                    ((TextView) targetView).setText(provinceSpinner.getSelectedItem() + "");
                    break;
            }

        super.onDestroy();
    }
}
