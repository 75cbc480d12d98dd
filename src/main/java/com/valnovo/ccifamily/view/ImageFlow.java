/*
 * Shows a horizontally paged image carousel with a strip of dots and an optional title under it,
 * all built in code inside a RelativeLayout. setImages turns a list of ImageFlowItem into
 * ImageViews loaded through Glide and hands them to a private PagerAdapter through that adapter's
 * live list. For two or more items it adds a copy of the last image in front and a copy of the
 * first image at the end, and the page listener jumps off those copies without animation, so
 * swiping wraps around. The page listener also drives IndicatorBar, which moves one active dot
 * over a row of inactive dots and shows the selected item's title. A Handler loop advances one
 * page per interval while nothing touches the pager and no reload is running; detaching cancels
 * the loop and attaching restarts it.
 */
package com.valnovo.ccifamily.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valnovo.ccifamily.util.CommonUtil;

import com.bumptech.glide.Glide;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.MainActivity;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.SystemUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageFlow extends RelativeLayout {
    /**
     * Created on the constructing thread, so autoPlayImages runs on that thread's looper; every
     * post goes through it, so removeCallbacksAndMessages(null) cancels the whole auto-play chain.
     */
    private Handler handler = new Handler();
    /**
     * Data list as last passed to setImages, which may be null or empty. With two or more entries,
     * pager position p shows entry p - 1.
     */
    private List<ImageFlowItem> items;
    // 单位为毫秒
    private int interval = -1;
    /**
     * Set while setImages runs; while it is true, autoPlayImages skips its page advance but keeps
     * rescheduling.
     */
    private boolean imagesLoading = false;
    /**
     * Written by the touch listener; auto-play pauses while it is true.
     */
    private boolean touching = false;
    /**
     * Read once, by IndicatorBar's constructor, to choose between the title-and-dots layout and
     * the centred-dots layout. The attribute constructors fill it before that constructor runs,
     * and isShowTitleBar does not change it.
     */
    private boolean titleBarEnabled = false;
    /**
     * Applied to the title TextView when IndicatorBar is built.
     */
    private int titleTextColor = Color.BLACK;
    /**
     * Background of the indicator strip whenever the title is shown, both at construction with the
     * flag set and on every expand.
     */
    private int stateBarBackgroundColor = Color.parseColor("#ffffff");

    private IndicatorBar indicator;
    private ViewPager viewPager;
    /**
     * Context for every child view, Glide request and dp conversion, kept apart from getContext so
     * that setContext can swap it.
     */
    private Context context;

    /**
     * Optional; while it is null, taps on images report nothing.
     */
    private OnItemClickCallback itemClickCallback;

    /**
     * With no attributes, interval stays -1, so there is no auto-play, and the title bar starts
     * disabled.
     */
    public ImageFlow(Context context) {
        super(context);

        this.context = context;

        initImageFlow();
    }

    /**
     * Attributes are read before initImageFlow because both the auto-play start and IndicatorBar's
     * layout depend on the values read.
     */
    public ImageFlow(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        setIntervalFromAttr(context, attrs);

        initImageFlow();
    }

    /**
     * Same order as the two-argument constructor; defStyle goes only to the superclass.
     */
    public ImageFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;

        setIntervalFromAttr(context, attrs);

        initImageFlow();
    }

    /**
     * Advances one page, then reposts itself after interval milliseconds, so one call starts a
     * chain that runs until interval is 0 or below or the handler is cleared. interval is read at
     * each repost, so a new value takes effect from the next tick. The advance is skipped, while
     * the chain goes on, during a reload, during a touch, or with fewer than two items. Stepping
     * from the last real page lands on the copy of the first, which the page listener then swaps
     * for the real first page.
     */
    private void autoPlayImages() {
        if (!imagesLoading && !touching && items != null && items.size() > 1) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        }
        if (interval <= 0) {
            return;
        }

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                autoPlayImages();
            }

        }, interval);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clears any leftover chain, including one started by initImageFlow, so that only the new
        // chain remains; its first tick comes after a full interval rather than at once.
        handler.removeCallbacksAndMessages(null);
        if (interval > 0) {
            handler.postDelayed(this::autoPlayImages, interval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the chain while detached; onAttachedToWindow starts a fresh one.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    private void initImageFlow() {

        LinearLayout.LayoutParams relParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout vLayout = new LinearLayout(this.context);
        vLayout.setOrientation(LinearLayout.VERTICAL);

        // Height 0 with weight 1 gives the pager all the height left over after the fixed-height
        // indicator below it.
        LinearLayout.LayoutParams viewPagerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        viewPagerParams.weight = 1f;

        viewPager = new ViewPager(this.context);
        viewPager.setLayoutParams(viewPagerParams);
        viewPager.setFadingEdgeLength(0);// 去除边缘渐变
        // Starts with an empty list that setImages clears and refills in place, so getItems never
        // returns null.
        viewPager.setAdapter(new ImagePagerAdapter(new ArrayList<ImageView>()));
        viewPager.setId(R.id.my_view); // 指示条的布局规则引用此 id

        vLayout.addView(viewPager);

        indicator = new IndicatorBar(this.context);
        vLayout.addView(indicator);

        this.addView(vLayout);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onPageSelected(int position) {
                // This is the adapter's view list, so its size counts the two copies: with 3
                // images there are 5 pages, positions 1 to 3 are real and positions 0 and 4 are
                // copies.
                List<ImageView> items = ((ImagePagerAdapter) viewPager.getAdapter()).getItems();
                if (items.isEmpty()) {
                    return;
                }
                // setCurrentItem without animation fires onPageSelected again with the real
                // position, and that second call updates the indicator. With 3 images, landing on
                // 0 jumps to 3 and then selects dot 2; landing on 4 jumps to 1 and selects dot 0.
                if (position == 0) {
                    // 第一个是最后一张图片的副本，所以跳到真正的最后一张
                    viewPager.setCurrentItem(items.size() - 2, false);
                } else if (position == items.size() - 1) {
                    // 最后一个是第一张图片的副本，所以跳到真正的第一张
                    viewPager.setCurrentItem(1, false);
                } else {
                    // Subtracts one for the leading copy, turning a pager position into a data
                    // index.
                    indicator.selectPage(position - 1);
                }

            }

        });

        viewPager.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every event other than ACTION_UP and ACTION_CANCEL counts as touching, including moves.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Called on the pager on every release, swipes included.
                    v.performClick();
                    touching = false;
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    touching = false;
                } else {
                    touching = true;
                }
                // Returning false leaves the event to the ViewPager, so swiping still works and
                // the listener only observes.
                return false;
            }

        });
        // Starts the chain at once with an advance attempt; with no items yet it only reposts.
        if (interval > 0) {
            autoPlayImages();
        }
    }

    /**
     * getIndex returns an index within the imageflow styleable: index 0 sets interval and index 1
     * sets titleBarEnabled. Attributes absent from the XML are not visited, so their fields keep
     * their defaults.
     */
    private void setIntervalFromAttr(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.imageflow);
        int N = ta.getIndexCount();
        for (int i = 0; i < N; i++) {
            int attr = ta.getIndex(i);
            switch (attr) {
                // 默认情况下不滚动
                case 0:
                    this.interval = ta.getInteger(i, -1);
                    break;
                case 1:
                    titleBarEnabled = ta.getBoolean(i, false);
                    break;
                default:
                    break;
            }
        }
        // Returns the TypedArray to the system once reading is done.
        ta.recycle();
    }

    /**
     * Counts data items, not pager pages (n, not n+2). Returns 0 when no images are set.
     */
    public int getImageCount() {
        return this.items == null? 0 : this.items.size();
    }


    /**
     * Switches the indicator between the title-and-dots layout (true) and dots only (false) after
     * construction.
     */
    public void isShowTitleBar(boolean isShow){
        if (isShow){
            indicator.expand();
        }else{
            indicator.collapse();
        }
    }

    /**
     * Only views and Glide requests created after this call use the new context; existing pages
     * keep theirs.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Rebuilds every page from items. The adapter list is cleared first, so any call, even with
     * null, removes the previous images.
     */
    @SuppressWarnings("unchecked")
    public void setImages(List<ImageFlowItem> items) {
        imagesLoading = true;
        ImagePagerAdapter pagerAdapter = (ImagePagerAdapter) viewPager.getAdapter();
        List<ImageView> imageViews = pagerAdapter.getItems();
        imageViews.clear();
        List<ImageView> newImageViews = new ArrayList<ImageView>();

        // 数据不存在
        if (items == null || items.isEmpty()) {
            // Null and empty both leave no pages and no dots; items is stored as given, so
            // getImageCount returns 0 and auto-play does nothing.
            pagerAdapter.notifyDataSetChanged();
            this.items = items;
            indicator.setPageCount(0);
            imagesLoading = false;
            return;
        }
        this.items = items;
        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // 如果图片集合中只有一张图片，则显示该图片即可，无需滚动
        if (items.size() == 1) {
            // A single image gets one page and no copies; setPageCount(1) draws no dots, and
            // selectPage(0) only sets the title.
            ImageFlowItem item = items.get(0);
            ImageView imageView = new ImageView(this.context);
            imageView.setLayoutParams(relParams);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            try {
                // The first match wins. Off Wi-Fi with AppUtil.isImageRefEnabled on, the
                // placeholder drawable replaces the image. Otherwise the order is the byte array,
                // the resource id, the file, the Uri, and last the relative path appended to the
                // base from Urls.baseLoad. An item with none of these leaves the view blank, and a
                // failed load shows the placeholder.
                if(!SystemUtil.isOnWifi(this.context) && AppUtil.isImageRefEnabled(this.context)){
                    Glide.with(this.context).load(R.drawable.emptyimage_m).error(R.drawable.emptyimage_m).into(imageView);
                }else  if(item.getModal() != null){
                    Glide.with(this.context).load(item.getModal()).error(R.drawable.emptyimage_m).into(imageView);
                }else if(item.getResourceId() != null){
                    Glide.with(this.context).load(item.getResourceId()).error(R.drawable.emptyimage_m).into(imageView);
                }else if(item.getFile() != null){
                    Glide.with(this.context).load(item.getFile()).error(R.drawable.emptyimage_m).into(imageView);
                }else if (item.getUri() != null){
                    Glide.with(this.context).load(item.getUri()).error(R.drawable.emptyimage_m).into(imageView);
                } else if(item.getPath() != null){
                    Glide.with(this.context).load(Urls.baseLoad.getImageValue() + item.getPath()).error(R.drawable.emptyimage_m).into(imageView);
                }
            }catch (Exception ex){
                // On any exception from the first attempt, the same choice is repeated with
                // MainActivity.instance as the context.
                if(!SystemUtil.isOnWifi(MainActivity.instance) && AppUtil.isImageRefEnabled(MainActivity.instance)){
                    Glide.with(MainActivity.instance).load(R.drawable.emptyimage_m).error(R.drawable.emptyimage_m).into(imageView);
                }else  if(item.getModal() != null){
                    Glide.with(MainActivity.instance).load(item.getModal()).error(R.drawable.emptyimage_m).into(imageView);
                }else if(item.getResourceId() != null){
                    Glide.with(MainActivity.instance).load(item.getResourceId()).error(R.drawable.emptyimage_m).into(imageView);
                }else if(item.getFile() != null){
                    Glide.with(MainActivity.instance).load(item.getFile()).error(R.drawable.emptyimage_m).into(imageView);
                }else if (item.getUri() != null){
                    Glide.with(MainActivity.instance).load(item.getUri()).error(R.drawable.emptyimage_m).into(imageView);
                } else if(item.getPath() != null){
                    Glide.with(MainActivity.instance).load(Urls.baseLoad.getImageValue() + item.getPath()).error(R.drawable.emptyimage_m).into(imageView);
                }
            }

            // Tapping the only image reports data index 0.
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickCallback != null) {
                        itemClickCallback.click(context, 0, ImageFlow.this.items.get(0));
                    }
                }
            });
            newImageViews.add(imageView);

            imageViews.addAll(newImageViews);
            pagerAdapter.notifyDataSetChanged();

            indicator.setPageCount(items.size());
            indicator.selectPage(0);
            viewPager.setCurrentItem(0);
        } else {
            // Builds count + 2 views in order: a copy of the last item, the real items 0 to count
            // - 1, then a copy of the first. With 3 items the list is [copy of 3, 1, 2, 3, copy of
            // 1].
            int count = items.size();
            for (int i = 0; i < count; i++) {
                // 在最前面放一张最后一张图片的副本
                if (i == 0) {
                    ImageView imageView = new ImageView(this.context);
                    imageView.setLayoutParams(relParams);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    ImageFlowItem item = items.get(count - 1);
                    // Same source order as the single-image case, but here the off-Wi-Fi
                    // placeholder has no error fallback and there is no exception retry.
                    if(!SystemUtil.isOnWifi(this.context) && AppUtil.isImageRefEnabled(this.context)){
                        Glide.with(this.context).load(R.drawable.emptyimage_m).into(imageView);
                    }else if(item.getModal() != null){
                        Glide.with(this.context).load(item.getModal()).error(R.drawable.emptyimage_m).into(imageView);
                    }else if(item.getResourceId() != null){
                        Glide.with(this.context).load(item.getResourceId()).error(R.drawable.emptyimage_m).into(imageView);
                    }else if(item.getFile() != null){
                        Glide.with(this.context).load(item.getFile()).error(R.drawable.emptyimage_m).into(imageView);
                    }else if (item.getUri() != null){
                        Glide.with(this.context).load(item.getUri()).error(R.drawable.emptyimage_m).into(imageView);
                    } else if(item.getPath() != null){
                        Glide.with(this.context).load(Urls.baseLoad.getImageValue() + item.getPath()).error(R.drawable.emptyimage_m).into(imageView);
                    }
                    // The copies get no click listener; the page listener moves off them as soon
                    // as they are selected.
                    newImageViews.add(imageView);
                }

                ImageView imageView = new ImageView(this.context);
                imageView.setLayoutParams(relParams);

                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageFlowItem item = items.get(i);
                if(!SystemUtil.isOnWifi(this.context) && AppUtil.isImageRefEnabled(this.context)){
                    Glide.with(this.context).load(R.drawable.emptyimage_m).into(imageView);
                }else  if(item.getModal() != null){
                    Glide.with(this.context).load(item.getModal()).error(R.drawable.emptyimage_m).into(imageView);
                }else if(item.getResourceId() != null){
                    Glide.with(this.context).load(item.getResourceId()).error(R.drawable.emptyimage_m).into(imageView);
                }else if(item.getFile() != null){
                    Glide.with(this.context).load(item.getFile()).error(R.drawable.emptyimage_m).into(imageView);
                }else if (item.getUri() != null){
                    Glide.with(this.context).load(item.getUri()).error(R.drawable.emptyimage_m).into(imageView);
                } else if(item.getPath() != null){
                    Glide.with(this.context).load(Urls.baseLoad.getImageValue() + item.getPath()).error(R.drawable.emptyimage_m).into(imageView);
                }
                // Captured per item so that each listener reports its data index rather than its
                // pager position; the item is looked up from the current items list at tap time.
                final int index = i;
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickCallback != null) {
                            itemClickCallback.click(context, index, ImageFlow.this.items.get(index));
                        }
                    }
                });
                newImageViews.add(imageView);

                // 在最后面放一张第一张图片的副本
                if (i == count - 1) {
                    // Reuses the imageView variable for the trailing copy; the real last view has
                    // already been added.
                    imageView = new ImageView(this.context);
                    imageView.setLayoutParams(relParams);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    item = items.get(0);
                    if(!SystemUtil.isOnWifi(this.context) && AppUtil.isImageRefEnabled(this.context)){
                        Glide.with(this.context).load(R.drawable.emptyimage_m).into(imageView);
                    }else if(item.getModal() != null){
                        Glide.with(this.context).load(item.getModal()).error(R.drawable.emptyimage_m).into(imageView);
                    }else if(item.getResourceId() != null){
                        Glide.with(this.context).load(item.getResourceId()).error(R.drawable.emptyimage_m).into(imageView);
                    }else if(item.getFile() != null){
                        Glide.with(this.context).load(item.getFile()).error(R.drawable.emptyimage_m).into(imageView);
                    }else if (item.getUri() != null){
                        Glide.with(this.context).load(item.getUri()).error(R.drawable.emptyimage_m).into(imageView);
                    } else if(item.getPath() != null){
                        Glide.with(this.context).load(Urls.baseLoad.getImageValue() + item.getPath()).error(R.drawable.emptyimage_m).into(imageView);
                    }
                    newImageViews.add(imageView);
                }
            }

            imageViews.addAll(newImageViews);
            pagerAdapter.notifyDataSetChanged();

            indicator.setPageCount(items.size());
            // Dot 0 matches pager position 1, the first real page.
            indicator.selectPage(0);
            // 从第二张图片开始显示
            viewPager.setCurrentItem(1);
        }

        imagesLoading = false;
    }

    /**
     * Replaces any previous callback; null turns tap reporting off.
     */
    public void setOnItemClickListeners(OnItemClickCallback callback) {
        this.itemClickCallback = callback;
    }

    /**
     * A negative previous value, such as the default -1, means no chain is running, so one is
     * started at once, which also advances a page right away when there are two or more images.
     * After a positive previous value, a running chain picks up the new value at its next repost,
     * and a value of 0 or below ends it there. For example, going from -1 to 3000 moves the pager
     * now and then every 3000 ms.
     */
    public void setScrollInterval(int millSeconds) {
        int before = this.interval;
        this.interval = millSeconds;
        if (before < 0) {
            handler.removeCallbacksAndMessages(null);
            autoPlayImages();
        }
    }

    /**
     * Applied to the strip at once, even while it is collapsed, and stored for later expand calls.
     */
    public void setStateBarBackgroundColor(int stateBarBackgroundColor) {
        indicator.setBackgroundColor(stateBarBackgroundColor);
        this.stateBarBackgroundColor = stateBarBackgroundColor;
    }

    /**
     * Applied to the existing title view; apart from that, the field is read only when
     * IndicatorBar is constructed.
     */
    public void setTitleTextColor(int titleTextColor) {
        indicator.setTitleColor(titleTextColor);
        this.titleTextColor = titleTextColor;
    }

    /**
     * Data for one carousel entry. ImageFlow reads only the title and the five image sources,
     * checked in the order modal, resourceId, file, uri, path; the other fields travel with the
     * item to OnItemClickCallback.
     */
    public static class ImageFlowItem {
        private Integer resourceId;
        private String title;
        private String path;// 图片相对路径
        private String linkPath;// 轮播图链接路径
        private String sourceType;// 轮播图 来源类型
        private String staySeconds; // 轮播图 持续时间
        private String sourceId;  //来源Id

        private String imgUrl;
        /**
         * Raw image bytes passed to Glide; this source takes priority over all the others.
         */
        private byte[] modal;
        private File file;
        private Uri uri;

        private String tag;// 记载tag值

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getSourceId() {
            return sourceId;
        }

        public File getFile() {
            return file;
        }

        public void setFile(File file) {
            this.file = file;
        }

        public void setSourceId(String sourceId) {
            this.sourceId = sourceId;
        }

        public String getImgUrl() {

            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getSourceType() {
            return sourceType;
        }

        public void setSourceType(String sourceType) {
            this.sourceType = sourceType;
        }

        public String getStaySeconds() {
            return staySeconds;
        }

        public void setStaySeconds(String staySeconds) {
            this.staySeconds = staySeconds;
        }


        public String getLinkPath() {
            return linkPath;
        }

        public void setLinkPath(String linkPath) {
            this.linkPath = linkPath;
        }

        public Integer getResourceId() {
            return resourceId;
        }

        public void setResourceId(Integer resourceId) {
            this.resourceId = resourceId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public byte[] getModal() {
            return modal;
        }

        public void setModal(byte[] modal) {
            this.modal = modal;
        }

        public Uri getUri() {
            return uri;
        }

        public void setUri(Uri uri) {
            this.uri = uri;
        }
    }

    /**
     * context is ImageFlow's context field at tap time; currentItem is the data index from 0 to n
     * - 1, not the pager position.
     */
    public interface OnItemClickCallback {
        void click(Context context, int currentItem, ImageFlowItem imageFlowItem);
    }

    /**
     * Each page is the ImageView itself: instantiateItem adds the stored view and returns it, and
     * isViewFromObject compares identity. The list is shared with setImages, which changes it in
     * place.
     */
    private class ImagePagerAdapter extends PagerAdapter {
        private List<ImageView> items;

        public ImagePagerAdapter(List<ImageView> items) {
            this.items = items;
        }

        public List<ImageView> getItems() {
            return items;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        /**
         * POSITION_NONE makes every notifyDataSetChanged destroy and re-add all pages, which
         * setImages needs because it replaces the contents of the same list.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(items.get(position));
            return items.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    /**
     * A 24 dp horizontal strip with a title holder on the left and a dots holder on the right. The
     * dots holder is a FrameLayout that stacks two centred layers: a row of inactive dots, and a
     * container of the same width holding one active dot positioned by its left margin.
     */
    private class IndicatorBar extends LinearLayout {
        private TextView titleView;
        private LinearLayout dotsContainer;
        private RelativeLayout activeDotContainer;
        private int pageCount = 0;
        private FrameLayout dotsHolder;
        private LinearLayout titleHolder;

        public IndicatorBar(Context context) {
            super(context);

            int height = CommonUtil.dpToPx(ImageFlow.this.context, 24f);

            RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
            relParams.addRule(RelativeLayout.BELOW, R.id.my_view);
            this.setLayoutParams(relParams);
            LinearLayout.LayoutParams titleHolderParams = null;
            LinearLayout.LayoutParams dotsHolderParams = null;
            // With the title enabled, the title holder takes the remaining width and the dots wrap
            // at the right. With it disabled, the title holder has zero width and the dots holder
            // fills the strip, which centres the dots.
            if (ImageFlow.this.titleBarEnabled) {
                this.setBackgroundColor(stateBarBackgroundColor);
                titleHolderParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
                dotsHolderParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            } else {
                titleHolderParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 0f);
                dotsHolderParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            }

            titleHolder = new LinearLayout(ImageFlow.this.context);
            titleHolderParams.gravity = Gravity.CENTER_VERTICAL;
            titleHolder.setLayoutParams(titleHolderParams);
            int padding = CommonUtil.dpToPx(ImageFlow.this.context, 5f);
            titleHolder.setPadding(padding * 2, 0, padding, 0);

            dotsHolder = new FrameLayout(ImageFlow.this.context);
            dotsHolder.setLayoutParams(dotsHolderParams);
            padding = CommonUtil.dpToPx(ImageFlow.this.context, 5f);
            dotsHolder.setPadding(padding, 0, padding * 2, 0);

            addView(titleHolder);
            addView(dotsHolder);

            LinearLayout.LayoutParams vLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            vLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            titleView = new TextView(ImageFlow.this.context);
            titleView.setLayoutParams(vLayoutParams);
            titleView.setTextColor(titleTextColor);
            titleView.setTextSize(12);// sp值
            titleView.setSingleLine(true);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            if (!ImageFlow.this.titleBarEnabled) {
                titleView.setVisibility(View.INVISIBLE);
            }
            titleHolder.addView(titleView);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            dotsContainer = new LinearLayout(ImageFlow.this.context);
            dotsContainer.setLayoutParams(layoutParams);
            dotsHolder.addView(dotsContainer);

            activeDotContainer = new RelativeLayout(ImageFlow.this.context);
            // Width stays 0 until setPageCount sizes it to match the dot row.
            layoutParams = new FrameLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            activeDotContainer.setLayoutParams(layoutParams);
            dotsHolder.addView(activeDotContainer);
        }

        /**
         * Gives the strip the same layout as the title-disabled construction path, with a
         * transparent background.
         */
        public void collapse() {
            this.setBackgroundColor(Color.TRANSPARENT);
            titleView.setVisibility(View.INVISIBLE);
            LinearLayout.LayoutParams titleHolderParams = (LinearLayout.LayoutParams) titleHolder.getLayoutParams();
            LinearLayout.LayoutParams dotsHolderParams = (LinearLayout.LayoutParams) dotsHolder.getLayoutParams();
            titleHolderParams.weight = 0;
            titleHolderParams.width = 0;
            dotsHolderParams.weight = 0;
            dotsHolderParams.width = LayoutParams.MATCH_PARENT;
            titleHolder.setLayoutParams(titleHolderParams);
            dotsHolder.setLayoutParams(dotsHolderParams);
        }

        /**
         * index is a data index, and the title is read from ImageFlow's items list. With 0 or 1
         * pages only the title changes, because then no active dot exists.
         */
        public void selectPage(int index) {
            titleView.setText(items.get(index).getTitle());

            if (pageCount <= 1) {
                return;
            }
            int dotMargin = CommonUtil.dpToPx(ImageFlow.this.context, 2f);
            // The only child, which setPageCount adds whenever pageCount is above 1.
            LinearLayout dot = (LinearLayout) activeDotContainer.getChildAt(0);
            RelativeLayout.LayoutParams dotParams = (RelativeLayout.LayoutParams) dot.getLayoutParams();
            // With CommonUtil.dpToPx arguments of 8 for the dot and 2 for each margin, one dot slot is 12. The
            // active dot therefore sits over slot index at 12*index+2; index 2 gives 26.
            dotParams.leftMargin = CommonUtil.dpToPx(ImageFlow.this.context, 12f) * index + dotMargin;
            dot.setLayoutParams(dotParams);
        }

        /**
         * Rebuilds both dot layers. The count is stored before the early return, so selectPage
         * knows to skip dot movement for 0 or 1 pages.
         */
        public void setPageCount(int pageCount) {
            if (dotsContainer.getChildCount() > 0) {
                dotsContainer.removeAllViews();
                activeDotContainer.removeAllViews();
            }

            this.pageCount = pageCount;

            if (pageCount <= 1) {
                return;
            }

            int dotSize = CommonUtil.dpToPx(ImageFlow.this.context, 8f);
            int dotMargin = CommonUtil.dpToPx(ImageFlow.this.context, 2f);

            // One LayoutParams instance is shared by all inactive dots: 8 dp wide with 2 dp
            // margins on each side, so each dot takes 12 dp.
            LinearLayout.LayoutParams defaultLayoutParams = new LinearLayout.LayoutParams(dotSize, dotSize);
            defaultLayoutParams.rightMargin = dotMargin;
            defaultLayoutParams.leftMargin = dotMargin;

            for (int i = 0; i < pageCount; ++i) {
                LinearLayout dot = new LinearLayout(ImageFlow.this.context);
                dot.setLayoutParams(defaultLayoutParams);
                dot.setBackgroundResource(R.drawable.imageflow_circle_bg);
                dotsContainer.addView(dot);
            }

            FrameLayout.LayoutParams activeDotContainerParams = (FrameLayout.LayoutParams) activeDotContainer.getLayoutParams();
            // Matches the row width at 12 dp per dot, so with both layers centred, a left margin
            // measured from this container's edge lands on the same slots. With 4 pages both
            // layers are 48 dp wide.
            activeDotContainerParams.width = CommonUtil.dpToPx(ImageFlow.this.context, 12f) * pageCount;
            activeDotContainer.setLayoutParams(activeDotContainerParams);

            RelativeLayout.LayoutParams defaultActiveLayoutParams = new RelativeLayout.LayoutParams(dotSize, dotSize);
            defaultActiveLayoutParams.rightMargin = dotMargin;
            defaultActiveLayoutParams.leftMargin = dotMargin;

            LinearLayout dot = new LinearLayout(ImageFlow.this.context);
            dot.setLayoutParams(defaultActiveLayoutParams);
            dot.setBackgroundResource(R.drawable.imageflow_circle);
            activeDotContainer.addView(dot);
        }

        public void setTitleColor(int color) {
            this.titleView.setTextColor(color);
        }

        /**
         * Restores the title-enabled layout with the current stateBarBackgroundColor; the title
         * holder's width is still 0 from construction or collapse, and weight 1 stretches it.
         */
        public void expand() {
            this.setBackgroundColor(stateBarBackgroundColor);
            titleView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams titleHolderParams = (LinearLayout.LayoutParams) titleHolder.getLayoutParams();
            LinearLayout.LayoutParams dotsHolderParams = (LinearLayout.LayoutParams) dotsHolder.getLayoutParams();
            titleHolderParams.weight = 1;
            dotsHolderParams.width = LayoutParams.WRAP_CONTENT;
            titleHolder.setLayoutParams(titleHolderParams);
            dotsHolder.setLayoutParams(dotsHolderParams);
        }
    }
}
