/*
 * Supplies ViewPager pages for a list of WatchFaceItem, each page a Fresco drawee showing the
 * item's image URI. Before each load, the URI is evicted from Fresco's caches, and circle rounding
 * is applied from the item's flag. The drawee is both the view added to the container and the key
 * returned to the pager, and removal and matching compare against it by identity. Since
 * getItemPosition always answers POSITION_NONE, every setData call causes all pages to be rebuilt.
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

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;

import java.util.LinkedList;
import java.util.List;

public class WatchFaceListAdapter extends PagerAdapter
{
    private Context                context;
    private List<WatchFaceItem>    watchFaceItemList;
    private OnClickListener        callBack;

    public WatchFaceListAdapter(Context context)
    {
        this.context = context;
    }

    public WatchFaceListAdapter(Context context, LinkedList<WatchFaceItem> watchFaceItemList)
    {
        this.context = context;
        this.watchFaceItemList = watchFaceItemList;
    }

    public void setData(List<WatchFaceItem> watchFaceItemList)
    {
        this.watchFaceItemList = watchFaceItemList;
        notifyDataSetChanged();
    }

    public WatchFaceListAdapter setCallBack(OnClickListener callBack)
    {
        this.callBack = callBack;
        return this;
    }

    @Override
    public int getCount()
    {
        // With no list set yet, the pager sees zero pages.
        return watchFaceItemList == null ? 0 : watchFaceItemList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position)
    {
        // A missing list or an out-of-range position produces no page.
        if (watchFaceItemList == null || position >= watchFaceItemList.size() || position < 0)
            return null;
        final WatchFaceItem item = watchFaceItemList.get(position);
        View view = LayoutInflater.from(context).inflate(R.layout.custom_watch_face_icon, container, false);
        SimpleDraweeView sdvIcon = view.findViewById(R.id.sdv_watchFac_icon);
        setCircle(sdvIcon, item.isCircle);
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        // Evicting from memory, disk and every cache forces a fresh fetch, so an image replaced at
        // the same URI is not shown from an old cached copy.
        imagePipeline.evictFromMemoryCache(item.imgUri);
        imagePipeline.evictFromDiskCache(item.imgUri);
        imagePipeline.evictFromCache(item.imgUri);
        sdvIcon.setImageURI(item.imgUri);
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (callBack != null)
                    callBack.onClick(position);
            }
        });
        container.addView(sdvIcon);
        return sdvIcon;
    }

    /**
     * Rounding changes only if the hierarchy already carries RoundingParams; without them, the
     * isCircle flag is ignored.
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
        // Scans the children for the one identical to the page key and removes just that one; if
        // none matches, nothing is removed.
        int count = container.getChildCount();
        for(int i=0;i<count;i++){
            View view = container.getChildAt(i);
            if(view==object){
                container.removeView(view);
                break;
            }
        }

    }

    @Override
    public int getItemPosition(Object object)
    {
        // Every page is reported stale, so after notifyDataSetChanged the pager destroys and
        // re-creates them all rather than keeping pages for old positions.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

}
