/*
 * Drives a form for applying for a bed in a rest room, and for viewing or resubmitting an
 * application already made. A RoomApplyInfo passed in the arguments selects edit mode, where the
 * form is filled from the record and read-only; no record selects new-application mode, where the
 * form starts blank and editable. The user picks an area type, then a room, then a bed. Each of
 * the first two choices sends a request whose answer fills the list for the next picker. The save
 * button compares the screen with the stored record through buildApplyInfo, or for a new
 * application waits for four "1" flags. Submitting needs an unchanged, saved form and then either
 * posts state "S" or opens the workflow screen.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.FragmentWorkflowActivity;
import com.valnovo.ccifamily.activity.base.BaseToolbarFragment;
import com.valnovo.ccifamily.bean.Employee;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.RoomApplyInfo;
import com.valnovo.ccifamily.bean.SpecialWomanBed;
import com.valnovo.ccifamily.bean.SpecialWomanRoom;
import com.valnovo.ccifamily.bean.TableColumnDesc;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.pubModel.adapter.FileAdapter;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.DateUtils;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.view.CustomDialog;
import com.valnovo.ccifamily.view.CustomerDaterPickerDialog;
import com.valnovo.ccifamily.view.uploadimgview.base.BaseDefaultFileAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.common.UiHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Two modes run through every branch here: roomApplyInfo non-null means an existing application,
 * and null means a new one.
 */
public class WomenPartyDetailFragment extends BaseToolbarFragment {

	@BindView(R.id.detail_danhao)
	TextView mDanHao;
	@BindView(R.id.detail_types)
	TextView mStatus;
	@BindView(R.id.detail_fundno)
	TextView mFundDept;
	@BindView(R.id.detail_shoujihao)
	TextView mPhone;
	@BindView(R.id.detail_areatype)
	TextView mAreaType;
	@BindView(R.id.detail_yonghu)
	TextView mCreater;
	@BindView(R.id.detail_activityposition)
	TextView mActivityArea;
	@BindView(R.id.detail_positionno)
	TextView mPositionNo;
	@BindView(R.id.detail_jindu)
	TextView mJinDu;
	@BindView(R.id.startdate)
	TextView mStartDate;
	@BindView(R.id.enddate)
	TextView mEndDate;
	@BindView(R.id.upload_image)
	RecyclerView mUploadImage;
	@BindView(R.id.save_btn)
	Button mBaoCun;
	@BindView(R.id.detail_qianshou)
	Button mTiJiao;
	@BindView(R.id.save_layout)
	LinearLayout mBaoTi;
	/**
	 * This is the first item of the inflated menu. It stays null until onCreateOptionsMenu runs,
	 * which is why populateForm checks it before retitling it.
	 */
	private MenuItem editMenuItem;

	// Set to "1" once the user has picked a bed, a start date, an end date and changed the attachments
	private String positionChosen;
	private String startDateChosen;
	private String endDateChosen;
	private String affixChanged;

	/** 状态 */
	private static final String STATE_INIT = "0";
	/**
	 * These are the labels offered by the area-type picker, created empty in initData.
	 */
	List<String> areaTypeNames;
	/**
	 * These pairs link each display text (getValueDesc) to its stored code (getColumnValue). The
	 * code is looked up from the text when choosing and saving, and the text from the code in
	 * populateForm.
	 */
	List<TableColumnDesc> areaTypeColumns;
	/**
	 * roomNames and rooms are parallel: loadRooms rebuilds both from one response, so name i
	 * belongs to rooms.get(i). bedNames and beds follow the same rule in loadBeds.
	 */
	private List<String> roomNames;
	private List<String> bedNames;
	private List<SpecialWomanRoom> rooms;
	private List<SpecialWomanBed> beds;

	/**
	 * This is the record parsed from the arguments. Besides selecting the mode, it is the baseline
	 * that edits are compared against with equals.
	 */
	RoomApplyInfo roomApplyInfo;

