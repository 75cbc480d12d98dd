/*
 * Binds each item, which must be an ImgInfo, to a payback image row. The item's image path is
 * appended to the base download URL and loaded with Glide into pay_back_img_view, with
 * image_placeholder passed to UiHelper.loadImageRequest and emptyimage_s set as the error image.
 */
package com.valnovo.ccifamily.adapter;

import com.bumptech.glide.Glide;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.ImgInfo;
import com.valnovo.ccifamily.bean.Urls;

import app.common.UiHelper;

public class PayBackImgAdapter extends BaseQuickAdapter {
    protected PayBackImgAdapter() {
        super(null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        ImgInfo info = (ImgInfo) item;
        String imgUrl = UiHelper.newBuilderFromString(Urls.base.getBaseDownloadUrl()).append(info.getImgUrl()).toString();
        com.bumptech.glide.RequestBuilder glideRequest = (com.bumptech.glide.RequestBuilder) UiHelper.loadImageRequest(imgUrl, Glide.with(mContext), R.drawable.image_placeholder);
        ((com.bumptech.glide.RequestBuilder) glideRequest.error(R.drawable.emptyimage_s)).into((ImageView) helper.getView(R.id.pay_back_img_view));
    }
}
