/*
 * Shows one calendar year of attendance totals. The selected year is kept in currentYear, and
 * whenever the arrows or the year picker change it, the fragment rebuilds startDate and endDate
 * from it, asks the hosting ChuqinActivity to loadCountInfo for that range, and refreshes the
 * arrow tints. The activity is expected to hand the results back through showCountInfo, which
 * fills the day-count label and the G1 to G3 hour labels and binds the leave and attendance lists.
 * Rows in either list open ChuqinExceptionActivity with the current startDate and endDate, so the
 * range must stay in step with currentYear.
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

import app.common.UiHelper;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.ChuqinActivity;
import com.valnovo.ccifamily.activity.ChuqinExceptionActivity;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.bean.Atteemployment;
import com.valnovo.ccifamily.bean.LavDetail;
import com.valnovo.ccifamily.bean.OmsList90Days;
import com.valnovo.ccifamily.view.ListViewForScrollView;
import com.valnovo.ccifamily.view.YearPickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import com.valnovo.ccifamily.util.CommonUtil;

public class CountInfoByYearFragment extends BaseFragment {
	private TextView yearTextView;
	private TextView g1TextView;
	private TextView g2TextView;
	private TextView g3TextView;
	private TextView dayCountView;

	private TextView leaveEmptyView;
	private TextView attEmptyView;
	private ListViewForScrollView leaveListView;
	private ListViewForScrollView attListView;
	private YearPickerDialog yearPickerDialog;
	/**
	 * Selected year. It starts at the device's current year in onCreate, and the picker caps it at
	 * the current year. The previous arrow only ever lowers it.
	 */
	private int currentYear;
	private ImageView preYearButton;
	private ImageView nextYearButton;
	private ChuqinActivity chuqinActivity;
	/**
	 * Range bounds passed to loadCountInfo and put into every detail intent. Both are rebuilt
	 * together after each change to currentYear, with endDate built from currentYear plus 1.
	 */
	private String startDate;
	private String endDate;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// The year and range are set here, before any view exists, so the loadCountInfo call at
		// the end of onCreateView already has a range to send.
		currentYear = Calendar.getInstance().get(Calendar.YEAR);
		startDate = UiHelper.appendIntAndString(new StringBuilder(), currentYear, "/01/01");
		endDate = UiHelper.appendSum(currentYear, 1, new StringBuilder(), "/01/01");
		// The cast assumes the host is a ChuqinActivity; any other host throws ClassCastException
		// here.
		chuqinActivity = (ChuqinActivity) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.year_chuqin, container, false);
		preYearButton = (ImageView) rootView.findViewById(R.id.preMonthCq);
		nextYearButton = (ImageView) rootView.findViewById(R.id.nextMonthCq);
		dayCountView = (TextView) rootView.findViewById(R.id.daycount);
		g1TextView = (TextView) rootView.findViewById(R.id.gone);
		g2TextView = (TextView) rootView.findViewById(R.id.gtwo);
		g3TextView = (TextView) rootView.findViewById(R.id.gthree);
		leaveEmptyView = (TextView) rootView.findViewById(R.id.leavenodata);
		attEmptyView = (TextView) rootView.findViewById(R.id.attnodata);
		leaveListView = (ListViewForScrollView) rootView.findViewById(R.id.leavelistview);
		attListView = (ListViewForScrollView) rootView.findViewById(R.id.attlistview);
		List<Atteemployment> attList = new ArrayList<>();
		List<LavDetail> leaveList = new ArrayList<>();

		yearTextView = (TextView) rootView.findViewById(R.id.datePickerCq);
		yearTextView.setText(currentYear + "年");
		// The picker is built once per view with currentYear, 1, 1 as its start. Its callback
		// ignores the month and day it reports and uses only the year.
		yearPickerDialog = new YearPickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				int nowYear = Calendar.getInstance(Locale.CHINESE).get(Calendar.YEAR);
				currentYear = year;
				// A year later than the current one is replaced by the current year, so the range
				// never starts in the future.
				if (currentYear > nowYear) {
					currentYear = nowYear;
				}
				UiHelper.appendAndSetText(new StringBuilder(), currentYear, "年", yearTextView);
				startDate = UiHelper.appendIntAndString(new StringBuilder(), currentYear, "/01/01");
				endDate = UiHelper.appendSum(currentYear, 1, new StringBuilder(), "/01/01");
				chuqinActivity.loadCountInfo(startDate, endDate);
				updateArrowColors();
			}

		}, currentYear, 1, 1);
		updateArrowColors();

		// Moves back one year with no lower bound. The check against nowYear can only take effect
		// if currentYear was already above the current year.
		preYearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int nowYear = Calendar.getInstance(Locale.CHINESE).get(Calendar.YEAR);
				currentYear--;
				if (currentYear > nowYear) {
					currentYear = nowYear;
				}

				UiHelper.appendAndSetText(new StringBuilder(), currentYear, "年", yearTextView);
				startDate = UiHelper.appendIntAndString(new StringBuilder(), currentYear, "/1/1");
				endDate = UiHelper.appendSum(currentYear, 1, new StringBuilder(), "/1/1");
				chuqinActivity.loadCountInfo(startDate, endDate);
				updateArrowColors();

			}
		});

		// There is no bound check here. The button relies on updateArrowColors disabling it once
		// currentYear reaches the current year, which is what stops clicks past it.
		nextYearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				currentYear++;
				UiHelper.appendAndSetText(new StringBuilder(), currentYear, "年", yearTextView);
				startDate = UiHelper.appendIntAndString(new StringBuilder(), currentYear, "/1/1");
				endDate = UiHelper.appendSum(currentYear, 1, new StringBuilder(), "/1/1");
				chuqinActivity.loadCountInfo(startDate, endDate);
				updateArrowColors();
			}
		});

		// The picker is shown and then moved to currentYear, so it reflects any arrow changes made
		// since it was built.
		yearTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				yearPickerDialog.show();
				yearPickerDialog.updateDate(currentYear, 1, 1);
			}
		});
		updateArrowColors();
		chuqinActivity.loadCountInfo(startDate, endDate);
		return rootView;
	}

	/**
	 * 显示天数统计信息
	 */
	public void showCountInfo(List<Atteemployment> attList, List<LavDetail> leaveList, List<OmsList90Days> omsList,
			Double countDay) {

		// Every label starts at 暂无 so that a value missing from this response does not keep the
		// previous year's figure.
		g1TextView.setText("暂无");
		g2TextView.setText("暂无");
		g3TextView.setText("暂无");
		dayCountView.setText("暂无");

		if (countDay != null) {
			dayCountView.setText("" + CommonUtil.formatNumber(countDay, 3));
		}
		// Each entry fills the label that matches its typNo of G1, G2 or G3, and any other typNo
		// is ignored. A later entry with the same typNo overwrites an earlier one, and a null
		// wkCount shows 暂无.
		if (omsList != null && omsList.size() > 0) {
			for (OmsList90Days days : omsList) {
				if (days.getTypNo() != null && "G1".equals(days.getTypNo())) {
					g1TextView.setText(days.getWkCount() != null ? (CommonUtil.formatNumber(days.getWkCount(), 3) + "小时") : "暂无");
				} else if (days.getTypNo() != null && "G2".equals(days.getTypNo())) {
					g2TextView.setText(days.getWkCount() != null ? (CommonUtil.formatNumber(days.getWkCount(), 3) + "小时") : "暂无");
				} else if (days.getTypNo() != null && "G3".equals(days.getTypNo())) {
					g3TextView.setText(days.getWkCount() != null ? (CommonUtil.formatNumber(days.getWkCount(), 3) + "小时") : "暂无");
				}
			}
		}
		// A null or empty list is swapped for a new empty list so the adapter always gets a list,
		// and the matching no-data label is shown instead.
		if (leaveList != null && leaveList.size() > 0) {
			leaveEmptyView.setVisibility(View.GONE);
		} else {
			leaveList = new ArrayList<>();
			leaveEmptyView.setVisibility(View.VISIBLE);
		}
		leaveListView.setAdapter(new LeaveAdapter(getActivity(), leaveList));
		if (attList != null && attList.size() > 0) {
			attEmptyView.setVisibility(View.GONE);
		} else {
			attList = new ArrayList<>();
			attEmptyView.setVisibility(View.VISIBLE);
		}
		attListView.setAdapter(new AttendanceAdapter(getActivity(), attList));
	}

	/**
	 * The adapters are inner classes so that row clicks read the fragment's current startDate and
	 * endDate at click time and can call startActivity.
	 */
	public class AttendanceAdapter extends ArrayAdapter<Atteemployment> {

		/**
		 * Holds the last bound row's holder. getView reassigns it from a new holder or from the
		 * row's tag before each use.
		 */
		private ViewHolder viewHolder;

		public AttendanceAdapter(Activity context, List<Atteemployment> objects) {
			super(context, 0, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated and its views are cached in its tag, while a recycled row
			// reuses the cached holder.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				LayoutInflater inflater = LayoutInflater.from(getContext());
				convertView = inflater.inflate(R.layout.item_countinfo, parent, false);
				viewHolder.leftInfoView = (TextView) convertView.findViewById(R.id.left_info);
				viewHolder.rightInfoView = (TextView) convertView.findViewById(R.id.right_info);
				viewHolder.attLinear = (LinearLayout) convertView.findViewById(R.id.attlinear);
				viewHolder.leaveLinear = (LinearLayout) convertView.findViewById(R.id.leavelinear);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			final Atteemployment atteemployment = getItem(position);
			// Both adapters use item_countinfo and hide attLinear, so only leaveLinear, which
			// carries the click listener, is visible.
			viewHolder.attLinear.setVisibility(View.GONE);
			viewHolder.leftInfoView.setText(atteemployment.getAlt());
			// exceptionCount is a string. When it is present it must parse with Double.valueOf,
			// and it is then formatted through formatNumber with 3 and given a "  >" suffix. A
			// null or empty value leaves the right side blank.
			if (atteemployment.getExceptionCount() != null && !"".equals(atteemployment.getExceptionCount())) {
				viewHolder.rightInfoView.setText(CommonUtil.formatNumber(Double.valueOf(atteemployment.getExceptionCount()), 3) + "  >");
			} else {
				viewHolder.rightInfoView.setText("");
			}
			// The listener is set on every bind so that a recycled row opens the item now at this
			// position. TYPE "Atteem" together with the item's remk tells the detail screen which
			// records to list.
			viewHolder.leaveLinear.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), ChuqinExceptionActivity.class);
					intent.putExtra("com.valnovo.ccifamily.activity.ChuqinExceptionActivity.startdate", startDate);
					intent.putExtra("com.valnovo.ccifamily.activity.ChuqinExceptionActivity.enddate", endDate);
					intent.putExtra("com.valnovo.ccifamily.activity.ChuqinExceptionActivity.TYPE", "Atteem");
					intent.putExtra("com.valnovo.ccifamily.activity.ChuqinExceptionActivity.remk", atteemployment.getRemk());
					intent.putExtra("com.valnovo.ccifamily.activity.ChuqinExceptionActivity.TITLE", atteemployment.getAlt());
					startActivity(intent);
				}
			});

			return convertView;
		}

		class ViewHolder {
			public LinearLayout attLinear;
			public LinearLayout leaveLinear;
			public TextView leftInfoView;
			public TextView rightInfoView;
		}
	}

	public class LeaveAdapter extends ArrayAdapter<LavDetail> {

		private ViewHolder viewHolder;

		public LeaveAdapter(Context context, List<LavDetail> objects) {
			super(context, 0, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				viewHolder = new ViewHolder();
				LayoutInflater inflater = LayoutInflater.from(getContext());
				convertView = inflater.inflate(R.layout.item_countinfo, parent, false);
				viewHolder.leftInfoView = (TextView) convertView.findViewById(R.id.left_info);
				viewHolder.rightInfoView = (TextView) convertView.findViewById(R.id.right_info);
				viewHolder.attLinear = (LinearLayout) convertView.findViewById(R.id.attlinear);
				viewHolder.leaveLinear = (LinearLayout) convertView.findViewById(R.id.leavelinear);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			final LavDetail lavDetail = getItem(position);
			viewHolder.attLinear.setVisibility(View.GONE);
			viewHolder.leftInfoView.setText(lavDetail.getLavHldDesc());
			// The leave count goes through formatNumber with 3 and gets a 天 suffix.
			viewHolder.rightInfoView.setText(CommonUtil.formatNumber(lavDetail.getLavCount(), 3) + "天  >");
			viewHolder.leaveLinear.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Intent intent = new Intent(getActivity(), ChuqinExceptionActivity.class);
					intent.putExtra("com.valnovo.ccifamily.activity.ChuqinExceptionActivity.startdate", startDate);
					intent.putExtra("com.valnovo.ccifamily.activity.ChuqinExceptionActivity.enddate", endDate);
					// Leave rows send TYPE "leave", with the leave code from getLavHld as remk and
					// the description as the title.
					intent.putExtra("com.valnovo.ccifamily.activity.ChuqinExceptionActivity.TYPE", "leave");
					intent.putExtra("com.valnovo.ccifamily.activity.ChuqinExceptionActivity.remk", lavDetail.getLavHld());
					intent.putExtra("com.valnovo.ccifamily.activity.ChuqinExceptionActivity.TITLE", lavDetail.getLavHldDesc());
					startActivity(intent);
				}
			});
			return convertView;
		}

		class ViewHolder {
			public LinearLayout attLinear;
			public LinearLayout leaveLinear;
			public TextView leftInfoView;
			public TextView rightInfoView;
		}
	}

	/**
	 * 判断是否划到最久年份(1970)与今年
	 * */
	private void updateArrowColors() {

		// The previous arrow is greyed only when currentYear is exactly 1970, and only its tint
		// changes. The next arrow is both greyed and disabled once currentYear reaches or passes
		// the current year.
		int nowYear = Calendar.getInstance(Locale.CHINESE).get(Calendar.YEAR);
		if (currentYear == 1970) {
			preYearButton.setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);
		} else {
			preYearButton.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
		}

		if (currentYear >= nowYear) {
			nextYearButton.setEnabled(false);
			nextYearButton.setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);
		} else {
			nextYearButton.setEnabled(true);
			nextYearButton.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
		}
	}
}
