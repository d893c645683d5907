/*
 * Draws a round watch face: either a resource bitmap stretched over the whole view or a filled
 * circle of a parsed color, with icon slots on top, each slot made of an outer ring circle, an
 * inner circle, an icon bitmap and a text bitmap. Slot positions are given on a 450 by 450 design
 * grid and turned into view pixels by proData. proData runs from setData and again from onMeasure
 * through initPaint, because the scaled coordinates need both the slot list and the measured size.
 * A touch down that lands inside a slot's circle reports that slot's list index to the
 * SelectCallBack.
 */
package cn.selnorex.p03a.ui.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.selnorex.server.util.LogUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 自定义表盘的View
 */
public class CustomWatchFaceView extends View {

    /**
     * Set only through setData, which ignores null or empty lists. onDraw draws only the
     * background while this is still null.
     */
    private List<CustomWatchFaceViewMode> customWatchFaceViewModeList;

    /**
     * Each setData overload nulls the background source the other overload sets, so onDraw uses
     * the bitmap when one was set last and otherwise the color circle.
     */
    private Bitmap backgroundBitmap;
    private Paint iconBackgroundPaint = new Paint();
    /**
     * Holds the full view bounds (0, 0, width, height), set in initPaint; the background bitmap is
     * scaled into it.
     */
    private RectF iconBackgroundRectF = new RectF();
    private Paint backgroundPaint;
    private float viewHeight, viewWidth;
    /**
     * Both are in view pixels and scale with the view, from initPaint: radius is half of 100
     * design units across the width, and inRadius is half of 90 design units down the height.
     */
    private float radius,inRadius;

    public CustomWatchFaceView(Context context) {
        super(context);
    }

    public CustomWatchFaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomWatchFaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private SelectCallBack callBack;


    /**
     * The list is kept by reference, so proData writes realX, realY and rectF straight into the
     * caller's objects. A null or empty list leaves the whole view state unchanged.
     */
    public void setData(int resID,List<CustomWatchFaceViewMode> customWatchFaceViewModeList) {
        if (customWatchFaceViewModeList == null || customWatchFaceViewModeList.size() == 0) {
            return;
        }
        LogUtil.i("testsss", "resID : " + resID + " " + Arrays.toString(customWatchFaceViewModeList.toArray()));
        this.customWatchFaceViewModeList = customWatchFaceViewModeList;
        // The cast expects resID to resolve to a bitmap drawable.
        this.backgroundBitmap = ((BitmapDrawable) getResources().getDrawable(resID)).getBitmap();
        backgroundPaint=null;
        proData();
        postInvalidate();
    }

    public void setData(String backgroundColor,List<CustomWatchFaceViewMode> customWatchFaceViewModeList) {
        if (customWatchFaceViewModeList == null || customWatchFaceViewModeList.size() == 0) {
            return;
        }
        this.customWatchFaceViewModeList = customWatchFaceViewModeList;
        this.backgroundPaint = new Paint();
        this.backgroundPaint.setAntiAlias(true);
        this.backgroundPaint.setDither(true);
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, and this
        // happens before the old bitmap is cleared.
        this.backgroundPaint.setColor(Color.parseColor(backgroundColor));
        backgroundBitmap=null;
        proData();
        postInvalidate();
    }



    /**
     * Only redraws; it does not re-run proData, so changes made to x or y after setData show only
     * after the next measure or setData.
     */
    public void update(){
        postInvalidate();
    }

