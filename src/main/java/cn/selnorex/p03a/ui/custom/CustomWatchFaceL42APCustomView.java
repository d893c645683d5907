/*
 * Draws and edits a 3 by 3 grid of cells numbered 1 to 9 row by row, where each Mode covers a
 * block of cells and is drawn as a shadow rectangle over a colour or bitmap background, with
 * optional icon and selection bitmaps on top. All geometry is defined on a 450-unit reference
 * square, with each cell spanning 150 units, and getRealX and getRealY scale it to the measured
 * view size, so onMeasure must run before modes are added or their rectangles come out with zero
 * size. A touch picks the Mode under the finger. A short tap selects it and reports
 * TYPE_SELECT_IMG; a drag in layout mode moves a floating copy of its rectangle, snaps to a
 * candidate block that does not overlap other modes, and on release either commits that block or
 * removes the mode if the finger ended outside the square, then reports TYPE_UPDATE_VIEW. The
 * modeList is shared with callers through getModeList and setModeList.
 */
package cn.selnorex.p03a.ui.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.utils.FontUtil;
import cn.selnorex.p03a.utils.UIUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 自定义表盘专用的自定义View
 */
public class CustomWatchFaceL42APCustomView extends View {
    private float viewHeight;
    private float viewWidth;
    private Paint backgroundPaint;
    private Bitmap backgroundBitmap;
    private ArrayList<Mode> modeList;
    /**
     * Pointer position at ACTION_DOWN; tap detection and grid snapping both measure total
     * displacement from here.
     */
    private float firstX;
    private float firstY;
    /**
     * Position of the previous touch event, used to move the floating rectangle by the delta
     * between events.
     */
    private float lastX;
    private float lastY;
    /**
     * Mode grabbed at ACTION_DOWN, or null when the touch started on a free cell; later MOVE and
     * UP handling is skipped while it is null.
     */
    private Mode moveMode;
    /**
     * Reused by numToGrid, so each returned Point is overwritten by the next call.
     */
    private Point tempPoint;
    private Paint insideShadowPaint = new Paint();
    private Paint outsideShadowPaint = new Paint();
    private RectF bgRectF = new RectF();
    /**
     * First element of the Object array passed to callBack.onClick; TYPE_SELECT_IMG also carries
     * the tapped Mode as the second element.
     */
    public static final int TYPE_UPDATE_VIEW = 0;
    public static final int TYPE_SELECT_IMG = 1;
    private cn.selnorex.p03a.interfaces.OnClickListener callBack;
    /**
     * When true, modes can be dragged and selection bitmaps are hidden; setBackground and addOne
     * switch it back on.
     */
    private boolean isLayout = true;
    /**
     * Scanned in order by selectFirst, so cell 1 is searched for first and cell 9 last.
     */
    private String[] firstArray = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9",};
    /**
     * Recomputed on every drag MOVE; the value from the last MOVE decides at ACTION_UP whether the
     * dragged mode is removed.
     */
    private boolean isOutRange = false;

    public CustomWatchFaceL42APCustomView(Context context) {
        super(context);
    }

    public CustomWatchFaceL42APCustomView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public CustomWatchFaceL42APCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * Runs on every measure pass. A rectangle built from cells 1 and 9 spans the whole reference
     * square, so bgRectF covers the full view.
     */
    private void initPaint() {
        if (modeList == null) {
            modeList = new ArrayList<>();
        }
        bgRectF = intArrayToRectF(new int[]{1, 9}, null);
        insideShadowPaint.setColor(UIUtil.getColor(R.color.colorL42APCustomInsideShadow));
        outsideShadowPaint.setColor(UIUtil.getColor(R.color.colorL42APCustomOutsideShadow));
    }

    /**
     * A non-zero colour paints a solid rectangle and drops the bitmap, while zero selects the
     * bitmap instead. No redraw is requested here.
     */
    public void setBackground(int bgColor, Bitmap bitmap) {
        isLayout = true;
        if (bgColor != 0) {
            backgroundPaint = new Paint();
            backgroundPaint.setColor(bgColor);
            backgroundPaint.setAntiAlias(true);
            backgroundPaint.setTypeface(FontUtil.INSTANCE.getTypeface());
            backgroundBitmap = null;
        } else {
            backgroundPaint = null;
            backgroundBitmap = bitmap;
        }
    }

