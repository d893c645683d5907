/*
 * Base class for element renderers. The list, array and single-element render overloads all pass a
 * fixed progress to the animated overload. That overload shifts the canvas by the element's
 * offset, maps the element's x and y through the shared converter to canvas positions, and hands
 * them to the subclass's abstract drawing method. Canvas state is saved and restored around each
 * element so its translation does not carry over to the next one.
 */
package com.selnorex.library.render;

import android.graphics.Canvas;

import com.selnorex.library.animation.AnimProgress;
import com.selnorex.library.converter.BaseConverter;
import com.selnorex.library.converter.PaddingConverter;
import com.selnorex.library.element.ChartElement;

import java.util.List;

public abstract class BaseRender<T extends ChartElement> {

    /**
     * Maps element coordinates to canvas positions and defaults to a PaddingConverter; if it is
     * set to null, every render call draws nothing.
     */
    private BaseConverter mConvert;
    /**
     * Shared progress passed by the non-animated overloads; the constructor sets its X progress to
     * 1.
     */
    private AnimProgress mNoAnimProgress= new AnimProgress();

    public BaseConverter getConvert() {
        return mConvert;
    }

    public void setConverter(BaseConverter convert) {
        this.mConvert = convert;
    }

    BaseRender() {
        mNoAnimProgress.setProgressX(1);
        mConvert = new PaddingConverter();
    }


    /**
     * 对外的渲染方法，不会有动画
     *
     * @param elements
     */
    public void render(Canvas canvas, List<T> elements) {
        // A null list is ignored, and null entries inside it are skipped by the per-element
        // overload.
        if (elements == null) {
            return;
        }
        for (T element : elements) {
            render(canvas, element, mNoAnimProgress);
        }
    }
    /**
     * 对外的渲染方法，不会有动画
     *
     * @param elements
     */
    public void render(Canvas canvas, T[] elements) {
        if (elements == null) {
            return;
        }
        for (T element : elements) {
            render(canvas, element, mNoAnimProgress);
        }
    }
    /**
     * 对外的渲染方法，不会有动画
     *
     * @param element
     */
    public void render(Canvas canvas, T element) {
        render(canvas, element, mNoAnimProgress);
    }


    public void render(Canvas canvas, T element, AnimProgress animProgress) {
        if (mConvert == null || element == null) {
            return;
        }
        // Saving before the translate lets the restore at the end undo the element offset, so the
        // subclass works in coordinates relative to this offset origin.
        canvas.save();
        canvas.translate(element.getOffsetX(), element.getOffsetY());
        // The converter scales X against the canvas width and Y against the canvas height.
        render(canvas, element,
                mConvert.getLocationX(element.getX(), canvas.getWidth()),
                mConvert.getLocationY(element.getY(), canvas.getHeight()),
                animProgress);
        canvas.restore();
    }

    /**
     * 渲染中间方法，从converter获取到的值都是localtion值
     */
    protected abstract void render(Canvas canvas, T element, float realX, float realY, AnimProgress animProgress);

}
