/*
 * Crop view that keeps one Matrix mapping the picture onto the view. onSizeChanged places a square
 * frame 16dp inside the view, builds the shade around it and refits the picture. setImageSrc
 * decodes and fits as well, so the two may come in either order. Drags and pinches post-translate
 * or post-scale the matrix, and keepFrameCovered then pulls any edge back out of the frame. onDraw
 * paints the picture, the shade and the frame border. clip redraws through the same matrix into a
 * new square bitmap, so the output matches what is inside the frame on screen.
 */
package cn.selnorex.p03a.ui.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Crop view for profile photos and watch-face backgrounds: shows a picture under a square frame,
 * lets the user move it with one finger and zoom it with two, and cuts out what lies in the frame.
 * The picture always covers the whole frame.
 */
public class CustomCutPhotoView extends View {
    /** Longest side a picture is decoded at; bigger photos are sampled down. */
    private static final int MAX_DECODE_SIZE = 2048;
    /**
     * Upper zoom limit as a multiple of the smallest scale that still covers the frame.
     */
    private static final float MAX_ZOOM = 4f;

    /**
     * Maps picture pixels to view pixels; it only ever holds uniform scale and translation.
     */
    private final Matrix mMatrix = new Matrix();
    private final RectF mFrame = new RectF();
    private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Paint mShadePaint = new Paint();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Holds the whole view plus the frame; under even-odd fill the frame becomes a hole in the
     * shade.
     */
    private final Path mShadePath = new Path();
    private final ScaleGestureDetector mScaleDetector;
    private Bitmap mBitmap;
    /**
     * Position of the dragging finger at the last event, used for move deltas.
     */
    private float mLastX;
    private float mLastY;

    public CustomCutPhotoView(Context context) {
        this(context, null);
    }

    public CustomCutPhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomCutPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Semi-transparent black, in ARGB with alpha 0x99, dimming everything outside the frame.
        mShadePaint.setColor(0x99000000);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStyle(Paint.Style.STROKE);
        // A 2dp border, converted to pixels.
        mFramePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mShadePath.setFillType(Path.FillType.EVEN_ODD);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is relative to the previous scale event, and the focus is the
                // midpoint between the fingers.
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    /**
     * Loads the picture behind the Uri (gallery or camera file). An unreadable Uri leaves the view
     * empty, and clip then returns null.
     */
    public void setImageSrc(Uri uri) {
        // fitToFrame also resets the matrix when decoding fails, so no stale transform is left
        // over.
        mBitmap = decode(uri);
        fitToFrame();
        invalidate();
    }

    /**
     * The part of the picture inside the frame as a width x width bitmap, or null when there is no
     * picture or the view has no size yet.
     */
    public Bitmap clip(int width) {
        // mFrame is empty until the first onSizeChanged, and also when the view is narrower than
        // its two margins.
        if (mBitmap == null || mFrame.isEmpty() || width <= 0) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // Example: a frame of 300px and width 600 give scale 2; after the translate, the frame's
        // top-left lands at (0,0) and the frame fills the output.
        float scale = width / mFrame.width();
        canvas.scale(scale, scale);
        canvas.translate(-mFrame.left, -mFrame.top);
        canvas.drawBitmap(mBitmap, mMatrix, mBitmapPaint);
        return out;
    }

