/*
 * Lists table columns as rows whose selection only matters when a column has attachments. A column
 * can be toggled only when its affix group number list is non-empty, and the choice lives in the
 * column bean's select flag. Columns without attachments are forced unselected and drawn with a
 * grey check icon, so callers reading isSelect never see such a column as chosen.
 */
package com.valnovo.ccifamily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.TableColumnDesc;
import com.valnovo.ccifamily.util.ViewHolder;

import app.common.UiHelper;

import java.util.List;

public class TableColumnAdapter extends ArrayAdapter<TableColumnDesc> {
  private Context context;
    public TableColumnAdapter(Context context, List<TableColumnDesc> objects) {
        super(context, 0, objects);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(this.getContext()).inflate(R.layout.item_cert_photo, parent, false);
        }

      // Final so the click listener below can read and update this bean.
      final  TableColumnDesc column = getItem(position);
      final String colDesc = column.getValueDesc();

      ViewHolder holder = ViewHolder.get(view);
      LinearLayout linearLayout = holder.findView(R.id.linearclick);
      TextView certTextView = holder.findView(R.id.cert_name);
      final ImageView checkImage = holder.findView(R.id.checkbox);

      //附件
      if (column.getAffixGroupNoList() != null && column.getAffixGroupNoList().size() > 0) {
        // The icon mirrors the column's stored select flag, so a recycled row shows this column's
        // own state.
        checkImage.setImageDrawable(context.getResources().getDrawable(
            column.isSelect() ? R.drawable.em_dx_checkbox_on : R.drawable.em_dx_checkbox_off));
      } else {
        // Forcing false here means a column without attachments never reports as selected, even if
        // it was marked earlier.
        column.setSelect(false);
        UiHelper.setDrawableResource(context, R.drawable.em_dx_checkbox_gray_on, checkImage);
      }

      linearLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The attachment list is checked again at click time; without attachments a click does
          // nothing.
          if (column.getAffixGroupNoList() != null && column.getAffixGroupNoList().size() > 0) {
            // The icon and the flag are changed together so the drawn state always matches
            // isSelect.
            if (column.isSelect()) {
              UiHelper.setDrawableResource(context, R.drawable.em_dx_checkbox_off, checkImage);
              column.setSelect(false);
            } else {
              UiHelper.setDrawableResource(context, R.drawable.em_dx_checkbox_on, checkImage);
              column.setSelect(true);
            }
          }
        }
      });

      certTextView.setText(colDesc);

        return view;
    }
}
