/*
 * Binds MovieInfo entries to sign-up cards. Each card gets its text fields, optional length and
 * remark rows, an ImageFlow carousel built from the entry's affixes by toImageItems, and a sign-up
 * button that is enabled only until the apply end date has passed. A sign-up tap passes the entry
 * to the listener set through setSignUpListener, which is cast to MovieSignUpFragment, so that
 * listener must be one. Tapping a carousel image opens ImageZoomViewActivity with every affix URL,
 * starting at the tapped page.
 */
package com.valnovo.ccifamily.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.ImageZoomViewActivity;
import com.valnovo.ccifamily.activity.MainActivity;
import com.valnovo.ccifamily.activity.fragment.MovieSignUpFragment;
import com.valnovo.ccifamily.bean.Affix;
import com.valnovo.ccifamily.bean.MovieInfo;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.view.ImageFlow;

import app.common.UiHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import com.valnovo.ccifamily.util.CommonUtil;

public class MovieSignUpAdapter extends BaseQuickAdapter<MovieInfo> {

    /**
     * Null until setSignUpListener is called; sign-up taps do nothing until then.
     */
    private SignUpListener signUpListener;

    public MovieSignUpAdapter(List<MovieInfo> data) {
        super(R.layout.item_movie_sign_up, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MovieInfo movieInfo) {
        String cinemaname = movieInfo.getCinemaName();
        String filmname = movieInfo.getFilmName();
        Float moviePrice = movieInfo.getMoviePrice();
        String shtype = movieInfo.getDimensionName();
        String length = movieInfo.getMovieLength();
        String remark = movieInfo.getRemark();
        Date applyEndDate = movieInfo.getApplyEndDate();
        Date movieStartDate = movieInfo.getMovieStartDate();
        Date movieEndDate = movieInfo.getMovieEndDate();
        final SimpleDateFormat now = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        ImageFlow topAdvView = helper.getView(R.id.topAdvView);
        topAdvView.isShowTitleBar(false);
        List<Affix> imgItems = movieInfo.getAffix();
        // A null affix list makes toImageItems throw. That failure, or any other while setting the
        // images, only shows a toast, and the rest of the card is still bound.
        try {
            topAdvView.setImages(toImageItems(imgItems));
        } catch (Exception e) {
            Toast.makeText(MainActivity.instance, "图片加载异常，请重新打开页面再试！", Toast.LENGTH_SHORT).show();
        }

        final String emptyStr = "";
        // A null or empty length hides the whole length row.
        if (length != null && !"".equals(length)) {
            helper.setVisible(R.id.lengthlinear, true);
            helper.setText(R.id.length, length + "分钟");
        } else {
            helper.setVisible(R.id.lengthlinear, false);
        }

        if (remark != null && !"".equals(remark)) {
            helper.setVisible(R.id.remarklinear, true);
            helper.setText(R.id.remark, "备注：" + remark);
        } else {
            helper.setVisible(R.id.remarklinear, false);
        }
        // A null apply end date is shown as empty text, but both movie dates are formatted without
        // a check, so both must be set.
        helper.setText(R.id.cinemaname, cinemaname != null ? cinemaname : emptyStr)
                .setText(R.id.filmname, shtype != null ? UiHelper.concatFourStrings(filmname, "[", shtype, "]") : filmname)
                .setText(R.id.moviePrice, CommonUtil.formatNumber(moviePrice, 2) + "元")
                .setText(R.id.applyEndDate, applyEndDate != null ? now.format(applyEndDate) : emptyStr)
                .setText(R.id.youxiaoqi, now.format(movieStartDate) + "至" + now.format(movieEndDate));

        TextView signUpButton = helper.getView(R.id.now_sign_up);

        if (movieInfo.getApplyEndDate() != null) {
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            // sign-up stays open through the end date itself
            Calendar c2 = Calendar.getInstance();
            c2.setTime(new Date());
            // Shifting now back one day keeps sign-up open for one day past the end instant. If
            // that instant is midnight starting day D, then at 15:00 on D the shifted time is
            // 15:00 on D-1, which is before it, so the button is enabled. From 00:00 on D+1 the
            // shifted time reaches midnight D and the button is disabled.
            c2.add(Calendar.DAY_OF_YEAR, -1);

            if (c2.getTime().before(movieInfo.getApplyEndDate())) {
                signUpButton.setTextColor(mContext.getResources().getColor(R.color.normal_theme));
                signUpButton.setEnabled(true);
            } else {
                signUpButton.setTextColor(mContext.getResources().getColor(R.color.grey_8));
                signUpButton.setEnabled(false);
            }
        } else {
            signUpButton.setTextColor(mContext.getResources().getColor(R.color.grey_8));
            signUpButton.setEnabled(false);
        }
        // The listener is set again on every bind, so a recycled card's button carries this card's
        // MovieInfo.
        signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(signUpListener != null) {
                    ((MovieSignUpFragment) signUpListener).showSignUpPopup(movieInfo);
                }
            }
        });

        topAdvView.setOnItemClickListeners(new ImageFlow.OnItemClickCallback() {
            @Override
            public void click(Context context, final int position, final ImageFlow.ImageFlowItem imageFlowItem) {
                // new Handler() uses the current thread's looper, so the URL building and the
                // activity start run later on the same thread, after the click callback returns.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (movieInfo.getAffix().size() > 0) {
                            String baseImgUrl = Urls.base.getImageValue() + "resources/download/";
                            // The URLs have the same shape as in toImageItems, one per affix in
                            // list order, so the tapped position selects the matching image.
                            String[] imgUrls = new String[movieInfo.getAffix().size()];
                            for (int i = 0; i < movieInfo.getAffix().size(); i++) {
                                imgUrls[i] = UiHelper.newBuilderFromString(baseImgUrl).append(movieInfo.getAffix().get(i).getFilePath())
                                        .append("/")
                                        .append(movieInfo.getAffix().get(i).getFileName())
                                        .toString();
                            }
                            Intent intent = new Intent(mContext, ImageZoomViewActivity.class);
                            intent.putExtra("ImageZoomViewFragment.IMG_URLS", imgUrls);
                            intent.putExtra("ImageZoomViewFragment.PAGE_IDX", position);
                            mContext.startActivity(intent);
                        }
                    }
                });
            }
        });


    }

    /**
     * Maps affixes one-to-one and in order to carousel items. Each item gets a download URI built
     * from the image base value, the path and the file name, with the file name as its title and
     * path/name as its path. A null entry still yields an item, showing the emptyimage_m drawable,
     * which keeps positions aligned with the affix list.
     */
    public List<ImageFlow.ImageFlowItem> toImageItems(List<Affix> affixes) {
        List<ImageFlow.ImageFlowItem> result = new ArrayList<>();
        for (Affix affix : affixes) {
            ImageFlow.ImageFlowItem imageFlowItem = new ImageFlow.ImageFlowItem();
            if (affix != null) {
                String filePath = affix.getFilePath();
                Uri uri = Uri.parse(Urls.base.getImageValue().concat("resources/download/" + filePath + "/" + affix.getFileName()));
                imageFlowItem.setUri(uri);
                imageFlowItem.setTitle(affix.getFileName());
                imageFlowItem.setPath(filePath + "/" + affix.getFileName());
            } else {
                imageFlowItem.setResourceId(R.drawable.emptyimage_m);
            }
            result.add(imageFlowItem);
        }
        return result;
    }

    public void setSignUpListener(SignUpListener signUpListener) {
        this.signUpListener = signUpListener;
    }

    /**
     * Declares no methods; convert casts the listener to MovieSignUpFragment in order to call
     * showSignUpPopup.
     */
    public interface SignUpListener {

    }
}