	private Unbinder unbinder;
	/**
	 * checkUnchanged sets this only in edit mode, to true when the screen still matches the stored
	 * record.
	 */
	public boolean isSaved;

	/**
	 * Supplies the employee number, department and birth date for buildApplyInfo, and is
	 * serialized as JSON for the workflow screen.
	 */
	Employee employee;

	/**
	 * Chooses how onSubmitClick submits: a direct state update when false, or the workflow screen
	 * when true.
	 */
	boolean needSign;

	@Override
	protected void initListeners() {
		// Binding must come before any use of the bound views below. unbinder is kept so
		// onDestroyView can release the bindings.
		unbinder = ButterKnife.bind(this, getContentView());

		// With reverse layout set to true, the horizontal list of attachments is laid out starting
		// from the right edge.
		mUploadImage.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, true));
		mUploadImage.setHasFixedSize(false);

		FileAdapter mAdapter = new FileAdapter(this, getActivity(), new ArrayList<>());
		mAdapter.setUploadImgUrl(Urls.uploadFilesDefault.getValue());
		mAdapter.setQueryImgUrl(Urls.queryAffix.getValue());
		UiHelper.configureFileAdapter(Urls.removeFileByGroupIdDefault, mAdapter, "womenparty", "Y", "N");
		mAdapter.setIsHaveMSImg("N");
		mAdapter.setPickMode("photo");
		mAdapter.setEdit();

		// Any change to the attachment group marks affixChanged. A new application needs that flag
		// before saving is allowed, and an existing one is re-compared with its record.
		mAdapter.setOnAffixNoChanged(new BaseDefaultFileAdapter.OnAffixNoChanged() {
			@Override
			public void onAffixNoChanged() {
				affixChanged = "1";
				updateSaveButton();
			}
		});

		mUploadImage.setAdapter(mAdapter);

		// For an existing record, the save/submit bar stays only for state "0" or "X". Save starts
		// disabled until an edit differs from the record, while submit is enabled at once. The
		// progress link is hidden only for "0".
		if (roomApplyInfo != null) {
			disableEditing();

			if ("0".equals(roomApplyInfo.getState()) || "X".equals(roomApplyInfo.getState())) {
				mBaoTi.setVisibility(View.VISIBLE);
				mBaoCun.setEnabled(false);
				mTiJiao.setEnabled(true);
				if ("0".equals(roomApplyInfo.getState()))
					mJinDu.setVisibility(View.GONE);
				else
					mJinDu.setVisibility(View.VISIBLE);
			} else {
				mJinDu.setVisibility(View.VISIBLE);
				mBaoTi.setVisibility(View.GONE);
			}
		} else {
			// A new application starts with both buttons off; updateSaveButton turns save on once
			// all four flags are set.
			mTiJiao.setEnabled(false);

			enableEditing();
			mBaoCun.setEnabled(false);
			mTiJiao.setEnabled(false);
		}

		// Opens the workflow screen for viewing with form code PU007, the form number and the
		// header id. It uses startActivity, so no result comes back, and it reads roomApplyInfo
		// without a null check.
		mJinDu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String thisEmp = JSON.toJSONString(employee);
				Intent intent = new Intent(getActivity(), FragmentWorkflowActivity.class);
				intent.putExtra("OrderNo", roomApplyInfo.getFormNo());
				intent.putExtra("FormNo", "PU007");
				intent.putExtra("HId", roomApplyInfo.getSpecialWroomApplyHId().toString());
				intent.putExtra("status", roomApplyInfo.getState());
				startActivity(intent);
			}
		});

		// Fills the area-type text only if areaTypeColumns has already been loaded by then;
		// otherwise that field keeps its layout text.
		populateForm();
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.fragment_womenparty_detail, container, false);
	}

	@Override
	protected void initData() {
		getActivity().setTitle("三期女工休息室申请");

		Bundle args = getArguments();
		// A missing or unparsable argument gives a null record and so selects new-application
		// mode.
		String roomStr = args.getString("com.valnovo.fujinfamily.activity.fragment.WomenPartyDetailFragment.RoomApplyInfo");

		roomApplyInfo = JSON.parseObject(roomStr, RoomApplyInfo.class);
		areaTypeNames = new ArrayList<>();
		roomNames = new ArrayList<>();
		bedNames = new ArrayList<>();
		// The options menu is turned on only for new applications and for records in state "0" or
		// "X", the same states that keep the save/submit bar.
		if (roomApplyInfo != null) {
			String state = roomApplyInfo.getState();
			if (STATE_INIT.equals(state) || "X".equals(state))
				setHasOptionsMenu(true);
		} else {
			setHasOptionsMenu(true);
		}
	}

	@Override
	protected void initViews() {
		// The callbacks of these three requests receive this fragment. The requests fetch personal
		// information, whether signing is needed, and the area-type column descriptions.
		HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "个人信息加载中...", true, RequestType.POST,
				Urls.queryPersonalInfo.getValue(), AppUtil.getToken(getActivity()), new WomenPartyDetailCallback(this));
		HttpRequestHelper.execute(getActivity(), options);

		HttpRequestHelper.execute(getActivity(),
				new HttpJsonAsyncOptions(false, "", false, RequestType.POST, Urls.queryRoomNeedSign.getValue(),
						new HashMap<String, Object>(), new SignStateCallback(this)));

		HashMap<String, Object> params = new HashMap<>();
		params.put("tableName", "PU_SPECIAL_WOMAN_ROOM");
		params.put("columnName", "AREA_TYPE");
		HttpRequestHelper.execute(getActivity(), new HttpJsonAsyncOptions(true, "查询中...", false, RequestType.POST,
				Urls.queryColumnDesc.getValue(), params, AppUtil.getToken(getActivity()),
				new TableColumnCallback(this, 1)));

		// For an existing record, its area's rooms are loaded up front. When its room is found
		// there, loadRooms then chains on to load that room's beds.
		if (roomApplyInfo != null && roomApplyInfo.getAreaType() != null)
			loadRooms(roomApplyInfo.getAreaType());
	}

	@OnClick(R.id.detail_areatype)
	void onSelectedClick() {
		// Rooms depend on the area type, so an earlier room and bed choice is reset to the
		// placeholder and positionChosen is cleared before a new area is picked.
		if (!UiHelper.textViewEquals(mActivityArea, "请点击进行获取")) {
			mActivityArea.setText("请点击进行获取");
			mPositionNo.setText("请点击进行获取");
			positionChosen = null;
			updateSaveButton();
		}
		showSelectDialog(areaTypeNames, 0);
	}

	@OnClick(R.id.detail_activityposition)
	void onActivitySelectedClick() {
		// A room can be picked only after an area type; picking again resets any chosen bed.
		if (!UiHelper.textViewEquals(mAreaType, "请点击进行获取")) {
			if (!UiHelper.textViewEquals(mPositionNo, "请点击进行获取")) {
				mPositionNo.setText("请点击进行获取");
				positionChosen = null;
				updateSaveButton();
			}
			showSelectDialog(roomNames, 1);
		} else {
			new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("          请先选择区域类型！")
					.setNegativeButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							dialogInterface.dismiss();
						}
					}).create().show();
		}
	}

	@OnClick(R.id.detail_positionno)
	void onPositionSelectedClick() {
		if (!UiHelper.textViewEquals(mActivityArea, "请点击进行获取")) {
			// An empty bed list shows the room-full dialog. That also happens while the bed
			// request for the chosen room has not yet answered.
			if (bedNames != null && bedNames.size() > 0)
				showSelectDialog(bedNames, 2);
			else {
				new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("       目前该活动室已满额，请试试其他活动室！")
						.setNegativeButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								dialogInterface.dismiss();
							}
						}).create().show();
			}
		} else {
			new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("          请先选择活动室！")
					.setNegativeButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							dialogInterface.dismiss();
						}
					}).create().show();
		}
	}

	@OnClick(R.id.startdate)
	void onStartSelectedClick() {
		showDatePicker("1");
	}

	@OnClick(R.id.enddate)
	void onEndSelectedClick() {
		showDatePicker("2");
	}

	/**
	 * The request is sent only when the adapter's isValid() returns false; otherwise a dialog asks
	 * for the badge and care-sign photos.
	 */
	@OnClick(R.id.save_btn)
	void onSaveClick() {
		if (!((FileAdapter) mUploadImage.getAdapter()).isValid()) {
			RoomApplyInfo applyInfo = buildApplyInfo();
			Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
			JSONObject jsonObject = new JSONObject();
			// The record is written with Gson so that dates use the yyyy-MM-dd'T'HH:mm:ss pattern.
			// It is then re-parsed by fastjson and wrapped under the key "apply".
			jsonObject.put("apply", JSON.parse(gson.toJsonTree(applyInfo).getAsJsonObject().toString()));
			HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "保存中...", true, RequestType.POST,
					Urls.saveBedApply.getValue(), null, jsonObject,
					AppUtil.getToken(getActivity()), new WomenPartyDetailSaveCallback(this));
			HttpRequestHelper.execute(getActivity(), options);
		} else
			new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("请上传本人厂牌、关爱孕期/哺乳期标示牌照片！")
					.setNegativeButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							dialogInterface.dismiss();
						}
					}).create().show();
	}

	/**
	 * Rebuilds a record from the employee, the existing ids and the current screen text. The same
	 * result serves as the save payload and as the value compared in updateSaveButton and
	 * checkUnchanged.
	 */
	private RoomApplyInfo buildApplyInfo() {
		RoomApplyInfo applyInfo = new RoomApplyInfo();

		if (employee != null) {
			applyInfo.setApplyNo(employee.getEmpNo());
			applyInfo.setEmpNo(employee.getEmpNo());
			applyInfo.setOwnerDept(employee.getOwnerDept());
			// Whole years: the year difference, one less while this year's birthday is still ahead.
			Date now = new Date(), birth = employee.getDatBir();
			// Date.getYear counts from 1900, which cancels out in the difference. For example, now
			// 124 and birth 90 give 34. Then now month 4 is before birth month 7, so age becomes
			// 33.
			int age = now.getYear() - birth.getYear();
			if (now.getMonth() < birth.getMonth() || (now.getMonth() == birth.getMonth() && now.getDate() < birth.getDate())) {
				age--;
			}
			applyInfo.setAge(Long.parseLong(String.valueOf(age)));
		}

		if (roomApplyInfo != null) {
			applyInfo.setFormNo(roomApplyInfo.getFormNo());
			applyInfo.setSpecialWroomApplyHId(roomApplyInfo.getSpecialWroomApplyHId());
		}

		applyInfo.setSpecialBeginDate(DateUtils.parseChineseDate(mStartDate.getText().toString()));
		applyInfo.setSpecialEndDate(DateUtils.parseChineseDate(mEndDate.getText().toString()));
		FileAdapter fileAdapter = (FileAdapter) mUploadImage.getAdapter();
		applyInfo.setApplyFile(fileAdapter.getAffixNo());
		// Room and bed come straight from the screen text, so an unpicked field sends its
		// placeholder text.
		applyInfo.setCostNo(mFundDept.getText().toString());
		applyInfo.setMobilePhone(mPhone.getText().toString());
		applyInfo.setRoomName(mActivityArea.getText().toString());
		applyInfo.setBedNo(mPositionNo.getText().toString());
		// Every save writes state "0", so a rejected ("X") record goes back to open when saved.
		applyInfo.setState("0");
		applyInfo.setApplyDate(new Date());
		applyInfo.setApplyType("1");
		// The displayed area text is mapped back to its code. If nothing matches, the area type is
		// left unset.
		if (areaTypeColumns != null && areaTypeColumns.size() > 0) {
			for (int i = 0; i < areaTypeColumns.size(); i++) {

				if (mAreaType.getText().toString().equals(areaTypeColumns.get(i).getValueDesc())) {
					applyInfo.setAreaType(areaTypeColumns.get(i).getColumnValue());
					break;
				}
			}
		}

		// The bed id is found by matching the shown bed number against the most recent loadBeds
		// result.
		if (beds != null && beds.size() > 0) {
			for (int i = 0; i < beds.size(); i++) {
				if (mPositionNo.getText().toString().equals(beds.get(i).getBedNo())) {
					applyInfo.setSpecialWomanBedId(beds.get(i).getSpecialWomanBedId());
					break;
				}
			}

		}
		return applyInfo;
	}

	/**
	 * Asks for the rooms available in an area type. A response without specialWomanRoomList
	 * changes nothing, so the earlier lists stay.
	 */
	public void loadRooms(String areaType) {

		HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "请稍候", true, RequestType.POST,
				Urls.queryAvailableRoomByAreaType.getValue(), UiHelper.singletonMap("areaType", areaType),
				AppUtil.getToken(getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
					@Override
					public void callback(boolean isOk, String json, HttpJsonAsyncOptions options) {
						if (isOk) {
							JSONObject jsonObject = JSON.parseObject(json);
							JSON jsonArray = jsonObject.getJSONArray("specialWomanRoomList");
							if (jsonArray != null) {
								Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
								rooms = gson.fromJson(jsonArray.toJSONString(),
										new TypeToken<List<SpecialWomanRoom>>() {
										}.getType());
								// roomNames is cleared and refilled in place rather than replaced,
								// and the room picker reads this same list object.
								if (roomNames != null && roomNames.size() > 0) {
									roomNames.clear();
								}
								if (rooms != null && rooms.size() > 0) {
									for (int i = 0; i < rooms.size(); i++) {
										roomNames.add(rooms.get(i).getRoomName());
									}
								}

								// There is no break, so every room whose name equals the record's
								// room name starts its own loadBeds.
								if (roomApplyInfo != null && roomApplyInfo.getRoomName() != null
										&& rooms != null && rooms.size() > 0) {
									for (int i = 0; i < rooms.size(); i++) {
										String roomName = rooms.get(i).getRoomName();
										if (roomApplyInfo.getRoomName().equals(roomName))
											loadBeds(rooms.get(i).getSpecialWomanRoomId());
									}
								}
							}
						}
					}
				});
		HttpRequestHelper.execute(getActivity(), options);
	}

	/**
	 * Asks for the free beds of one room. The parsed beds feed both the bed picker, through
	 * bedNames, and the bed-id lookup in buildApplyInfo.
	 */
	public void loadBeds(Long RoomId) {
		HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "请稍候", true, RequestType.POST,
				Urls.queryAvailabelBedByRoomId.getValue(), UiHelper.singletonLongMap("roomId", RoomId),
				AppUtil.getToken(getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
					@Override
					public void callback(boolean isOk, String json, HttpJsonAsyncOptions options) {
						if (isOk) {
							JSONObject jsonObject = JSON.parseObject(json);
							JSON jsonArray = jsonObject.getJSONArray("specialWomanBedList");
							if (jsonArray != null) {
								Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
								beds = gson.fromJson(jsonArray.toJSONString(),
										new TypeToken<List<SpecialWomanBed>>() {
										}.getType());
								if (bedNames != null && bedNames.size() > 0) {
									bedNames.clear();
								}
								if (beds != null && beds.size() > 0) {
									for (int i = 0; i < beds.size(); i++) {
										bedNames.add(beds.get(i).getBedNo());
									}
								}
							}
						}
					}
				});
		HttpRequestHelper.execute(getActivity(), options);
	}

	// selectType: 0 area type, 1 activity room, 2 bed
	private void showSelectDialog(List<String> types, final int selectType) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// The picker copies the list as it is at call time, so later responses do not change a
		// dialog that is already open.
		String[] typeArray = types.toArray(new String[types.size()]);
		builder.setItems(typeArray, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				AlertDialog ad = ((AlertDialog) dialog);
				ListView lv = ad.getListView();
				Object selectedItem = lv.getAdapter().getItem(which);
				if (selectType == 0) {
					mAreaType.setText((String) selectedItem);
					// Every column whose text matches starts loadRooms, because this loop has no
					// break. Picking an area or a room does not call updateSaveButton; only
					// picking a bed sets positionChosen.
					for (int i = 0; i < areaTypeColumns.size(); i++) {
						if (((String) selectedItem).equals(areaTypeColumns.get(i).getValueDesc())) {
							loadRooms(areaTypeColumns.get(i).getColumnValue());
						}
					}
				} else if (selectType == 1) {
					mActivityArea.setText((String) selectedItem);
					for (int i = 0; i < rooms.size(); i++) {
						if (((String) selectedItem).equals(rooms.get(i).getRoomName())) {
							loadBeds(rooms.get(i).getSpecialWomanRoomId());
							break;
						}
					}
				} else if (selectType == 2) {
					mPositionNo.setText((String) selectedItem);
					positionChosen = "1";
					updateSaveButton();
				}

				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * In edit mode the result depends on RoomApplyInfo.equals, and true means the screen differs
	 * from the record. In new mode save turns on only when all four flags equal "1", and the
	 * method returns true either way.
	 */
	public boolean updateSaveButton() {
		if (roomApplyInfo != null) {
			RoomApplyInfo applyInfo = buildApplyInfo();
			if (applyInfo.equals(roomApplyInfo)) {
				mBaoCun.setEnabled(false);
				return false;
			} else {
				mBaoCun.setEnabled(true);
				return true;
			}
		} else if ("1".equals(positionChosen) && "1".equals(startDateChosen) && "1".equals(endDateChosen)
				&& "1".equals(affixChanged)) {
			mBaoCun.setEnabled(true);
		} else
			mBaoCun.setEnabled(false);
		return true;
	}

	/**
	 * Turns on the five pickers, shows the save/submit bar and puts the attachment adapter into
	 * edit mode.
	 */
	public void enableEditing() {
		mAreaType.setEnabled(true);
		mActivityArea.setEnabled(true);
		mPositionNo.setEnabled(true);
		mStartDate.setEnabled(true);
		mEndDate.setEnabled(true);

		mAreaType.setTextColor(Color.BLACK);
		mActivityArea.setTextColor(Color.BLACK);
		mPositionNo.setTextColor(Color.BLACK);
		mStartDate.setTextColor(Color.BLACK);
		mEndDate.setTextColor(Color.BLACK);

		mBaoTi.setVisibility(View.VISIBLE);
		((FileAdapter) mUploadImage.getAdapter()).setEdit();
	}

	/**
	 * Greys out and disables the five pickers and ends attachment editing. The bar's visibility is
	 * left as it is; initListeners sets it by state.
	 */
	public void disableEditing() {
		mAreaType.setEnabled(false);
		mActivityArea.setEnabled(false);
		mPositionNo.setEnabled(false);
		mStartDate.setEnabled(false);
		mEndDate.setEnabled(false);
		mAreaType.setTextColor(getResources().getColor(R.color.grey_8));
		mActivityArea.setTextColor(getResources().getColor(R.color.grey_8));
		mPositionNo.setTextColor(getResources().getColor(R.color.grey_8));
		mStartDate.setTextColor(getResources().getColor(R.color.grey_8));
		mEndDate.setTextColor(getResources().getColor(R.color.grey_8));

		((FileAdapter) mUploadImage.getAdapter()).cancelEdit();
	}

	/**
	 * In new-application mode isSaved is not touched, so it keeps its default of false and submit
	 * shows the save-first dialog.
	 */
	public void checkUnchanged() {
		if (roomApplyInfo != null) {
			RoomApplyInfo applyInfo = buildApplyInfo();
			if (roomApplyInfo.equals(applyInfo)) {
				isSaved = true;
			} else {
				isSaved = false;
			}
		}
	}

	public MenuItem getEditMenuItem() {
		return editMenuItem;
	}

	/**
	 * Edit mode restores the stored record; new mode resets the five pickers to the placeholder.
	 * Save is disabled in both cases.
	 */
	public void resetForm() {
		if (roomApplyInfo != null) {
			populateForm();
		} else {
			mAreaType.setText("请点击进行获取");
			mActivityArea.setText("请点击进行获取");
			mPositionNo.setText("请点击进行获取");
			mStartDate.setText("请点击进行获取");
			mEndDate.setText("请点击进行获取");
		}

		mBaoCun.setEnabled(false);
	}

	final void populateForm() {

		if (roomApplyInfo != null) {

			// The area type is shown by translating the stored code through areaTypeColumns.
			mDanHao.setText(roomApplyInfo.getFormNo());

			if (areaTypeColumns != null && areaTypeColumns.size() > 0) {
				for (int i = 0; i < areaTypeColumns.size(); i++) {

					// A missing area type matches no column.
					if (roomApplyInfo.getAreaType() != null
							&& roomApplyInfo.getAreaType().equals(areaTypeColumns.get(i).getColumnValue())) {
						mAreaType.setText(areaTypeColumns.get(i).getValueDesc());
						break;
					}
				}
			}

			mActivityArea.setText(roomApplyInfo.getRoomName() != null ? roomApplyInfo.getRoomName() : "");
			mPositionNo.setText(roomApplyInfo.getBedNo() != null ? roomApplyInfo.getBedNo() : "");

			Date startDay = roomApplyInfo.getSpecialBeginDate();
			// Stored dates are shown with two-digit month and day, so month 3 appears as "03月".
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
			mStartDate.setText(startDay == null ? "暂无数据" : dateFormat.format(startDay));

			Date endDay = roomApplyInfo.getSpecialEndDate();
			dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
			mEndDate.setText(endDay == null ? "暂无数据" : dateFormat.format(endDay));

			// Maps state codes to labels: "0" open, "1" confirmed, "2" approved, "3" in progress,
			// "4" closed, "X" rejected (with the reason when there is one), and "S" under review.
			// Any other code clears the text, and a null code leaves it unchanged.
			String state = roomApplyInfo.getState();
			if (state != null) {
				if ("0".equals(state)) {
					mStatus.setText("开立");
				} else if ("1".equals(state)) {
					mStatus.setText("确认");
				} else if ("2".equals(state)) {
					mStatus.setText("核准");
				} else if ("3".equals(state)) {
					mStatus.setText("作业中");
				} else if ("4".equals(state)) {
					mStatus.setText("结案");
				} else if ("X".equals(state)) {
					if (roomApplyInfo.getRejectReason() != null)
						mStatus.setText(UiHelper.newBuilderFromString("驳回 (").append(roomApplyInfo.getRejectReason())
								.append(")").toString());
					else
						mStatus.setText("驳回");
				} else if ("S".equals(state)) {
					mStatus.setText("审核中");
				} else {
					mStatus.setText("");
				}

			}

			String applyFile = roomApplyInfo.getApplyFile();
			// Handing the group number to the adapter lets it load the files attached to the
			// record.
			if (applyFile != null) {
				FileAdapter fileAdapter = (FileAdapter) mUploadImage.getAdapter();
				fileAdapter.setAffixNo(applyFile);
			}
			if (editMenuItem != null)
				editMenuItem.setTitle("编辑");
			disableEditing();
		} else {
			if (editMenuItem != null)
				editMenuItem.setTitle("取消");
			enableEditing();
		}
	}

	/**
	 * The picker opens on today's date. The tag "1" writes the start date and any other tag writes
	 * the end date, and each sets its own chosen flag.
	 */
	private void showDatePicker(final String which) {
		final Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);

		CustomerDaterPickerDialog datePickerDialog = new CustomerDaterPickerDialog(getActivity(),
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(android.widget.DatePicker view, int year, int month, int dayOfMonth) {

						// DatePicker months start at 0, hence month + 1. For example, month 2 and
						// day 5 become "3月5日", without zero padding.
						final String date = UiHelper.newBuilderIntString(year, "年").append(month + 1).append("月")
								.append(dayOfMonth).append("日").toString();

						if ("1".equals(which)) {
							mStartDate.setText(date);
							startDateChosen = "1";
						} else if ("2".equals(which)) {
							mEndDate.setText(date);
							endDateChosen = "1";
						}
						updateSaveButton();
					}
				}, year, month, day);

		datePickerDialog.show();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater = new MenuInflater(getActivity());
		inflater.inflate(R.menu.bianji_menu, menu);
		// Item 0 of the menu is the edit toggle: it reads "编辑" (edit) over a read-only existing
		// record and "取消" (cancel) over a new, editable one.
		editMenuItem = menu.getItem(0);
		if (roomApplyInfo != null) {
			editMenuItem.setTitle("编辑");
			disableEditing();
		} else {
			editMenuItem.setTitle("取消");
			enableEditing();
		}
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK)
			return;
		// 1: workflow submission, 233: photo picker, 19: camera
		if (requestCode == 1) {
			getActivity().setResult(Activity.RESULT_OK);
			getActivity().finish();
		} else if (requestCode == 233) {
			if (data != null) {
				ArrayList<String> selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
				String tag = data.getStringExtra("tag");
				// A result without SELECTED_PHOTOS would make this size call fail. Each path
				// becomes a File, and nothing is uploaded when the list is empty.
				int selectedSize = selectedPhotos.size();
				File[] files = new File[selectedSize];
				for (int i = 0; i < selectedPhotos.size(); i++) {
					String filePath = selectedPhotos.get(i);
					files[i] = new File(filePath);
				}

				if (selectedSize > 0)
					((FileAdapter) mUploadImage.getAdapter()).upload(files);
			}
		} else if (requestCode == 19) {
			// The camera result is read from the fixed file temp.jpg in the root of external
			// storage.
			File file = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
			((FileAdapter) mUploadImage.getAdapter()).upload(new File[] { file });
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releases the view bindings made in initListeners.
		if (unbinder != null)
			unbinder.unbind();
	}

	/**
	 * Submitting requires that the screen still matches the saved record and that isValid()
	 * returns false.
	 */
	@OnClick(R.id.detail_qianshou)
	void onSubmitClick() {
		checkUnchanged();
		if (isSaved) {
			if (!((FileAdapter) mUploadImage.getAdapter()).isValid()) {
				if (!needSign) {
					// Without signing, the state is posted directly as "S", which populateForm
					// shows as under review.
					String url = Urls.updateRoomApplyStateInfoById.getValue();
					String token = AppUtil.getToken(getActivity());
					HashMap<String, Object> params = new HashMap<>();
					params.put("roomApplyInfoId", roomApplyInfo.getSpecialWroomApplyHId());
					params.put("state", "S");
					HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(RequestType.POST, url, params, null, token,
							new SubmitSuccessCallback(this));
					HttpRequestHelper.execute(getActivity(), options);
				} else {
					String empJson = JSON.toJSONString(employee);
					// With signing, the workflow screen performs the state update through the
					// given URL. Its request code 1 is handled in onActivityResult, and save is
					// disabled while that screen is open.
					Intent intent = new Intent(getActivity(), FragmentWorkflowActivity.class);
					intent.putExtra("OrderNo", roomApplyInfo.getFormNo());
					intent.putExtra("FormNo", "PU007");
					intent.putExtra("EmployeeStr", empJson);
					intent.putExtra("Url", Urls.updateWomanApplyHState.getValue());
					intent.putExtra("HId", roomApplyInfo.getSpecialWroomApplyHId().toString());
					startActivityForResult(intent, 1);

					mBaoCun.setEnabled(false);
				}
			} else {
				new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("请上传本人厂牌、关爱孕期/哺乳期标示牌照片！")
						.setNegativeButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								dialogInterface.dismiss();
							}
						}).create().show();
			}
		} else {
			new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("          请先保存再提交！")
					.setNegativeButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							dialogInterface.dismiss();
						}
					}).create().show();
		}
	}
}
