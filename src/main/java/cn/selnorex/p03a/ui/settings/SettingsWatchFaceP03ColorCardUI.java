/*
 * Lets the user choose a background color for one stored custom watch face by turning a color
 * card: the card's angle picks a column of a horizontal color bar image, and that pixel becomes
 * the color. initData loads the record named in the bundle and restores its saved angle and color.
 * The angle callback refreshes the preview. goSave writes the angle, the color and a merged bitmap
 * to disk and to the database before returning to SettingsWatchFaceP03UI. A long left swipe opens
 * SettingsWatchFaceP03EditUI instead, passing the current color and angle in the bundle.
 */
package cn.selnorex.p03a.ui.settings;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.MotionEvent;

import butterknife.BindView;

import cn.selnorex.commonmodel.exception.PresenterException;
import cn.selnorex.db.mode.CustomizeWatchFaceDB;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.ui.BaseUI;
import cn.selnorex.p03a.ui.custom.CustomRoundView;
import cn.selnorex.p03a.ui.custom.CustomWatchFaceColorCardView;
import cn.selnorex.p03a.ui.custom.CustomWatchFaceView;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.p03a.utils.CustomizeWatchFaceUtil;
import cn.selnorex.p03a.utils.UIUtil;
import cn.selnorex.presenter.PublicConstant;
import cn.selnorex.presenter.util.ImageUtil;

import java.util.List;

public class SettingsWatchFaceP03ColorCardUI extends BaseUI
{
    // 表盘背景颜色选择界面
    @BindView(R.id.crv_settingsWatchFaceColorCard_img)
    CustomRoundView               crv_img;
    @BindView(R.id.cwfccv_settingsWatchFaceColorCard_customize)
    CustomWatchFaceColorCardView  cwfcc_c;

    private CustomizeWatchFaceDB  currentCustomizeWatchFaceDB;// 当前定制表盘
    /**
     * currentAngle is stored in default1 of the record and currentColor in default2; getColorId
     * keeps currentColor in step with the angle.
     */
    private float                 currentAngle = 0;
    private String                currentColor = "";
    /**
     * Loaded in initData before the first getColorId call, which reads its width and pixels.
     */
    private Bitmap                barBitmap;
    /**
     * Only a database failure in saveToDB sets this, and goSave clears it before each save.
     */
    private boolean               saveFailed;

    public SettingsWatchFaceP03ColorCardUI(Context context)
    {
        super(context, R.layout.ui_settings_watch_face_color_card, R.string.s_watch_face, 68, 1);
    }

    @Override
    public void goBack()
    {
        UIManager.INSTANCE.changeUI(SettingsWatchFaceP03UI.class, bundle);
    }

    @Override
    public void goSave()
    {
        saveFailed = false;
        saveToDB();
        if(saveFailed)
        {
            DialogToast.showFailed();
        }
        else
        {
            goBack();
        }
    }

    @Override
    protected void initData()
    {
        // Without a bundle or a matching record there is nothing to edit, so the screen returns
        // straight away.
        if(bundle == null)
        {
            goBack();
            return;
        }

        // 当前选择哪个定制表盘
        String customId = bundle.getString("BUNDLE_KEY_CUSTOM_WATCH_FACE_ID");

        try
        {
            currentCustomizeWatchFaceDB = getAppContext().getDataBaseStore().getCustomizeWatchFace(getAccount().getAccountId(), customId);
        }
        catch (PresenterException e)
        {
            e.printStackTrace();
        }

        if(currentCustomizeWatchFaceDB == null)
        {
            goBack();
            return;
        }

        barBitmap = UIUtil.getBitmap(R.mipmap.p03_watch_face_bar);

        if(!TextUtils.isEmpty(currentCustomizeWatchFaceDB.default1))
        {
            currentAngle = Float.parseFloat(currentCustomizeWatchFaceDB.default1);
        }

        if(!TextUtils.isEmpty(currentCustomizeWatchFaceDB.default2))
        {
            currentColor = currentCustomizeWatchFaceDB.default2;
        }

        // getColorId also overwrites currentColor from the bar, so the restored default2 value is
        // replaced by the color at the restored angle.
        crv_img.setData(getColorId());

        cwfcc_c.setText(currentAngle, UIUtil.getString(R.string.s_reset));
        cwfcc_c.setCallBack(angleCallBack);
    }

