/*
 * Shows health check results one year at a time: a ViewPager holds the pages, and a year header
 * with left and right arrows sits above it. The year in view is kept in currentYear. The header,
 * the arrows, the year picker and page swipes all change currentYear. Each change then goes
 * through refreshYearViews, which redraws the header and arrows, and syncPagerToYear, which moves
 * the pager to the page for that year. onCreate also sends a GET request for the first check year,
 * handled by CheckYearCallback.
 */
package com.valnovo.ccifamily.main.socialSecurity_healthcare.fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.view.YearPickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class HealthCheckResultFragment extends BaseFragment {

	/**
	 * Year string passed in through the fragment arguments; only its first four characters are
	 * shown, so "2021-05-03" displays as "2021 年".
	 */
	String noticeYear;
	private TextView yearText;
	ViewPager viewPager;
	private ImageView leftButton, rightButton;
	/**
	 * Year in view, boxed. It starts as the calendar year, so the null-safe equals checks in
	 * refreshYearViews can run before any bounds are set.
	 */
	Integer currentYear;
	/**
	 * Inclusive year bounds, null until assigned. While null, neither arrow changes currentYear,
	 * and setPickerRange falls into its parse-failure path.
	 */
	Integer minYear, maxYear;
	private YearPickerDialog yearPicker;
	/**
	 * Maps each pager index to its year. onPageSelected reads it and syncPagerToYear searches it.
	 */
	int[] pageYears;

	public Map<Integer, Fragment> fragments = new HashMap<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ssh_health_check_result_fragment, container, false);

		viewPager = view.findViewById(R.id.health_viewpager);
		yearText = view.findViewById(R.id.check_year);
		leftButton = view.findViewById(R.id.left_button);
		rightButton = view.findViewById(R.id.right_button);

		// Sets only the header text; currentYear keeps the calendar year even when noticeYear is
		// shown.
		if (noticeYear == null || "".equals(noticeYear)) {
			yearText.setText(currentYear.toString() + " 年");
		} else {
			yearText.setText(noticeYear.substring(0, 4) + " 年");
		}

		// Picking a year runs the same refresh-then-sync steps as the arrow buttons.
		yearPicker = new YearPickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				yearText.setText(year + " 年");
				currentYear = year;
				refreshYearViews(HealthCheckResultFragment.this);
				syncPagerToYear(HealthCheckResultFragment.this);
			}
		}, currentYear, 1, 1);

		yearText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				yearPicker.show();
				// Called after show so the dialog reopens on the year most recently reached by the
				// arrows or swipes, not the year it was built with.
				yearPicker.updateDate(currentYear, 1, 1);
			}
		});

		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stops at the lower bound. The views are still refreshed, so a click at minYear
				// only redraws the grey arrow.
				if (minYear != null && currentYear > minYear) {
					currentYear--;
				}
				refreshYearViews(HealthCheckResultFragment.this);
				syncPagerToYear(HealthCheckResultFragment.this);
			}
		});
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Mirror of the left button: currentYear only increases while it is below a
				// non-null maxYear.
				if (maxYear != null && currentYear < maxYear) {
					currentYear++;
				}
				refreshYearViews(HealthCheckResultFragment.this);
				syncPagerToYear(HealthCheckResultFragment.this);
			}
		});

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i1) {
			}

			@Override
			public void onPageSelected(int index) {
				// A swipe sets the year from the page itself, so only the header and arrows need
				// redrawing; calling syncPagerToYear here would just reselect the current page.
				currentYear = pageYears[index];
				refreshYearViews(HealthCheckResultFragment.this);
			}

			@Override
			public void onPageScrollStateChanged(int i) {
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		getActivity().setTitle("健康体检");
		setHasOptionsMenu(true);

		Calendar c = Calendar.getInstance();
		currentYear = c.get(Calendar.YEAR);
		// The argument bundle is read unguarded, so this fragment expects arguments to be set
		// before onCreate.
		noticeYear = getArguments()
				.getString(".main.socialSecurity_healthcare.fragment.UserHealthCheckResultFragment.noticeyear");

		super.onCreate(savedInstanceState);
		// The request carries the user's token and a callback that holds this fragment.
		HttpRequestHelper.sendRequest(this.getActivity(),
				new HttpJsonAsyncOptions(true, null, true, RequestType.GET, Urls.queryFirstCheckYear.getValue(), null,
						AppUtil.getToken(getActivity()), new CheckYearCallback(HealthCheckResultFragment.this)));
	}

	/**
	 * Greys out an arrow when currentYear equals that bound. With a null bound, equals is false
	 * and the arrow stays black.
	 */
	static void refreshYearViews(HealthCheckResultFragment fragment) {

		if (fragment.currentYear.equals(fragment.minYear)) {
			fragment.leftButton.setBackgroundResource(R.drawable.left_grey);
		} else {
			fragment.leftButton.setBackgroundResource(R.drawable.left_black);
		}

		if (fragment.currentYear.equals(fragment.maxYear)) {
			fragment.rightButton.setBackgroundResource(R.drawable.right_grey);
		} else {
			fragment.rightButton.setBackgroundResource(R.drawable.right_black);
		}
		fragment.yearText.setText(fragment.currentYear.toString() + " 年");
	}

	/**
	 * Does nothing until pageYears exists. If currentYear has no page, the pager stays where it
	 * is.
	 */
	static void syncPagerToYear(HealthCheckResultFragment fragment) {
		if (fragment.pageYears != null) {
			for (int index = 0; index < fragment.pageYears.length; index++) {
				// == unboxes currentYear, which is safe here because currentYear is always
				// assigned in onCreate.
				if (fragment.currentYear == fragment.pageYears[index]) {
					fragment.viewPager.setCurrentItem(index);
				}
			}
		}
	}

	/**
	 * Limits the picker to January 1 of minYear through January 1 of maxYear in the default time
	 * zone, for example 2015-01-01 to 2020-01-01 for bounds 2015 and 2020.
	 */
	static void setPickerRange(HealthCheckResultFragment fragment) {
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
		long minDate = 0;
		long maxDate = 0;
		try {
			// A null bound builds "null-01-01", which fails to parse.
			minDate = sf.parse(fragment.minYear + "-01-01").getTime();
			maxDate = sf.parse(fragment.maxYear + "-01-01").getTime();

		} catch (ParseException e) {
			Toast.makeText(fragment.getActivity(), e.toString(), Toast.LENGTH_SHORT).show();
		}
		fragment.yearPicker.getDatePicker().setMaxDate(maxDate);
		fragment.yearPicker.getDatePicker().setMinDate(minDate);
	}

}
