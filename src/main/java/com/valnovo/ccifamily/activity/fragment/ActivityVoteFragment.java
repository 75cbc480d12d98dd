/*
 * Shows a paged list of vote papers fetched by POST, with pull-to-refresh and load-more. The page
 * field is the shared state: onRefresh and onActivityResult reset it to 1, onLoadMoreRequested
 * raises it, and loadPapers sends it with the page size. The callback parses the returned
 * paperHeadList with Gson and hands it to showList, which replaces or appends rows and decides
 * whether more pages remain. A failed request rolls page back. VotePartyAdapter draws each
 * PaperHead with its image, labels and a state icon.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.common.UiHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.MainActivity;
import com.valnovo.ccifamily.activity.base.BaseToolbarFragment;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.PaperHead;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.SystemUtil;
import com.valnovo.ccifamily.view.RecycyerView.DividerItemDecoration;
import com.valnovo.ccifamily.view.roundimageview.RoundedImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import com.valnovo.ccifamily.util.CommonUtil;

public class ActivityVoteFragment extends BaseToolbarFragment
		implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener{

	private Unbinder unbinder;
	@BindView(R.id.recyclerview)
	RecyclerView mContriRec;
	@BindView(R.id.contribute_swipe)
	SwipeRefreshLayout mSwipeLayout;

	private List<PaperHead> papers;

	/**
	 * One-based page number: 1 makes showList replace the rows, and any higher value makes it
	 * append.
	 */
	private int page = 1;

	private int pageSize = 20;
	/**
	 * Row count after the last response, compared with totalCount to decide whether the list is
	 * complete.
	 */
	int loadedCount;
	/**
	 * Taken from the first record of a non-empty response; an empty response leaves the previous
	 * value, initially 0.
	 */
	private int totalCount;

	/**
	 * Inflated once on first use and reused for every later end-of-list footer.
	 */
	private View footerView;
	VotePartyAdapter adapter;

	@Override
	protected void initData() {
		papers = new ArrayList<>();
		setHasOptionsMenu(true);
	}

	@Override
	protected void initViews() {
		loadPapers();
	}

	@Override
	protected void initListeners() {
		unbinder = ButterKnife.bind(this, getContentView());
		mContriRec.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_paper_main));
		mContriRec.setLayoutManager(new LinearLayoutManager(this.getContext()));
		mContriRec.addItemDecoration(new DividerItemDecoration(getActivity(), 1));

		// The adapter wraps the same papers list that initData created, so initData must run
		// before this line.
		adapter = new VotePartyAdapter(papers);
		adapter.openLoadAnimation(2);
		adapter.isFirstOnly(true);

		mSwipeLayout.setOnRefreshListener(this);

		adapter.setOnLoadMoreListener(this);
		adapter.openLoadMore(pageSize, true);

		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		TextView emptyView = new TextView(getActivity());
		emptyView.setLayoutParams(params);
		emptyView.setTextColor(ContextCompat.getColor(getActivity(), R.color.normal_font));
		emptyView.setTextSize(16);
		emptyView.setText(getString(R.string.no_data));
		emptyView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
		emptyView.setGravity(Gravity.CENTER);
		adapter.setEmptyView(emptyView);

		adapter.setOnRecyclerViewItemClickListener(new VoteItemClickListener(this));

		mContriRec.setAdapter(adapter);
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.layout_recyclerview, container, false);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode != Activity.RESULT_OK){
			return;
		}
		// Only a successful result with this request code reloads, starting again from the first
		// page.
		if(requestCode==2012) {
			page = 1;
			loadPapers();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (unbinder != null) {
			unbinder.unbind();
		}
	}

	@Override
	public void onLoadMoreRequested() {
		// page is raised before the request; the failure branch of loadPapers lowers it again.
		++page;
		loadPapers();
	}

	@Override
	public void onRefresh() {
		page = 1;
		loadPapers();
	}

	// 投票
	public void loadPapers() {

		HttpRequestHelper.HttpRequestBuilder builder = new HttpRequestHelper.HttpRequestBuilder(getActivity());
		builder.setUrl(Urls.queryPaperHeadByDeptNo.getValue());
		builder.setAsync();
		builder.setPost();
		builder.addParam("page", page);
		builder.addParam("limit", pageSize);
		builder.addToken(AppUtil.getToken(getContext()));
		builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
			@Override
			public void callback(boolean result, String content, HttpJsonAsyncOptions options) {
				if (result) {
					Log.i("wj__queryPaperHead", content);

					JSONObject json = JSON.parseObject(content);
					JSONArray jsonArray = json.getJSONArray("paperHeadList");

					List<PaperHead> paperHeads;
					if (null != jsonArray && jsonArray.size() > 0) {

						// Dates in the records are parsed with this pattern, with no time zone
						// part.
						Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
						paperHeads = gson.fromJson(jsonArray.toJSONString(), new TypeToken<List<PaperHead>>() {
						}.getType());
						// The total number of records is read from the first record of the page.
						totalCount = paperHeads.get(0).getTotalCount();//数据总长度

					}else{
						paperHeads = new ArrayList<>();
					}
					// Any exception while filling the list is shown as a short toast instead of
					// propagating out of the callback.
					try {
						ActivityVoteFragment.showList(ActivityVoteFragment.this, paperHeads);
					}catch (Exception ex){
						Toast.makeText(MainActivity.instance, "数据异常，请重新打开页面查看！", Toast.LENGTH_SHORT).show();
					}

				} else {
					// Rolls back only a load-more; e.g. a failed request for page 3 sets page back
					// to 2, so the next load-more asks for page 3 again.
					if (page > 1) {
						--page;
						adapter.notifyDataChangedAfterLoadMore(false);
					}
					mSwipeLayout.setRefreshing(false);
				}
			}
		});
		builder.execute();
	}

	/**
	 * Puts a parsed page into the adapter and updates the load-more state. Example with pageSize
	 * 20 and totalCount 45: pages 1 and 2 give 20 and 40 rows, both below 45, and page 3 gives 45,
	 * which adds the end footer. An empty first page with totalCount still 0 gives 0 >= 0 and also
	 * shows the footer.
	 */
	static void showList(ActivityVoteFragment fragment, List paperHeads){
		if (fragment.page == 1) {
			fragment.adapter.setNewData(paperHeads);
		} else {
			fragment.adapter.notifyDataChangedAfterLoadMore(paperHeads, true);
		}
		fragment.loadedCount = fragment.adapter.getData().size();
		// Footers are cleared first, so the end footer is never added twice across several
		// responses.
		fragment.adapter.removeAllFooterView();
		fragment.mSwipeLayout.setRefreshing(false);
		// Load-more is reopened on every response; the branch below closes it again when all
		// records are loaded.
		fragment.adapter.openLoadMore(fragment.pageSize, true);
		if (fragment.loadedCount >= fragment.totalCount) {
			if (fragment.footerView == null) {
				fragment.footerView = LayoutInflater.from(fragment.getContext()).inflate(R.layout.not_loading, null);
			}
			fragment.adapter.notifyDataChangedAfterLoadMore(false);
			fragment.adapter.addFooterView(fragment.footerView);
		}else{
			// With records still outstanding, an ActivityVoteCountRunnable for this fragment is
			// posted to run after 1000 ms.
			Handler handler = new Handler();
			handler.postDelayed(new ActivityVoteCountRunnable(fragment), 1000);
		}
	}

	/**
	 * Binds each PaperHead to list_vote_item.
	 */
	public class VotePartyAdapter extends BaseQuickAdapter {

		public VotePartyAdapter(List<PaperHead> paperHeads) {
			super(R.layout.list_vote_item, paperHeads);
		}

		@Override
		protected void convert(BaseViewHolder helper, Object item) {

			PaperHead head = (PaperHead) item;

			int position = helper.getLayoutPosition();

			position =position -  this.getHeaderLayoutCount();


			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
			RoundedImageView imageView = helper.getView(R.id.imgView);

			// A null image reference is treated like an empty one.
			String imageUrlRef = head.getImageUrl() == null ? "" : head.getImageUrl().trim();// eg:"attach/headimage/20180719/12852f24_d394_4596_a7ad_3dd45e256537.png";
			if (imageUrlRef.length() > 0) {
				int dp30 = CommonUtil.dpToPx(ActivityVoteFragment.this.getContext(), 30);

				String baseLoadStr = Urls.baseLoad.getValue();
				String imageUrlFull;
				// The path part and the file name are joined back unchanged, so "a/b.png" gives
				// baseLoad + "qss/a/b.png"; a reference with no slash leaves the image view
				// untouched.
				int lastIndex = imageUrlRef.lastIndexOf("/");
				if(lastIndex>-1) {
					String paths = imageUrlRef.substring(0, lastIndex+1);
					String imgName = imageUrlRef.substring(lastIndex + 1);
					imageUrlFull = baseLoadStr.concat("qss/").concat(paths).concat(imgName);

					boolean isOnline = SystemUtil.isOnWifi(ActivityVoteFragment.this.getContext());

					// Off Wi-Fi, when isImageRefEnabled returns true, only the placeholder
					// drawable is loaded and no network request is made.
					if (!isOnline && AppUtil.isImageRefEnabled(getContext())) {
						Glide.with(getContext()).load(R.drawable.emptyimage_s).into(imageView);
					} else {
						Glide.with(getContext()).load(Uri.parse(imageUrlFull)).error(R.drawable.emptyimage_s).into(imageView);
					}

					ViewGroup.LayoutParams para = imageView.getLayoutParams();
					// The image is sized to 120 by 90 dp, four and three times the 30 dp unit.
					para.width = dp30 * 4;
					para.height = dp30 * 3;
					imageView.setLayoutParams(para);
				}
			} else {
				// Without an image reference the view is cleared and shrunk to zero size.
				imageView.setImageDrawable(null);

				ViewGroup.LayoutParams para = imageView.getLayoutParams();
				para.width = 0;
				para.height = 0;
				imageView.setLayoutParams(para);
			}

			// Only the exact value "Y" selects the real-name label; null or any other value
			// selects the anonymous one.
			String isRealName = "Y".equals(head.getIsRealName()) ? "[实名调查]" : "[匿名调查]";

			SpannableString spannableString = new SpannableString(
					UiHelper.concatPair(isRealName, "").append(head.getPaperTitle()).toString());

			// Both spans cover the label prefix only, not the title; AbsoluteSizeSpan with an int
			// takes its size in pixels.
			spannableString.setSpan(new AbsoluteSizeSpan(25), 0, isRealName.length(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

			spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#842F4F")), 0, isRealName.length(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

			// Null target gives empty text, null dates give a placeholder, and null attendance is
			// shown as 0.
			helper.setText(R.id.paperTitle, spannableString)
					.setText(R.id.target, head.getTarget() == null ? "" : head.getTarget())
					.setText(R.id.startDate,
							head.getStartDate() == null ? "暂无" : format.format(head.getStartDate()))
					.setText(R.id.endDate, head.getEndDate() == null ? "暂无" : format.format(head.getEndDate()))
					.setText(R.id.paperAttendance, UiHelper.newBuilderFromString("已有")
							.append(head.getAttendance() == null ? 0 : head.getAttendance()).append("人参与").toString());
			ImageView imgState = helper.getView(R.id.imgState);

			Date nowDate = new Date();
			long nowLong = nowDate.getTime();
			Date startDate = head.getStartDate();
			Date endDate = head.getEndDate();
			// With both dates present, the range is widened to whole days, start at 00:00:00 and
			// end at 23:59:59. Before the start gives status "0", strictly between gives "1", and
			// everything else gives "2", including the exact start instant. If either date is
			// null, the icon and status are left unchanged.
			if (head.getStartDate() != null && head.getEndDate() != null) {
				startDate.setHours(0);
				startDate.setMinutes(0);
				startDate.setSeconds(0);
				endDate.setHours(23);
				endDate.setSeconds(59);
				endDate.setMinutes(59);
				long startLong = head.getStartDate().getTime();
				long endLong = head.getEndDate().getTime();
				if (nowLong < startLong) {// 未开始
					imgState.setImageResource(R.drawable.will_begin);
					head.setStatus("0");
				} else if (nowLong > startLong && nowLong < endLong) {// 进行中
					imgState.setImageResource(R.drawable.processing);
					head.setStatus("1");
				} else {
					imgState.setImageResource(R.drawable.complete);// 已结束
					head.setStatus("2");
				}

			}

		}
	}

}