    /**
     * Requires an earlier setBackground with a non-zero colour, since backgroundPaint is otherwise
     * null.
     */
    public void setColor(int color) {
        backgroundPaint.setColor(color);
        backgroundBitmap = null;
        postInvalidate();
    }

    public void setModeList(ArrayList<Mode> modes) {
        modeList = modes == null ? new ArrayList<>() : modes;
        postInvalidate();
    }

    /**
     * modeList must already exist (after onMeasure or setModeList), and the rectangle uses the
     * current view size, so call this after measurement. intArrayToRectF sorts numArray in place
     * and fills realPoint from the top-left cell.
     */
    public void addOne(int layoutId, int[] numArray, Bitmap selectBitmap) {
        isLayout = true;
        Mode mode = new Mode();
        mode.layoutId = layoutId;
        mode.numArray = numArray;
        mode.rectF = intArrayToRectF(numArray, mode.realPoint);
        mode.selectBitmap = selectBitmap;
        mode.size = layoutIdToSize(layoutId);
        modeList.add(mode);
        postInvalidate();
    }

    public ArrayList<Mode> getModeList() {
        return modeList;
    }

    public void updateView() {
        postInvalidate();
    }

    public void setIsLayout(boolean isLayout) {
        this.isLayout = isLayout;
        postInvalidate();
    }

    /**
     * Clears every selection, then marks the mode covering the lowest-numbered cell by searching
     * each digit in the Arrays.toString text of each numArray. With no modes it returns null and
     * changes nothing.
     */
    public Mode selectFirst() {
        if (modeList != null && modeList.size() > 0) {
            setAllNoSelected();
            for (String num : firstArray) {
                for (Mode mode : modeList) {
                    if (Arrays.toString(mode.numArray).contains(num)) {
                        mode.isSelected = true;
                        return mode;
                    }
                }
            }
        }
        return null;
    }

