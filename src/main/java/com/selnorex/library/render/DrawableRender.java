/*
 * Draws an element's Drawable at its mapped position, sized to the element's drawable width and
 * height. Its gravity shifts it so the point lands on the drawable's right edge, bottom edge or
 * center instead of its top-left corner.
 */
package com.selnorex.library.render;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

import com.selnorex.library.animation.AnimProgress;
import com.selnorex.library.element.DrawableElement;
import com.selnorex.library.util.GravityUtil;

public class DrawableRender extends BaseRender<DrawableElement> {

    public DrawableRender() {
    }

    @Override
    protected void render(Canvas canvas, DrawableElement element, float realX, float realY, AnimProgress animProgress) {
        canvas.save();
        Drawable drawable = element.getDrawable();
        // Bounds start at the origin because placement comes from translating the canvas, so the
        // bounds' width and height are exactly the element's size.
        drawable.setBounds(0, 0, element.getDrawableWidth(), element.getDrawableHeight());
        Rect elementBounds = drawable.getBounds();
        int[] offset = getOffsetByGravity(elementBounds.width(), elementBounds.height(), element.getGravity());
        //按gravity平移，居中的都要平移到中心
        canvas.translate(realX, realY);
        canvas.translate(offset[0], offset[1]);
        element.getDrawable().draw(canvas);
        canvas.restore();
    }

    /**
     * 根据自身宽度高度和gravity，获取偏移量
     *
     * @param width
     * @param height
     */
    private int[] getOffsetByGravity(int width, int height, int gravity) {
        // An axis with no matching flag keeps 0, which anchors the top-left corner at the point.
        // RIGHT is tested before CENTER_HORIZONTAL and BOTTOM before CENTER_VERTICAL, so the first
        // match wins. Example: width 40 with CENTER_HORIZONTAL gives -20.
        int[] result = new int[2];
        if (GravityUtil.hasGravityFlag(gravity, Gravity.RIGHT)) {
            result[0] = -width;
        } else if (GravityUtil.hasGravityFlag(gravity, Gravity.CENTER_HORIZONTAL)) {
            result[0] = -width / 2;
        }

        if (GravityUtil.hasGravityFlag(gravity, Gravity.BOTTOM)) {
            result[1] = -height;
        } else if (GravityUtil.hasGravityFlag(gravity, Gravity.CENTER_VERTICAL)) {
            result[1] = -height / 2;
        }
        return result;
    }

}
