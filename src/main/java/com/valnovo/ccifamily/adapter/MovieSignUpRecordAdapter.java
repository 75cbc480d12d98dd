/*
 * Binds UserMovies records to sign-up history rows and deletes records on request. Each bind first
 * blanks the reused row's text fields. When the record carries a MovieInfo, it then fills the
 * date, the cinema and film line, the remark, the status label, the form number and the total
 * price. Status colour and the delete button depend only on the status code, so they are set even
 * without a MovieInfo. The delete listener receives this adapter, the row holder and the record,
 * and deleteRecord posts the removal, dropping the row when the server accepts it.
 */
package com.valnovo.ccifamily.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.bean.UserMovies;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;

import app.common.UiHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import com.valnovo.ccifamily.util.CommonUtil;

public class MovieSignUpRecordAdapter extends BaseQuickAdapter {
    /**
     * Reassigned on every bind, so outside convert it refers only to the most recently bound row's
     * button.
     */
    TextView deleteButton;

    public MovieSignUpRecordAdapter(List data) {
        super(R.layout.item_movie_sign_up_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items must be UserMovies; any other type throws ClassCastException.
        UserMovies userMovies = (UserMovies) item;
        final String formNo = userMovies.getFormNo();
        Date movieDate = userMovies.getMovieDate();

        SimpleDateFormat now = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        LinearLayout remarkLinear = (LinearLayout) helper.getView(R.id.remark_linear);
        TextView remarkText = (TextView) helper.getView(R.id.movie_remark);

        TextView timeText = (TextView) helper.getView(R.id.movie_time);
        TextView statusText = (TextView) helper.getView(R.id.movie_status);
        deleteButton = (TextView) helper.getView(R.id.movie_delete);
        String status = userMovies.getStatus();
        // Rows are recycled, so these fields are cleared first; a record without a MovieInfo would
        // otherwise show the previous record's values.
        timeText.setText("");
        helper.setText(R.id.movie_detail, "").setText(R.id.movie_price, "").setText(R.id.movie_danhao, "");
        // Without MovieInfo, only the status colour and the delete button are updated below. Time,
        // detail, form number and price are left blank, and remark is not set.
        if (userMovies.getMovieInfo() != null) {
            Date movieStartDate = userMovies.getMovieInfo().getMovieStartDate();
            Date movieEndDate = userMovies.getMovieInfo().getMovieEndDate();
            String movieLength = userMovies.getMovieInfo().getMovieLength();
            String dimensionName = userMovies.getMovieInfo().getDimensionName();
            float moviePrice = userMovies.getMovieInfo().getMoviePrice();
            String remark = userMovies.getMovieInfo().getRemark();
            String cinemaName = userMovies.getMovieInfo().getCinemaName();
            String filmName = userMovies.getMovieInfo().getFilmName();
            String ticketType = userMovies.getMovieInfo().getTicketType();
            int movieNum = userMovies.getMovieNum();
            // Ticket type "B" shows the movie's start-to-end date range and leaves out the
            // dimension. Every other type, null included, shows the record's own movie date with
            // the dimension in brackets.
            boolean isBTicket = "B".equals(ticketType);
            float allPrice;
            // The total is a float product of count and unit price; for example, 3 tickets at 35.5
            // give 106.5.
            allPrice = movieNum * moviePrice;
            if (isBTicket) {
                if (movieStartDate != null && movieEndDate != null) {
                    timeText.setText(now.format(movieStartDate) + " 至 " + now.format(movieEndDate));
                }
                helper.setText(R.id.movie_detail, new StringBuilder().append(cinemaName != null ? cinemaName : "")
                        .append(filmName != null ? UiHelper.concatStrings("-", filmName) : "").toString());
            } else {
                if (movieDate != null) {
                    timeText.setText(now.format(movieDate));
                }
                helper.setText(R.id.movie_detail, new StringBuilder().append(cinemaName != null ? cinemaName : "")
                        .append(filmName != null ? UiHelper.concatStrings("-", filmName) : "")
                        .append(dimensionName != null ? UiHelper.concatThreeStrings("[", dimensionName, "]") : "").toString());
            }
            // The remark row is set visible or gone in both cases, so a recycled row does not keep
            // the previous record's visibility.
            if (remark != null && !"".equals(remark)) {
                remarkLinear.setVisibility(View.VISIBLE);
                remarkText.setText(remark);
            } else {
                remarkLinear.setVisibility(View.GONE);
            }
            if (movieLength != null) {
                "".equals(movieLength);
            }

            // Codes 1, 2, 3, 4 and X map to fixed labels. Any other code is shown as is, and a
            // null status shows a placeholder label.
            String statusName;
            if (status != null) {
                switch (status) {
                    case "1":
                        statusName = "等待付款";
                        break;
                    case "2":
                        statusName = "已付款";
                        break;
                    case "3":
                        statusName = "付款确认";
                        break;
                    case "4":
                        statusName = "已取票";
                        break;
                    case "X":
                        statusName = "已过期";
                        break;
                    default:
                        statusName = status;
                        break;
                }
            } else {
                statusName = "暂无";
            }
            // The price line shows the total, then the unit price times the count; both prices are
            // passed to CommonUtil.formatNumber with 2.
            helper.setText(R.id.movie_danhao, formNo != null ? formNo : "")
                    .setText(R.id.movie_status, statusName)
                    .setText(R.id.movie_price, CommonUtil.formatNumber(allPrice, 2)
                            + "元 （" + CommonUtil.formatNumber(moviePrice, 2) + "元 *"
                            + String.valueOf(movieNum) + " )");
        }

        // Both branches set a colour because the row may have been recycled from one showing the
        // red code "1" status.
        if ("1".equals(status)) {
            statusText.setTextColor(mContext.getResources().getColor(R.color.red));
        } else {
            statusText.setTextColor(mContext.getResources().getColor(R.color.black));
        }

        boolean isExpired = "X".equals(userMovies.getStatus());
        boolean isUnpaid = "1".equals(userMovies.getStatus());

        // Codes are compared exactly, so delete shows only for "1" or "X"; a null or any other
        // code hides it.
        if (isUnpaid | isExpired) {
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.GONE);
        }

        // A fresh listener on each bind ties the click to this row's holder and record rather than
        // to an earlier item's.
        deleteButton.setOnClickListener(new MovieSignUpClickListener(this, helper, userMovies));
    }

    /**
     * The row is looked up by its record when the response arrives, so other deletes or a reload
     * in the meantime do not shift it; a record no longer listed is left alone. The tapped button
     * is re-enabled on both success and failure, and failure shows no message.
     */
    public void deleteRecord(final View button, final UserMovies record) {
        // POSTs the record id as the single userMovieId parameter, along with the stored token;
        // the response body is not read.
        HttpJsonAsyncOptions asyncOptions = new HttpJsonAsyncOptions(RequestType.POST, Urls.deleteMovieRecordById.getValue(),
                UiHelper.singletonLongMap("userMovieId", record.getUserMoviesId()), null, AppUtil.getToken(mContext),
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                        if (success) {
                            int position = getData().indexOf(record);
                            if (position >= 0) {
                                notifyItemRemoved(position);
                                getData().remove(position);
                            }
                            button.setEnabled(true);
                            Toast.makeText(mContext, "刪除成功！", Toast.LENGTH_SHORT).show();
                        } else {
                            button.setEnabled(true);
                        }
                    }
                });
        HttpRequestHelper.execute(mContext, asyncOptions);
    }
}
