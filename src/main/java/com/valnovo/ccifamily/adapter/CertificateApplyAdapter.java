/*
 * Displays certificate applications as list rows and lets the user delete those whose status is
 * "0" or "X". getView fills a holder-cached row and attaches a DeleteClickListener bound to that
 * row's bean. The listener opens a confirmation dialog, and its DeleteConfirmListener posts the
 * bean ID to the delete endpoint with the user's token. DeleteCallback2 then removes the bean from
 * items and refreshes the list when the request succeeds. Because that callback reads items
 * directly, the field must remain the list passed to the constructor.
 */
package com.valnovo.ccifamily.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.CertificateApplyB;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;

import app.common.UiHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CertificateApplyAdapter extends ArrayAdapter<CertificateApplyB> {

    /**
     * Package-visible so DeleteCallback2 can remove a deleted bean from it.
     */
    List<CertificateApplyB> items = null;

    /**
     * A single field reassigned on every getView call; it only ever holds the holder of the row
     * currently being bound.
     */
    private CertificateViewHolder holder;

    public CertificateApplyAdapter(Context context, List<CertificateApplyB> objects) {
        super(context, 0, objects);
        this.items = objects;
    }

    /**
     * Row views found once and stored as the row view's tag, so recycled rows skip the
     * findViewById calls.
     */
    class CertificateViewHolder {
        public TextView formNoView;
        public TextView creatorView;
        public TextView applyDateView;
        public TextView statusView;
        public TextView typeView;
        public TextView deleteButton;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if(view == null) {
            holder = new CertificateViewHolder();
            // Inflated with a null root, so the item layout's root layout attributes are not
            // resolved against the list.
            view = LayoutInflater.from(this.getContext()).inflate(R.layout.list_proveopen,null);
            holder.formNoView = (TextView) view.findViewById(R.id.list_danhao);
            holder.creatorView = (TextView) view.findViewById(R.id.list_provecreater);
            holder.applyDateView = (TextView) view.findViewById(R.id.list_applydate);
            holder.statusView = (TextView) view.findViewById(R.id.list_shenghe);
            holder.typeView = (TextView) view.findViewById(R.id.list_proveleibie);
            holder.deleteButton = view.findViewById(R.id.delete_btn);
            view.setTag(holder);
        } else {
            holder = (CertificateViewHolder) view.getTag();
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);

        CertificateApplyB item = getItem(position);
        // A fresh listener on every bind replaces the one left by a recycled view's previous bean,
        // so the delete always targets this row's bean.
        holder.deleteButton.setOnClickListener(new DeleteClickListener(this, item));

        String certificateFormNo = item.getCertificateFormNo();
        String applyEmpNo = item.getApplyEmpNo();
        String applyEmpName = item.getApplyEmpName();
        Date applyDate = item.getApplyDate();
        String certificateApplyStatus = item.getCertificateApplyStatus();

        holder.formNoView.setText(certificateFormNo == null ? "" : certificateFormNo);
        // Only a null employee number blanks this text; otherwise number, "-" and name are joined.
        holder.creatorView.setText(applyEmpNo == null ? "" : applyEmpNo + "-" + applyEmpName);
        // A missing apply date shows the current date rather than an empty field.
        holder.applyDateView.setText(dateFormat.format(applyDate == null ? new Date() : applyDate));

        // Hidden first and re-shown only for status "0" or "X", so a recycled row from a deletable
        // record does not keep a visible button.
        holder.deleteButton.setVisibility(View.GONE);
        // Each known status code maps to a Chinese label; a null or unrecognised code gives empty
        // text.
        if (certificateApplyStatus != null) {
            if ("0".equals(certificateApplyStatus)) {
                holder.statusView.setText("开立");
                holder.deleteButton.setVisibility(View.VISIBLE);
            }
            else if ("1".equals(certificateApplyStatus)) {
                holder.statusView.setText("确认");
            }
            else if ("2".equals(certificateApplyStatus)) {
                holder.statusView.setText("待接单");
            }
            else if ("3".equals(certificateApplyStatus)) {
                holder.statusView.setText("待领取");
            }
            else if ("4".equals(certificateApplyStatus)) {
                holder.statusView.setText("结案");
            }
            else if ("S".equals(certificateApplyStatus)) {
                holder.statusView.setText("审核中");
            }else if ("X".equals(certificateApplyStatus)) {
                holder.statusView.setText("驳回");
                holder.deleteButton.setVisibility(View.VISIBLE);
            } else {
                holder.statusView.setText("");
            }
        } else {
            holder.statusView.setText("");
        }

        holder.typeView.setText(item.getCertificateTypeDesc());

        return view;
    }

    /**
     * Keeps the adapter and the row's bean so the confirmation step can reach both.
     */
    class DeleteClickListener implements View.OnClickListener {
        final CertificateApplyAdapter adapter;
        final CertificateApplyB apply;

        DeleteClickListener(CertificateApplyAdapter adapter, CertificateApplyB apply) {
            this.adapter = adapter;
            this.apply = apply;
        }

        @Override
        public void onClick(View v) {
            //判断是否确定删除
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.getContext())
                    .setMessage("是否删除记录?")
                    .setNegativeButton("确定", new DeleteConfirmListener(this))
                    .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            AlertDialog dialog = builder.create();
            dialog.show();
        }

        /**
         * Reaches the adapter and bean through the enclosing click listener passed to its
         * constructor.
         */
        class DeleteConfirmListener implements DialogInterface.OnClickListener {
            final DeleteClickListener listener;

            DeleteConfirmListener(DeleteClickListener listener) {
                this.listener = listener;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                CertificateApplyAdapter adapter = listener.adapter;
                CertificateApplyB apply = listener.apply;

                Long certificateApplyBId = apply.getCertificateApplyBId();
                // A bean without a server ID cannot be deleted, so only a toast is shown and no
                // request is sent.
                if (certificateApplyBId == null) {
                    Toast.makeText(adapter.getContext(), "请选择删除数据", Toast.LENGTH_SHORT).show();
                } else {
                    // A POST whose parameters are a single-entry map from "certificateApplyBId" to
                    // the ID, sent with the token from AppUtil and DeleteCallback2 as the result
                    // handler.
                    HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(
                            RequestType.POST,
                            Urls.deleteCertificateApplyByBId.getValue(),
                            UiHelper.singletonLongMap("certificateApplyBId", certificateApplyBId),
                            null,
                            AppUtil.getToken(adapter.getContext()),
                            new DeleteCallback2(adapter, apply)
                    );

                    // The list is not changed here; removal happens in DeleteCallback2 once the
                    // response reports success.
                    HttpRequestHelper.request(adapter.getContext(), options);
                }
            }
        }
    }
}
