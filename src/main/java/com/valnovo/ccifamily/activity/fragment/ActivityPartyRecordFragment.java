/*
 * Shows two child pages in a ViewPager, a sign-up list and a vote list, with a row of tab labels
 * whose colours follow the visible page. initData builds the page array, and initListeners binds
 * the views, hooks each tab label to the pager and installs the adapter and page listener. Taps
 * and swipes both end in selectTab, so the highlight matches the page either way. selectTab reads
 * mTabs, which is only set once ButterKnife.bind in initListeners has run.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseToolbarFragment;

import java.util.Objects;

public class ActivityPartyRecordFragment extends BaseToolbarFragment {

	private Unbinder unbinder;
	@BindView(R.id.tab_activity)
	LinearLayout mTabs;
	@BindView(R.id.activity_viewpager)
	ViewPager mActivityViewpager;

	/**
	 * Fixed order: index 0 is the sign-up page and index 1 the vote page; the adapter's positions
	 * and the tab indexes both rely on it.
	 */
	private BaseToolbarFragment fragments[];
	private int currentIndex = 0;

	@Override
	protected void initData() {
		getActivity().setTitle("活动前沿");
		fragments = new BaseToolbarFragment[] { new HotSignUpFragment(),new ActivityVoteFragment() };
	}

	@Override
	protected void initViews() {
		selectTab(0);
	}

	@Override
	protected void initListeners() {
		unbinder = ButterKnife.bind(this, this.getContentView());
		// Only even-indexed children of mTabs are treated as tabs; position holds the child index,
		// so position / 2 gives the page, e.g. child 2 opens page 1.
		for (int i = 0; i < 2; i++) {
			final int position = i * 2;
			mTabs.getChildAt(i * 2).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mActivityViewpager.setCurrentItem(position / 2, true);
					selectTab(position / 2);
				}
			});
		}
		mActivityViewpager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
			@Override
			public int getCount() {
				return fragments.length;
			}

			@Override
			public Fragment getItem(int position) {
				return fragments[position];
			}
		});

		mActivityViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

			@Override
			public void onPageSelected(int position) {
				Object currentFragment = fragments[currentIndex];
				if (currentFragment instanceof HotSignUpFragment) {
					HotSignUpFragment hotSignUpFragment = (HotSignUpFragment) currentFragment;
					Objects.requireNonNull(hotSignUpFragment);
				}else if(currentFragment instanceof ActivityVoteFragment){
					ActivityVoteFragment activityVoteFragment = (ActivityVoteFragment) currentFragment;
					Objects.requireNonNull(activityVoteFragment);
				}

				// Until this line currentIndex still holds the page that was shown before the
				// swipe; it then takes the new one.
				currentIndex = position;
				selectTab(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) { }
		});
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.fragment_activity_record,container,false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// unbinder is only set in initListeners; the check skips unbinding when binding never ran,
		// and calling unbind twice would throw.
		if (unbinder != null) {
			unbinder.unbind();
		}
	}

	/**
	 * Colours the label at child position * 2 with the theme colour and the other label black; a
	 * position outside 0 or 1 leaves both labels black.
	 */
	public void selectTab(int position) {
		for (int i = 0; i < 2; i++) {
			TextView textView = (TextView) mTabs.getChildAt(i * 2);
			if (i == position) {
				textView.setTextColor(getResources().getColor(R.color.normal_theme));
				continue;
			}

			textView.setTextColor(getResources().getColor(R.color.black));
		}

	}

}
