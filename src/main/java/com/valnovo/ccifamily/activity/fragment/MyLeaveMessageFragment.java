/*
 * Shows messages fetched page by page from the queryMessageByUserNo endpoint in a pull-to-refresh
 * ListView, with like and title-tap actions on each row. Pulling down resets to page 1 and clears
 * the list, and pulling up advances the page. Both go through loadMessages, which removes the old
 * "no more" footer, sends a GET, and in its callback appends the parsed HtmlDocMessage rows to
 * messages. The callback then sets the pull modes and either a page label or a new footer.
 * LeaveMessageAdapter reads the shared messages list directly. Tapping the like icon calls
 * priseArticle, and tapping the title calls queryAnnousById with the message's document id.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.HtmlDocMessage;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions.HttpJsonOptionsCallback;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.view.roundimageview.RoundedImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import app.common.UiHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class MyLeaveMessageFragment extends Fragment implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	/**
	 * Its inner ListView is reached through getRefreshableView for footers and scrolling.
	 */
	private PullToRefreshListView listView;
	private LeaveMessageAdapter adapter;
	private int pageNo = 1;
	/**
	 * Sent as pageSize and used to work out the page count in the label.
	 */
	private int pageSize = 8;
	private List<HtmlDocMessage> messages;
	private LinearLayout listContainer;
	/**
	 * Parsed from the response's "total" string and compared with messages.size() to tell whether
	 * pages remain.
	 */
	private int totalCount;
	public static final int defaultId=0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getActivity().setTitle("我的留言");
		// The adapter reads this list directly, so every change to it is followed by
		// notifyDataSetChanged.
		messages = new ArrayList<HtmlDocMessage>();
		adapter = new LeaveMessageAdapter();
		setHasOptionsMenu(true);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_leavemessage, container,
				false);
		listView = (PullToRefreshListView) view
				.findViewById(R.id.leavemessage_list);
		listContainer=(LinearLayout) view.findViewById(R.id.liuyan_parent);
		listContainer.setVisibility(View.VISIBLE);
		listView.setGifView(R.drawable.pulltorefresh_gif);
		listView.getLoadingLayoutProxy().setLoadingDrawable(
				getResources().getDrawable(R.drawable.pulltorefresh));
		// Pulling is off until the first successful response switches it to BOTH.
		listView.setMode(Mode.DISABLED);
		TextView emptyView = new TextView(getActivity());
		emptyView
				.setLayoutParams(new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
		emptyView.setTextColor(getResources().getColor(R.color.grey_8));
		emptyView.setTextSize(18);
		emptyView.setText("暂无留言信息");
		emptyView.setBackgroundColor(getResources().getColor(R.color.white));
		emptyView.setGravity(Gravity.CENTER);
		listView.setEmptyView(emptyView);
		listView.setOnRefreshListener(this);
		listView.setAdapter(adapter);
		// The first load runs as soon as the view exists, with pageNo 1.
		loadMessages();
		return view;
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageNo++;
		loadMessages();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The list is emptied before the request, so it shows the empty view while the reload
		// runs.
		if (messages.size() > 0) {
			messages.clear();
			adapter.notifyDataSetChanged();
		}

		pageNo = 1;
		loadMessages();
	}

	public void loadMessages() {
		// remove the "no more data" footer left by the previous load
		int footerCount = listView.getRefreshableView()
				.getFooterViewsCount();
		if (footerCount > 0) {
			ListAdapter listAdapter = listView.getRefreshableView()
					.getAdapter();
			int headerCount = listView.getRefreshableView()
					.getHeaderViewsCount();
			View view;
			// Footer positions come after the headers and rows. With 1 header, 16 messages and 1
			// footer, i runs only over 17. For those positions the ListView's wrapping adapter
			// returns the footer view itself, so its tag can be checked.
			for (int i = headerCount + messages.size(),
					count2 = listView.getRefreshableView()
							.getHeaderViewsCount() + messages.size()
							+ footerCount; i < count2; i++) {
				view = listAdapter.getView(i, null, null);
				// This tag is the one set on the footer built when all rows are loaded.
				if ("footernomoremsg".equals(view.getTag())) {
					listView.getRefreshableView()
							.removeFooterView(view);
				}
			}
		}
		RequestType type = RequestType.GET;
		
		String url = Urls.queryMessageByUserNo.getValue();

	    HashMap<String, Object> params = new HashMap<>();
		params.put("page", pageNo);
		params.put("pageSize", pageSize);
		HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true,
				"留言数查询...", true, type, url, params,AppUtil.getToken(getActivity()),
				new HttpJsonOptionsCallback() {
					@Override
					public void callback(boolean isSucceed, String result,
							HttpJsonAsyncOptions options) {
						// The refresh indicator is stopped on both success and failure.
						listView.onRefreshComplete();
						// A failed later page moves pageNo back, so the next pull-up requests the
						// same page again.
						if (!isSucceed && pageNo > 1) {
							pageNo--;
						}
						if (isSucceed) {
							listView.setMode(Mode.BOTH);
							JSONObject json = JSON.parseObject(result);
							Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
							JSONArray jsonArray=json.getJSONArray("list");
							// "total" is read as a string and parsed, so a non-numeric value
							// throws here.
							totalCount=Integer.parseInt(json.getString("total"));
							List<HtmlDocMessage> list = new ArrayList<HtmlDocMessage>();
							// A missing or empty "list" leaves list empty, so nothing is appended.
							if(jsonArray!=null&&jsonArray.size()!=0){
								list = gson.fromJson(jsonArray.toJSONString(),
										new TypeToken<List<HtmlDocMessage>>() {
										}.getType());
							} 
							
							// An empty page turns off pulling in both directions.
							if (list == null | list.size() <= 0) {
								listView.setMode(Mode.DISABLED);
							}

							if (pageNo == 1) {
								messages.clear();
								messages.clear();
							}
							messages.addAll(list);
							int currentRow = messages.size();
							// Example: total 20 and pageSize 8 give (20 + 7) / 8 = 3 pages, so
							// after page 1, with 8 rows, the label reads 第1页/共3页.
							if (totalCount > currentRow) {
								StringBuffer build = new StringBuffer();
								build.append("第").append(pageNo).append(
										"页/共").append(
										(totalCount + pageSize - 1) / (pageSize))
										.append("页");
								listView.getLoadingLayoutProxy(false, true)
										.setLastUpdatedLabel(build.toString());
							} else {
								// Everything is loaded, so only pull-down stays. The tagged footer
								// is added as non-selectable, and the next loadMessages removes
								// it.
								listView.setMode(Mode.PULL_FROM_START);
                                LinearLayout llfoot = new LinearLayout(getActivity());
	                            llfoot.setTag("footernomoremsg");
	                            llfoot.setBackgroundColor(getResources().getColor(R.color.light_grey));
	                            llfoot.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	                            llfoot.setGravity(Gravity.CENTER);
	                            llfoot.setPadding(10,10,10,10);
	                            TextView textView = new TextView(getActivity());
                                UiHelper.setupTextView(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,textView,16,"无更多数据");
                                llfoot.addView(textView);
                                listView.getRefreshableView().addFooterView(llfoot,null,false);
							}
							// "HH" is the 24-hour clock.
							SimpleDateFormat format = new SimpleDateFormat(
									"yyyy/MM/dd HH:mm:ss", Locale.CHINESE);

							// Page 1 records the refresh time on the pull-down header. Later pages
							// nudge the list 20 pixels over 1500 ms instead.
							if (pageNo == 1) {
								ILoadingLayout pro = listView
										.getLoadingLayoutProxy(true, false);
								UiHelper.setLastUpdatedNow(format,
										UiHelper.newBuilderFromString("上次更新:"),
										pro);
							} else {
								listView.getRefreshableView()
										.smoothScrollBy(20, 1500);
							}
							adapter.notifyDataSetChanged();
						}
					}
				});
		HttpRequestHelper.execute(getActivity(), options);
	}

	class LeaveMessageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public Object getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, since rows carry no separate id here.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			// A recycled view is reused, but its child views are looked up again on every call.
			if (convertView == null) {
				view = LayoutInflater.from(getActivity()).inflate(
						R.layout.item_leave_message, parent, false);
			} else {
				view = convertView;
			}
			final ViewHolder viewHolder = new ViewHolder();
			viewHolder.imgPerson = (RoundedImageView) view
					.findViewById(R.id.imgPerson);
			viewHolder.txtLoginUser = (TextView) view
					.findViewById(R.id.txtLoginUser);
			viewHolder.dianZan = (ImageView) view
					.findViewById(R.id.dianzan);
			viewHolder.txtpinglun = (TextView) view
					.findViewById(R.id.txtpinglun);
			viewHolder.txtDate = (TextView) view
					.findViewById(R.id.pinglun_date);
			viewHolder.replyDate = (TextView) view
					.findViewById(R.id.reply_date);
			viewHolder.dianzannum = (TextView) view
					.findViewById(R.id.dianzannum);
			viewHolder.zuozhehuifu = (TextView) view.findViewById(R.id.zuozhehuifu);
			viewHolder.titleText = (TextView)view.findViewById(R.id.titletext);
			viewHolder.huifu_linear = (LinearLayout)view.findViewById(R.id.huifu_linear);
			if (messages != null && messages.size() > 0) {
				SimpleDateFormat format = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm", Locale.CHINA);
				final HtmlDocMessage message = messages.get(position);

				// The icon reflects the row's local like flag, which the click handler sets.
				if (message.isDianZan()) {
					viewHolder.dianZan
							.setImageDrawable(getActivity().getResources()
									.getDrawable(R.drawable.link_zan_filled));

				} else {
					viewHolder.dianZan
							.setImageDrawable(getActivity().getResources()
									.getDrawable(R.drawable.link_zan));
				}

				viewHolder.dianZan.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						ImageView img;
						// A row can be liked only once, because the flag blocks later taps. The
						// tap sends the request and raises the shown count by parsing its text, so
						// "4" becomes "5" without waiting for the server.
						if (!message.isDianZan()) {
							message.setDianZan(true);
							priseArticle(message.getHtmlDocMessageId());
							img = (ImageView) v;
							img.setImageDrawable(getActivity().getResources()
									.getDrawable(R.drawable.link_zan_filled));
							TextView info = viewHolder.dianzannum;
							int num = Integer.parseInt(info.getText().toString());
							num += 1;
							info.setText(String.valueOf(num));
						}
					}

				});
				viewHolder.titleText.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						queryAnnousById(message.getHtmlDocId());
					}
				});
				// The avatar and name show only when the row has a user name. With no portrait
				// path, or a failed load, the filled circle drawable is used.
				if (message.getUserNoName() != null && !""
						.equals(message.getUserNoName())) {
					viewHolder.txtLoginUser.setVisibility(View.VISIBLE);
					if (message.getPortraitPath() != null && !""
							.equals(message.getPortraitPath())) {
						viewHolder.imgPerson.setVisibility(View.VISIBLE);
						Glide.with(getActivity())
								.load(Uri.parse(Urls.baseLoad.getValue()
										+ message.getPortraitPath())).error(R.drawable.yuan_filled)
								.into(viewHolder.imgPerson);
					} else {
						viewHolder.imgPerson.setVisibility(View.VISIBLE);
						viewHolder.imgPerson.setImageDrawable(getResources().getDrawable(R.drawable.yuan_filled));
					}
					viewHolder.txtLoginUser.setText(message.getUserNoName());
				} else {
					// INVISIBLE keeps the avatar's space in the layout, while GONE collapses the
					// name.
					viewHolder.imgPerson.setVisibility(View.INVISIBLE);
					viewHolder.txtLoginUser.setVisibility(View.GONE);
				}
				// The title view is visible only when the message has a non-empty title.
				if(message.getHtmlTitle()!=null && !"".equals(message.getHtmlTitle())){
					viewHolder.titleText.setVisibility(View.VISIBLE);
					viewHolder.titleText.setText(message.getUserNoName());
				}else{
					viewHolder.titleText.setVisibility(View.GONE);
				}
				viewHolder.txtpinglun.setText(
						message.getMessageContent() != null ? message
								.getMessageContent() : "暂无");

				viewHolder.txtDate.setText(message.getMessageTime() != null ? format
						.format(message.getMessageTime()) : "暂无");
				// The click handler parses this text as an integer.
				viewHolder.dianzannum.setText("" + message.getPriseNum());

				// The reply block shows only when there is non-empty reply content, and its date
				// falls back to 暂无.
				if(message.getReplyContent()==null | "".equals(message.getReplyContent())){
					viewHolder.huifu_linear.setVisibility(View.GONE);
				}else{
					viewHolder.huifu_linear.setVisibility(View.VISIBLE);
					viewHolder.replyDate.setText(
							message.getReplyTime() != null ? format.format(message
									.getReplyTime()) : "暂无");
					viewHolder.zuozhehuifu.setText(message
							.getReplyContent());
				}
				// The title text is set last, so this is what the title view ends up showing.
				viewHolder.titleText.setText(
						message.getHtmlTitle() != null ? message.getHtmlTitle() : "暂无");

			}
			return view;
		}

		class ViewHolder {
			RoundedImageView imgPerson;
			TextView txtLoginUser;
			TextView txtDate;
			ImageView dianZan;
			TextView dianzannum;
			TextView txtpinglun;
			TextView replyDate;
			TextView zuozhehuifu;
			TextView titleText;
			LinearLayout huifu_linear;
		}

	}
	

	
	/**
	 * Sends the like without a progress dialog. EmptyLeaveMessageCallback receives the adapter.
	 */
	private void priseArticle(String id) {
		RequestType type = RequestType.GET;

		
		String url = Urls.addPrise.getValue();

	    // The message id goes in the "keyword" parameter, and the call runs with no progress
	    // message.
	    HashMap params = UiHelper.singletonMap("keyword", id);
		HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(
				false, null, false, type, url, params, null, AppUtil.getToken(getActivity()),
				new EmptyLeaveMessageCallback(this.adapter));
		HttpRequestHelper.execute(this.getActivity(), options);
	}
	/**
	 * Fetches the announcement whose id is the tapped message's document id, with a progress
	 * message, and hands the result to AnnouncementOpenCallback with this fragment.
	 */
	private void queryAnnousById(String id) {
		RequestType type = RequestType.GET;
		
		String url = Urls.queryPubById.getValue();
	    HashMap params = UiHelper.singletonMap("id", id);
		HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(
				true, "公告信息查询", true, type, url, params, null, AppUtil.getToken(getActivity()),
				new AnnouncementOpenCallback(this));
		HttpRequestHelper.execute(this.getActivity(), options);
	}
}