    private CustomWatchFaceColorCardView.AngleCallBack angleCallBack = new CustomWatchFaceColorCardView.AngleCallBack()
    {
        @Override
        public void getAngle(float angle)
        {
            currentAngle = angle;

            crv_img.setData(getColorId());
        }
    };

    private int getColorId()
    {
        // The angle is negated and wrapped into 0..360, then scaled to the bar width. The radian
        // conversion cancels out, leaving index = round(angle / 360 * width). With currentAngle
        // -90 and a 360 px bar, angle is 90 and index is 90. An angle of exactly 360 gives index =
        // width, which wraps to 0.
        float angle = -currentAngle;
        if(angle < 0)
        {
            angle = 360 + angle;
        }

        int index = (int) Math.round((angle * Math.PI / 180) * barBitmap.getWidth() / (2 * Math.PI));
        if(index == barBitmap.getWidth())
        {
            index = 0;
        }

        // Samples the middle row. For an opaque pixel such as 0xFF3366CC the string is #ff3366cc,
        // which parseColor reads back as the same ARGB value.
        int color = barBitmap.getPixel(index, barBitmap.getHeight() / 2);
        currentColor = "#" + Integer.toHexString(color);
        return Color.parseColor(currentColor);
    }

    private void saveToDB()
    {
        // The merged image path is built from the record's crcId, so saving the same face again
        // overwrites the same file.
        currentCustomizeWatchFaceDB.mergePath = PublicConstant.PATH_3PLUS_DIRECTORY + currentCustomizeWatchFaceDB.crcId +"_merge.jpg";
        currentCustomizeWatchFaceDB.default1 = String.valueOf(currentAngle);
        currentCustomizeWatchFaceDB.default2 = currentColor;

        List<CustomWatchFaceView.CustomWatchFaceViewMode> list = CustomizeWatchFaceUtil.INSTANCE.customWatchFaceDBToCustomWatchFaceViewModeList(currentCustomizeWatchFaceDB);

        // 保存bmp文件
        Bitmap bitmap = CustomizeWatchFaceUtil.INSTANCE.mergeBitmap(currentColor, list);
        ImageUtil.saveToBMP(bitmap, currentCustomizeWatchFaceDB.mergePath);

        try
        {
            getAppContext().getDataBaseStore().addOrUpdateWatchFace(currentCustomizeWatchFaceDB);
        }
        catch (PresenterException e)
        {
            e.printStackTrace();
            saveFailed = true;
        }

        // The merged bitmap is local and already written to disk, so it is recycled here.
        if(!bitmap.isRecycled())
        {
            bitmap.recycle();
        }
    }

    private float lastX;
    private float lastY;

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;

            case MotionEvent.ACTION_UP:
                float x = event.getX();
                float y = event.getY();

                // Only a lift more than 100 away from the press point counts as a swipe, and only
                // a leftward one navigates; the event goes on to the base class either way.
                if(UIUtil.calculatePointCenterDistance(lastX, lastY, x, y) > 100)
                {
                    if (lastX > x)
                    {// 向左滑动
                        // The angle and color go as strings so the edit screen receives the
                        // unsaved choice; nothing is written to the database on this path.
                        bundle.putString("BUNDLE_KEY_CURRENT_COLOR", currentColor);
                        bundle.putString("BUNDLE_KEY_CURRENT_ANGLE", String.valueOf(currentAngle));
                        UIManager.INSTANCE.changeUI(SettingsWatchFaceP03EditUI.class, bundle);
                    }
                }
                break;
        }

        return super.onTouchEvent(event);
    }
}
