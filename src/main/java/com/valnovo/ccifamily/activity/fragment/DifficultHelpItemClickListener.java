/*
 * Opens the detail web page for a tapped hardship-help application. The item's succour type picks
 * a relative page path, and for type "3" the visit reason chooses between two pages. The path is
 * passed with Urls.base to UiHelper under the "url" key. The application id, plus the type for
 * types "5" and "6", goes into the "param" extra before WebPageActivity is started.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.pubModel.activity.WebPageActivity;
import app.common.UiHelper;

class DifficultHelpItemClickListener implements BaseQuickAdapter.OnRecyclerViewItemClickListener {

        final DifficultHelpAllFragment fragment;

        DifficultHelpItemClickListener(DifficultHelpAllFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(View view, int position) {
            String url = "";
            // Types "5" and "6" share one page; a type with no case leaves url empty, and the tap
            // then does nothing.
            switch (fragment.adapter.getData().get(position).getSuccourType()) {
                case "1":
                    url = "main/employeService/helping/dilemmaEmpApply.jsp";
                    break;
                case "2":
                    url = "main/employeService/helping/linealKinApply.jsp";
                    break;
                case "3":
                    String item = fragment.adapter.getData().get(position).getVisitReason();
                    // Type "3" with visit reason "6" opens the visit-bearing page; any other
                    // reason, null included, opens the patient visit page.
                    if ("6".equals(item)) {
                        url = "main/employeService/helping/visitBearing.jsp";
                    } else {
                        url = "main/employeService/helping/visitPatientApply.jsp";
                    }
                    break;
                case "4":
                    url = "main/employeService/helping/linealKinDeathApply.jsp";
                    break;
                case "5":
                case "6":
                    url = "main/employeService/helping/visitDilemma.jsp";
                    break;
                case "7":
                    url = "main/employeService/helping/marriageWish.jsp";
                    break;
            }
            if (!"".equals(url)) {
                Intent intent = new Intent(fragment.getActivity(), WebPageActivity.class);
                // Only the later value of "param" reaches the activity, because putExtra replaces
                // the value already stored under the same key.
                intent.putExtra("param", UiHelper.putUrlExtraReturnBuilder(Urls.base, new StringBuilder(), url, intent, "url").append("succourApplyId=").append(fragment.adapter.getData().get(position).getSuccourApplyId()).toString());
                if ("5".equals(fragment.adapter.getData().get(position).getSuccourType()) ||
                        "6".equals(fragment.adapter.getData().get(position).getSuccourType())) {
                    // Example: id 42 with type "5" gives a value ending in
                    // "succourApplyId=42&succourApplyType=5", while the same id with type "2"
                    // takes the branch below.
                    intent.putExtra("param", UiHelper.newBuilderFromString("succourApplyId=").append(fragment.adapter.getData().get(position).getSuccourApplyId()).append("&succourApplyType=").append(fragment.adapter.getData().get(position).getSuccourType()).toString());
                } else {
                    intent.putExtra("param", UiHelper.newBuilderFromString("succourApplyId=").append(fragment.adapter.getData().get(position).getSuccourApplyId()).toString());
                }
                fragment.getActivity().startActivity(intent);
            }
        }
    }
