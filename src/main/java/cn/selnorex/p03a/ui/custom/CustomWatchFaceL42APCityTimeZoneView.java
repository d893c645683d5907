/*
 * Draws three city slots on a watch-face preview and lets the user replace a slot's code by
 * tapping it. Each slot shows a stored iata code, a converted time and an am or pm marker. Codes
 * are read from shared preferences at construction and turned into time zones and time strings by
 * updateData. They are written back only when saveSP is called. onMeasure scales fixed positions
 * from a 450-unit design grid to the measured size and builds the tap rectangles and paints, so
 * drawing and hit testing rely on a measure pass having run. A tap opens a picker dialog whose
 * result replaces one code, recomputes the times and redraws.
 */
package cn.selnorex.p03a.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.selnorex.p03a.GlobalApplication;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.dialog.DialogCityTimeZone;
import cn.selnorex.p03a.utils.AppUtil;
import cn.selnorex.p03a.utils.CustomizeWatchFaceUtil;
import cn.selnorex.p03a.utils.FontUtil;
import cn.selnorex.p03a.utils.UIUtil;
import cn.selnorex.presenter.implement.PSP;

import java.util.List;
import java.util.TimeZone;

public class CustomWatchFaceL42APCityTimeZoneView extends View {
    private Paint cityTimePaint;
    private Paint amPaint;
    private Paint pmPaint;
    private float viewHeight;
    private float viewWidth;
    /**
     * Pixel positions derived in onMeasure: the three slots share one y each for the code, the
     * time and the marker, and differ only in x, which steps by 131 design units per slot.
     */
    private float cityTimeX1, cityTimeX2, cityTimeX3, ampmX1, ampmX2, ampmX3, cityY, timeY, ampmY;
    private String time1, time2, time3;
    private String iata1, iata2, iata3;
    /**
     * True when the slot's converted time ended in "am"; false covers pm and any string without
     * that ending, which is then drawn as "pm".
     */
    private boolean isAM1, isAM2, isAM3;
    /**
     * Tap areas indexed like the slots; filled by initPaint during onMeasure.
     */
    private RectF[] rectFArray = new RectF[3];

    public CustomWatchFaceL42APCityTimeZoneView(Context context) {
        super(context);
        cityTimePaint = new Paint();
        amPaint = new Paint();
        pmPaint = new Paint();
        initData();
    }