    private Bitmap decode(Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // First pass reads only the dimensions and allocates no pixels.
            options.inJustDecodeBounds = true;
            readBitmap(uri, options);
            options.inSampleSize = 1;
            // Example: 4000x3000 goes 4000/1 > 2048, so 2; then 4000/2 = 2000 stops it, and the
            // picture decodes near 2000x1500. Integer division is used.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_DECODE_SIZE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            // A fresh stream is opened, because the first pass's stream was read and closed.
            return readBitmap(uri, options);
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    private Bitmap readBitmap(Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = getContext().getContentResolver().openInputStream(uri);
        // ContentResolver can return null here; the caller then gets a null bitmap.
        if (in == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: 1080x1920 at density 3 gives margin 48 and side 984, so the frame is (48, 468,
        // 1032, 1452).
        float margin = 16 * getResources().getDisplayMetrics().density;
        // Clamped at 0 so a tiny view gets an empty frame, which fitToFrame and clip skip.
        float side = Math.max(0, Math.min(w, h) - 2 * margin);
        mFrame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
        mShadePath.reset();
        mShadePath.addRect(0, 0, w, h, Path.Direction.CW);
        mShadePath.addRect(mFrame, Path.Direction.CW);
        fitToFrame();
    }

    /** Scales the picture so that it just covers the frame, centred on it. */
    private void fitToFrame() {
        mMatrix.reset();
        if (mBitmap == null || mFrame.isEmpty()) {
            return;
        }
        // The larger ratio makes the picture cover the frame. Example: 4000x3000 into 984 gives
        // 0.246 and 0.328, so 0.328 is used and the picture shows at 1312x984.
        float scale = Math.max(mFrame.width() / mBitmap.getWidth(), mFrame.height() / mBitmap.getHeight());
        mMatrix.postScale(scale, scale);
        mMatrix.postTranslate(mFrame.centerX() - mBitmap.getWidth() * scale / 2,
                mFrame.centerY() - mBitmap.getHeight() * scale / 2);
    }

    /**
     * Reading MSCALE_X is valid because no rotation or skew is ever applied.
     */
    private float currentScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void zoom(float factor, float focusX, float focusY) {
        if (mBitmap == null) {
            return;
        }
        // The same cover scale as in fitToFrame, recomputed from the current frame.
        float minScale = Math.max(mFrame.width() / mBitmap.getWidth(), mFrame.height() / mBitmap.getHeight());
        float scale = currentScale();
        // Example: minScale 0.328 allows up to 1.312; a current 1.2 times a factor of 1.2 (1.44)
        // is clamped to 1.312.
        float target = Math.max(minScale, Math.min(scale * factor, minScale * MAX_ZOOM));
        // Scaling by the ratio around the focus keeps the point under the fingers in place.
        mMatrix.postScale(target / scale, target / scale, focusX, focusY);
        // Zooming out around an off-centre point can bring an edge inside the frame.
        keepFrameCovered();
        invalidate();
    }

    /** Moves the picture back so that no edge of it lies inside the frame. */
    private void keepFrameCovered() {
        // The picture's bounds mapped into view coordinates.
        RectF shown = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mMatrix.mapRect(shown);
        float dx = 0;
        float dy = 0;
        // Because the scale never drops below cover, the picture is at least as wide as the frame,
        // so at most one side needs pulling in.
        if (shown.left > mFrame.left) {
            dx = mFrame.left - shown.left;
        } else if (shown.right < mFrame.right) {
            dx = mFrame.right - shown.right;
        }
        if (shown.top > mFrame.top) {
            dy = mFrame.top - shown.top;
        } else if (shown.bottom < mFrame.bottom) {
            dy = mFrame.bottom - shown.bottom;
        }
        mMatrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a picture, touches get the default View handling.
        if (mBitmap == null) {
            return super.onTouchEvent(event);
        }
        // The scale detector sees every event first so it can track pinches.
        mScaleDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_UP
                || action == MotionEvent.ACTION_POINTER_DOWN) {
            // When pointer 0 lifts, pointer 1 becomes the reference; otherwise the drag would jump
            // to a lifted finger's position.
            int index = action == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
            mLastX = event.getX(index);
            mLastY = event.getY(index);
        } else if (action == MotionEvent.ACTION_MOVE && !mScaleDetector.isInProgress()) {
            mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
            keepFrameCovered();
            mLastX = event.getX();
            mLastY = event.getY();
            invalidate();
        }
        // The whole gesture is consumed so that MOVE events keep arriving.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap != null) {
            // Order matters: the picture goes first, the shade covers it except in the frame, and
            // the border comes last.
            canvas.drawBitmap(mBitmap, mMatrix, mBitmapPaint);
        }
        canvas.drawPath(mShadePath, mShadePaint);
        canvas.drawRect(mFrame, mFramePaint);
    }
}
