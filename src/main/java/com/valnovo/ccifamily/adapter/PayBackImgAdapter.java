package com.valnovo.ccifamily.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.ImgInfo;
import com.valnovo.ccifamily.bean.Urls;

import app.common.UiHelper;

/**
 * Binds one ImgInfo per row into pay_back_img_view; convert casts every item, so the list must
 * hold only ImgInfo.
 */
public class PayBackImgAdapter extends BaseQuickAdapter {
    protected PayBackImgAdapter() {
        super(null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        ImgInfo info = (ImgInfo) item;
        // The stored image path is appended straight to the base download URL with no separator
        // added.
        String imgUrl = UiHelper.newBuilderFromString(Urls.base.getBaseDownloadUrl()).append(info.getImgUrl()).toString();
        com.bumptech.glide.f_2 glideRequest = (com.bumptech.glide.f_2) UiHelper.loadImageRequest(imgUrl, com.bumptech.glide.c.r(mContext), R.drawable.image_placeholder);
        ((com.bumptech.glide.f_2) glideRequest.f(R.drawable.emptyimage_s)).c0((ImageView) helper.getView(R.id.pay_back_img_view));
    }
}
