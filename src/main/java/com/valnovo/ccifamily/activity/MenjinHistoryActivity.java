/*
 * Shows door-access card records for a requested day in three lists, labelled before, today and
 * after. onCreate reads the day from the Intent, binds the list views and date labels, then posts
 * that day as strDate with the user's token and hands the response to MenjinHistoryCallback, which
 * gets this activity. HistoryAdapter renders a MenJinRecords list as rows of position and card
 * time, caching row views in ViewHolder. getNextDay and getPreviousDay step a yyyy-MM-dd string by
 * one day.
 */
package com.valnovo.ccifamily.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseActivity;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.MenJinRecords;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.view.ListViewForScrollView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class MenjinHistoryActivity extends BaseActivity{

	/**
	 * The three list views and their three labels pair up as before, today and after; the layout
	 * ids below fix which view is which.
	 */
	ListViewForScrollView beforeList, todayList, afterList;
    TextView beforeDateLabel, todayDateLabel, afterDateLabel;
	String date;
	
	/**
	 * Record lists for the three days, in the same before, today and after order as the views.
	 */
	List<MenJinRecords> beforeRecords;
	List<MenJinRecords> todayRecords;
	List<MenJinRecords> afterRecords;

    // Returns the day after the given yyyy-MM-dd date
    static String getNextDay(MenjinHistoryActivity activity, String dateStr) {
        new Date();
        Calendar calendar = Calendar.getInstance();
        // The same pattern parses the input and formats the result, so the returned string keeps
        // the yyyy-MM-dd shape of the input.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date day;
        try {
            day = format.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            day = null;
        }
        calendar.setTime(day);
        // Calendar.add carries into month and year, so the last day of a month gives the first of
        // the next month and the last day of a year gives the first day of the next.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        return format.format(calendar.getTime());
    }

    // Returns the day before the given yyyy-MM-dd date
    static String getPreviousDay(MenjinHistoryActivity activity, String dateStr) {
        new Date();
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date day;
        try {
            day = format.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            day = null;
        }
        calendar.setTime(day);
        // Subtracting a day carries backwards the same way, so the first day of a month gives the
        // last day of the previous month.
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        return format.format(calendar.getTime());
    }
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The lists start empty and already exist when the load request below is sent.
        beforeRecords = new ArrayList<MenJinRecords>();
        todayRecords = new ArrayList<MenJinRecords>();
        afterRecords = new ArrayList<MenJinRecords>();
        
        setContentView(R.layout.fragment_menjinhistory);
        // The day arrives as a yyyy-MM-dd style string and is passed unchanged to the server;
        // callers must use exactly this extra key, and a missing extra leaves strDate null.
        date = getIntent().getStringExtra("com.valnovo.fujinfamily.activity.MenjinHistoryActivity.date");
        
	    beforeList = (ListViewForScrollView) findViewById(R.id.beforelistview);
	        
	    todayList = (ListViewForScrollView) findViewById(R.id.todaylistview);
	        
	    afterList = (ListViewForScrollView) findViewById(R.id.afterlistview);
	    
	    beforeDateLabel = findViewById(R.id.beforedate_label);
	    
	    todayDateLabel =  findViewById(R.id.todaydate_label);

		afterDateLabel =  findViewById(R.id.afterdate_label);
	    
	    String starDate = date;
	    RequestType method = RequestType.POST;
	    String url = Urls.queryMenJinInfos.getValue();
	    HashMap<String, Object> param = new HashMap<>();
	    param.put("strDate", starDate);
	    // The stored token goes with the request so the server can identify the user.
	    String Tokey = AppUtil.getToken(MenjinHistoryActivity.this);
	    // The callback gets this activity so the response can be shown in the views bound above;
	    // the message string is the progress text shown while loading.
	    HttpRequestHelper.request(this, new HttpJsonAsyncOptions(true, "正在加载门禁信息", true, method,
                            url, param, Tokey, new MenjinHistoryCallback(this)));
    }
    
    /**
     * Holds the two TextViews of one row; it is stored as the row's tag so a recycled row skips
     * findViewById.
     */
    class ViewHolder {
    	public TextView addressView;
    	public TextView dateView;
    }
    
    /**
     * Takes resource id 0 because getView inflates item_menjinhistory itself instead of relying on
     * ArrayAdapter's default row view.
     */
    public class HistoryAdapter extends ArrayAdapter<MenJinRecords> {

    	private ViewHolder holder;

    	@SuppressWarnings("unchecked")
		public HistoryAdapter(Context context, List<MenJinRecords> entities) {
    		super(context, 0, entities);
    	}

    	@Override
    	public View getView(int position, View convertView, ViewGroup parent) {
    		// A null convertView means no recycled row is available, so a new row is inflated and
    		// its holder attached; otherwise the holder comes back from the tag.
    		if (convertView == null) {
    			// 载入自定义的每一行Layout布局
    			holder = new ViewHolder();
    			convertView = getLayoutInflater().inflate(R.layout.item_menjinhistory,
    					null);
    			// 取得各个控件，存于holder中，便于节省下次利用的时间
    			holder.addressView = (TextView) convertView.findViewById(R.id.detail_adress);
    			holder.dateView = (TextView) convertView.findViewById(R.id.detail_date);
    			convertView.setTag(holder);

    		} else {
    			holder = (ViewHolder) convertView.getTag();
    		}

    		// The item comes from the list passed to the constructor, at the row's position.
    		MenJinRecords entity = this.getItem(position);
    		// 数据的显示
    		holder.addressView.setText(entity.getPos());
    		// Card time is shown as full date and time to the second, for example year, month and
    		// day followed by hours, minutes and seconds; a new formatter is built for each row.
    		holder.dateView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(entity.getCardtime()));

    		return convertView;
    	}

    }
    
}
