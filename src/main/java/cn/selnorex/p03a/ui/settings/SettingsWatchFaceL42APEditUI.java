/*
 * Edit screen for a city/time-zone watch face, showing its preview in tv_img. Saving persists the
 * view's settings, renders a bitmap at the view's current size, writes it as a BMP to a fixed
 * path, and then returns to SettingsWatchFaceL42APUI.
 */
package cn.selnorex.p03a.ui.settings;

import android.content.Context;

import butterknife.BindView;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.ui.BaseUI;
import cn.selnorex.p03a.ui.custom.CustomWatchFaceL42APCityTimeZoneView;
import cn.selnorex.p03a.utils.CustomizeWatchFaceUtil;
import cn.selnorex.presenter.PublicConstant;
import cn.selnorex.presenter.util.ImageUtil;

public class SettingsWatchFaceL42APEditUI extends BaseUI {

    @BindView(R.id.tv_settingsWatchFaceL42APEdit_img)
    CustomWatchFaceL42APCityTimeZoneView tv_img;

    public SettingsWatchFaceL42APEditUI(Context context) {
        super(context, R.layout.ui_settings_watch_face_l42ap_edit, R.string.s_watch_face, 68, 1);
    }

    @Override
    public void goBack() {
        // Hands the inherited bundle on, so the previous screen gets the same arguments.
        UIManager.INSTANCE.changeUI(SettingsWatchFaceL42APUI.class,bundle);
    }

    @Override
    public void goSave() {
        tv_img.saveSP();
        // The width and height come from the on-screen view, so the saved image matches the
        // preview's size.
        ImageUtil.saveToBMP(CustomizeWatchFaceUtil.INSTANCE.drawL42APCityTimeZone(tv_img.getWidth(),tv_img.getHeight()), PublicConstant.PATH_CUSTOM_WATCH_FACE_L42AP_7); //save watch face bmp
        goBack();
    }
}
