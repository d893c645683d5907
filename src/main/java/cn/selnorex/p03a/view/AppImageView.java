/*
 * Circular Fresco image view that shows R.mipmap.img_empty, center-cropped, while loading and when
 * loading fails. Every constructor ends in initView, which builds a fresh hierarchy and installs
 * it with setHierarchy. setLocalFile turns a path into a file URI and clears that URI from
 * Fresco's caches before loading it. The two setImageURI overrides only pass through to the
 * superclass.
 */
package cn.selnorex.p03a.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import cn.selnorex.p03a.R;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;

import java.io.File;

/**
 * 自定义圆形图片，加载中及加载失败时显示默认图
 */
public class AppImageView extends SimpleDraweeView {


    public AppImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        // initView replaces the hierarchy just passed in, so the caller's hierarchy does not
        // outlast construction.
        initView();
    }

    public AppImageView(Context context) {
        super(context);
        initView();
    }

    public AppImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AppImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public AppImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(getResources());
        builder.setPlaceholderImage(R.mipmap.img_empty);
        // Placeholder and failure images are center-cropped so they fill the circle, while the
        // real image uses FIT_CENTER and is shown whole inside the bounds.
        builder.setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        builder.setFailureImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        builder.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        // asCircle clips all three layers to a circle.
        builder.setRoundingParams(RoundingParams.asCircle());
        builder.setFailureImage(R.mipmap.img_empty);
        setHierarchy(builder.build());
    }


    public void setLocalFile(String localFilePath) {
        // A null path makes the File constructor throw NullPointerException before any cache is
        // touched.
        Uri uri =Uri.fromFile(new File(localFilePath));
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        // Evicting the URI first makes a file rewritten at the same path decode again, instead of
        // returning the bitmap cached for that URI.
        imagePipeline.evictFromMemoryCache(uri);
        imagePipeline.evictFromDiskCache(uri);
        imagePipeline.evictFromCache(uri);
        setImageURI(uri);
    }

    @Override
    public void setImageURI(String uriStr) {
        super.setImageURI(uriStr);
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
    }
}
