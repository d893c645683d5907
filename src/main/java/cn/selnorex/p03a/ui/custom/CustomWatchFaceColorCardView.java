/*
 * Draws a rotatable color card bitmap in a square sized to the view width, a selector circle on a
 * short vertical track near the top centre, and a centred text. A touch down is classified by
 * position: on the selector it drags the selector, inside the central disc it resets rotation to
 * zero, elsewhere it rotates the card by the angle swept around the centre. Rotation changes made
 * by touch are reported through AngleCallBack, while setText sets the angle from outside without a
 * callback. onMeasure must run before drawing, since initPaint creates the bitmap, paints and
 * points that onDraw uses.
 */
package cn.selnorex.p03a.ui.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.utils.UIUtil;
import cn.selnorex.p03a.utils.UnitUtil;

/**
 * 颜色卡
 */
public class CustomWatchFaceColorCardView extends View {

    private float viewHeight;
    private float viewWidth;
    private Bitmap colorCardBitmap;
    private Paint selectPaint;
    private PointF selectPoint;
    private float lastX,lastY;
    private RectF colorCardRectF;
    private PointF centerPoint;
    /**
     * Degrees; wrapping in the move handler keeps it between -360 and 360 exclusive.
     */
    private float rotateAngle=0;
    private float selectRadius;
    private AngleCallBack callBack;

    private int clickType=2;//0点击中心亮度，1点击最右侧的滑动条，2滑动手表
    private Paint textPaint;
    private String text;

    public CustomWatchFaceColorCardView(Context context) {
        super(context);
    }

    public CustomWatchFaceColorCardView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CustomWatchFaceColorCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setText(float angle,String text){
        rotateAngle=angle;
        this.text=text;
        postInvalidate();
    }

    public void setCallBack(AngleCallBack callBack) {
        this.callBack = callBack;
    }

    private void initPaint(){
        colorCardBitmap=((BitmapDrawable)(getResources().getDrawable(R.mipmap.p03_watch_face_color_card))).getBitmap();
        // Layout uses only the width, so the card and centre assume a square region at the top of
        // the view.
        centerPoint=new PointF(viewWidth/2,viewWidth/2);
        colorCardRectF=new RectF(0,0,viewWidth,viewWidth);
        // Keeps the selector's y across re-measures; the first time it starts at a quarter of the
        // bitmap's own pixel height.
        PointF oldSelectPoint=selectPoint;
        selectPoint=new PointF();
        selectPoint.set(viewWidth/2,oldSelectPoint!=null?oldSelectPoint.y:colorCardBitmap.getHeight()/4);
        selectPaint=new Paint();
        selectPaint.setColor(Color.parseColor("#BFFEF8"));
        // Sizes are scaled from a 450-unit design width; width 900 gives a radius of 46.
        selectRadius=viewWidth*23f/450f;
        textPaint=new Paint();
        textPaint.setColor(UIUtil.getColor(R.color.colorText));
        textPaint.setTextSize(UnitUtil.dpToPx(16f));
    }


    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // Only the bitmap is drawn rotated; restoring before the selector and text keeps them
        // upright.
        canvas.rotate(rotateAngle,viewWidth/2,viewWidth/2);
        canvas.drawBitmap(colorCardBitmap,null,colorCardRectF,null);
        canvas.restore();
        canvas.rotate(0,viewWidth/2,viewWidth/2);
        // The selector is drawn only when both coordinates are positive.
        if(selectPoint.x>0&&selectPoint.y>0){
            canvas.drawCircle(selectPoint.x,selectPoint.y,selectRadius,selectPaint);
        }
        if(!TextUtils.isEmpty(text)){
            canvas.drawText(text,viewWidth/2-UIUtil.getTextWidth(text,textPaint)/2,UIUtil.getCenterBaseLine(textPaint,viewWidth/2),textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                lastX=event.getX();
                lastY=event.getY();
                // The selector is tested first, so a touch on it wins even where it overlaps the
                // central disc.
                if(UIUtil.calculatePointCenterDistance(lastX,lastY,selectPoint.x,selectPoint.y)<=selectRadius){
                    clickType=1;
                }else {
                    // Central disc radius is 84/450 of the width, 168 px for a width of 900.
                    if(UIUtil.calculatePointCenterDistance(lastX,lastY,viewWidth/2,viewWidth/2)<=viewWidth*84f/450f){
                        //点在中心亮度
                        clickType=0;
                        rotateAngle=0;
                        doCallBack();
                        postInvalidate();
                    }else {
                        clickType=2;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float newX;
                float newY;
                float rotate;
                switch (clickType){
                    case 1:
                        newY=event.getY();
                        // With width 900 the selector may move between y 46 and 236; moves outside
                        // that range leave it where it was.
                        if(newY>=selectRadius&&newY<=viewWidth*141f/450f-selectRadius){
                            //判断，选颜色，
                            selectPoint.y=newY;
                            postInvalidate();
                        }
                        break;
                    case 2:
                        newX=event.getX();
                        newY=event.getY();
                        rotate=UIUtil.calculateTwoPointAngle(lastX,lastY,newX,newY,centerPoint.x,centerPoint.y);
                        // Sweeps larger than 90 degrees are folded: 170 becomes 10 and -170
                        // becomes 10.
                        if(Math.abs(rotate)>90){
                            if(rotate>0){
                                rotate=180-rotate;
                            }else {
                                rotate=180+rotate;
                            }
                        }
                        rotateAngle=rotateAngle+rotate;
                        // Integer division drops whole turns while keeping the sign: 370.5 becomes
                        // 10.5 and -400 becomes -40.
                        rotateAngle-=(int)rotateAngle/360*360;
                        // Updating the reference point makes each move add only the angle swept
                        // since the previous event.
                        lastX=newX;
                        lastY=newY;
                        postInvalidate();
                        doCallBack();
                        break;
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Reports the current angle; called on centre reset and on each rotation move, but not from
     * setText.
     */
    private void doCallBack(){
        if(callBack!=null){
            callBack.getAngle(rotateAngle);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight= MeasureSpec.getSize(heightMeasureSpec);
        viewWidth=MeasureSpec.getSize(widthMeasureSpec);
        initPaint();
    }

    public interface AngleCallBack{
        void getAngle(float angle);
    }
}
