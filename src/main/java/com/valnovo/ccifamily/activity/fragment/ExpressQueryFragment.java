/*
 * Places a number box and a query button above the inherited parcel list, and fills that list from
 * a lookup by number instead of the initial load. onCreateView does not call the superclass
 * version, so the user's own parcels are never requested here. The list, its tap handling and the
 * answer parsing all come from ExpressInfoFragment.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;

import app.common.UiHelper;

/**
 * Parcel query by number (queryExpressInfo, expressNo → expressInfos); a tap opens the parcel's
 * detail, as on my parcels.
 */
public class ExpressQueryFragment extends ExpressInfoFragment {

    private EditText expressNoView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setTitle("快遞查詢");
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        expressNoView = new EditText(getActivity());
        expressNoView.setHint("快遞單號");
        root.addView(expressNoView);
        Button queryButton = new Button(getActivity());
        queryButton.setText("查詢");
        queryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                query();
            }
        });
        root.addView(queryButton);
        // Height 0 with weight 1 gives the list all the height left under the box and the button.
        root.addView(parcelList(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    /** Looks the number up; an empty number is not sent. */
    void query() {
        // Spaces at either end are dropped, so input made only of spaces counts as empty.
        String expressNo = expressNoView.getText().toString().trim();
        if (expressNo.isEmpty()) {
            Toast.makeText(getActivity(), "請輸入快遞單號", Toast.LENGTH_SHORT).show();
            return;
        }
        // Each answer replaces the list, because the shared callback clears it first; a second
        // query with another number shows only its own results.
        HttpRequestHelper.request(getActivity(), new HttpJsonAsyncOptions(true, "快遞信息查詢中", true, RequestType.GET,
                Urls.queryExpressInfo.getValue(), UiHelper.singletonMap("expressNo", expressNo), null, AppUtil.getToken(getActivity()),
                parcelsCallback()));
    }
}
