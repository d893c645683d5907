/*
 * Shows a vertical picker in which the selected string of the list is drawn large at the center,
 * with up to numCount neighbors above and below in a smaller, faded paint. Sizes and spacing are
 * computed in onMeasure, so setNumCountAndTextSize takes effect only if it is called before layout
 * or followed by a new one. Each vertical drag of at least one selected-text height moves the
 * selection by one, clamped to the list, and reports the new index through OnClickCallBack.
 */
package cn.selnorex.p03a.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.utils.FontUtil;
import cn.selnorex.p03a.utils.UIUtil;
import cn.selnorex.p03a.utils.UnitUtil;

import java.util.List;

public class CustomSelectorView extends View {

    private Paint textSelectPaint = new Paint();
    private Paint textUnSelectPaint = new Paint();

    // 视图宽高
    private float viewHeight;
    private float viewWidth;

    // 字体高度
    private float textSelectHeight;
    /**
     * Text heights from UIUtil.getTextHeight, used for row spacing, with the selected height also
     * serving as the drag step.
     */
    private float textUnSelectHeight;

    /**
     * Index of the selected item; onDraw draws nothing while it lies outside the list.
     */
    private int currentPos = 0;
    private List<String> dataArray;
    private float lastY;
    private float centerX;
    private float centerY;
    private OnClickCallBack callBack;
    /**
     * Number of rows shown on each side, 3 by default, with values from 1 to 6 accepted.
     */
    private int numCount = 3;
    private boolean isSameTextSize = false;
    /**
     * Gap between rows, computed in initPaint.
     */
    private float padding;

    public CustomSelectorView(Context context) {
        super(context, null);
    }

    public CustomSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public CustomSelectorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCallBack(OnClickCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 设置数据和默认位置
     * @param dataArray
     * @param currentPos
     */
    public void setData(List<String> dataArray, int currentPos) {
        this.dataArray = dataArray;
        // The position is not checked here; onDraw skips drawing while it is out of range.
        this.currentPos = currentPos;
        postInvalidate();
    }

    /**
     * 设置两端显示多少组数据和字体大小是否围殴统一大小
     * @param numCount 数量
     * @param isSameTextSize 字体大小是否一致
     */
    public void setNumCountAndTextSize(int numCount, boolean isSameTextSize) {
        this.isSameTextSize = isSameTextSize;
        // A count outside 1 to 6 keeps the previous value, while the text size flag is stored
        // either way; initPaint is the only reader of both.
        if (numCount > 0 && numCount < 7) {
            this.numCount = numCount;
        }
    }

    private void initPaint() {
        textSelectPaint.setColor(getResources().getColor(R.color.colorText));
        textSelectPaint.setTextAlign(Paint.Align.CENTER);
        // With isSameTextSize the selected text is 20dp like the others, otherwise 26dp; it is
        // bold in both cases.
        textSelectPaint.setTextSize(UnitUtil.dpToPx(isSameTextSize ? 20f : 26f));
        textSelectPaint.setFakeBoldText(true);
        textSelectPaint.setTypeface(FontUtil.INSTANCE.getTypeface());
        textSelectHeight = UIUtil.getTextHeight(textSelectPaint);

        textUnSelectPaint.setColor(getResources().getColor(R.color.colorText50));
        textUnSelectPaint.setTextAlign(Paint.Align.CENTER);
        textUnSelectPaint.setTextSize(UnitUtil.dpToPx(20f));
        textUnSelectPaint.setTypeface(FontUtil.INSTANCE.getTypeface());
        textUnSelectHeight = UIUtil.getTextHeight(textUnSelectPaint);

        // Splits the free half height into numCount + 1 equal gaps: with height 400, selected text
        // 40, other text 30 and numCount 3, the gap is (200 - 20 - 90) / 4 = 22.5.
        padding = (float) ((viewHeight / 2 - 0.5 * textSelectHeight - textUnSelectHeight * numCount) / (numCount + 1));
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (dataArray == null || dataArray.size() == 0) {
            return;
        }
        if (currentPos < 0 || currentPos >= dataArray.size()) {
            return;
        }
        canvas.drawText(dataArray.get(currentPos), centerX, UIUtil.getCenterBaseLine(textSelectPaint, centerY), textSelectPaint);

        int addPosition = 0;
        // Each row steps out from the selected text by one text height plus one gap; in the
        // example, row 0 above is centered at 200 - 20 - 15 - 22.5 = 142.5. Both loops stop at the
        // list ends or after numCount rows.
        for (int i = currentPos - 1; i >= 0 && addPosition < numCount; i--, addPosition++) {
            canvas.drawText(dataArray.get(i), centerX, UIUtil.getCenterBaseLine(textUnSelectPaint ,centerY - textSelectHeight / 2  - (addPosition + 0.5f) * textUnSelectHeight - (1 + addPosition) * padding), textUnSelectPaint);
        }
        addPosition = 0;
        for (int i = currentPos + 1; i < dataArray.size() && addPosition < numCount; i++, addPosition++) {
            canvas.drawText(dataArray.get(i), centerX, UIUtil.getCenterBaseLine(textUnSelectPaint ,centerY + textSelectHeight / 2 + (addPosition + 0.5f) * textUnSelectHeight + (1 + addPosition) * padding), textUnSelectPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        centerX = viewWidth / 2;
        centerY = viewHeight / 2;

        initPaint();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveY = event.getY();
                float offset = moveY - lastY;
                // A move must cover at least one selected-text height. Only one step is taken per
                // event and lastY is reset, so the rest of a longer move is dropped.
                if (Math.abs(offset) >= textSelectHeight) {
                    // Dragging down selects the previous item and dragging up the next, each
                    // clamped to the list bounds.
                    if (offset > 0) {
                        currentPos--;
                        currentPos = currentPos < 0 ? 0 : currentPos;
                    } else if (dataArray != null) {
                        currentPos++;
                        currentPos = currentPos >= dataArray.size() ? dataArray.size() - 1 : currentPos;
                    }
                    lastY = moveY;
                    // The callback fires after every step, even when clamping leaves the index
                    // unchanged.
                    if (callBack != null) {
                        callBack.getPosition(currentPos);
                    }
                    postInvalidate();
                }
                break;
            default:
                break;
        }
        // All events are consumed so that the moves of the gesture keep arriving.
        return true;
    }

    /**
     * Callback position
     */
    public interface OnClickCallBack {
        /**
         * 选中的位置
         * @param pos
         */
        void getPosition(int pos);
    }
}
