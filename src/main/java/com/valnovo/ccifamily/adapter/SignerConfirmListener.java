package com.valnovo.ccifamily.adapter;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.valnovo.ccifamily.bean.WfModel;
import com.valnovo.ccifamily.bean.WfModelActor;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

/**
 * Confirms the signer dialog. It stores the selected actors on the matching workflow model, shows
 * their names in display, then closes the dialog.
 */
class SignerConfirmListener implements View.OnClickListener{

        private final TextView display;
        private final AlertDialog dialog;
        private final List signers;
        private final WfModel model;
        private final AdapterWorkflowAdapter adapter;

        SignerConfirmListener(final AdapterWorkflowAdapter adapter,final WfModel model,
                                     final List signers,
                                final TextView display,final AlertDialog dialog){
            this.adapter = adapter;
            this.model = model;
            this.signers = signers;
            this.display = display;
            this.dialog = dialog;
        }

        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        @Override
        public void onClick(View v) {
            // The model name is recorded only when modelValues already holds at least one entry.
            if(adapter.modelValues.values().size() > 0){
                adapter.modelValues.put(model.getModelName(), model.getModelName());
            }
            //每个模块的处理过程
            if(adapter.models != null && adapter.models.size()>0) {
                List<WfModelActor> selActs = new ArrayList<>();
                String sign = "";
                // Every element of signers must be a WfModelActor, or the cast throws. Selected
                // names are joined with a trailing comma. For example, selecting A and B gives
                // "A,B,".
                for (int i = 0; i < signers.size(); i++) {
                    if (((WfModelActor) signers.get(i)).isSelect()) {
                        selActs.add((WfModelActor) signers.get(i));
                        sign += ((WfModelActor) signers.get(i)).getActorEmpName() + ",";
                    }
                }

                for (WfModel wfModel : adapter.models) {
                    // Only the first model with the same id is updated. model.getModelId() must be
                    // non-null.
                    if (model.getModelId().equals(wfModel.getModelId())) {
                        wfModel.setSignActores(selActs);
                        break;
                    }
                }

                // This drops the trailing comma, so "A,B," becomes "A,B". With nothing selected,
                // sign is empty and display keeps its previous text.
                if (sign.length() > 1) {
                    display.setText(sign.substring(0, sign.length() - 1));
                }
            }else{
                Snackbar.make(adapter.fragment.getView(), "完整签核路径不能为空，请重新申请提交！", Snackbar.LENGTH_SHORT)
                        .show();
            }
            // The dialog closes in both branches.
            dialog.dismiss();
        }


}
