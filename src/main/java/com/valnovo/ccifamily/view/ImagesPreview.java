package com.valnovo.ccifamily.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

/**
 * Full-screen pager of images, one per page, swiped sideways. A tap calls the
 * ImagePreviewCallback given with the images; a long press calls the LongTouchListener.
 */
public class ImagesPreview extends ViewPager {

    public interface LongTouchListener {
        void onLongTouch();
    }

    private LongTouchListener longTouchListener;

    public ImagesPreview(Context context) {
        super(context);
    }

    public ImagesPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLongTouchListener(LongTouchListener listener) {
        this.longTouchListener = listener;
    }

    /** Shows urls (image addresses or file paths) and opens the page at index. */
    public void setImages(final String[] urls, int index, final ImagePreviewCallback callback) {
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setBackgroundColor(Color.BLACK);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            callback.onClicked();
                        }
                    }
                });
                image.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (longTouchListener != null) {
                            longTouchListener.onLongTouch();
                            return true;
                        }
                        return false;
                    }
                });
                container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                Glide.with(container.getContext()).load(urls[position]).into(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (index >= 0 && index < urls.length) {
            setCurrentItem(index, false);
        }
    }
}
