/*
 * Builds one ViewPager page per WatchFaceItem. Each page loads the item's image URI into a Fresco
 * SimpleDraweeView after purging any cached copy, and rounds it as a circle when the item asks for
 * it. The object handed back to the pager is the image view itself, so isViewFromObject and
 * destroyItem match pages by identity with that view. setData swaps the list and notifies, and
 * because getItemPosition always answers POSITION_NONE, the pager then drops and rebuilds every
 * page.
 */
package cn.selnorex.p03a.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.interfaces.OnClickListener;
import cn.selnorex.p03a.model.WatchFaceItem;
import cn.selnorex.p03a.utils.UIUtil;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;

import java.util.LinkedList;
import java.util.List;

public class WatchFaceL38IPListAdapter extends PagerAdapter
{
    private Context                context;
    private List<WatchFaceItem>    watchFaceItemList;
    private OnClickListener        callBack;

    public WatchFaceL38IPListAdapter(Context context)
    {
        this.context = context;
    }

    public WatchFaceL38IPListAdapter(Context context, LinkedList<WatchFaceItem> watchFaceItemList)
    {
        this.context = context;
        this.watchFaceItemList = watchFaceItemList;
    }

    public void setData(List<WatchFaceItem> watchFaceItemList)
    {
        this.watchFaceItemList = watchFaceItemList;
        notifyDataSetChanged();
    }

    public WatchFaceL38IPListAdapter setCallBack(OnClickListener callBack)
    {
        this.callBack = callBack;
        return this;
    }

    @Override
    public int getCount()
    {
        // A null list counts as zero pages, which is the state the one-argument constructor leaves
        // until setData is called.
        return watchFaceItemList == null ? 0 : watchFaceItemList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position)
    {
        // A missing list or an out-of-range position yields no page.
        if (watchFaceItemList == null || position >= watchFaceItemList.size() || position < 0)
            return null;
        final WatchFaceItem item = watchFaceItemList.get(position);
        View view = LayoutInflater.from(context).inflate(R.layout.custom_watch_face_icon_l38ip, container, false);
        SimpleDraweeView sdvIcon = view.findViewById(R.id.sdv_watchFac_icon);
        setCircle(sdvIcon, item.isCircle);
        ViewGroup.LayoutParams params = sdvIcon.getLayoutParams();
        int width = UIUtil.getScreenWidth() / 3;
        sdvIcon.setLayoutParams(params);
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        // Clearing the URI from the memory cache, the disk cache and then all caches makes Fresco
        // load it afresh, so a file rewritten under the same URI shows its new content.
        imagePipeline.evictFromMemoryCache(item.imgUri);
        imagePipeline.evictFromDiskCache(item.imgUri);
        imagePipeline.evictFromCache(item.imgUri);
        sdvIcon.setImageURI(item.imgUri);
        view.setOnClickListener(v ->
        {
            if (callBack != null)
                callBack.onClick(position);
        });
        container.addView(sdvIcon);
        return sdvIcon;
    }

    /**
     * Only flips an existing RoundingParams; if the drawee hierarchy has none, isCircle has no
     * effect.
     */
    private static void setCircle(SimpleDraweeView imageView, boolean isCircle)
    {
        RoundingParams roundingParams = imageView.getHierarchy().getRoundingParams();
        if (roundingParams != null)
        {
            roundingParams.setRoundAsCircle(isCircle);
            imageView.getHierarchy().setRoundingParams(roundingParams);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        // Removes only the first child identical to the page object; if none matches, the
        // container is left unchanged.
        int count = container.getChildCount();
        for (int i = 0; i < count; i++)
        {
            View view = container.getChildAt(i);
            if (view == object)
            {
                container.removeView(view);
                break;
            }
        }

    }

    @Override
    public int getItemPosition(Object object)
    {
        // Reporting every page as gone makes notifyDataSetChanged rebuild all pages, so a list
        // passed to setData shows even where a position now maps to a different item.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

}
