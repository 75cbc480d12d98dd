/*
 * Shows one month's attendance summary inside ChuqinActivity and lets the user move between months
 * with two arrows or a month picker. The selected year and month (counted from 1) and a start/end
 * date string pair covering that month are kept in fields. Every month change rewrites these
 * fields, asks the host's loadCountInfo for that range and re-tints the arrows. Results come back
 * through the public showCountInfo, which fills the hour and day totals and builds two list
 * adapters. Tapping a row in either list opens ChuqinExceptionActivity with the current range, a
 * type flag and the row's code.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.ChuqinActivity;
import com.valnovo.ccifamily.activity.ChuqinExceptionActivity;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.bean.Atteemployment;
import com.valnovo.ccifamily.bean.LavDetail;
import com.valnovo.ccifamily.bean.OmsList90Days;
import com.valnovo.ccifamily.view.ListViewForScrollView;
import com.valnovo.ccifamily.view.MonthPickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import com.valnovo.ccifamily.util.CommonUtil;

public class CountInfoByMonthFragment extends BaseFragment {

	private ImageView preMonthView;
	private ImageView nextMonthView;
	private TextView datePickerView;
    private TextView dayCountView;
    private TextView wkCountOneView;
    private TextView wkCountTwoView;
    private TextView wkCountThreeView;
	private MonthPickerDialog monthPicker;
	/**
	 * Selected year and month, with month 1 to 12; each month change rewrites these together with
	 * startDate and endDate.
	 */
	private int year;
	private int month;
	/**
	 * Range sent to loadCountInfo and to the detail screen; the end is the first day of the
	 * following month.
	 */
	private String startDate;
	private String endDate;
	private ListViewForScrollView leaveListView;
	private ListViewForScrollView attListView;
	private TextView leaveNoDataView;
	private TextView attNoDataView;
	/**
	 * Host activity, cast in onCreate; it serves both the data loads and, through getActivity, the
	 * detail intents.
	 */
	private ChuqinActivity chuqinActivity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		// 月份是从0开始
		month = calendar.get(Calendar.MONTH) + 1;
		// The start month is not zero-padded, but the end month is padded below; for month 3 the
		// range is Y/3/1 to Y/04/01.
		startDate = year + "/" + month + "/1";
		// December rolls the end into January of the next year, so month + 1 never becomes 13.
		if (month == 12) {
			endDate = (year + 1) + "/01/01";
		} else {
			endDate = year + "/" + (month + 1 > 9 ? month + 1 : "0" + (month + 1)) + "/01";
		}
		// Throws ClassCastException if the fragment is hosted by any other activity; onCreate runs
		// before onCreateView, so the listeners and the first load find it set.
		chuqinActivity = (ChuqinActivity) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.month_chuqin, container, false);
		preMonthView = (ImageView) view.findViewById(R.id.preMonthCq);
		nextMonthView = (ImageView) view.findViewById(R.id.nextMonthCq);
        dayCountView = (TextView) view.findViewById(R.id.daycount);
        wkCountOneView = (TextView) view.findViewById(R.id.gone);
        wkCountTwoView = (TextView) view.findViewById(R.id.gtwo);
        wkCountThreeView = (TextView) view.findViewById(R.id.gthree);
		datePickerView = (TextView) view.findViewById(R.id.datePickerCq);
		leaveListView = (ListViewForScrollView) view.findViewById(R.id.leavelistview);
		attListView = (ListViewForScrollView) view.findViewById(R.id.attlistview);
		leaveNoDataView = (TextView) view.findViewById(R.id.leavenodata);
		attNoDataView = (TextView) view.findViewById(R.id.attnodata);
		List<LavDetail> leaveList = new ArrayList<>();
		List<Atteemployment> attList = new ArrayList<>();

		// The title shows the selection as year + 年 + month + 月, with no zero padding; every
		// handler below rewrites it the same way.
		datePickerView.setText(year + "年" + month + "月");
		monthPicker = new MonthPickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

				Calendar now = Calendar.getInstance(Locale.CHINESE);
				int c_year = now.get(Calendar.YEAR);
				int c_month = now.get(Calendar.MONTH) + 1;

                // The picker's month is 0-based, so 1 is added to match the field's 1 to 12 range.
                CountInfoByMonthFragment.this.year = year;
                CountInfoByMonthFragment.this.month = monthOfYear + 1;
                // A choice in the current month or later is pulled back to the current month, so
                // the range never starts in the future; picking two months ahead yields the
                // current month.
                if (CountInfoByMonthFragment.this.year > c_year || (CountInfoByMonthFragment.this.year == c_year && CountInfoByMonthFragment.this.month >= c_month)) {
                    CountInfoByMonthFragment.this.year = c_year;
                    CountInfoByMonthFragment.this.month = c_month;
				}
				datePickerView.setText(CountInfoByMonthFragment.this.year + "年" + CountInfoByMonthFragment.this.month + "月");

                CountInfoByMonthFragment.this.startDate = CountInfoByMonthFragment.this.year + "/" + CountInfoByMonthFragment.this.month + "/1";
                // Same end-date rule as onCreate, with the next month zero-padded and December
                // rolling to the next year.
                CountInfoByMonthFragment.this.endDate = CountInfoByMonthFragment.this.month == 12 ? (CountInfoByMonthFragment.this.year + 1) + "/01/01" : 
                    (CountInfoByMonthFragment.this.year + "/" + (CountInfoByMonthFragment.this.month + 1 > 9 ? (CountInfoByMonthFragment.this.month + 1) : "0" + (CountInfoByMonthFragment.this.month + 1)) + "/01");
				// startDate and endDate here are the outer fields that were just recomputed.
				chuqinActivity.loadCountInfo(startDate, endDate);
				updateArrowState();
			}
		}, year, month, 1);
		preMonthView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar now = Calendar.getInstance(Locale.CHINESE);
				int c_year = now.get(Calendar.YEAR);
				int c_month = now.get(Calendar.MONTH) + 1;
				// Stepping back from January wraps to December of the previous year.
				if (month == 1) {
					CountInfoByMonthFragment.this.month = 12;
                    CountInfoByMonthFragment.this.year -= 1;
				} else
                    CountInfoByMonthFragment.this.month -= 1;

                // Clamp to the current month, in case the selection was already later than it.
                if (CountInfoByMonthFragment.this.year > c_year || (CountInfoByMonthFragment.this.year == c_year && CountInfoByMonthFragment.this.month > c_month)) {
                    CountInfoByMonthFragment.this.year = c_year;
                    CountInfoByMonthFragment.this.month = c_month;
				}
				datePickerView.setText(CountInfoByMonthFragment.this.year + "年" + CountInfoByMonthFragment.this.month + "月");

				CountInfoByMonthFragment.this.startDate = year + "/" + month + "/1";
                // Unlike onCreate and the picker, this end date is not zero-padded; from month 3
                // it gives Y/4/1, and from December it gives (Y+1)/1/1.
                CountInfoByMonthFragment.this.endDate = CountInfoByMonthFragment.this.month == 12 ? (CountInfoByMonthFragment.this.year + 1) + "/1/1" : CountInfoByMonthFragment.this.year + "/" + (CountInfoByMonthFragment.this.month + 1) + "/1";
				chuqinActivity.loadCountInfo(startDate, endDate);
				updateArrowState();
			}
		});
		nextMonthView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No clamp is needed here: updateArrowState disables this arrow once the selection
				// reaches the current month, so a click can't move past it.
				if (month == 12) {
                    CountInfoByMonthFragment.this.month = 1;
                    CountInfoByMonthFragment.this.year += 1;
				} else
                    CountInfoByMonthFragment.this.month += 1;
				datePickerView.setText(CountInfoByMonthFragment.this.year + "年" + CountInfoByMonthFragment.this.month + "月");

                CountInfoByMonthFragment.this.startDate = year + "/" + month + "/1";
                CountInfoByMonthFragment.this.endDate = CountInfoByMonthFragment.this.month == 12 ? (CountInfoByMonthFragment.this.year + 1) + "/1/1" : CountInfoByMonthFragment.this.year + "/" + (CountInfoByMonthFragment.this.month + 1) + "/1";
				chuqinActivity.loadCountInfo(startDate, endDate);
				updateArrowState();
			}
		});

		datePickerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is moved to the current selection each time it opens; the month is
				// passed as month - 1 because the picker counts from 0.
				updateArrowState();
				monthPicker.show();
                monthPicker.updateDate(CountInfoByMonthFragment.this.year, CountInfoByMonthFragment.this.month - 1, 1);

			}
		});

		// Sets the arrows for the starting month, then asks the host for that month's data.
		updateArrowState();
		chuqinActivity.loadCountInfo(startDate, endDate);
		return view;
	}

	private void updateArrowState() {
		Calendar now = Calendar.getInstance(Locale.CHINESE);
		int c_year = now.get(Calendar.YEAR);
		// +1表示当前月份
		int c_month = now.get(Calendar.MONTH) + 1;
		// At the earliest month the back arrow is only greyed by its colour filter; it is not
		// disabled.
		if (year == 1970 && month == 1) {
			// 置为灰色
			preMonthView.setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);
		} else {
			// 解除置灰色
			preMonthView.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
		}

		// The forward arrow is disabled and greyed once the selection is in the current month or
		// later.
		if (year > c_year || (year == c_year && month >= c_month)) {
			nextMonthView.setEnabled(false);
			// 置为灰色
			nextMonthView.setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);
		} else {
			nextMonthView.setEnabled(true);
			// 解除置灰色
			nextMonthView.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
		}
	}

	/**
	 * Fills the summary from loaded data; any argument may be null, in which case its fields show
	 * 暂无 and its list shows the no-data label.
	 */
	public void showCountInfo(List<Atteemployment> attList, List<LavDetail> leaveList, List<OmsList90Days> omsList, Double yearUnRelaxCount) {
        // Resetting every field first stops values from a previously shown month staying on screen
        // when the new data lacks them.
        wkCountOneView.setText(""+"暂无");
        wkCountTwoView.setText(""+"暂无");
        wkCountThreeView.setText(""+"暂无");
        dayCountView.setText("暂无");
        if(yearUnRelaxCount != null){
            // The yearly figure is passed to CommonUtil.formatNumber with 3, with no unit
            // appended.
            dayCountView.setText(""+CommonUtil.formatNumber(yearUnRelaxCount,3));
        }
        if(omsList != null && omsList.size() > 0){
            // Each entry fills one of three views by its type code G1, G2 or G3, and a later entry
            // with the same code overwrites an earlier one. Other codes are ignored, and a null
            // hour count shows 暂无 instead of a number followed by 小时.
            for(OmsList90Days oml : omsList){
                if(oml.getTypNo() != null && "G1".equals(oml.getTypNo())){
                    wkCountOneView.setText(""+(oml.getWkCount()!=null?CommonUtil.formatNumber(oml.getWkCount(),3)+"小时":"暂无"));
                }else if(oml.getTypNo() != null && "G2".equals(oml.getTypNo())){
                    wkCountTwoView.setText(""+(oml.getWkCount()!=null?CommonUtil.formatNumber(oml.getWkCount(),3)+"小时":"暂无"));
                }else if(oml.getTypNo() != null && "G3".equals(oml.getTypNo())){
                    wkCountThreeView.setText(""+(oml.getWkCount()!=null?CommonUtil.formatNumber(oml.getWkCount(),3)+"小时":"暂无"));
                }
            }
        }
		if (leaveList != null && leaveList.size() > 0) {
			leaveNoDataView.setVisibility(View.GONE);
		} else {
			// An empty list replaces null so the adapter always gets a list, while the no-data
			// label is shown.
			leaveList = new ArrayList<>();
			leaveNoDataView.setVisibility(View.VISIBLE);
		}
		// A new adapter is built on every call, so each reload fully replaces the rows.
		leaveListView.setAdapter(new LeaveListAdapter(getActivity(), leaveList));

		if (attList != null && attList.size() > 0) {
			attNoDataView.setVisibility(View.GONE);
		} else {
			attList = new ArrayList<>();
			attNoDataView.setVisibility(View.VISIBLE);
		}

		attListView.setAdapter(new AttendanceListAdapter(getActivity(), attList));
	}

	/**
	 * Lists leave types with their day counts; each row opens the leave detail for the selected
	 * range.
	 */
	public class LeaveListAdapter extends ArrayAdapter<LavDetail> {

		/**
		 * The holder is reassigned on every getView call, either freshly built or taken from the
		 * recycled view's tag.
		 */
		private ViewHolder holder;

		public class ViewHolder {
			public TextView titleText;
			public TextView valueText;
			public LinearLayout attLayout;
			public LinearLayout leaveLayout;
		}

		public LeaveListAdapter(Context context, List<LavDetail> dataSource) {
			// Resource id 0 is passed because getView inflates item_countinfo itself.
			super(context, 0, dataSource);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated only when there is no recycled view; the holder is stored as
			// its tag for later reuse.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_countinfo, parent, false);
				holder.titleText = (TextView) convertView.findViewById(R.id.left_info);
				holder.valueText = (TextView) convertView.findViewById(R.id.right_info);
				holder.attLayout = (LinearLayout) convertView.findViewById(R.id.attlinear);
				holder.leaveLayout = (LinearLayout) convertView.findViewById(R.id.leavelinear);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final LavDetail item = getItem(position);
			holder.titleText.setText(item.getLavHldDesc());
			// The day count is formatned by CommonUtil.formatNumber with 3 and shown with 天 and an
			// arrow mark.
			holder.valueText.setText(CommonUtil.formatNumber(item.getLavCount(), 3) + "天" + "  >");
			holder.attLayout.setVisibility(View.GONE);
			// The listener is set again on every bind so a recycled row opens its current item,
			// not an earlier one.
			holder.leaveLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), ChuqinExceptionActivity.class);
					// startDate and endDate are read when the row is tapped, so the detail screen
					// gets the range currently selected.
					intent.putExtra("com.valnovo.ccifamily.activity.ChuqinExceptionActivity.startdate", startDate);
					intent.putExtra("com.valnovo.ccifamily.activity.ChuqinExceptionActivity.enddate", endDate);
					intent.putExtra("com.valnovo.ccifamily.activity.ChuqinExceptionActivity.TYPE", "leave");
					// The leave code is sent as remk and its description as the title; TYPE leave
					// tells the detail screen which kind of record to show.
					intent.putExtra("com.valnovo.ccifamily.activity.ChuqinExceptionActivity.remk", item.getLavHld());
					intent.putExtra("com.valnovo.ccifamily.activity.ChuqinExceptionActivity.TITLE", item.getLavHldDesc());
					startActivity(intent);
				}
			});

			return convertView;
		}

	}

	/**
	 * Lists attendance exception kinds with their counts; rows open the exception detail under
	 * TYPE Atteem.
	 */
	public class AttendanceListAdapter extends ArrayAdapter<Atteemployment> {

		private ViewHolder holder;

		public class ViewHolder {
			public TextView titleText;
			public TextView valueText;
			public LinearLayout attLayout;
			public LinearLayout leaveLayout;
		}

		public AttendanceListAdapter(Activity context, List<Atteemployment> attList) {
			super(context, 0, attList);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_countinfo, parent, false);
				holder.titleText = (TextView) convertView.findViewById(R.id.left_info);
				holder.valueText = (TextView) convertView.findViewById(R.id.right_info);
				holder.attLayout = (LinearLayout) convertView.findViewById(R.id.attlinear);
				holder.leaveLayout = (LinearLayout) convertView.findViewById(R.id.leavelinear);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final Atteemployment item = getItem(position);

			holder.attLayout.setVisibility(View.GONE);
			holder.titleText.setText(item.getAlt());
			// The count arrives as a string and is parsed with Double.valueOf, which throws
			// NumberFormatException for text that is not a number; null or empty shows a blank
			// value.
			if (item.getExceptionCount() != null && !"".equals(item.getExceptionCount()))
				holder.valueText.setText(CommonUtil.formatNumber(Double.valueOf(item.getExceptionCount()), 3) + "  >");
			else
				holder.valueText.setText("");
			// As in the leave list, the listener is rebound per item, and the range fields are
			// read at tap time.
			holder.leaveLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), ChuqinExceptionActivity.class);
					intent.putExtra("com.valnovo.ccifamily.activity.ChuqinExceptionActivity.startdate", startDate);
					intent.putExtra("com.valnovo.ccifamily.activity.ChuqinExceptionActivity.enddate", endDate);
					intent.putExtra("com.valnovo.ccifamily.activity.ChuqinExceptionActivity.TYPE", "Atteem");
					intent.putExtra("com.valnovo.ccifamily.activity.ChuqinExceptionActivity.remk", item.getRemk());
					intent.putExtra("com.valnovo.ccifamily.activity.ChuqinExceptionActivity.TITLE", item.getAlt());
					startActivity(intent);
				}
			});
			return convertView;
		}

	}

}
