/*
 * Binds e-book search results to list rows, one row per entry in the list given to the
 * constructor. getView reuses a recycled row or inflates a new one, looks up the row's text views
 * through ViewHolder and fills each one from the book at that position. A null field is replaced
 * by the placeholder 暂无. The adapter keeps the caller's list itself, so getCount, getItem and
 * getView all read that same list.
 */
package com.valnovo.ccifamily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.librarybean.BkEbook;
import com.valnovo.ccifamily.util.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import app.common.UiHelper;

public class EbookSearchAdapter extends  BaseAdapter{
	private Context context;
	private List<BkEbook> ebooks;

	/**
	 * Returns the same list the adapter reads from, so edits to it change the rows once the list
	 * view is told to refresh.
	 */
	public List<BkEbook> getEbooks() {
		return ebooks;
	}

	public EbookSearchAdapter(Context context, List<BkEbook> ebooks) {
		this.ebooks = ebooks;
		this.context = context;
	}

	@Override
	public int getCount() {
		return ebooks.size();
	}

	@Override
	public Object getItem(int position) {
		return ebooks.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids only stay tied to a book while the list is not
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View layoutView = convertView;
		if (layoutView == null) {
			layoutView = LayoutInflater.from(context).inflate(R.layout.list_library_searchebook, parent, false);
		}
		final BkEbook book = ebooks.get(position);
		ViewHolder viewHolder = ViewHolder.get(layoutView);
		TextView bookName = (TextView) viewHolder.findView(R.id.ebookname);
		TextView bookAuthor = (TextView) viewHolder.findView(R.id.bookauther);
		TextView bookCreateDate = (TextView) viewHolder.findView(R.id.bookdate);
		TextView bookCount = (TextView) viewHolder.findView(R.id.bookcount);
		TextView bookType = (TextView) viewHolder.findView(R.id.booktype);
		TextView bookSource = (TextView) viewHolder.findView(R.id.sourcecome);
		// Dates are shown as four-digit year, month and day separated by dots.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
		bookName.setText(book.getBookname() != null ? book.getBookname() : "暂无");
		// Labelled fields keep their label when the value is null, so a missing author shows the
		// label followed by 暂无.
		bookAuthor.setText(book.getAuthor() != null ? UiHelper.newBuilderFromString("作者: ").append(book.getAuthor()).toString() : "作者: 暂无");
		bookCreateDate.setText(book.getCreatedate() != null ? sdf.format(book.getCreatedate()) : "暂无");
		// Concatenating with an empty string turns the count into text, so a count of 0 shows as 0
		// rather than the placeholder.
		bookCount.setText(book.getClicknumber() + "");
        bookType.setText(book.getCategoryName() != null ? UiHelper.newBuilderFromString("类别: ").append(book.getCategoryName()).toString() : "类别: 暂无");
        bookSource.setText(book.getPublishcompany() != null ? UiHelper.newBuilderFromString("资料来源: ").append(book.getPublishcompany()).toString() : "资料来源: 暂无");
		return layoutView;
	}

}