    public CustomWatchFaceL42APCityTimeZoneView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        cityTimePaint = new Paint();
        amPaint = new Paint();
        pmPaint = new Paint();
        initData();
    }

    public CustomWatchFaceL42APCityTimeZoneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cityTimePaint = new Paint();
        amPaint = new Paint();
        pmPaint = new Paint();
        initData();
    }

    private void initData() {
        // Loads the three saved codes before computing times, so the first draw shows the
        // persisted selection.
        iata1 = (String) PSP.INSTANCE.getSPValue("city_time_zone_1", 1);
        iata2 = (String) PSP.INSTANCE.getSPValue("city_time_zone_2", 1);
        iata3 = (String) PSP.INSTANCE.getSPValue("city_time_zone_3", 1);
        updateData();
    }

    private void updateData() {
        // The list is read by position, so index 0 feeds slot one and so on; a slot with no entry
        // keeps its previous time and flag, which are null and false before any successful lookup.
        List<TimeZone> listTimeZone = AppUtil.getTimeZoneByIata(iata1, iata2, iata3);
        if (listTimeZone != null && listTimeZone.size() > 0) {
            time1 = getTimeByOffset(listTimeZone.get(0));
            // The marker is read before it is stripped: a result such as "3:05pm" sets isAM1 to
            // false and leaves "3:05" in time1.
            isAM1 = time1.endsWith("am");
            time1 = time1.replace("am", "").replace("pm", "");
        }
        if (listTimeZone != null && listTimeZone.size() > 1) {
            time2 = getTimeByOffset(listTimeZone.get(1));
            isAM2 = time2.endsWith("am");
            time2 = time2.replace("am", "").replace("pm", "");
        }
        if (listTimeZone != null && listTimeZone.size() > 2) {
            time3 = getTimeByOffset(listTimeZone.get(2));
            isAM3 = time3.endsWith("am");
            time3 = time3.replace("am", "").replace("pm", "");
        }
    }

    // Shows what local 10:15 today would be in the given zone, as the watch-face preview does
    public String getTimeByOffset(TimeZone timeZone) {
        return CustomizeWatchFaceUtil.INSTANCE.getTimeByOffset(timeZone);
    }

    private void initPaint() {
        // Each rectangle covers a 120 by 106 design-unit block around one slot; on a 900-pixel
        // wide view the first starts at x = 900 * 34 / 450 = 68.
        rectFArray[0] = new RectF(getRealX(34), getRealY(316), getRealX(154), getRealY(422));
        rectFArray[1] = new RectF(getRealX(165), getRealY(316), getRealX(285), getRealY(422));
        rectFArray[2] = new RectF(getRealX(296), getRealY(316), getRealX(416), getRealY(422));

        cityTimePaint.setColor(UIUtil.getColor(R.color.colorText));
        cityTimePaint.setTextSize(UIUtil.dp2px(GlobalApplication.getContext(), 18));
        cityTimePaint.setAntiAlias(true);
        cityTimePaint.setTypeface(FontUtil.INSTANCE.getTypeface());

        amPaint.setColor(UIUtil.getColor(R.color.colorL42APEditAM));
        amPaint.setTextSize(UIUtil.dp2px(GlobalApplication.getContext(), 12));
        amPaint.setAntiAlias(true);
        amPaint.setTypeface(FontUtil.INSTANCE.getTypeface());

        pmPaint.setColor(UIUtil.getColor(R.color.colorL42APEditPM));
        pmPaint.setTextSize(UIUtil.dp2px(GlobalApplication.getContext(), 12));
        pmPaint.setAntiAlias(true);
        pmPaint.setTypeface(FontUtil.INSTANCE.getTypeface());
    }


    /**
     * Changes made through the dialog live only in these fields until this persists them.
     */
    public void saveSP() {
        PSP.INSTANCE.setSPValue("city_time_zone_1", iata1);
        PSP.INSTANCE.setSPValue("city_time_zone_2", iata2);
        PSP.INSTANCE.setSPValue("city_time_zone_3", iata3);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Code and time share the slot's x; the marker sits further right, colored by picking
        // amPaint or pmPaint from the slot's flag.
        canvas.drawText(iata1, cityTimeX1, UIUtil.getCenterBaseLine(cityTimePaint, cityY), cityTimePaint);
        canvas.drawText(time1, cityTimeX1, UIUtil.getCenterBaseLine(cityTimePaint, timeY), cityTimePaint);
        canvas.drawText(isAM1 ? "am" : "pm", ampmX1, UIUtil.getCenterBaseLine(cityTimePaint, ampmY), isAM1 ? amPaint : pmPaint);

        canvas.drawText(iata2, cityTimeX2, UIUtil.getCenterBaseLine(cityTimePaint, cityY), cityTimePaint);
        canvas.drawText(time2, cityTimeX2, UIUtil.getCenterBaseLine(cityTimePaint, timeY), cityTimePaint);
        canvas.drawText(isAM2 ? "am" : "pm", ampmX2, UIUtil.getCenterBaseLine(cityTimePaint, ampmY), isAM2 ? amPaint : pmPaint);

        canvas.drawText(iata3, cityTimeX3, UIUtil.getCenterBaseLine(cityTimePaint, cityY), cityTimePaint);
        canvas.drawText(time3, cityTimeX3, UIUtil.getCenterBaseLine(cityTimePaint, timeY), cityTimePaint);
        canvas.drawText(!isAM3 ? "pm" : "am", ampmX3, UIUtil.getCenterBaseLine(cityTimePaint, ampmY), isAM3 ? amPaint : pmPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float nowX = event.getX();
        float nowY = event.getY();
        // Only a finger lift opens the dialog, so the slot is chosen from where the gesture ends.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            final int area = checkWhichArea(nowX, nowY);
            if (area != -1) {
                new DialogCityTimeZone()
                        .setTitle(R.string.s_customize_time_zones)
                        .setIata(iata1, iata2, iata3)
                        .setOkListener(new cn.selnorex.p03a.interfaces.OnClickListener() {
                            @Override
                            public void onClick(Object[] obj) {
                                // A dialog result without values leaves every code unchanged.
                                if (obj == null || obj.length == 0) {
                                    return;
                                }
                                String code = (String) obj[0];
                                switch (area) {
                                    case 0:
                                        iata1 = code;
                                        break;
                                    case 1:
                                        iata2 = code;
                                        break;
                                    case 2:
                                        iata3 = code;
                                        break;
                                }
                                // Recomputes all three times, not only the changed slot, before
                                // scheduling the redraw.
                                updateData();
                                postInvalidate();
                            }
                        })
                        .show();
            }
        }
        // Consuming every event, including the initial down, is what lets the view receive the
        // later up event.
        return true;
    }

    /**
     * Returns the first slot whose rectangle contains the point, edges included, or -1 when it
     * lies outside all three.
     */
    private int checkWhichArea(float nowX, float nowY) {
        for (int i = 0; i < rectFArray.length; i++) {
            RectF mRectF = rectFArray[i];
            if (mRectF.left <= nowX && nowX <= mRectF.right
                    && mRectF.top <= nowY && nowY <= mRectF.bottom) {
                return i;
            }
        }
        return -1;
    }

    private float getRealX(float designX) {
        // Maps a coordinate on the 450-unit design grid to pixels; with a width of 900, design x
        // 171 becomes 342.
        return viewWidth * designX / 450;
    }

    private float getRealY(float designY) {
        return viewHeight * designY / 450;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Sizes come straight from the measure specs, and every derived position and tap rectangle
        // is rebuilt on each measure.
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        cityTimeX1 = getRealX(40);
        cityTimeX2 = getRealX(171);
        cityTimeX3 = getRealX(302);
        ampmX1 = getRealX(120);
        ampmX2 = getRealX(251);
        ampmX3 = getRealX(382);
        cityY = getRealY(345);
        timeY = getRealY(387);
        ampmY = getRealY(390);
        initPaint();
    }
}
