/*
 * Wires the views of a layout into the fields of an IWantContributeFragment and forwards their
 * events to it. Six EditTexts report focus changes to onFoucuseChanged and every text edit to
 * hasChanges, the time field and the two buttons forward clicks, and the other text views, layouts
 * and the RecyclerView are only assigned. The constructor does every lookup and listener setup at
 * once, keeping each listened-to view and each TextWatcher in its own field. unbind later uses
 * those fields to detach exactly the same listener objects and to clear every bound field, and it
 * may run only once per binding.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnovo.ccifamily.R;

public class IWantContributeFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind; a null value marks the binding as already cleared.
     */
    private IWantContributeFragment target;

    /**
     * Views that received listeners, kept so unbind can remove those listeners; views bound
     * without listeners are not stored here.
     */
    private View articleNameView, articleTimeView, articlePlaceView, articleIntroductionView, articleContentView,
    placeNameView, saveButtonView, submitButtonView;

    /**
     * The TextWatcher instances added in the constructor; removeTextChangedListener matches by
     * instance, so the same objects must be kept to be removed later.
     */
    private TextWatcher articleNameTextWatcher, articleTimeTextWatcher, articlePlaceTextWatcher,
    articleIntroductionTextWatcher, articleContentTextWatcher, placeNameTextWatcher;

    /**
     * Must run on the UI thread with source being the inflated root that contains every id looked
     * up below. Each findRequiredView or findRequiredViewAsType call throws with its description
     * text when an id is missing, and castView throws when the view is not the requested class, so
     * one absent or mistyped view stops the whole binding.
     */
    @UiThread
    public IWantContributeFragment_ViewBinding(final IWantContributeFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.article_name, "field 'mArticleName', method 'onFoucuseChanged', and method 'onTextChanged'");
        target.mArticleName = Utils.castView(view, R.id.article_name, "field 'mArticleName'", EditText.class);
        articleNameView = view;
        // Each EditText forwards both gaining and losing focus along with the view, so
        // onFoucuseChanged must tell the fields apart by its view argument.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onFoucuseChanged(p0,p1);
            }
        });
        // Only onTextChanged acts. It fires for typed input and also for text set from code, so
        // filling the form programmatically calls hasChanges as well.
        articleNameTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.hasChanges();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        };
        ((TextView) view).addTextChangedListener(articleNameTextWatcher);
        view = Utils.findRequiredView(source, R.id.article_time, "field 'mArticleTime', method 'onArticleTimeClick', method 'onFoucuseChanged', and method 'onTextChanged'");
        target.mArticleTime = Utils.castView(view, R.id.article_time, "field 'mArticleTime'", EditText.class);
        articleTimeView = view;
        // The time field is the only EditText that also takes clicks; DebouncingOnClickListener
        // drops further clicks until the main thread's next pass, so a quick double tap calls
        // onArticleTimeClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onArticleTimeClick();
            }
        });
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onFoucuseChanged(p0,p1);
            }
        });
        articleTimeTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.hasChanges();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        };
        ((TextView) view).addTextChangedListener(articleTimeTextWatcher);
        view = Utils.findRequiredView(source, R.id.article_place, "field 'mArticlePlace', method 'onFoucuseChanged', and method 'onTextChanged'");
        target.mArticlePlace = Utils.castView(view, R.id.article_place, "field 'mArticlePlace'", EditText.class);
        articlePlaceView = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onFoucuseChanged(p0,p1);
            }
        });
        articlePlaceTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.hasChanges();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        };
        ((TextView) view).addTextChangedListener(articlePlaceTextWatcher);
        view = Utils.findRequiredView(source, R.id.article_introduction, "field 'mArticleIntroduction', method 'onFoucuseChanged', and method 'onTextChanged'");
        target.mArticleIntroduction = Utils.castView(view, R.id.article_introduction, "field 'mArticleIntroduction'", EditText.class);
        articleIntroductionView = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onFoucuseChanged(p0,p1);
            }
        });
        articleIntroductionTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.hasChanges();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        };
        ((TextView) view).addTextChangedListener(articleIntroductionTextWatcher);
        view = Utils.findRequiredView(source, R.id.article_content, "field 'mArticleContent', method 'onFoucuseChanged', and method 'onTextChanged'");
        target.mArticleContent = Utils.castView(view, R.id.article_content, "field 'mArticleContent'", EditText.class);
        articleContentView = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onFoucuseChanged(p0,p1);
            }
        });
        articleContentTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.hasChanges();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        };
        ((TextView) view).addTextChangedListener(articleContentTextWatcher);
        // The place_name view is bound to the field mBuNo and gets the same focus and text wiring
        // as the article fields.
        view = Utils.findRequiredView(source, R.id.place_name, "field 'mBuNo', method 'onFoucuseChanged', and method 'onTextChanged'");
        target.mBuNo = Utils.castView(view, R.id.place_name, "field 'mBuNo'", EditText.class);
        placeNameView = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onFoucuseChanged(p0,p1);
            }
        });
        placeNameTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.hasChanges();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        };
        ((TextView) view).addTextChangedListener(placeNameTextWatcher);
        // Status, reject reason, the layouts, the RecyclerView and the remark text get no
        // listeners, so they are assigned straight from findRequiredViewAsType and never stored in
        // this class.
        target.mStatus = Utils.findRequiredViewAsType(source, R.id.detail_types, "field 'mStatus'", TextView.class);
        target.mRejectReason = Utils.findRequiredViewAsType(source, R.id.detail_rejectreason, "field 'mRejectReason'", TextView.class);
        view = Utils.findRequiredView(source, R.id.save_btn, "field 'mBaoCun' and method 'onSaveClick'");
        target.mBaoCun = Utils.castView(view, R.id.save_btn, "field 'mBaoCun'", Button.class);
        saveButtonView = view;
        // Save and submit clicks use the same debouncing listener type as the time field, so rapid
        // repeated taps collapse into one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSaveClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.submit_btn, "field 'mTiJiao' and method 'onSubmitClick'");
        target.mTiJiao = Utils.castView(view, R.id.submit_btn, "field 'mTiJiao'", Button.class);
        submitButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmitClick();
            }
        });
        target.mAticleContentLinear = Utils.findRequiredViewAsType(source, R.id.zhengwen, "field 'mAticleContentLinear'", LinearLayout.class);
        target.mAticlePictureLinear = Utils.findRequiredViewAsType(source, R.id.pictureType_linear, "field 'mAticlePictureLinear'", LinearLayout.class);
        target.mRejectReasonLinear = Utils.findRequiredViewAsType(source, R.id.rejectreason_linear, "field 'mRejectReasonLinear'", LinearLayout.class);
        target.mIntroductionLinear = Utils.findRequiredViewAsType(source, R.id.introduction_linear, "field 'mIntroductionLinear'", LinearLayout.class);
        target.mBaoTi = Utils.findRequiredViewAsType(source, R.id.save_layout, "field 'mBaoTi'", LinearLayout.class);
        target.mUploadImage = Utils.findRequiredViewAsType(source, R.id.upload_image, "field 'mUploadImage'", RecyclerView.class);
        target.mRemarkTxt = Utils.findRequiredViewAsType(source, R.id.remark_txt, "field 'mRemarkTxt'", TextView.class);
    }

    /**
     * A subclass that overrides unbind must call this version so these fields and listeners are
     * still released.
     */
    @Override
    @CallSuper
    public void unbind() {
        IWantContributeFragment target = this.target;
        // A second call throws here, because the first call sets target to null on the next line.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fragment fields are nulled so the fragment stops referring to views from the layout
        // being released.
        target.mArticleName = null;
        target.mArticleTime = null;
        target.mArticlePlace = null;
        target.mArticleIntroduction = null;
        target.mArticleContent = null;
        target.mBuNo = null;
        target.mStatus = null;
        target.mRejectReason = null;
        target.mBaoCun = null;
        target.mTiJiao = null;
        target.mAticleContentLinear = null;
        target.mAticlePictureLinear = null;
        target.mRejectReasonLinear = null;
        target.mIntroductionLinear = null;
        target.mBaoTi = null;
        target.mUploadImage = null;
        target.mRemarkTxt = null;

        // Each listener is detached before its field is nulled, in the same view order as the
        // constructor. The anonymous listeners capture target, so leaving them attached would keep
        // the fragment reachable from the views.
        articleNameView.setOnFocusChangeListener(null);
        ((TextView) articleNameView).removeTextChangedListener(articleNameTextWatcher);
        articleNameTextWatcher = null;
        articleNameView = null;
        // The time field had click, focus and text listeners, so all three are cleared.
        articleTimeView.setOnClickListener(null);
        articleTimeView.setOnFocusChangeListener(null);
        ((TextView) articleTimeView).removeTextChangedListener(articleTimeTextWatcher);
        articleTimeTextWatcher = null;
        articleTimeView = null;
        articlePlaceView.setOnFocusChangeListener(null);
        ((TextView) articlePlaceView).removeTextChangedListener(articlePlaceTextWatcher);
        articlePlaceTextWatcher = null;
        articlePlaceView = null;
        articleIntroductionView.setOnFocusChangeListener(null);
        ((TextView) articleIntroductionView).removeTextChangedListener(articleIntroductionTextWatcher);
        articleIntroductionTextWatcher = null;
        articleIntroductionView = null;
        articleContentView.setOnFocusChangeListener(null);
        ((TextView) articleContentView).removeTextChangedListener(articleContentTextWatcher);
        articleContentTextWatcher = null;
        articleContentView = null;
        placeNameView.setOnFocusChangeListener(null);
        ((TextView) placeNameView).removeTextChangedListener(placeNameTextWatcher);
        placeNameTextWatcher = null;
        placeNameView = null;
        // The buttons only had click listeners, so clearing those is all they need.
        saveButtonView.setOnClickListener(null);
        saveButtonView = null;
        submitButtonView.setOnClickListener(null);
        submitButtonView = null;
    }
}
