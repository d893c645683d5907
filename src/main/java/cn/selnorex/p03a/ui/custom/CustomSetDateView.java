/*
 * Draws a month calendar with a row of weekday initials on top, highlights one day with a
 * background bitmap, marks listed days with a dot, and reports taps. setDate turns a year, month
 * and day into dateArray, a list of seven-slot weeks where 0 means an empty cell, and stores the
 * chosen cell in the two click indices that onDraw reads. onMeasure must run before drawing
 * because it sets iconRadius and the text size from the width. A touch is mapped back to a row and
 * column of dateArray, its day goes into selectDay and is passed to the OnDateCallBack.
 */
package cn.selnorex.p03a.ui.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.utils.FontUtil;
import cn.selnorex.p03a.utils.UIUtil;
import cn.selnorex.presenter.util.LanguageUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 设置日期View
 */
public class CustomSetDateView extends View {

    private Paint textPaint = new Paint(), dotPaint = new Paint();
    private Bitmap iconBitmap;
    /**
     * iconRadius is half a column width, since seven columns of 2 * iconRadius fill viewWidth;
     * dotYOffset puts a day's dot half a text height below its baseline.
     */
    private float viewHeight, viewWidth, iconRadius, dotYOffset;
    private OnDateCallBack callBack;
    /**
     * Each entry is one displayed week indexed Sunday to Saturday by DAY_OF_WEEK - 1; slots
     * outside the month stay 0 and are skipped by drawing and touch handling.
     */
    private List<int[]> dateArray = new ArrayList<>();
    private List<Integer> dotList = new ArrayList<>();
    private String[] weekArray;
    private RectF iconRectF = new RectF();
    /**
     * clickHorizontalIndex is the grid row of the selected day, counting the weekday header as row
     * 0, and clickVerticalIndex is its column.
     */
    private int clickHorizontalIndex, clickVerticalIndex, selectDay = 1;

    public CustomSetDateView(Context context) {
        super(context, null);
        initBitmap(0);
    }

