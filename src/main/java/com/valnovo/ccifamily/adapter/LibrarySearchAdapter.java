/*
 * Lists library book search results with a cover, details, loan figures and a reservation button,
 * and lets the user reserve a book from its row. getView chooses the button's text and state from
 * the book's first preloan record and the current user number. When the book has no record and is
 * on short or long loan, it offers reservation instead. The button's click handler calls
 * preloanBook. That method posts the book code with the user's token and, when the response
 * carries a preloan record, stores it on the book and disables the button, so a later getView for
 * that book renders the reserved state.
 */
package com.valnovo.ccifamily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.MainActivity;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.bean.librarybean.BkLiber;
import com.valnovo.ccifamily.bean.librarybean.BkPreloanrecord;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.util.ViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.common.UiHelper;
import com.valnovo.ccifamily.util.CommonUtil;

public class LibrarySearchAdapter extends BaseAdapter {

    private Context context;
    private List<BkLiber> books;

    public LibrarySearchAdapter(Context context,
                                List<BkLiber> books) {
        this.context = context;
        this.books = books;
    }

    /**
     * Returns the live list backing the adapter; changes to it show after the list view refreshes.
     */
    public List<BkLiber> getBooks() {
        return books;
    }

    /**
     * Posts a single bookCode parameter to the preloan URL with the stored token and runs the
     * callback when the request finishes; the callback updates only the book object and button
     * passed in.
     */
    public void preloanBook(final BkLiber book, String bookCode, final Button button) {
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "加载中",true, RequestType.POST, Urls.preloanBook.getValue(),UiHelper.singletonMap("bookCode",bookCode), AppUtil.getToken(context), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {

            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                // On failure, or when the response has no preloanrecord object, nothing changes
                // and the button keeps its current state.
                if (success) {
                    JSONObject jsonObject = JSON.parseObject(result);
                    // The pattern has a literal T between date and time so Gson can read the
                    // record's date fields from the server's timestamps.
                    Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                    JSONObject jsonObject1 = jsonObject.getJSONObject("preloanrecord");
                    if (jsonObject1 != null) {
                        BkPreloanrecord preloanrecord = gson.fromJson(jsonObject1.toJSONString(), new TypeToken<BkPreloanrecord>() {
                        }.getType());
                        // The book's preloan list is replaced by a one-element list holding the
                        // new record, which is the index 0 entry that getView reads.
                        ArrayList<BkPreloanrecord> preloanrecords = new ArrayList<>();
                        preloanrecords.add(preloanrecord);
                        book.setPreloanrecordList(preloanrecords);
                        // This is the same disabled 已预约 state that getView gives a status-0 record
                        // belonging to the current user.
                        button.setVisibility(View.VISIBLE);
                        button.setText("已预约");
                        button.setEnabled(false);
                    }
                }
            }
        });
        HttpRequestHelper.executeAsync(context, options);
    }

    @Override
    public int getCount() {
        return books.size();
    }

    @Override
    public Object getItem(int position) {
        return books.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View layoutView = convertView;
        if (layoutView == null) {
            layoutView = LayoutInflater.from(context).inflate(R.layout.list_library_searchinfo, parent, false);
        }
        final BkLiber book = books.get(position);
        ViewHolder viewHolder = ViewHolder.get(layoutView);
        ImageView bookImage = (ImageView) viewHolder.findView(R.id.bookimage);
        TextView bookName = (TextView) viewHolder.findView(R.id.bookname);
        TextView bookAuthor = (TextView) viewHolder.findView(R.id.bookpeople);
        TextView bookPrice = (TextView) viewHolder.findView(R.id.bookprice);
        TextView bookCreateDate = (TextView) viewHolder.findView(R.id.bookdate);
        TextView bookCount = (TextView) viewHolder.findView(R.id.bookcount);
        TextView bookPosition = (TextView) viewHolder.findView(R.id.bookposition);
        TextView bookStatue = (TextView) viewHolder.findView(R.id.bookstate);
        TextView preloan = (TextView) viewHolder.findView(R.id.tarentxt);
        // Both the button's and the preloan text's visibility are set on every path below, so a
        // recycled row never keeps the previous book's visibility.
        final Button cancelpreloan = (Button) viewHolder.findView(R.id.detail_quxiao);
        // Only the first record is consulted. For the current user, status 0 shows "已预约" and
        // status 1 shows "预留中", both disabled. Other statuses hide the button. For
        // another user, the button hides and the preloan text shows.
        if (book.getPreloanrecordList() != null && book.getPreloanrecordList().size() > 0) {
            try {
                // The record's user number is null-checked first and equals is called on the
                // stored user number; if AppUtil.getUserNo returns null, equals throws and control
                // moves to the catch block.
                if (book.getPreloanrecordList().get(0).getUserno() != null && AppUtil.getUserNo(context).equals(book.getPreloanrecordList().get(0).getUserno())) {
                    if (book.getPreloanrecordList().get(0).getStatus() == 0) {
                        cancelpreloan.setVisibility(View.VISIBLE);
                        cancelpreloan.setText("已预约");
                        cancelpreloan.setEnabled(false);
                    } else if (book.getPreloanrecordList().get(0).getStatus() == 1) {
                        cancelpreloan.setVisibility(View.VISIBLE);
                        cancelpreloan.setText("预留中");
                        cancelpreloan.setEnabled(false);
                    } else {
                        cancelpreloan.setVisibility(View.GONE);
                    }
                    preloan.setVisibility(View.GONE);
                } else {
                    cancelpreloan.setVisibility(View.GONE);
                    preloan.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                // retry the user lookup with the main activity as context
                if (book.getPreloanrecordList().get(0).getUserno() != null && AppUtil.getUserNo(MainActivity.instance).equals(book.getPreloanrecordList().get(0).getUserno())) {
                    // The fallback repeats the same status mapping as the try block; an exception
                    // thrown inside the catch is not caught again and leaves getView.
                    if (book.getPreloanrecordList().get(0).getStatus() == 0) {
                        cancelpreloan.setVisibility(View.VISIBLE);
                        cancelpreloan.setText("已预约");
                        cancelpreloan.setEnabled(false);
                    } else if (book.getPreloanrecordList().get(0).getStatus() == 1) {
                        cancelpreloan.setVisibility(View.VISIBLE);
                        cancelpreloan.setText("预留中");
                        cancelpreloan.setEnabled(false);
                    } else {
                        cancelpreloan.setVisibility(View.GONE);
                    }
                    preloan.setVisibility(View.GONE);
                } else {
                    cancelpreloan.setVisibility(View.GONE);
                    preloan.setVisibility(View.VISIBLE);
                }

            }
        } else if ("SHORT_LOAN".equals(book.getStatus()) || "LONG_LOAN".equals(book.getStatus())) {
            cancelpreloan.setVisibility(View.VISIBLE);
            cancelpreloan.setText("预  约");
            cancelpreloan.setEnabled(true);
            preloan.setVisibility(View.GONE);
        } else {
            cancelpreloan.setVisibility(View.GONE);
            preloan.setVisibility(View.GONE);
        }
        // The cover URL is the image base URL, then the first file's store place, then a slash and
        // its link name; Glide shows a system sync icon while loading and lib_empty on error.
        if (book.getBookFileList() != null && book.getBookFileList().size() > 0) {
            Glide.with(context)
                    .load(Urls.loadImage
                            .getImageValue()
                            .concat(book.getBookFileList()
                                    .get(0).getStoreplace())
                            .concat(UiHelper.newBuilderFromString("/").append(book.getBookFileList()
                                    .get(0).getLinkname()).toString()))
                .placeholder(android.R.drawable.stat_notify_sync).error(R.drawable.lib_empty)
                .into(bookImage);
        } else {
            // Without files the empty drawable is set directly, so the row does not keep an
            // earlier cover.
            UiHelper.setDrawableResource(context, R.drawable.lib_empty, bookImage);
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
        bookName.setText(book.getName() != null ? book.getName() : "暂无");
        bookAuthor.setText(book.getAuthor() != null ? book.getAuthor() : "暂无");
        // A price of 0 or less shows 暂无; otherwise it gets exactly two decimals followed by the
        // money type, so 12.5 becomes 12.50 and 0.5 becomes .50 because the pattern has no
        // required integer digit.
        bookPrice.setText(book.getPrice() > 0 ? new DecimalFormat(".00").format(book.getPrice()) + book.getMoneytype() : "暂无");
        bookCreateDate.setText(book.getCreatedate() != null ? sdf.format(book.getCreatedate()) : "暂无");
        // With numeric amounts, + runs left to right, so the two amounts are added before the
        // string is appended: 3 and 2 give "5", not "32".
        bookCount.setText(book.getLongloanamount() + book.getShortloanamount() + "");
        bookPosition.setText(book.getBookrack() != null ? book.getBookrack() : "暂无");
        // A null status shows 暂无 without calling bookStatusName.
        bookStatue.setText(book.getStatus() != null ? CommonUtil.bookStatusName(book.getStatus()) : "暂无");
        // A new listener replaces the previous one on every bind, so a click always reserves the
        // book currently shown; it only fires while the button is visible and enabled.
        cancelpreloan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preloanBook(book, book.getCode(), cancelpreloan);
            }
        });
        return layoutView;
    }

}
