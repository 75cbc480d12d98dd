/*
 * Lists personal-information change applications, one PersonalInfoApplyB per row, with form
 * number, creator, date, a type label and a status label decoded from single-character codes. Rows
 * in status 0 or X show a delete button whose confirmation dialog calls back into the owning
 * PersonInfoFragment. Each checkbox writes to its item's checked flag once a menu has been
 * supplied through setMenu, and then retitles the select-all menu item according to allChecked.
 * setMode chooses between hiding and clearing the boxes (1) and showing them (2); the chosen mode
 * takes effect on later binds.
 */
package com.valnovo.ccifamily.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.fragment.PersonInfoFragment;
import com.valnovo.ccifamily.bean.PersonalInfoApplyB;
import com.valnovo.ccifamily.util.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PersonalInfoAdapter extends ArrayAdapter<PersonalInfoApplyB> {

	/**
	 * Same list passed to super; allChecked scans it directly.
	 */
	private List<PersonalInfoApplyB> items = null;
	private Menu menu;
	/**
	 * Default 0 matches neither branch in getView, so checkbox visibility is then left as the
	 * layout or a previous bind set it.
	 */
	private int mode = 0;
    private PersonInfoFragment fragment;

	public PersonalInfoAdapter(Context context, List<PersonalInfoApplyB> items, PersonInfoFragment fragment) {
		super(context, 0, items);
		this.items = items;
		this.fragment = fragment;
	}

	/**
	 * 判断是否全部勾选
	 * 
	 * @return
	 */
	protected boolean allChecked() {
		// Returns true for an empty list, because the loop never finds an unchecked item.
		for (PersonalInfoApplyB bean : items) {
			if (!bean.isChecked()) {
				return false;
			}
		}
		return true;
	}

	public void setMenu(Menu menu) {
		this.menu = menu;
	}


	public void setMode(int mode) {
		this.mode = mode;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_personal_info, parent, false);
		}

		final PersonalInfoApplyB item = getItem(position);
		// Formats the date as year, month and day, each followed by its Chinese unit character.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);

		ViewHolder holder = ViewHolder.get(convertView);
		TextView typeText = holder.findView(R.id.list_type);
		TextView formNoText = holder.findView(R.id.list_danhao);
		TextView infoNameText = holder.findView(R.id.list_infoname);
		TextView dataText = holder.findView(R.id.list_shengqingdate);
		TextView statusText = holder.findView(R.id.list_shenghe);
		CheckBox checkBox = holder.findView(R.id.info_check_box);
        TextView deleteTextText = holder.findView(R.id.delete_btn);

		String typeStr = item.getApplyType();
		String formNo = item.getPersonalInfoFormNo();
		String infoName = item.getCreaterName();
		String status = item.getPersonalInfoApplStatus();
		Date date = item.getApplyDate();

		formNoText.setText(formNo == null ? "" : formNo);
		// String concatenation turns a null creator code into the text "null" before the hyphen;
		// the whole field is blank only when the name is null.
		infoNameText.setText((infoName == null ? "" : (item.getCreater() + "-" + infoName)));
		dataText.setText((date == null ? "" : dateFormat.format(date)));
		// A type code outside A to E, or null, sets no text, so the view keeps whatever it showed
		// last.
		if ("A".equals(typeStr)) {
			typeText.setText("身份信息修改");
		} else if ("B".equals(typeStr)) {
			typeText.setText("联系方式修改");
		} else if ("C".equals(typeStr)) {
			typeText.setText("婚否信息修改");
		} else if ("D".equals(typeStr)) {
			typeText.setText("学历信息修改");
		} else if ("E".equals(typeStr)) {
			typeText.setText("手机号码修改");
		}

        // Hidden first so that a recycled row shows the delete button only for the two deletable
        // codes. For example, "X" becomes "驳回" with the button shown, "1" becomes "确认" without it,
        // and an unlisted code such as "9" is displayed unchanged.
        deleteTextText.setVisibility(View.GONE);
		if("0".equals(status)){
            deleteTextText.setVisibility(View.VISIBLE);
            status = "开立";
		}else if ("X".equals(status)) {
            deleteTextText.setVisibility(View.VISIBLE);
            status = "驳回";
		} else if ("1".equals(status)) {
			status = "确认";
		} else if ("4".equals(status)) {
			status = "结案";
		} else if ("3".equals(status)) {
			status = "已接单";
		} else if ("V".equals(status)) {
			status = "待验证";
		}
		statusText.setText(status == null ? "" : status);

        deleteTextText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "确定" is wired as the negative button and "取消" as the positive one; only the "确定"
                // button calls the fragment's delete, passing both the item and its id.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                        .setMessage("是否删除记录?").setNegativeButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        fragment.deletePersonalInfoApply(item, item.getPersonalInfoApplyBId());
                    }


                }).setPositiveButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog ad = builder.create();
                ad.show();
            }

        });
		// The listener is swapped in before the setChecked calls below, so changes made while
		// binding reach this row's item rather than the item the recycled view held before. While
		// menu is null the listener returns before storing the flag, so taps are not recorded.
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (menu == null)
					return;
				item.setChecked(isChecked);
				if (allChecked()) {
					menu.findItem(R.id.notice_quanxuan_item).setTitle("取消全选");
				} else {
					menu.findItem(R.id.notice_quanxuan_item).setTitle("全选");
				}
			}
		});

		// Both branches together just copy the item's flag onto the box.
		if (item.isChecked()) {
			checkBox.setChecked(true);
		} else if (!item.isChecked()) {
			checkBox.setChecked(false);
		}

		// Mode 1 clears the item's flag as well as the box before hiding it, so selections made
		// earlier are dropped on the next bind.
		if (mode == 1) {
			item.setChecked(false);
			checkBox.setChecked(false);
			checkBox.setVisibility(View.GONE);
		} else if (mode == 2) {
			checkBox.setVisibility(View.VISIBLE);
		}

		return convertView;

	}

}