    public CustomSetDateView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        int id = 0;
        // Without attrs the id stays 0, and a missing attribute yields -1; initBitmap treats both
        // as a request for the default bitmap.
        if (attrs != null)
            id = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto",
                    "numberBackgroundSrc", -1);

        initBitmap(id);
    }

    public CustomSetDateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int id = 0;
        if (attrs != null)
            id = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto",
                    "numberBackgroundSrc", -1);

        initBitmap(id);

    }

    public void setTimeCallBack(OnDateCallBack callBack) {
        this.callBack = callBack;

    }

    /**
     * 设置日期
     *
     * @param type 年
     * @param num  月
     * @param day  日
     */
    public void setDate(int type, int num, int day) {
        // 设置日期为某年某月1号
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, type);
        calendar.set(Calendar.MONTH, num - 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // 获取某年某月的最后一天
        calendar.roll(Calendar.DAY_OF_MONTH, -1);
        int monthMaxDay = calendar.get(Calendar.DAY_OF_MONTH);
        // 获取某年某月1号是星期几
        calendar.set(Calendar.MONTH, num - 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int monthFirstWeek = calendar.get(Calendar.DAY_OF_WEEK);

        // 设置值
        dateArray.clear();
        // Example: a 30-day month whose first day is Tuesday gives y = 3, so days 1 to 5 fill
        // slots 2 to 6 of the first week; after day 5 y wraps to 1 and day 6 opens a new week at
        // slot 0.
        int x = 1, y = monthFirstWeek;
        int[] cArray = null;
        while (x <= monthMaxDay) {
            if (cArray == null) {
                cArray = new int[7];
                dateArray.add(cArray);
            }

            // dateArray.size() already counts the current week, so it equals the week's index plus
            // one, the grid row under the header. If day is past the month's end, neither index
            // changes.
            if (x == day) {
                Log.i("getAngle", "week : " + y + " " + dateArray.size());
                clickVerticalIndex = y - 1;
                clickHorizontalIndex = dateArray.size();
            }

            cArray[y - 1] = x;

            if (y == 7) {
                y = 0;

                cArray = null;
            }

            x++;
            y++;

        }

        postInvalidate();
    }

    public void setDateAndDot(Calendar calendar, List<Integer> dot) {
        setDate(calendar);
        // Day numbers contained in this list get a dot in onDraw; a null list draws no dots.
        dotList = dot;
    }

    public void setDate(Calendar calendar) {
        setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    private void initBitmap(int id) {
        if (LanguageUtil.isChina()) {
            weekArray = new String[]{"日", "一", "二", "三", "四", "五", "六"};
        } else {
            weekArray = new String[]{"S", "M", "T", "W", "T", "F", "S"};
        }

        if (iconBitmap == null) {
            // Only a positive resource id is used; 0 from the one-argument constructor and -1 for
            // an absent attribute both select R.mipmap.number_bg.
            if (id <= 0) {
                id = R.mipmap.number_bg;
            }

            // The resource must decode to a BitmapDrawable for this cast to succeed.
            iconBitmap = ((BitmapDrawable) getResources().getDrawable(id)).getBitmap();
        }
    }

    private void initPaint() {
        textPaint.setColor(getResources().getColor(R.color.colorText50));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The text size is a 25th of the width, so this has to run after measuring.
        textPaint.setTextSize(viewWidth / 25);
        textPaint.setTypeface(FontUtil.INSTANCE.getTypeface());

        dotPaint.setColor(getResources().getColor(R.color.colorBlack));
        dotPaint.setTypeface(FontUtil.INSTANCE.getTypeface());
        dotYOffset = UIUtil.getTextHeight(textPaint) / 2f;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        int nowDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

        // The highlight centre is column and row times 2 * iconRadius plus iconRadius; width 700
        // gives iconRadius 50, so column 2, row 1 is centred at (250, 150).
        float centerX = iconRadius * (1 + (2 * clickVerticalIndex)), centerY = iconRadius * (1 + (2 * clickHorizontalIndex));
        iconRectF.set(centerX - iconRadius, centerY - iconRadius, centerX + iconRadius, centerY + iconRadius);
        canvas.drawBitmap(iconBitmap, null, iconRectF, null);


        // 画数字
        textPaint.setColor(getResources().getColor(R.color.colorText50));

        // 画日期星期索引
        for (int i = 0; i < weekArray.length; i++) {
            String s = weekArray[i];
            float iconRadius1 = iconRadius * (1 + (i * 2));
            canvas.drawText(s, iconRadius1,
                    UIUtil.getCenterBaseLine(textPaint, iconRadius), textPaint);
        }

        // 画日期数字
        for (int i = 0; i < dateArray.size(); i++) {
            int[] tempNumber = dateArray.get(i);

            for (int j = 0; j < tempNumber.length; j++) {
                if (tempNumber[j] == 0) {
                    continue;
                }


                // Week i of dateArray is grid row i + 1, hence the - 1. A cell whose number equals
                // today's day of month is also emphasised, whichever month is shown.
                if (clickHorizontalIndex - 1 == i && clickVerticalIndex == j ||
                        nowDay == tempNumber[j]) {
                    textPaint.setColor(getResources().getColor(R.color.colorText));
                } else {
                    textPaint.setColor(getResources().getColor(R.color.colorText30));
                }

                float centerX2 = iconRadius * (1 + (2 * j)),
                        centerY2 = UIUtil.getCenterBaseLine(textPaint, iconRadius * (3 + (2 * i)));
                canvas.drawText(String.valueOf(tempNumber[j]), centerX2,
                        centerY2, textPaint);
                if (dotList != null && dotList.contains(tempNumber[j])) {
                    // The dot radius is viewWidth / 200.
                    canvas.drawCircle(centerX2, centerY2 + dotYOffset, (viewWidth / 200), dotPaint);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);

        this.iconRadius = viewWidth / 14;

        initPaint();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both press and drag select, so sliding across the grid reports each cell reached;
        // returning true keeps move events arriving after the down event.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (countHorizontalVerticalIndex(event.getX(), event.getY())) {
                    postInvalidate();
                    returnTime();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (countHorizontalVerticalIndex(event.getX(), event.getY())) {
                    postInvalidate();
                    returnTime();
                }
                break;
        }


        return true;
    }

    /**
     * 回调日期
     */
    private void returnTime() {
        if (callBack == null)
            return;

        callBack.getDay(selectDay);
    }


    private boolean countHorizontalVerticalIndex(float x, float y) {

        // Example: width 700 and x = 250 give column 2.
        int horizontalIndex = (int) (7 * x / viewWidth);

        // The height is split evenly between the header and the weeks: height 600 with 5 weeks
        // gives 100 pixels per row, so y = 150 is row 1, dateArray index 0. Row 0 is the header
        // and is rejected.
        int verticalIndex = (int) (y * (dateArray.size() + 1) / viewHeight);

        if (verticalIndex <= 0 || verticalIndex > dateArray.size()) {
            return false;
        }
        
        int[] tempArray = dateArray.get(verticalIndex - 1);

        if (horizontalIndex < 0 || horizontalIndex >= tempArray.length) {
            return false;
        }

        this.selectDay = tempArray[horizontalIndex];

        // Slots outside the month hold 0, so such a touch is rejected and the click indices keep
        // their earlier values.
        if (selectDay <= 0) {
            return false;
        }

        // The stored row is the grid row, the same convention setDate uses.
        clickHorizontalIndex = verticalIndex;
        clickVerticalIndex = horizontalIndex;
        return true;
    }

    public interface OnDateCallBack {
        void getDay(int day);
    }

}
