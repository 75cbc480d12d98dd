/*
 * Raises by one the ticket count held in MovieSignUpFragment.count, then refreshes the count field
 * and the total price view. The count never goes above 100: at 100 a click does nothing.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.view.View;
import android.widget.TextView;

import app.common.UiHelper;
import com.valnovo.ccifamily.bean.MovieInfo;
import com.valnovo.ccifamily.util.CommonUtil;

class MovieTicketPlusListener implements View.OnClickListener {
    final MovieSignUpFragment signUpFragment;
    final MovieInfo movie;
    final TextView totalPriceView;

    MovieTicketPlusListener(MovieSignUpFragment signUpFragment, MovieInfo movie, TextView totalPriceView) {
        this.signUpFragment = signUpFragment;
        this.movie = movie;
        this.totalPriceView = totalPriceView;
    }

    @Override
    public void onClick(View v) {
        if ((signUpFragment.count) < 100) {
            signUpFragment.count++;
            signUpFragment.countEdit.setText(UiHelper.newBuilderFromString("").append(signUpFragment.count).toString());
            float number = (float) signUpFragment.count;
            // The total is the unit price times the count, e.g. price 35.5 with the count rising
            // from 2 to 3 gives 106.5. It is then formatted with 2 as the precision argument and
            // gets the yuan suffix.
            float totalPrice = movie.getMoviePrice() * number;
            String totalPriceStr = CommonUtil.formatNumber(Float.valueOf(totalPrice), 2) + "元";
            totalPriceView.setText(totalPriceStr);
        }
    }
}
