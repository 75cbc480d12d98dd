/*
 * Binds assistance applications to rows showing applicant, beneficiary, date, amount, an optional
 * description, a rejection reason and a horizontal progress bar of steps. The step labels and the
 * current position are picked from the succour type and state codes. Types "1" and "2" get four
 * steps, type "7" gets three, and any other type gets five. In every case the first label switches
 * to a rejection label when the state is "X". Views are cached in a holder stored as the row's
 * tag, and the context kept in a field supplies the colours and icons for the step view.
 */
package com.valnovo.ccifamily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.SuccourApply;
import com.valnovo.ccifamily.view.stepView.HorizontalStepView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SuccourApplyAdapter extends ArrayAdapter<SuccourApply> {
	
	/**
	 * A single field reassigned on every bind; it only holds the holder of the row currently being
	 * filled.
	 */
	private SuccourViewHolder holder;
	/**
	 * Used for the ContextCompat colour and drawable lookups when styling the step view.
	 */
	private Context context;
	
	public SuccourApplyAdapter(Context context, List<SuccourApply> objects) {
		super(context, 0, objects);
		this.context = context;
	}


	class SuccourViewHolder {
		public TextView peopleView;
		public TextView objectView;
		public TextView dateView;
		public TextView priceView;
		public TextView descView;
		public HorizontalStepView stepView;
		public TextView descLabel;
		public LinearLayout descLayout;
		public TextView rejectView;
		public LinearLayout rejectLayout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if(view == null) {
			holder = new SuccourViewHolder();
			// Inflated with a null root, so the item layout's root layout attributes are not
			// resolved against the list.
			view = LayoutInflater.from(this.getContext()).inflate(R.layout.item_difhelp,null);
			holder.peopleView = (TextView) view.findViewById(R.id.difpeople);
			holder.objectView = (TextView) view.findViewById(R.id.difobject);
			holder.dateView = (TextView) view.findViewById(R.id.difdate);
			holder.priceView = (TextView) view.findViewById(R.id.difprice);
			holder.descView = (TextView) view.findViewById(R.id.difdesc);
			holder.descLayout = (LinearLayout) view.findViewById(R.id.desclinear);
			holder.descLabel = (TextView) view.findViewById(R.id.miaoshutxt);
			holder.rejectLayout = (LinearLayout) view.findViewById(R.id.rejectlinear);
			holder.rejectView = (TextView) view.findViewById(R.id.rejectdesc);
			view.setTag(holder);
		} else {
			holder = (SuccourViewHolder) view.getTag();
		}

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);

		SuccourApply item = getItem(position);

		String state = item.getState();
		String succourType = item.getSuccourType();

		// The non-short-circuit | evaluates both equals calls but gives the same result as ||;
		// only types "1" and "3" show the description block, with a type-specific label.
		if("1".equals(succourType)|"3".equals(succourType)) {
			holder.descLayout.setVisibility(View.VISIBLE);
			if("1".equals(succourType)) {
				holder.descLabel.setText("困难描述:");
				holder.descView.setText(item.getSuccourReason() == null ? "" : item.getSuccourReason());
			}else if("3".equals(succourType)) {
				holder.descLabel.setText("慰问原因:");
				holder.descView.setText(item.getSuccourReason());
			}
		}else {
			// Hidden for all other types so a recycled row does not keep an earlier description.
			holder.descLayout.setVisibility(View.GONE);
		}

		// Blank only when the applicant number is null; otherwise number, "-" and applicant name.
		holder.peopleView.setText(item.getApplyNo() == null ? "" : item.getApplyNo()+"-"+item.getApplyEmpName());
		// The null check here is on the beneficiary name, while the text starts with the
		// beneficiary number.
		holder.objectView.setText(item.getEmpName() == null ? "" : item.getEmpNo()+"-"+item.getEmpName());
		holder.dateView.setText(item.getApplyDate() != null ? dateFormat.format(item.getApplyDate()) : "");
		holder.priceView.setText(item.getCheckMoney() == null ? "" : item.getCheckMoney());

		// Looked up on every bind rather than once when the holder is created.
		holder.stepView = (HorizontalStepView)view.findViewById(R.id.difjindu);
		ArrayList<String> steps = new ArrayList<>();
		// Stays 0 when the state matches none of the codes handled by the chosen branch.
		int index=0;

		// The reason block is shown only for a rejected state with a non-empty reason; every other
		// case hides it so a recycled row does not keep an old reason.
		if("X".equals(state)) {
			if(item.getRejectReason()!=null &&!"".equals(item.getRejectReason()) ) {
				holder.rejectLayout.setVisibility(View.VISIBLE);
				holder.rejectView.setText(item.getRejectReason());
			}else {
				holder.rejectLayout.setVisibility(View.GONE);
				holder.rejectView.setText("");
			}
		}else {
			holder.rejectLayout.setVisibility(View.GONE);
		}

		// Four steps; for example type "2" with state "2" sets index 2, which points at the third
		// label.
		if("1".equals(item.getSuccourType())|"2".equals(item.getSuccourType())) {
			if("X".equals(state)) {
				steps.add("驳回");
			}else {
				steps.add("开立");
			}
			steps.add("签合中");
			steps.add("经管结报中");
			steps.add("结案");
			if("0".equals(state)|"X".equals(state)) {
				index=0;
			}else if("S".equals(state)) {
				index=1;
			}else if("2".equals(state)) {
				index=2;
			}else if("4".equals(state)) {
				index=3;
			}

		}else if("7".equals(item.getSuccourType())) {

			if("X".equals(state)) {
				steps.add("驳回");
			}else {
				steps.add("开立");
			}
			steps.add("签核中");
			steps.add("核准");
			if("0".equals(state)|"X".equals(state)) {
				index=0;
			}else if("S".equals(state)) {
				index=1;
			}else if("2".equals(state)) {
				index=2;
			}
		}else {
			// Five steps, adding a cash-collection step: state "W" gives index 3 and state "4"
			// gives index 4, the last label.
			if("X".equals(state)) {
				steps.add("驳回");
			}else {
				steps.add("开立");
			}
			steps.add("签核中");
			steps.add("经管结报中");
			steps.add("现金领取");
			steps.add("结案");
			if("0".equals(state)|"X".equals(state)) {
				index=0;
			}else if("S".equals(state)) {
				index=1;
			}else if("2".equals(state)) {
				index=2;
			}else if("W".equals(state)) {
				index=3;
			}else if("4".equals(state)) {
				index=4;
			}
		}

		// The state is passed along with the index, and the remaining calls set the completed and
		// uncompleted line and text colours and the icons for complete, default, fail and
		// attention steps.
		holder.stepView
				.setStepsViewIndicatorComplectingPosition(index,state)
				.setStepViewTexts(steps)//总步骤
				.setStepsViewIndicatorCompletedLineColor(ContextCompat.getColor(context, android.R.color.white))//设置StepsViewIndicator完成线的颜色
				.setStepsViewIndicatorUnCompletedLineColor(ContextCompat.getColor(context, R.color.grey_6))//设置StepsViewIndicator未完成线的颜色
				.setStepViewComplectedTextColor(ContextCompat.getColor(context, R.color.black))//设置StepsView text完成线的颜色
				.setStepViewUnComplectedTextColor(ContextCompat.getColor(context, R.color.grey_8))//设置StepsView text未完成线的颜色
				.setStepsViewIndicatorCompleteIcon(ContextCompat.getDrawable(context, R.drawable.link_gary_circle_two))//设置StepsViewIndicator CompleteIcon
				.setStepsViewIndicatorDefaultIcon(ContextCompat.getDrawable(context, R.drawable.link_black_circle_two))//设置StepsViewIndicator DefaultIcon
				.setStepsViewIndicatorFailIcon(ContextCompat.getDrawable(context, R.drawable.link_red_circle))
				.setStepsViewIndicatorAttentionIcon(ContextCompat.getDrawable(context, R.drawable.link_green_circle));//设置StepsViewIndicator AttentionIcon

		return view;
	}

}
