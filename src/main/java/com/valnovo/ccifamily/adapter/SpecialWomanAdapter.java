/*
 * Lists applications of types 1 and 2 (labelled as pregnancy and breastfeeding records), one
 * SpecialWomanApplyB per row, with a section label on items whose index is 0, plus form number,
 * applicant, date and a status label decoded from single-character codes. Status 5 rows show the
 * item's remark when it has one. Status 4 rows show a link that opens WomenRecordPartyActivity
 * when the record's period is current and setSelectable(true) was called. Checkbox toggles update
 * the item and retitle the select-all menu item once setMenu was called; setMode hides and clears
 * (1) or shows (2) the boxes.
 */
package com.valnovo.ccifamily.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.WomenRecordPartyActivity;
import com.valnovo.ccifamily.activity.fragment.WomenRecordFragment;
import com.valnovo.ccifamily.bean.SpecialWomanApplyB;
import com.valnovo.ccifamily.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SpecialWomanAdapter extends ArrayAdapter<SpecialWomanApplyB> {

	private List<SpecialWomanApplyB> items = null;
	private SpecialWomanListener listener;
	private int mode;
	private Menu menu;
    private boolean selectable;
    /**
     * Reassigned at the start of every getView call to the holder of the row being bound, so it
     * only means something within that call.
     */
    private ViewHolder holder;

	/**
	 * Caches a row's child views in the row's tag, so a recycled row skips the findViewById
	 * lookups.
	 */
	class ViewHolder{
        public TextView formNo;
        public TextView empName;
        public TextView dateText;
        public TextView statusText;
        public LinearLayout remarkLayout;
        public TextView remarkText;
        public TextView typeLabel;
        public TextView linkText;
        public CheckBox checkBox;
        }

	public SpecialWomanAdapter(Context context, List<SpecialWomanApplyB> items) {
		super(context, 0, items);
		this.items = items;
	}

	
	/**
	 * Returns the string "true" when the current time is after startDate and endDate falls after
	 * the value of DateUtils.daysAgo(1), otherwise "false"; callers compare the result with the
	 * literal "true". Date.before and Date.after throw NullPointerException on a null argument, so
	 * both dates must be set.
	 */
	private String isWithin(Date startDate,Date endDate){
        String startFrag = "false";
        Date yesterDay = DateUtils.daysAgo(1);
        boolean endAhead = yesterDay.before(endDate);
        boolean started = new Date().after(startDate);
        if (endAhead && started){
            startFrag = "true";
        }
        return startFrag;
    }
	
    /**
     * 判断是否全部勾选
     * 
     * @return
     */
    protected boolean allChecked(){
        // Returns true for an empty list, because no unchecked item is found.
        for (SpecialWomanApplyB bean : items) {
            if (!bean.isCheck()){
                return false;
            }
        }
        return true;
    }

    public void setSelectable(boolean selectable){
        this.selectable = selectable;
    }
	public void setMenu(Menu menu) {
		this.menu = menu;
	}

	public void setListener(SpecialWomanListener listener) {
		this.listener = listener;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 是否需要复用convertView
		if (convertView == null){
		    holder = new ViewHolder();
			// Inflated with a null parent, so the root's layout parameters from the XML are not
			// resolved against the list.
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.list_item_nvgong, null);
		
		         holder.checkBox = convertView.findViewById(R.id.women_check_box);
                 holder.formNo = convertView.findViewById(R.id.list_danhao);
                 holder.empName = convertView.findViewById(R.id.list_womenname);
                 holder.dateText = convertView.findViewById(R.id.list_shengqingdate);
                 holder.statusText = convertView.findViewById(R.id.list_shenghe);
                 holder.typeLabel = convertView.findViewById(R.id.women_type_label);
                 holder.linkText = convertView.findViewById(R.id.lianjie);
                 holder.remarkLayout = convertView.findViewById(R.id.remark_linear);
                 holder.remarkText = convertView.findViewById(R.id.list_remark);
            convertView.setTag(holder);
		} else {
		    holder = (ViewHolder)convertView.getTag();
		}
		
		final SpecialWomanApplyB item = getItem(position);

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
		int index = item.getIndex();
		String typeStr = item.getApplyType();
		String formNo = item.getSpecialWomanFormNo();
		String empName = item.getApplyEmpName();
		Date date = item.getApplyDate();
		String status = item.getSpecialWomanApplyStatus();
		// Only items whose index is 0 get the label, with text chosen by type 1 or 2; every other
		// case hides it so recycled rows lose a stale label.
		if ((index == 0) && ("1".equals(typeStr))) {
		    holder.typeLabel.setVisibility(View.VISIBLE);
			holder.typeLabel.setText("怀孕备案记录");
		} else if ((index == 0) && ("2".equals(typeStr))) {
		    holder.typeLabel.setVisibility(View.VISIBLE);
			holder.typeLabel.setText("哺乳备案记录");
		} else {
		    holder.typeLabel.setVisibility(View.GONE);
		}
		holder.formNo.setText((formNo == null ? "" : formNo));
		holder.empName.setText((empName == null ? "" : (item.getApplyEmpNo()+"-"+empName)));
		holder.dateText.setText((date == null ? "" : dateFormat.format(date)));
		// Worked example: "2" becomes "核准" and "5" becomes "备案完成，资料需完善". A code not in the chain,
		// such as "7", passes through unchanged, and null stays null, which the later setText
		// turns into an empty string.
		status = "0".equals(status) ? "开立" : ("X".equals(status) ? "驳回" : ("1".equals(status) ? "确认" : ("2".equals(status) ? "核准"
				: ("S".equals(status) ? "签核中" : 
				    ("4".equals(status) ? "结案" : 
				        ("3".equals(status) ? "作业中" : 
				            ("R".equals(status) ? "退單" : 
				                ("5".equals(status) ? "备案完成，资料需完善" : status))))))));
		// Reads the raw code again, because status now holds the display text.
		if("5".equals(item.getSpecialWomanApplyStatus())){
		    if(item.getRemark() != null){
		        holder.remarkLayout.setVisibility(View.VISIBLE);
		        holder.remarkText.setText(item.getRemark());
		    }else{
		        holder.remarkLayout.setVisibility(View.GONE);
		    }
		} else {
		    holder.remarkLayout.setVisibility(View.GONE);
		}
		
		//开始日期已过且结束日期未过时可显示
		if("4".equals(item.getSpecialWomanApplyStatus())){
		    if("1".equals(typeStr)){
		        String startFrag = isWithin(item.getPregnancyDate(),item.getExpectedDateOfChildbirth());
		        if("true".equals(startFrag)&&selectable){
		            holder.linkText.setVisibility(View.VISIBLE);
		        }else{
		            holder.linkText.setVisibility(View.GONE);
		        }
		    }else if("2".equals(typeStr)){
		        String startFrag = isWithin(item.getChildBirthday(),item.getLastBreastfeedingDate());
                if("true".equals(startFrag)&&selectable){
                    holder.linkText.setVisibility(View.VISIBLE);
                }else{
                    holder.linkText.setVisibility(View.GONE);
                }
		    }
		}else{
		    holder.linkText.setVisibility(View.GONE);
		}
		
		// The click handler casts the listener to WomenRecordFragment, so a registered listener of
		// any other class throws ClassCastException on click.
		holder.linkText.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                if(listener != null){
                    WomenRecordFragment recordFragment = (WomenRecordFragment) listener;
                    assert recordFragment != null;
                    Intent intent = new Intent(recordFragment.getActivity(),WomenRecordPartyActivity.class);
                    recordFragment.startActivity(intent);
                }
            }
		    
		});
		holder.statusText.setText((status == null ? "" : status));
		// Installed before the setChecked calls below, so changes made while binding reach this
		// row's item. While menu is null the listener returns early and the toggle is not stored.
		holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
		    @Override
		    public void onCheckedChanged(CompoundButton buttonView,
		            boolean isChecked) {
		        if (menu == null)
		            return;
		        item.setCheck(isChecked);
		        if (allChecked()){
		            menu.findItem(R.id.notice_quanxuan_item).setTitle("取消全选");
		        } else {
		            menu.findItem(R.id.notice_quanxuan_item).setTitle("全选");
		        }
		    }
		});
		
		if (item.isCheck()){
		    holder.checkBox.setChecked(true);
		} else if (!item.isCheck()){
		    holder.checkBox.setChecked(false);
		}
		
		// Mode 1 clears the item's flag and the box before hiding it, so earlier selections are
		// discarded on the next bind.
		if (mode == 1){
		    item.setCheck(false);
		    holder.checkBox.setChecked(false);
		    holder.checkBox.setVisibility(View.GONE);
		} else if (mode == 2){
            holder.checkBox.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}

    public void setMode(int mode) {
        this.mode = mode;
    }
    
    /**
     * Declares no methods; it only marks the object passed to setListener, which the link handler
     * then uses as a WomenRecordFragment.
     */
    public interface SpecialWomanListener{
        
    }
}
