/*
 * Shows one shop's details from a JSON extra on the hosting activity's intent: its rating, cover
 * image, name, address, remark, a dial action for its phone numbers and a list of its group-buy
 * items. Tapping a list item opens TuanDetailActivity with that item serialized as JSON. A
 * draggable floating button and an options-menu item both flip the shared `saved` flag and call
 * the host ShopDetailActivity's addFavorite or cancelFavorite. When the view is built, a login
 * check runs. If it passes, checkFavorite asks the server for the current favorite state;
 * otherwise the floating button is hidden.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.ShopDetailActivity;
import com.valnovo.ccifamily.activity.TuanDetailActivity;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.adapter.FavTuanAdapter;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.ImgInfo;
import com.valnovo.ccifamily.bean.Shop;
import com.valnovo.ccifamily.bean.Tuan;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.util.ResultListener;
import com.valnovo.ccifamily.util.SystemUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShopDetailFragment extends BaseFragment {

	/**
	 * Empty default used when the intent has no extras; replaced in onCreateView by the parsed
	 * JSON.
	 */
	private Shop shop = new Shop();
	/**
	 * Starts empty so the adapter gets a non-null list when the shop has no wares.
	 */
	private List<Tuan> tuanList = new ArrayList<>();
	private RatingBar ratingBar;
	private TextView nameText;
	private TextView addressText;
	private ListView waresListView;
	private ImageView telephoneButton;
	private TextView detailText;
	private ImageView coverImage;

	/**
	 * Floating favorite button; its taps are detected in the touch listener, not the click
	 * listener.
	 */
	private ImageView saveButton;

	// saved 记录是否已收藏，供菜单设置显示图标使用
	private boolean saved;
	/**
	 * Three coordinate pairs: prevTouch is the last position used for the per-move delta,
	 * downTouch is where the press began, and lastTouch is the latest position, compared with
	 * downTouch on release to tell a tap from a drag.
	 */
	DisplayMetrics displayMetrics;
	private int screenWidth;
	private int screenHeight;
	int prevTouchX;
	int prevTouchY;
	int downTouchX = 0;
	int downTouchY = 0;
	int lastTouchX = 0;
	int lastTouchY = 0;

	/**
	 * 用户是否登陆
	 */
	private boolean loggedIn = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		getActivity().setTitle("商家详情");
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater = new MenuInflater(getActivity());
		inflater.inflate(R.menu.menu_save, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	@SuppressWarnings("unchecked")
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_shop_detail, container, false);

		Bundle bundle = getActivity().getIntent().getExtras();
		if (bundle != null) {
			String s = bundle.getString("com.valnovo.ccifamily.activity.ShopDetailFragment.detail_json");
			// The shop's ware list, when present, becomes the list shown below.
			shop = JSON.parseObject(s, Shop.class);
			if (shop != null && shop.getShopWaresLists() != null) {
				tuanList = shop.getShopWaresLists();
			}

		}

		nameText = (TextView) view.findViewById(R.id.txtName);
		addressText = (TextView) view.findViewById(R.id.txtShopAddr);
		detailText = (TextView) view.findViewById(R.id.txtDetailContent);

		ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
		// The grade is passed as a whole number through longValue().
		ratingBar.setRating(shop.getFiveStarGrade().longValue());

		List<ImgInfo> imgInfos = shop.getImgInfos();
		if (imgInfos != null && imgInfos.size() > 0) {
			String[] arrs = null;
			String coverUrl = null;
			// The last image flagged "Y" wins as cover; if none is flagged, arrs stays null and no
			// cover is loaded.
			for (ImgInfo imgInfo : imgInfos) {
				if ("Y".equals(imgInfo.getIsCoverImg())) {
					String url = imgInfo.getImgUrl();
					coverUrl = url;
					arrs = url.split("/");
				}
			}
			if (arrs != null && arrs.length > 0) {
				coverImage = (ImageView) view.findViewById(R.id.imgCover);
				// Image URLs are relative and are appended to the base download URL.
				String url = Urls.base.getBaseDownloadUrl() + coverUrl;
				// Off Wi-Fi with this image setting enabled, only the placeholder is loaded, so no
				// image is downloaded.
				if (!SystemUtil.isOnWifi(getActivity()) && AppUtil.isImageRefEnabled(getActivity())) {
					Glide.with(getActivity()).load(R.drawable.emptyimage_s).error(R.drawable.emptyimage_s)
							.into(coverImage);
				} else {
					Glide.with(getActivity()).load(Uri.parse(url)).error(R.drawable.emptyimage_s).into(coverImage);
				}
			}
		}
		nameText.setText(shop.getShopName());
		// Parts are joined with hyphens; a null part is printed as "null" by string concatenation.
		addressText.setText(shop.getAddressProvince() + "-" + shop.getAddressCity() + "-" + shop.getAddressCounty()
				+ "-" + shop.getAddressDetail());
		detailText.setText(shop.getRemark());

		telephoneButton = (ImageView) view.findViewById(R.id.btnTel);
		telephoneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String eephneNo_1 = shop.getTelephone_1();
				final String eephneNo_2 = shop.getTelephone_2();
				// With two numbers, a dialog lists both and a tap opens the dialer. With one, the
				// dialer opens directly. With none, the tap does nothing. ACTION_DIAL only fills
				// in the number and does not place the call.
				if (eephneNo_1 != null && eephneNo_2 != null) {
					String[] eephneNos = { eephneNo_1, eephneNo_2 };
					@SuppressWarnings("rawtypes")
					ListView tel_lv = new ListView(getActivity());
					final String[] tels = eephneNos;
					ArrayAdapter telAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1,
							tels);
					tel_lv.setAdapter(telAdapter);
					tel_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							Intent phoneIntent = new Intent("android.intent.action.DIAL",
									Uri.parse("tel:" + tels[position]));
							// 启动
							startActivity(phoneIntent);
						}
					});
					new AlertDialog.Builder(getActivity()).setView(tel_lv).setTitle("团购商品电话").create().show();
				} else if (eephneNo_1 != null && eephneNo_2 == null) {
					Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + eephneNo_1));
					startActivity(phoneIntent);
				} else if (eephneNo_1 == null && eephneNo_2 != null) {
					Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + eephneNo_2));
					startActivity(phoneIntent);
				}
			}
		});

		waresListView = (ListView) view.findViewById(R.id.listviewWares);

		waresListView.setAdapter(new FavTuanAdapter(getActivity(), tuanList));
		waresListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), TuanDetailActivity.class);
				intent.putExtra("com.valnovo.fujinfamily.activity.TuanDetailFragment.detail",
						JSON.toJSONString(tuanList.get(position)));
				startActivity(intent);
			}
		});

		// 调节屏幕界线， 为了让button显示完全
		displayMetrics = getResources().getDisplayMetrics();
		screenWidth = displayMetrics.widthPixels;
		// Subtracts 50 pixels so the dragged button cannot slide partly below the visible area.
		screenHeight = displayMetrics.heightPixels - 50;
		// 设定浮动按钮的一些参数
		saveButton = (ImageView) view.findViewById(R.id.save_shop_detail);
		// Registering a click listener makes the view clickable. onTouch returns false, so events
		// still reach the view's own handling.
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 点击收藏在触摸监听的抬起事件中处理
			}
		});

		saveButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					// 触摸屏幕时刻
					prevTouchX = (int) event.getRawX();
					prevTouchY = (int) event.getRawY();
					downTouchX = (int) event.getRawX();
					downTouchY = (int) event.getRawY();
					lastTouchX = downTouchX;
					lastTouchY = downTouchY;
				}
					break;
				case MotionEvent.ACTION_MOVE: {
					// Movement since the previous event, e.g. prev x 100 and now 130 gives dx 30,
					// shifting both edges right by 30.
					int dx = (int) event.getRawX() - prevTouchX;
					int dy = (int) event.getRawY() - prevTouchY;

					int left = v.getLeft() + dx;
					int top = v.getTop() + dy;
					int right = v.getRight() + dx;
					int bottom = v.getBottom() + dy;

					// 不允许左右越界
					if (left < 0) {
						left = 0;
						right = left + v.getWidth();
					}
					// 不允许上下越界
					if (top < 0) {
						top = 0;
						bottom = top + v.getHeight();
					}
					// 不允许左右越界
					if (right > screenWidth) {
						right = screenWidth;
						left = right - v.getWidth();
					}
					// 不允许上下越界
					if (bottom > screenHeight) {
						bottom = screenHeight;
						top = bottom - v.getHeight();
					}

					// Moves the view directly by setting its bounds, without changing layout
					// params.
					v.layout(left, top, right, bottom);

					prevTouchX = (int) event.getRawX();
					prevTouchY = (int) event.getRawY();
					lastTouchX = (int) event.getRawX();
					lastTouchY = (int) event.getRawY();
					v.postInvalidate();
				}
					break;
				case MotionEvent.ACTION_UP: {
					// Counts as a tap only if the finger ended within 2 pixels of where it went
					// down on both axes. For example, down at (200,300) and last at (201,300)
					// toggles, while a longer drag only moves the button.
					if (Math.abs(lastTouchX - downTouchX) < 2 && Math.abs(lastTouchY - downTouchY) < 2) {
						if (saved) {
							saveButton.setImageResource(R.drawable.save_none);
							((ShopDetailActivity) getActivity()).cancelFavorite(true, "C", shop.getShopInfoId());
							saved = false;
							Intent intent = new Intent();
							intent.putExtra("isSave", saved);
							intent.putExtra("type", "shop");
							// Reports result code 1 to the caller with the new state and type
							// "shop", so the opening screen can refresh.
							getActivity().setResult(1, intent);

						} else {
							saved = true;
							Intent intent = new Intent();
							intent.putExtra("isSave", saved);
							intent.putExtra("type", "shop");
							getActivity().setResult(1, intent);

							((ShopDetailActivity) getActivity()).addFavorite("C", "T0B177",
									shop.getShopInfoId());
							saveButton.setImageResource(R.drawable.save);
						}
					}
				}
				}
				return false;
			}
		});
		// A result of 1 means logged in; loggedIn is later read by the menu handler.
		AppUtil.checkLoginValid(getActivity(), new ResultListener() {
			@Override
			public void onResult(int res) {
				boolean bool = res == 1;
				if (bool) {
					loggedIn = true;
					checkFavorite("C", shop.getShopInfoId().toString());
				} else {
					loggedIn = false;
					// Logged-out users cannot use the floating toggle at all.
					saveButton.setVisibility(View.INVISIBLE);
				}
			}
		});
		return view;
	}

	/**
	 * 处理Option Item 的选择动作
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Same toggle as the floating button, but it changes the menu icon and sets no activity
		// result.
		if (item.getItemId() == R.id.menu_item_faverite) {
			if (loggedIn) {
				if (saved) {
					item.setIcon(R.drawable.shoucangdao);
					((ShopDetailActivity) getActivity()).cancelFavorite(true, "C", shop.getShopInfoId());
					saved = false;
				} else {
					saved = true;
					((ShopDetailActivity) getActivity()).addFavorite("C", "T0B177",
							shop.getShopInfoId());
					item.setIcon(R.drawable.shoucangdao_filled);

				}

			} else {
				// Logged out: the icon stays unfilled and the user is told to log in first.
				item.setIcon(R.drawable.shoucangdao);
				Toast.makeText(getActivity(), "登陆后才能收藏哦！", Toast.LENGTH_SHORT).show();
			}
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Resets saved to false, then sends a GET with the type and source id. The return value is
	 * saved as it stands right after execute, which the callback may not yet have updated.
	 */
	public boolean checkFavorite(final String type, final String sourceId) {
		saved = false;
		HashMap params = new HashMap();
		params.put("type", type);
		params.put("sourceId", sourceId);
		HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(RequestType.GET,
				Urls.queryFavoriteExsit.getValue(), params, null, AppUtil.getToken(getActivity()),
				new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
					@Override
					public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options) {
						if (isSuccess) {
							// Takes the "saveSate" boolean from the response. The icon is changed
							// only when it is true, since the button already shows the unsaved
							// state.
							saved = JSON.parseObject(result).getBooleanValue("saveSate");
							if (saved)
								saveButton.setImageResource(R.drawable.save);
						}
					}
				});
		HttpRequestHelper.execute(getActivity(), options);
		return saved;
	}
}
