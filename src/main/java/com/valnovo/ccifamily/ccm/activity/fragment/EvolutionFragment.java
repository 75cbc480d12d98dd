/*
 * Shows a course's cover and title with a rating bar and comment box, checks the rating and
 * comment when submit is tapped, and posts them with the user token. onCreate reads the course
 * number, title and image path from the host activity's intent. onCreateView builds the views that
 * onClick later reads. The server response goes to an EvolutionResultCallback built around this
 * fragment.
 */
package com.valnovo.ccifamily.ccm.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.ccm.activity.base.CcmFragment;
import com.valnovo.ccifamily.ccm.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.ccm.http.HttpJsonTask;
import com.valnovo.ccifamily.util.AppUtil;

import java.util.HashMap;

public class EvolutionFragment extends CcmFragment implements View.OnClickListener {
    private String courseNo;
    private String title;
    private String imageUrl;
    /**
     * Starts at 0 and is overwritten from the rating bar on every submit; a value of 0 counts as
     * no rating given.
     */
    private float score = 0.0f;
    private RatingBar ratingBar;
    private EditText contentInput;
    private String comment = null;

    public EvolutionFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        getActivity().setTitle("课程评价");
        Intent data = getActivity().getIntent();
        if (data != null) {
            // These keys match the extras OpenAllEvolutionFragment puts when it opens
            // EvolutionActivity, so renaming one side breaks the hand-off; a missing extra leaves
            // the field null.
            this.courseNo = data.getStringExtra("com.valnovo.fujinfamily.ccm.activity.fragment.EvolutionFragment.course_no");
            this.title = data.getStringExtra("com.valnovo.fujinfamily.ccm.activity.fragment.EvolutionFragment.title");
            this.imageUrl = data.getStringExtra("com.valnovo.fujinfamily.ccm.activity.fragment.EvolutionFragment.image_url");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_evalution, container, false);

        ImageView coverImage = view.findViewById(R.id.coverImage);
        TextView coursewareTitle = view.findViewById(R.id.coursewareTitle);
        this.ratingBar = view.findViewById(R.id.evalution_rating);
        this.contentInput = view.findViewById(R.id.evlution_content);
        TextView submit = view.findViewById(R.id.evalution_submit);
        submit.setOnClickListener(this);

        // An empty or absent title leaves the layout's own text in place.
        if (this.title != null && !"".equals(this.title)) {
            coursewareTitle.setText(this.title);
        }

        // The cover URL is the imgBaseUrl string resource followed by the image path; if loading
        // fails, pro_no_img is shown instead.
        Glide.with(this.getActivity()).load(this.getString(R.string.imgBaseUrl) + this.imageUrl).error(R.drawable.pro_no_img).into(coverImage);

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home finishes the host activity, then still falls through to the superclass
                // result.
                getActivity().finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.evalution_submit) {
            this.score = this.ratingBar.getRating();
            this.comment = this.contentInput.getText().toString();
            // Checks run in order: zero rating, then empty comment, then weighted length; only the
            // first failure is toasted.
            if (this.score == 0.0f) {
                Toast.makeText(EvolutionFragment.this.getActivity(), "评分不能为0", Toast.LENGTH_SHORT).show();
            } else if (this.comment == null || "".equals(this.comment)) {
                Toast.makeText(EvolutionFragment.this.getActivity(), "评论不能为空", Toast.LENGTH_SHORT).show();
            } else {
                // 中文评论限制200个字符
                int length = 0;
                // Each char in the CJK range U+4E00 to U+9FA5 counts 2 and every other char counts
                // 1, so the 400 limit allows 200 Chinese characters or 400 Latin ones. Example:
                // "好课ok" weighs 2+2+1+1 = 6.
                for (int i = 0; i < this.comment.length(); i++) {
                    String temp = this.comment.substring(i, i + 1);
                    if (temp.matches("[\u4e00-\u9fa5]")) {
                        length += 2;
                    } else {
                        length++;
                    }
                }
                // Mixed text is weighed the same way: 150 Chinese characters plus 101 others weigh
                // 300+101 = 401 and are rejected.
                if (length > 400) {
                    Toast.makeText(EvolutionFragment.this.getActivity(), "中文评论不能超过200个字，英文评论不能超过400个字符", Toast.LENGTH_SHORT).show();
                } else {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("coursewareNo", this.courseNo);
                    // The rating is sent as the float read from the bar, without rounding.
                    map.put("scoreNum", this.score);
                    map.put("userComment", this.comment);
                    // The POST carries the user token from AppUtil and hands the response to
                    // EvolutionResultCallback.
                    HttpJsonTask
                            .startFragmentRequest(
                                    true,
                                    this.getActivity(),
                                    new HttpJsonAsyncOptions(HttpJsonAsyncOptions.RequestType.POST, this.getString(R.string.addCoursewareComment),
                                            map, null, AppUtil.getToken(this.getActivity()), new EvolutionResultCallback(this)));
                }
            }
        }
    }

}