    public void setCallBack(cn.selnorex.p03a.interfaces.OnClickListener callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The background is drawn first so every mode is painted over it.
        if (backgroundPaint != null) {
            canvas.drawRect(bgRectF, backgroundPaint);
        } else {
            if (backgroundBitmap != null) {
                canvas.drawBitmap(backgroundBitmap, null, bgRectF, null);
            }
        }
        if (modeList == null || modeList.size() == 0) {
            return;
        }
        for (Mode mode : modeList) {
            // Modes without their own paint, such as new or unparcelled ones, get the inside
            // shadow paint; a drag may swap it for the outside one.
            mode.shadowPaint = mode.shadowPaint == null ? insideShadowPaint : mode.shadowPaint;
            RectF realRectF;
            // A non-empty moveRectF means the mode is being dragged, so the floating rectangle is
            // drawn instead of the resting one.
            if (mode.moveRectF != null && !mode.moveRectF.isEmpty()) {
                realRectF = mode.moveRectF;
                canvas.drawRect(realRectF, mode.shadowPaint);
            } else if (mode.rectF != null) {
                realRectF = mode.rectF;
                canvas.drawRect(realRectF, mode.shadowPaint);
                // The selection bitmap shows only outside layout mode.
                if (!isLayout) {
                    if (mode.isSelected && mode.selectBitmap != null) {
                        canvas.drawBitmap(mode.selectBitmap, null, mode.rectF, null);
                    }
                }
            } else {
                realRectF = null;
            }
            // The icon follows whichever rectangle was drawn, so it moves along with a drag.
            if (mode.iconBitmap != null && realRectF != null) {
                canvas.drawBitmap(mode.iconBitmap, null, realRectF, null);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stops ancestors from intercepting the gesture, so a drag inside a scrolling parent stays
        // with this view.
        getParent().requestDisallowInterceptTouchEvent(true);
        // Reads modeList, which exists only after onMeasure or setModeList.
        if (modeList.size() == 0) {
            return true;
        }
        float eventX = event.getX();
        float eventY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                firstX = lastX = eventX;
                firstY = lastY = eventY;
                // findMode also copies the mode's resting rectangle into moveRectF, so the drag
                // starts from it.
                moveMode = findMode(coordinateToNum(lastX, lastY));
                isOutRange = false;
                break;
            case MotionEvent.ACTION_UP:
                if (moveMode != null) {
                    float xOffset = Math.abs(eventX - firstX);
                    float yOffset = Math.abs(eventY - firstY);
                    // A tap is a release within 10 reference units of the down point on both axes,
                    // e.g. under 20 px on a 900 px wide view.
                    if (xOffset < getRealX(10) && yOffset < getRealY(10)) {
                        setAllNoSelected();
                        moveMode.isSelected = true;
                        moveMode.tempNumArray = null;
                        // Emptying moveRectF makes onDraw fall back to the resting rectF.
                        moveMode.moveRectF.setEmpty();
                        if (callBack != null) {
                            callBack.onClick(new Object[]{TYPE_SELECT_IMG, moveMode});
                        }
                    } else {
                        // isOutRange holds the value from the last MOVE, so releasing after the
                        // finger came back inside keeps the mode.
                        if (isOutRange) {
                            modeList.remove(moveMode);
                        } else {
                            // tempNumArray is null when no valid snap was found, which leaves the
                            // mode on its old cells. rectF and realPoint are then rebuilt from
                            // whichever array was kept.
                            moveMode.numArray = moveMode.tempNumArray != null ? moveMode.tempNumArray : moveMode.numArray;
                            moveMode.rectF = intArrayToRectF(moveMode.numArray, moveMode.realPoint);
                            moveMode.tempNumArray = null;
                            moveMode.moveRectF.setEmpty();
                        }
                        if (callBack != null) {
                            callBack.onClick(new Object[]{TYPE_UPDATE_VIEW});
                        }
                    }
                    postInvalidate();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging is allowed only in layout mode, but the last position is still tracked
                // outside it.
                if (moveMode != null && isLayout) {
                    // The rectangle follows the finger by the delta since the previous event, not
                    // since ACTION_DOWN.
                    float xOffset = eventX - lastX;
                    float yOffset = eventY - lastY;
                    moveMode.moveRectF.left += xOffset;
                    moveMode.moveRectF.top += yOffset;
                    moveMode.moveRectF.right += xOffset;
                    moveMode.moveRectF.bottom += yOffset;

                    // Out of range means the pointer, not the rectangle, has left the 0 to 450
                    // reference square.
                    isOutRange = eventX < 0 || eventX > getRealX(450) || eventY < 0 || eventY > getRealY(450);
                    moveMode.shadowPaint = isOutRange ? outsideShadowPaint : insideShadowPaint;
                    // Snapping uses the total displacement since ACTION_DOWN.
                    xOffset = eventX - firstX;
                    yOffset = eventY - firstY;
                    int countX = countMoveGrid(xOffset);
                    int countY = countMoveGrid(yOffset);
                    // Only shifts of one or two cells on an axis produce a candidate. A
                    // countMoveGrid result of 3, or both counts 0, leaves tempNumArray as it was.
                    if ((Math.abs(countX) > 0 && Math.abs(countX) < 3) || (Math.abs(countY) > 0 && Math.abs(countY) < 3)) {
                        moveMode.tempNumArray = coordinateOffset(countX, countY, moveMode.numArray);
                    }
                    postInvalidate();
                }
                lastX = eventX;
                lastY = eventY;
                break;
        }
        return true;
    }

    private void setAllNoSelected() {
        for (Mode mode : modeList) {
            mode.isSelected = false;
        }
    }


    /**
     * Returns the first mode whose cells include num and gives it a fresh moveRectF copied from
     * rectF. A touch on a free cell returns null and changes nothing.
     */
    private Mode findMode(int num) {
        for (Mode mode : modeList) {
            for (int n : mode.numArray) {
                if (num == n) {
                    mode.moveRectF = new RectF(mode.rectF);
                    return mode;
                }
            }
        }
        return null;
    }

    /**
     * Returns null when the shifted block leaves the grid, the unchanged numArray when it would
     * overlap another mode's cells, and otherwise the shifted block. Example: {5,6} shifted by
     * (0,1) gives {8,9}, but if another mode holds 9, {5,6} comes back.
     */
    private int[] coordinateOffset(int countX, int countY, int[] numArray) {
        int[] offsetNumArray = numArrayOffset(countX, countY, numArray);
        if (offsetNumArray == null) {
            return null;
        }
        int[] existNumArray = getExistNumArray(numArray);
        for (int existNum : existNumArray) {
            for (int offsetNum : offsetNumArray) {
                if (offsetNum == existNum) {
                    return numArray;
                }
            }
        }
        return offsetNumArray;
    }

    /**
     * Shifts each cell by countX columns and countY rows through grid coordinates. For example,
     * cell 4 is (0,1), so countX 2 gives (2,1), which is cell 6. Any cell that would fall outside
     * columns or rows 0 to 2 makes the whole shift null.
     */
    private int[] numArrayOffset(int countX, int countY, int[] numArray) {
        int[] newNumArray = new int[numArray.length];
        for (int index = 0; index < numArray.length; index++) {
            // numToGrid returns a shared Point, so its x and y are read here before the next call.
            Point point = numToGrid(numArray[index]);
            int newX = point.x + countX;
            int newY = point.y + countY;
            if (newX < 0 || newX > 2
                    || newY < 0 || newY > 2) {
                return null;
            }
            newNumArray[index] = gridToNum(newX, newY);
        }
        return newNumArray;
    }

    /**
     * 获得除numArray外，已存在的numArray
     */
    private int[] getExistNumArray(int[] numArray) {
        // Membership is tested by finding the digit in the Arrays.toString text of numArray, which
        // relies on cell numbers being the single digits 1 to 9. An empty or null array excludes
        // nothing.
        String numString = numArray != null && numArray.length > 0 ? Arrays.toString(numArray) : "";
        List<Integer> list = new ArrayList<>();
        for (Mode mode : modeList) {
            for (int num : mode.numArray) {
                if (!numString.contains(String.valueOf(num))) {
                    list.add(num);
                }
            }
        }
        if (list.size() == 0) {
            return new int[0];
        }
        int[] array = new int[list.size()];
        int index = 0;
        for (Integer integer : list) {
            array[index++] = integer;
        }
        return array;
    }

    /**
     * 未被占用的格子编号，全部占用时返回null
     */
    public SparseBooleanArray getFreeNumArray() {
        // Collects occupied cells. Duplicate keys collapse, so a size of 9 means every cell is
        // taken.
        SparseBooleanArray sba = new SparseBooleanArray();
        for (Mode mode : modeList) {
            for (int num : mode.numArray) {
                sba.put(num, true);
            }
        }
        if (sba.size() == 9) {
            return null;
        }
        SparseBooleanArray f_sba = new SparseBooleanArray();

        for (int i = 1; i <= 9; i++) {
            if (!sba.get(i, false)) {
                f_sba.put(i, true);
            }
        }
        return f_sba;
    }

    /**
     * Converts a pixel offset into a cell shift in half-cell units (75 of the 150-unit cell). On a
     * 450 px wide view, 160 px is 2.13 half cells and gives 1, and -240 px is 3.2 and gives -2.
     * Five or more half cells give 3 whatever the sign.
     */
    private int countMoveGrid(float offset) {
        float gridOffsetSize = Math.abs(offset / getRealX(75));
        if (gridOffsetSize < 1) {
            return 0;
        } else if (1 <= gridOffsetSize && gridOffsetSize < 3) {
            return offset > 0 ? 1 : -1;
        } else if (3 <= gridOffsetSize && gridOffsetSize < 5) {
            return offset > 0 ? 2 : -2;
        }
        return 3;
    }

    /**
     * Row-major numbering from 1, with column x and row y in 0 to 2, so (2,1) is cell 6.
     */
    private int gridToNum(int x, int y) {
        return x + 1 + y * 3;
    }

    /**
     * Maps a touch point to a cell by thirds of the view. For example, (400, 100) on a 450 px
     * square gives column 2, row 0, which is cell 3.
     */
    private int coordinateToNum(float eventX, float eventY) {
        int x = (int) (eventX * 3 / viewWidth);
        int y = (int) (eventY * 3 / viewHeight);
        return gridToNum(x, y);
    }

    /**
     * Inverse of gridToNum, so 8 gives column 1, row 2. The result is the shared tempPoint.
     */
    private Point numToGrid(int num) {
        if (tempPoint == null) {
            tempPoint = new Point();
        }
        tempPoint.set((num - 1) % 3, (num - 1) / 3);
        return tempPoint;
    }

    /**
     * Maps layoutId 0 to 7 to a width and height in steps of 107 (320 for the largest span). Any
     * other id leaves (0,0).
     */
    private Point layoutIdToSize(int layoutId) {
        Point point = new Point();
        switch (layoutId) {
            case 0:
                point.set(107, 107);
                break;

            case 1:
                point.set(214, 107);
                break;

            case 2:
                point.set(320, 107);
                break;

            case 3:
                point.set(107, 214);
                break;

            case 4:
                point.set(107, 320);
                break;

            case 5:
                point.set(214, 214);
                break;

            case 6:
                point.set(320, 214);
                break;

            case 7:
                point.set(214, 320);
                break;
            default:
                break;
        }
        return point;
    }

    /**
     * Left and top come from the lowest cell and right and bottom from the highest, so the block
     * is drawn as the rectangle spanning them. Example: {9,5,6,8} is sorted to {5,6,8,9}, giving
     * 150,150 to 450,450 in reference units before scaling. The array is sorted in place, and a
     * non-null point receives the top-left cell position on a 107-unit step.
     */
    private RectF intArrayToRectF(int[] mode, Point point) {
        Arrays.sort(mode);
        int startNum = mode[0];
        int endNum = mode[mode.length - 1];
        RectF rectF = new RectF();
        switch (startNum) {
            case 2:
                rectF.left = getRealX(150);
                rectF.top = getRealY(0);
                if (point != null) {
                    point.set(107, 0);
                }
                break;

            case 3:
                rectF.left = getRealX(300);
                rectF.top = getRealY(0);
                if (point != null) {
                    point.set(214, 0);
                }
                break;

            case 4:
                rectF.left = getRealX(0);
                rectF.top = getRealY(150);
                if (point != null) {
                    point.set(0, 107);
                }
                break;

            case 5:
                rectF.left = getRealX(150);
                rectF.top = getRealY(150);
                if (point != null) {
                    point.set(107, 107);
                }
                break;

            case 6:
                rectF.left = getRealX(300);
                rectF.top = getRealY(150);
                if (point != null) {
                    point.set(214, 107);
                }
                break;

            case 7:
                rectF.left = getRealX(0);
                rectF.top = getRealY(300);
                if (point != null) {
                    point.set(0, 214);
                }
                break;

            case 8:
                rectF.left = getRealX(150);
                rectF.top = getRealY(300);
                if (point != null) {
                    point.set(107, 214);
                }
                break;

            case 9:
                rectF.left = getRealX(300);
                rectF.top = getRealY(300);
                if (point != null) {
                    point.set(214, 214);
                }
                break;

            // Cell 1, and any number outside 2 to 9, starts at the top-left corner.
            default:
                rectF.left = getRealX(0);
                rectF.top = getRealY(0);
                if (point != null) {
                    point.set(0, 0);
                }
        }

        switch (endNum) {
            case 2:
                rectF.right = getRealX(300);
                rectF.bottom = getRealY(150);
                break;

            case 3:
                rectF.right = getRealX(450);
                rectF.bottom = getRealY(150);
                break;

            case 4:
                rectF.right = getRealX(150);
                rectF.bottom = getRealY(300);
                break;

            case 5:
                rectF.right = getRealX(300);
                rectF.bottom = getRealY(300);
                break;

            case 6:
                rectF.right = getRealX(450);
                rectF.bottom = getRealY(300);
                break;

            case 7:
                rectF.right = getRealX(150);
                rectF.bottom = getRealY(450);
                break;

            case 8:
                rectF.right = getRealX(300);
                rectF.bottom = getRealY(450);
                break;

            case 9:
                rectF.right = getRealX(450);
                rectF.bottom = getRealY(450);
                break;
            // Cell 1, and any number outside 2 to 9, ends at the first cell's bottom-right corner.
            default:
                rectF.right = getRealX(150);
                rectF.bottom = getRealY(150);
        }
        return rectF;
    }

    /**
     * Scales a reference x on the 450-unit square to view pixels. Before the first measure,
     * viewWidth is 0 and every result is 0.
     */
    private float getRealX(float x) {
        return (viewWidth * x) / 450f;
    }

    private float getRealY(float y) {
        return (viewHeight * y) / 450f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The sizes are stored before initPaint so bgRectF is built at the new size. Existing
        // modes keep the rectangles computed earlier.
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        initPaint();
    }

    /**
     * One placed block, holding its cells, drag state, bitmaps, icon data and geometry, and
     * passable through a Parcel.
     */
    public static class Mode implements Parcelable {

        public int layoutId;
        public int[] numArray;
        /**
         * Candidate cells during a drag; they are committed at ACTION_UP and then cleared.
         */
        public int[] tempNumArray;
        public boolean isSelected = false;

        public Bitmap selectBitmap;
        public Bitmap iconBitmap;
        public int iconResId;
        public int iconType = -1; // 图标类型
        public int iconId;  //图标Id
        public Paint shadowPaint;
        public RectF rectF;
        /**
         * Floating rectangle during a drag; it is empty or null when the mode is at rest.
         */
        public RectF moveRectF;
        /**
         * Top-left position of the block on the 107-unit step, filled by intArrayToRectF.
         */
        public Point realPoint = new Point();
        public Point size = new Point();
        public int color = UIUtil.getColor(R.color.colorBlack);


        public Mode() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them. iconType and shadowPaint
         * are not parcelled, so they come back as -1 and null.
         */
        protected Mode(Parcel in) {
            layoutId = in.readInt();
            numArray = in.createIntArray();
            tempNumArray = in.createIntArray();
            isSelected = in.readByte() != 0;
            selectBitmap = in.readParcelable(Bitmap.class.getClassLoader());
            iconBitmap = in.readParcelable(Bitmap.class.getClassLoader());
            iconResId = in.readInt();
            iconId = in.readInt();
            rectF = in.readParcelable(RectF.class.getClassLoader());
            moveRectF = in.readParcelable(RectF.class.getClassLoader());
            realPoint = in.readParcelable(Point.class.getClassLoader());
            size = in.readParcelable(Point.class.getClassLoader());
            color = in.readInt();
        }

        @Override
        public String toString() {
            return "Mode{" +
                    "layoutId=" + layoutId +
                    ", numArray=" + Arrays.toString(numArray) +
                    ", tempNumArray=" + Arrays.toString(tempNumArray) +
                    ", isSelected=" + isSelected +
                    ", selectBitmap=" + selectBitmap +
                    ", iconBitmap=" + iconBitmap +
                    ", iconResId=" + iconResId +
                    ", iconId=" + iconId +
                    ", shadowPaint=" + shadowPaint +
                    ", rectF=" + rectF +
                    ", moveRectF=" + moveRectF +
                    ", realPoint=" + realPoint +
                    ", size=" + size +
                    ", color=" + color +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The field order here must match the Parcel constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(layoutId);
            dest.writeIntArray(numArray);
            dest.writeIntArray(tempNumArray);
            dest.writeByte((byte) (isSelected ? 1 : 0));
            dest.writeParcelable(selectBitmap, flags);
            dest.writeParcelable(iconBitmap, flags);
            dest.writeInt(iconResId);
            dest.writeInt(iconId);
            dest.writeParcelable(rectF, flags);
            dest.writeParcelable(moveRectF, flags);
            dest.writeParcelable(realPoint, flags);
            dest.writeParcelable(size, flags);
            dest.writeInt(color);
        }

        public static final Creator<Mode> CREATOR = new Creator<Mode>() {
            @Override
            public Mode createFromParcel(Parcel in) {
                return new Mode(in);
            }

            @Override
            public Mode[] newArray(int size) {
                return new Mode[size];
            }
        };
    }
}