    public void setCallBack(SelectCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Scales each slot from the 450-unit grid to pixels; for example, x = 225 on a 900 px wide
     * view gives realX = 900 * 225 / 450 = 450. Slots are skipped until the view has been
     * measured, and also when both x and y are 0 or less, so those slots keep whatever realX,
     * realY and rectF they had before.
     */
    private void proData() {
        if(customWatchFaceViewModeList==null||customWatchFaceViewModeList.size()==0){
            return;
        }
        for (CustomWatchFaceViewMode customWatchFaceViewMode : customWatchFaceViewModeList) {
            LogUtil.i("testView", customWatchFaceViewMode.x + " " + customWatchFaceViewMode.y + " " + viewWidth + " " + radius);
            if (viewWidth > 0 && radius > 0&&(customWatchFaceViewMode.x>0||customWatchFaceViewMode.y>0)) {
                customWatchFaceViewMode.realX = viewWidth * customWatchFaceViewMode.x / 450;
                customWatchFaceViewMode.realY = viewHeight * customWatchFaceViewMode.y / 450;
                // The RectF is created once per slot and then reused on later passes.
                if (customWatchFaceViewMode.rectF==null){
                    customWatchFaceViewMode.rectF=new RectF();
                }
                // A square of side 2 * radius centered on the slot; icon and text bitmaps are both
                // scaled into it.
                customWatchFaceViewMode.rectF.set(customWatchFaceViewMode.realX - radius,
                        customWatchFaceViewMode.realY - radius,
                        customWatchFaceViewMode.realX + radius,
                        customWatchFaceViewMode.realY +radius);
                LogUtil.i("testView",customWatchFaceViewMode.toString());
            }
        }

    }


    /**
     * With a 900 px square view, radius = 100 * 0.5 * 900 / 450 = 100 and inRadius = 0.5 * 90 *
     * 900 / 450 = 90. proData is called last because it reads the new radius.
     */
    private void initPaint() {
        radius = 100*0.5f* viewWidth / 450;
        inRadius=0.5f*90*viewHeight/450;
        iconBackgroundRectF.set(0, 0, viewWidth, viewHeight);
        iconBackgroundPaint.setDither(true);
        iconBackgroundPaint.setAntiAlias(true);
        proData();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (backgroundBitmap!=null){
            canvas.drawBitmap(backgroundBitmap, null,iconBackgroundRectF,null);
        }else {
            if (backgroundPaint!=null){
                // The circle's diameter is the view width, centered in the view.
                canvas.drawCircle(viewWidth/2,viewHeight/2,viewWidth/2,backgroundPaint);
            }
        }

        if (customWatchFaceViewModeList == null) {
            return;
        }
        // Slots are drawn in list order, so a later slot paints over an earlier one where they
        // overlap. Within one slot, the outer color is drawn first, then the inner color, the icon
        // and the text.
        for (int i = 0; i < customWatchFaceViewModeList.size(); i++) {
            CustomWatchFaceViewMode mode = customWatchFaceViewModeList.get(i);
            boolean isDrawIcon=mode.iconBitmap != null;
            if (!TextUtils.isEmpty(mode.backgroundOutColor)){
                // The shared paint is recolored for each circle, so the colors set here never
                // carry over between slots that draw them.
                iconBackgroundPaint.setColor(Color.parseColor(mode.backgroundOutColor));
                canvas.drawCircle(mode.realX,mode.realY,radius,iconBackgroundPaint);
            }
            if (!TextUtils.isEmpty(mode.backgroundInColor)){
                iconBackgroundPaint.setColor(Color.parseColor(mode.backgroundInColor));
                canvas.drawCircle(mode.realX,mode.realY,inRadius,iconBackgroundPaint);
            }
            if (isDrawIcon) {
                canvas.drawBitmap(mode.iconBitmap, null, mode.rectF, mode.iconPaint);
            }
            if (mode.textBitmap!=null){
                canvas.drawBitmap(mode.textBitmap, null, mode.rectF, mode.textPaint);
            }
        }
    }


    /**
     * Holds one slot: its design-grid position (x, y), the pixel values filled in by proData, and
     * the bitmaps, paints and color strings that onDraw reads.
     */
    public static class CustomWatchFaceViewMode {
        public float x;
        public float y;
        public float realX;
        public float realY;
        public RectF rectF;
        public int iconType = -1;//每一个图标的类型
        public Bitmap iconBitmap;
        public Paint iconPaint;
        public String iconColor;
        public Bitmap  textBitmap;
        public Paint textPaint;
        public String textColor;
        public String backgroundOutColor;
        public String backgroundInColor;

        @Override
        public String toString() {
            return "CustomWatchFaceViewMode{" +
                    "x=" + x +
                    ", y=" + y +
                    ", realX=" + realX +
                    ", realY=" + realY +
                    ", rectF=" + rectF +
                    ", iconType=" + iconType +
                    ", iconBitmap=" + iconBitmap +
                    ", iconPaint=" + iconPaint +
                    ", iconColor='" + iconColor + '\'' +
                    ", textBitmap=" + textBitmap +
                    ", textPaint=" + textPaint +
                    ", textColor='" + textColor + '\'' +
                    ", backgroundOutColor='" + backgroundOutColor + '\'' +
                    ", backgroundInColor='" + backgroundInColor + '\'' +
                    '}';
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true for every event, so the view keeps getting the gesture, but only the down
        // position is tested.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            doCallBack(event.getX(), event.getY());
        }
        return true;
    }

    private void doCallBack(float x, float y) {
        if (customWatchFaceViewModeList == null || customWatchFaceViewModeList.size() == 0) {
            return;
        }


        for (int i = 0; i < customWatchFaceViewModeList.size(); i++) {
            CustomWatchFaceViewMode customWatchFaceViewMode = customWatchFaceViewModeList.get(i);
            // Slots whose pixel position was never set, with both realX and realY still 0 or less,
            // cannot be hit.
            if (customWatchFaceViewMode.realX > 0 || customWatchFaceViewMode.realY > 0) {
                // The test is a true circle of radius radius around the slot center, not the
                // square rectF. Only the first matching slot in list order is reported, because of
                // the break.
                if (Math.sqrt(((customWatchFaceViewMode.realX - x) * (customWatchFaceViewMode.realX - x)
                        + (customWatchFaceViewMode.realY - y) * (customWatchFaceViewMode.realY - y))) <= radius) {
                    if (callBack!=null){
                        callBack.getSelectPosition(i,customWatchFaceViewMode);
                    }
                    break;
                }
            }
        }

    }

    public interface SelectCallBack {
        void getSelectPosition(int position ,CustomWatchFaceViewMode mode);
    }

    /**
     * Sizes come straight from the measure spec without checking its mode. initPaint then rescales
     * the radii and remaps every slot.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        initPaint();
    }
}
