/*
 * Converts custom watch-face layouts between three forms. The first is a compact string per slot,
 * kept in eight data fields of a database entity. The second is a list of view models drawn on
 * screen, and the third is a byte-level structure sent over Bluetooth. getData writes a slot
 * string such as "P129,271&I8&CTI#00FFF5&CTT#FFFFFF"; saveToCustomWatchFaceViewMode and
 * parseCustomizeWatchFaceDBData read it back, and updateCustomizeWatchFaceDB writes an edited list
 * into the same fields. Positions are kept in a 450-unit square: mergeBitmap renders a 450×450
 * preview, the Bluetooth path rescales to 360, and the time-zone drawing scales to the given view
 * size. The remaining helpers map between icon-type codes, selection view ids and list rows, and
 * build option lists, grid groupings and cached images for the picker screens.
 */
package cn.selnorex.p03a.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.text.TextUtils;
import android.util.SparseArray;

import cn.selnorex.bluetooth.mode.CustomizeWatchFaceBT;
import cn.selnorex.bluetooth.util.ParseUtil;
import cn.selnorex.commonmodel.exception.PresenterException;
import cn.selnorex.db.mode.CustomizeWatchFaceDB;
import cn.selnorex.p03a.GlobalApplication;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.model.ListViewItem;
import cn.selnorex.p03a.ui.custom.CustomWatchFaceView;
import cn.selnorex.presenter.implement.PSP;
import cn.selnorex.presenter.interfaces.PVSPCall;
import cn.selnorex.presenter.store.db.DataBaseStore;
import cn.selnorex.server.util.LogUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Enum singleton that callers reach through INSTANCE. It holds no instance fields, only the
 * constants below, so every method works on its arguments, resources and preferences alone.
 */
public enum CustomizeWatchFaceUtil {

    INSTANCE;

    /**
     * Flag constants for the picker built by getL42apIconSelectList. Each is a distinct single bit
     * from 1 to 1024, so all eleven fit in one int mask, and 2047 (0x7ff) has every one set. They
     * are separate from the icon-type codes (0 heart rate, 1 steps, up to 12 activity graph) that
     * the slot strings and the Bluetooth structure use.
     */
    public static final int TYPE_TIME = 1;
    public static final int TYPE_REMINDERS = 2;
    public static final int TYPE_GRAPH = 8;
    public static final int TYPE_ACTIVE_MIN = 4;
    public static final int TYPE_BATTERY = 16;
    public static final int TYPE_CALORIES = 32;
    public static final int TYPE_DATE = 64;
    public static final int TYPE_DISTANCE = 128;
    public static final int TYPE_HEART_RATE = 256;
    public static final int TYPE_STEP = 512;
    public static final int TYPE_WEATHER = 1024;

    /**
     * Builds and stores the preset layout for a watch face id. A new entity is created on each
     * call, so fields the chosen case does not set keep the entity's defaults, and ids outside 15
     * to 28 store an entity carrying only userId and crcId. Coordinates are in the 450-unit
     * square, and the third getData argument is an icon-type code, or -1 for a slot with no icon.
     */
    public void saveDefaultCustomizeWatchFaceDB(DataBaseStore mDataBaseStore, String userId, String targetMacAddress, int watchFaceId) {
        CustomizeWatchFaceDB targetCustomizeWatchFaceDB = new CustomizeWatchFaceDB();
        // The entity is keyed by the device's MAC address in crcId together with the user id.
        // Whether this overwrites an existing row is up to addOrUpdateWatchFace.
        targetCustomizeWatchFaceDB.crcId = targetMacAddress;
        targetCustomizeWatchFaceDB.userId = userId;
        switch (watchFaceId) {
            // Faces 15, 16, 19 and 20 place battery (8), weather (6) and steps (1) at left, lower
            // middle and right. The four-argument getData adds a white text colour to each slot.
            case 15:
                targetCustomizeWatchFaceDB.data1 = getData(129, 271, 8, UIUtil.getColorStr(R.color.colorP03WatchFaceIcon15));
                targetCustomizeWatchFaceDB.data2 = getData(227, 334, 6, UIUtil.getColorStr(R.color.colorP03WatchFaceIcon15));
                targetCustomizeWatchFaceDB.data3 = getData(325, 271, 1, UIUtil.getColorStr(R.color.colorP03WatchFaceIcon15));
                break;
            case 16:
                targetCustomizeWatchFaceDB.data1 = getData(129, 271, 8, UIUtil.getColorStr(R.color.colorP03WatchFaceIcon16));
                targetCustomizeWatchFaceDB.data2 = getData(227, 334, 6, UIUtil.getColorStr(R.color.colorP03WatchFaceIcon16));
                targetCustomizeWatchFaceDB.data3 = getData(325, 271, 1, UIUtil.getColorStr(R.color.colorP03WatchFaceIcon16));
                break;
            case 17:
                // Face 17 fills only two slots, steps and weather, each with its own colour; data3
                // onward stay unset.
                targetCustomizeWatchFaceDB.data1 = getData(158, 301, 1, UIUtil.getColorStr(R.color.colorP03WatchFaceIcon17L));
                targetCustomizeWatchFaceDB.data2 = getData(308, 151, 6, UIUtil.getColorStr(R.color.colorP03WatchFaceIcon17R));
                break;
            case 18:
                targetCustomizeWatchFaceDB.data1 = getData(106, 348, 6, UIUtil.getColorStr(R.color.colorP03WatchFaceIcon18));
                targetCustomizeWatchFaceDB.data2 = getData(220, 348, 1, UIUtil.getColorStr(R.color.colorP03WatchFaceIcon18));
                targetCustomizeWatchFaceDB.data3 = getData(328, 348, 2, UIUtil.getColorStr(R.color.colorP03WatchFaceIcon18));
                break;
            case 19:
                targetCustomizeWatchFaceDB.data1 = getData(135, 337, 8, UIUtil.getColorStr(R.color.colorP03WatchFaceIcon19));
                targetCustomizeWatchFaceDB.data2 = getData(225, 387, 6, UIUtil.getColorStr(R.color.colorP03WatchFaceIcon19));
                targetCustomizeWatchFaceDB.data3 = getData(315, 337, 1, UIUtil.getColorStr(R.color.colorP03WatchFaceIcon19));
                break;
            case 20:
                targetCustomizeWatchFaceDB.data1 = getData(115, 334, 8, UIUtil.getColorStr(R.color.colorP03WatchFaceIcon19));
                targetCustomizeWatchFaceDB.data2 = getData(226, 376, 6, UIUtil.getColorStr(R.color.colorP03WatchFaceIcon19));
                targetCustomizeWatchFaceDB.data3 = getData(337, 334, 1, UIUtil.getColorStr(R.color.colorP03WatchFaceIcon19));
                break;
            case 21:
                // Face 21 passes the same colour for icon and text and leaves both backgrounds
                // empty. Each string therefore has only P, I, CTI and CTT parts, for example
                // calories (2) at (92,303) on the left.
                targetCustomizeWatchFaceDB.data1 = getData(92, 303, 2, UIUtil.getColorStr(R.color.colorP03WatchFaceIcon21L), UIUtil.getColorStr(R.color.colorP03WatchFaceIcon21L), "", "");
                targetCustomizeWatchFaceDB.data2 = getData(225, 303, 1, UIUtil.getColorStr(R.color.colorP03WatchFaceIcon21M), UIUtil.getColorStr(R.color.colorP03WatchFaceIcon21M), "", "");
                targetCustomizeWatchFaceDB.data3 = getData(358, 303, 6, UIUtil.getColorStr(R.color.colorP03WatchFaceIcon21R), UIUtil.getColorStr(R.color.colorP03WatchFaceIcon21R), "", "");
                break;
            case 22:
                targetCustomizeWatchFaceDB.data1 = getData(118, 136, -1, UIUtil.getColorStr(R.color.colorText), UIUtil.getColorStr(R.color.colorText), UIUtil.getColorStr(R.color.colorP03WatchFaceIcon22O), UIUtil.getColorStr(R.color.colorP03WatchFaceIcon22I));
                targetCustomizeWatchFaceDB.data2 = getData(332, 136, -1, UIUtil.getColorStr(R.color.colorText), UIUtil.getColorStr(R.color.colorText), UIUtil.getColorStr(R.color.colorP03WatchFaceIcon22O), UIUtil.getColorStr(R.color.colorP03WatchFaceIcon22I));
                targetCustomizeWatchFaceDB.data3 = getData(118, 314, -1, UIUtil.getColorStr(R.color.colorText), UIUtil.getColorStr(R.color.colorText), UIUtil.getColorStr(R.color.colorP03WatchFaceIcon22O), UIUtil.getColorStr(R.color.colorP03WatchFaceIcon22I));
                targetCustomizeWatchFaceDB.data4 = getData(332, 314, -1, UIUtil.getColorStr(R.color.colorText), UIUtil.getColorStr(R.color.colorText), UIUtil.getColorStr(R.color.colorP03WatchFaceIcon22O), UIUtil.getColorStr(R.color.colorP03WatchFaceIcon22I));
                break;
            case 23:
                targetCustomizeWatchFaceDB.data1 = getData(118, 136, -1, UIUtil.getColorStr(R.color.colorText), UIUtil.getColorStr(R.color.colorText), UIUtil.getColorStr(R.color.colorP03WatchFaceIcon23O), UIUtil.getColorStr(R.color.colorP03WatchFaceIcon23I));
                targetCustomizeWatchFaceDB.data2 = getData(332, 136, -1, UIUtil.getColorStr(R.color.colorText), UIUtil.getColorStr(R.color.colorText), UIUtil.getColorStr(R.color.colorP03WatchFaceIcon23O), UIUtil.getColorStr(R.color.colorP03WatchFaceIcon23I));
                targetCustomizeWatchFaceDB.data3 = getData(118, 314, -1, UIUtil.getColorStr(R.color.colorText), UIUtil.getColorStr(R.color.colorText), UIUtil.getColorStr(R.color.colorP03WatchFaceIcon23O), UIUtil.getColorStr(R.color.colorP03WatchFaceIcon23I));
                targetCustomizeWatchFaceDB.data4 = getData(332, 314, -1, UIUtil.getColorStr(R.color.colorText), UIUtil.getColorStr(R.color.colorText), UIUtil.getColorStr(R.color.colorP03WatchFaceIcon23O), UIUtil.getColorStr(R.color.colorP03WatchFaceIcon23I));
                break;
            case 24:
                targetCustomizeWatchFaceDB.data1 = getData(118, 136, -1, UIUtil.getColorStr(R.color.colorText), UIUtil.getColorStr(R.color.colorText), UIUtil.getColorStr(R.color.colorP03WatchFaceIcon24O), UIUtil.getColorStr(R.color.colorP03WatchFaceIcon24I));
                targetCustomizeWatchFaceDB.data2 = getData(332, 136, -1, UIUtil.getColorStr(R.color.colorText), UIUtil.getColorStr(R.color.colorText), UIUtil.getColorStr(R.color.colorP03WatchFaceIcon24O), UIUtil.getColorStr(R.color.colorP03WatchFaceIcon24I));
                targetCustomizeWatchFaceDB.data3 = getData(118, 314, -1, UIUtil.getColorStr(R.color.colorText), UIUtil.getColorStr(R.color.colorText), UIUtil.getColorStr(R.color.colorP03WatchFaceIcon24O), UIUtil.getColorStr(R.color.colorP03WatchFaceIcon24I));
                targetCustomizeWatchFaceDB.data4 = getData(332, 314, -1, UIUtil.getColorStr(R.color.colorText), UIUtil.getColorStr(R.color.colorText), UIUtil.getColorStr(R.color.colorP03WatchFaceIcon24O), UIUtil.getColorStr(R.color.colorP03WatchFaceIcon24I));
                break;
            case 25:
                targetCustomizeWatchFaceDB.data1 = getData(118, 136, -1, UIUtil.getColorStr(R.color.colorText), UIUtil.getColorStr(R.color.colorText), UIUtil.getColorStr(R.color.colorP03WatchFaceIcon25O), UIUtil.getColorStr(R.color.colorP03WatchFaceIcon25I));
                targetCustomizeWatchFaceDB.data2 = getData(332, 136, -1, UIUtil.getColorStr(R.color.colorText), UIUtil.getColorStr(R.color.colorText), UIUtil.getColorStr(R.color.colorP03WatchFaceIcon25O), UIUtil.getColorStr(R.color.colorP03WatchFaceIcon25I));
                targetCustomizeWatchFaceDB.data3 = getData(118, 314, -1, UIUtil.getColorStr(R.color.colorText), UIUtil.getColorStr(R.color.colorText), UIUtil.getColorStr(R.color.colorP03WatchFaceIcon25O), UIUtil.getColorStr(R.color.colorP03WatchFaceIcon25I));
                targetCustomizeWatchFaceDB.data4 = getData(332, 314, -1, UIUtil.getColorStr(R.color.colorText), UIUtil.getColorStr(R.color.colorText), UIUtil.getColorStr(R.color.colorP03WatchFaceIcon25O), UIUtil.getColorStr(R.color.colorP03WatchFaceIcon25I));
                break;
            case 26:
                // Face 26 places date (4), weather (6) and steps (1); face 27 places weather,
                // heart rate (0) and calories (2).
                targetCustomizeWatchFaceDB.data1 = getData(137, 395, 4, UIUtil.getColorStr(R.color.colorP03WatchFaceIcon27R));
                targetCustomizeWatchFaceDB.data2 = getData(225, 57, 6, UIUtil.getColorStr(R.color.colorP03WatchFaceIcon27R));
                targetCustomizeWatchFaceDB.data3 = getData(332, 395, 1, UIUtil.getColorStr(R.color.colorP03WatchFaceIcon27R));
                break;
            case 27:
                targetCustomizeWatchFaceDB.data1 = getData(98, 224, 6, UIUtil.getColorStr(R.color.colorP03WatchFaceIcon27L));
                targetCustomizeWatchFaceDB.data2 = getData(225, 400, 0, UIUtil.getColorStr(R.color.colorP03WatchFaceIcon27M));
                targetCustomizeWatchFaceDB.data3 = getData(356, 224, 2, UIUtil.getColorStr(R.color.colorP03WatchFaceIcon27R));
                break;
            case 28:
                // Face 28 has four icon-less slots around the centre with only an outer ring
                // colour. backgroundInColor is passed as "", so no CBIC part is written.
                targetCustomizeWatchFaceDB.data1 = getData(98, 226, -1, UIUtil.getColorStr(R.color.colorText), UIUtil.getColorStr(R.color.colorText), UIUtil.getColorStr(R.color.colorBlack40), "");
                targetCustomizeWatchFaceDB.data2 = getData(226, 78, -1, UIUtil.getColorStr(R.color.colorText), UIUtil.getColorStr(R.color.colorText), UIUtil.getColorStr(R.color.colorBlack40), "");
                targetCustomizeWatchFaceDB.data3 = getData(354, 226, -1, UIUtil.getColorStr(R.color.colorText), UIUtil.getColorStr(R.color.colorText), UIUtil.getColorStr(R.color.colorBlack40), "");
                targetCustomizeWatchFaceDB.data4 = getData(226, 374, -1, UIUtil.getColorStr(R.color.colorText), UIUtil.getColorStr(R.color.colorText), UIUtil.getColorStr(R.color.colorBlack40), "");
                // default2 is the solid background colour that parseCustomizeWatchFaceDB turns
                // into four pureBackgroundColor bytes; default1 is not read anywhere in this
                // class.
                targetCustomizeWatchFaceDB.default1 = "0";
                targetCustomizeWatchFaceDB.default2 = "#00FFF5";
                break;
        }
        // A PresenterException from the store is printed and swallowed, so callers get no signal
        // that the preset was not saved.
        try {
            mDataBaseStore.addOrUpdateWatchFace(targetCustomizeWatchFaceDB);
        } catch (PresenterException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取每个字段需要保存的具体内容
     *
     * @param x                   基于450尺寸的X坐标
     * @param y                   基于450尺寸的Y坐标
     * @param iconType            图标类型，小于0则不保存
     * @param backgroundOutColor  背景的外层颜色，没有则设为""
     * @param backgroundInColor   背景的内层颜色，没有则设为""
     * @param iconColor           图标的颜色，没有则设为""
     * @param textColor           文字的颜色，没有则设为""
     * @return 以&分隔的描述字符串
     */
    public String getData(int x, int y, int iconType, String iconColor, String textColor, String backgroundOutColor, String backgroundInColor) {
        String result = "";
        // The position is dropped only when both coordinates are zero or negative, so (0, 40)
        // still writes "P0,40".
        if (x > 0 || y > 0) {
            result = result + "P" + x + "," + y + "&";
        }
        if (iconType >= 0) {
            result = result + "I" + iconType + "&";
        }
        // TextUtils.isEmpty treats null and "" alike, so either one skips the segment.
        if (!TextUtils.isEmpty(iconColor)) {
            result = result + "CTI" + iconColor + "&";
        }
        if (!TextUtils.isEmpty(textColor)) {
            result = result + "CTT" + textColor + "&";
        }
        if (!TextUtils.isEmpty(backgroundOutColor)) {
            result = result + "CBOC" + backgroundOutColor + "&";
        }
        if (!TextUtils.isEmpty(backgroundInColor)) {
            result = result + "CBIC" + backgroundInColor + "&";
        }
        // Strips the one trailing separator, so with every argument empty or negative the result
        // is "". For example, getData(118, 136, -1, c, c, o, i) gives
        // "P118,136&CTIc&CTTc&CBOCo&CBICi".
        if (result.endsWith("&")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    /**
     * Shortcut for slots with an icon colour, white text and no ring. For example, getData(129,
     * 271, 8, "#00FFF5") returns "P129,271&I8&CTI#00FFF5&CTT#FFFFFF".
     */
    public String getData(int x, int y, int iconType, String iconColor) {
        return getData(x, y, iconType, iconColor, "#FFFFFF", "", "");
    }

    /**
     * 将自定义表盘描述实体类存入数据库之前，需要将保存在集合中的ViewMode转换为字符串。
     *
     * @param targetCustomizeWatchFaceDB 自定义表盘描述实体类
     * @param list                       ViewMode集合
     */
    public void updateCustomizeWatchFaceDB(CustomizeWatchFaceDB targetCustomizeWatchFaceDB, List<CustomWatchFaceView.CustomWatchFaceViewMode> list) {
        // A null or empty list leaves the entity untouched instead of clearing it.
        if (list != null && list.size() != 0) {
            // All eight slots are blanked first, so a list shorter than the last one leaves no
            // stale strings. List index i goes to slot i+1.
            targetCustomizeWatchFaceDB.data1 = "";
            targetCustomizeWatchFaceDB.data2 = "";
            targetCustomizeWatchFaceDB.data3 = "";
            targetCustomizeWatchFaceDB.data4 = "";
            targetCustomizeWatchFaceDB.data5 = "";
            targetCustomizeWatchFaceDB.data6 = "";
            targetCustomizeWatchFaceDB.data7 = "";
            targetCustomizeWatchFaceDB.data8 = "";
            for (int i = 0; i < list.size(); i++) {
                CustomWatchFaceView.CustomWatchFaceViewMode temp = list.get(i);
                LogUtil.i("testDDD", "-----更新的自定义表盘 " + temp.toString());
                // The float coordinates are truncated by the int cast, so 120.9 is stored as 120.
                String data = getData((int) temp.x, (int) temp.y, temp.iconType, temp.iconColor, temp.textColor, temp.backgroundOutColor, temp.backgroundInColor);
                // Only the first eight entries have a slot. Entries from index 8 on are turned
                // into strings and then dropped.
                switch (i) {
                    case 0:
                        targetCustomizeWatchFaceDB.data1 = data;
                        break;
                    case 1:
                        targetCustomizeWatchFaceDB.data2 = data;
                        break;
                    case 2:
                        targetCustomizeWatchFaceDB.data3 = data;
                        break;
                    case 3:
                        targetCustomizeWatchFaceDB.data4 = data;
                        break;
                    case 4:
                        targetCustomizeWatchFaceDB.data5 = data;
                        break;
                    case 5:
                        targetCustomizeWatchFaceDB.data6 = data;
                        break;
                    case 6:
                        targetCustomizeWatchFaceDB.data7 = data;
                        break;
                    case 7:
                        targetCustomizeWatchFaceDB.data8 = data;
                        break;
                }
            }
        }
    }

    /**
     * 将数据库中的自定义表盘实体类转换为ViewModel集合
     *
     * @param targetCustomizeWatchFaceDB 需要转换的自定义表盘实体类
     * @return 转换后的ViewModel集合
     */
    public List<CustomWatchFaceView.CustomWatchFaceViewMode> customWatchFaceDBToCustomWatchFaceViewModeList(CustomizeWatchFaceDB targetCustomizeWatchFaceDB) {
        // Never returns null; a null entity gives an empty list.
        List<CustomWatchFaceView.CustomWatchFaceViewMode> list = new ArrayList<>();
        if (targetCustomizeWatchFaceDB != null) {
            // Empty slots are skipped without a placeholder, so positions can shift. If data1 is
            // empty and data2 is set, data2 becomes index 0, and a later
            // updateCustomizeWatchFaceDB writes it back into data1.
            saveToCustomWatchFaceViewMode(targetCustomizeWatchFaceDB.data1, list);
            saveToCustomWatchFaceViewMode(targetCustomizeWatchFaceDB.data2, list);
            saveToCustomWatchFaceViewMode(targetCustomizeWatchFaceDB.data3, list);
            saveToCustomWatchFaceViewMode(targetCustomizeWatchFaceDB.data4, list);
            saveToCustomWatchFaceViewMode(targetCustomizeWatchFaceDB.data5, list);
            saveToCustomWatchFaceViewMode(targetCustomizeWatchFaceDB.data6, list);
            saveToCustomWatchFaceViewMode(targetCustomizeWatchFaceDB.data7, list);
            saveToCustomWatchFaceViewMode(targetCustomizeWatchFaceDB.data8, list);
        }
        return list;
    }

    /**
     * 将自定义表盘描述字符串转换为ViewModel
     *
     * @param data                自定义表盘描述字符串
     * @param list                ViewModel集合
     */
    private void saveToCustomWatchFaceViewMode(String data, List<CustomWatchFaceView.CustomWatchFaceViewMode> list) {
        // A null or empty string adds nothing to the list.
        if (!TextUtils.isEmpty(data)) {
            CustomWatchFaceView.CustomWatchFaceViewMode mCustomWatchFaceViewMode = new CustomWatchFaceView.CustomWatchFaceViewMode();
            String[] dataArray = data.split("&");
            //文字图片的资源ID。 -1为无文字图片。
            int textID = -1;
            // Each segment is parsed inside its own try. A bad number or colour stops only the
            // rest of that segment, and the model is still added with whatever parsed.
            for (String val : dataArray) {
                try {
                    // Position segments need a comma. replace removes every "P" before the split,
                    // and any result other than exactly two parts leaves x and y at the model's
                    // defaults.
                    if (val.startsWith("P") && val.contains(",")) {
                        String[] xy = val.replace("P", "").split(",");
                        if (xy.length == 2) {
                            mCustomWatchFaceViewMode.x = Float.parseFloat(xy[0]);
                            mCustomWatchFaceViewMode.y = Float.parseFloat(xy[1]);
                        }
                    }
                    if (val.startsWith("I")) {
                        mCustomWatchFaceViewMode.iconType = Integer.parseInt(val.replace("I", ""));
                        int iconID = -1;
                        switch (mCustomWatchFaceViewMode.iconType) {
                            case 0://心率
                                iconID = R.mipmap.p03_watch_face_icon_heart_rate;
                                textID = R.mipmap.p03_watch_face_number_0;
                                break;
                            case 1://步数
                                iconID = R.mipmap.p03_watch_face_icon_step;
                                textID = R.mipmap.p03_watch_face_number_0;
                                break;
                            case 2://卡路里
                                iconID = R.mipmap.p03_watch_face_icon_calories;
                                textID = R.mipmap.p03_watch_face_number_0;
                                break;
                            case 3://距离
                                iconID = R.mipmap.p03_watch_face_icon_distance;
                                textID = R.mipmap.p03_watch_face_number_0;
                                break;
                            case 4://日期
                                iconID = R.mipmap.p03_watch_face_icon_date;
                                textID = R.mipmap.p03_watch_face_date_20;
                                break;
                            case 6://天气
                                iconID = R.mipmap.p03_watch_face_icon_weather;
                                // The weather sample image follows the temperature-unit
                                // preference, one image when getTemperatureUnit is true and
                                // another when it is false.
                                if (PSP.INSTANCE.getTemperatureUnit()) {
                                    textID = R.mipmap.p03_watch_face_number_21;
                                } else {
                                    textID = R.mipmap.p03_watch_face_number_70;
                                }
                                break;
                            case 8://电池
                                iconID = R.mipmap.p03_watch_face_icon_battery;
                                textID = R.mipmap.p03_watch_face_number_100;
                                break;
                            case 9://运动分钟
                                iconID = R.mipmap.p03_watch_face_icon_active_min;
                                textID = R.mipmap.p03_watch_face_number_0;
                                break;
                            // The activity graph gets an icon but no text image, because textID
                            // stays -1 and the CTT branch then loads nothing.
                            case 12://活动图表
                                iconID = R.mipmap.p03_watch_face_icon_activity_graph;
                                break;
                        }
                        // Types without a case, such as 5, 7 or 10, leave iconBitmap null, and
                        // mergeBitmap then skips the slot entirely.
                        if (iconID != -1) {
                            mCustomWatchFaceViewMode.iconBitmap = ((BitmapDrawable) GlobalApplication.getContext().getResources().getDrawable(iconID)).getBitmap();
                        }
                    }
                    // SRC_IN keeps the image's alpha and replaces its colour, so the icon art is
                    // tinted to iconColor. If Color.parseColor throws, the catch leaves iconColor
                    // set and iconPaint present but without a filter.
                    if (val.startsWith("CTI")) {
                        mCustomWatchFaceViewMode.iconColor = val.replace("CTI", "");
                        mCustomWatchFaceViewMode.iconPaint = new Paint();
                        mCustomWatchFaceViewMode.iconPaint.setColorFilter(new PorterDuffColorFilter(Color.parseColor(mCustomWatchFaceViewMode.iconColor), PorterDuff.Mode.SRC_IN));
                    }
                    if (val.startsWith("CTT")) {
                        mCustomWatchFaceViewMode.textColor = val.replace("CTT", "");
                        if (textID > 0) {
                            mCustomWatchFaceViewMode.textBitmap = ((BitmapDrawable) GlobalApplication.getContext().getResources().getDrawable(textID)).getBitmap();
                            mCustomWatchFaceViewMode.textPaint = new Paint();
                            mCustomWatchFaceViewMode.textPaint.setColorFilter(new PorterDuffColorFilter(Color.parseColor(mCustomWatchFaceViewMode.textColor), PorterDuff.Mode.SRC_IN));
                        }
                    }
                    if (val.startsWith("CBOC")) {
                        mCustomWatchFaceViewMode.backgroundOutColor = val.replace("CBOC", "");
                    }
                    if (val.startsWith("CBIC")) {
                        mCustomWatchFaceViewMode.backgroundInColor = val.replace("CBIC", "");
                    }
                } catch (Exception e) {
                    // The exception is printed and parsing moves on to the next segment.
                    e.printStackTrace();
                }
            }
            // The model is added even if every segment failed, as long as the string was
            // non-empty.
            list.add(mCustomWatchFaceViewMode);
        }
    }

    /**
     * 修改选择自定义表盘图标时，图标相关属性
     *
     * @param viewId     选择项的ID
     * @param viewMode    viewMode
     */
    public void updateWatchFaceByViewId(int viewId, CustomWatchFaceView.CustomWatchFaceViewMode viewMode) {
        // Maps a picker view id (1 to 9, or 0 for none) onto the model's icon image, icon-type
        // code and sample text image. Most choices share the 0 number image, while battery, date,
        // weather and the graph override it.
        int iconResId = -1;
        int textID = R.mipmap.p03_watch_face_number_0;
        int icon_type = -1;
        // View id to icon type: 1→9, 2→12, 3→8, 4→2, 5→4, 6→3, 7→0, 8→1, 9→6. getViewIdByIconType
        // is the reverse.
        switch (viewId) {
            case 0:
                // -100 stands for "none". It fails the iconResId > 0 test and is handled below.
                iconResId = -100;
                break;
            case 1:
                iconResId = R.mipmap.p03_watch_face_icon_active_min;
                icon_type = 9;
                break;
            case 2:
                iconResId = R.mipmap.p03_watch_face_icon_activity_graph;
                textID = -1;
                icon_type = 12;
                break;
            case 3:
                iconResId = R.mipmap.p03_watch_face_icon_battery;
                textID = R.mipmap.p03_watch_face_number_100;
                icon_type = 8;
                break;
            case 4:
                iconResId = R.mipmap.p03_watch_face_icon_calories;
                icon_type = 2;
                break;
            case 5:
                iconResId = R.mipmap.p03_watch_face_icon_date;
                textID = R.mipmap.p03_watch_face_date_20;
                icon_type = 4;
                break;
            case 6:
                iconResId = R.mipmap.p03_watch_face_icon_distance;
                icon_type = 3;
                break;
            case 7:
                iconResId = R.mipmap.p03_watch_face_icon_heart_rate;
                icon_type = 0;
                break;
            case 8:
                iconResId = R.mipmap.p03_watch_face_icon_step;
                icon_type = 1;
                break;
            case 9:
                iconResId = R.mipmap.p03_watch_face_icon_weather;
                if (PSP.INSTANCE.getTemperatureUnit()) {
                    textID = R.mipmap.p03_watch_face_number_21;
                } else {
                    textID = R.mipmap.p03_watch_face_number_70;
                }
                icon_type = 6;
                break;
        }
        // An id outside 0 to 9 leaves iconResId at -1, so neither branch runs and the model is
        // unchanged. Colours, paints and position are never touched here, so a new icon keeps the
        // slot's existing tint.
        if (iconResId > 0) {
            viewMode.iconBitmap = ((BitmapDrawable) GlobalApplication.getContext().getResources().getDrawable(iconResId)).getBitmap();
            viewMode.iconType = icon_type;
            if (textID > 0) {
                viewMode.textBitmap = ((BitmapDrawable) GlobalApplication.getContext().getResources().getDrawable(textID)).getBitmap();
            } else {
                viewMode.textBitmap = null;
            }
        }
        if (iconResId == -100) {
            viewMode.iconBitmap = null;
            viewMode.textBitmap = null;
            viewMode.iconType = -1;
        }
    }

    /**
     * 设置被选择的自定表盘图标
     *
     * @param viewId 选择项的ID
     * @param item   列表项
     */
    public void setIconSelectByViewId(int viewId, ListViewItem item) {
        // Marks a picker row as chosen: radio shown, full text colour and the white icon for view
        // ids 1 to 9. Any other id, including 0, changes only the first two fields.
        item.isShowRadio = true;
        item.leftTextColor = R.color.colorText;
        switch (viewId) {
            case 1:
                item.iconResId = R.mipmap.p03_watch_face_select_icon_active_min_white;
                break;
            case 2:
                item.iconResId = R.mipmap.p03_watch_face_select_icon_active_graph_white;
                break;
            case 3:
                item.iconResId = R.mipmap.p03_watch_face_select_icon_battery_white;
                break;
            case 4:
                item.iconResId = R.mipmap.p03_watch_face_select_icon_calories_white;
                break;
            case 5:
                item.iconResId = R.mipmap.p03_watch_face_select_icon_date_white;
                break;
            case 6:
                item.iconResId = R.mipmap.p03_watch_face_select_icon_distance_white;
                break;
            case 7:
                item.iconResId = R.mipmap.p03_watch_face_select_icon_heart_rate_white;
                break;
            case 8:
                item.iconResId = R.mipmap.p03_watch_face_select_icon_step_white;
                break;
            case 9:
                item.iconResId = R.mipmap.p03_watch_face_select_icon_weather_white;
                break;
        }
    }

    /**
     * 设置未被选择的图标。
     *
     * @param iconType 图标ID类型
     * @param list     图标集合
     */
    public void setIconNoSelectByIconType(int iconType, List<ListViewItem> list) {
        // Greys out the row for an icon type already used elsewhere. The position used equals the
        // view id getViewIdByIconType returns, so the list must hold rows at indexes 1 to 9 in
        // view-id order, with none at 0.
        int position = -1;
        int iconResId = -1;
        switch (iconType) {
            case 0:
                position = 7;
                iconResId = R.mipmap.p03_watch_face_select_icon_heart_rate_gray;
                break;
            case 1:
                position = 8;
                iconResId = R.mipmap.p03_watch_face_select_icon_step_gray;
                break;
            case 2:
                position = 4;
                iconResId = R.mipmap.p03_watch_face_select_icon_calories_gray;
                break;
            case 3:
                position = 6;
                iconResId = R.mipmap.p03_watch_face_select_icon_distance_gray;
                break;
            case 4:
                position = 5;
                iconResId = R.mipmap.p03_watch_face_select_icon_date_gray;
                break;
            case 6:
                position = 9;
                iconResId = R.mipmap.p03_watch_face_select_icon_weather_gray;
                break;
            case 8:
                position = 3;
                iconResId = R.mipmap.p03_watch_face_select_icon_battery_gray;
                break;
            case 9:
                position = 1;
                iconResId = R.mipmap.p03_watch_face_select_icon_active_min_gray;
                break;
            case 12:
                position = 2;
                iconResId = R.mipmap.p03_watch_face_select_icon_active_graph_gray;
                break;
        }
        // Position stays -1 for unmapped types, so nothing changes, and index 0 (the none row) is
        // never greyed.
        if (position > 0) {
            ListViewItem item = list.get(position);
            item.iconResId = iconResId;
            item.isShowRadio = false;
            item.leftTextColor = R.color.colorText40;
        }
    }

    /**
     * 合并自定义表盘图片
     *
     * @param background   背景资源名称或者背景色
     * @param viewModeList ViewModel集合
     * @return 合成后的图
     */
    public Bitmap mergeBitmap(String background, List<CustomWatchFaceView.CustomWatchFaceViewMode> viewModeList) {
        // Draws into a 450×450 bitmap so the slot coordinates apply unscaled. icoSize is half the
        // icon box, giving a 100×100 box per slot, and insideR of 45 leaves a 5-pixel outer ring
        // when both ring colours are set.
        int viewSize = 450;
        float viewR = viewSize / 2;
        float icoSize = 50;
        float insideR = 45;
        Bitmap bitmap = Bitmap.createBitmap(viewSize, viewSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        //绘制背景图片
        RectF backgroundRectF = new RectF();
        // A string starting with "#" is a colour and fills a circle of radius 225 centred in the
        // square, leaving the corners transparent. Anything else is taken as a mipmap resource
        // name and stretched over the whole square.
        if (background.startsWith("#")) {
            Paint bpaint = new Paint();
            bpaint.setColor(Color.parseColor(background));
            bpaint.setDither(true);
            bpaint.setAntiAlias(true);
            canvas.drawCircle(viewR, viewR, viewR, bpaint);
        } else {
            backgroundRectF.set(0, 0, viewSize, viewSize);
            // getIdentifier returns 0 when no mipmap has that name, and getDrawable(0) then throws
            // Resources.NotFoundException.
            int identifier = GlobalApplication.getContext().getResources().getIdentifier(background, "mipmap", GlobalApplication.getContext().getPackageName());
            BitmapDrawable drawable = (BitmapDrawable) GlobalApplication.getContext().getResources().getDrawable(identifier);
            canvas.drawBitmap(drawable.getBitmap(), null, backgroundRectF, null);
        }
        //绘制文字和颜色。
        RectF rectF = new RectF();
        Paint paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        // Slots are drawn in list order, so a later slot paints over an earlier one where they
        // overlap. The shared Paint supplies only the ring colours.
        for (int m = 0; m < viewModeList.size(); m++) {
            CustomWatchFaceView.CustomWatchFaceViewMode mode = viewModeList.get(m);
            // 只有在有图形的时候才绘制颜色
            if (mode.iconBitmap != null) {
                float centreX = mode.x;
                float centreY = mode.y;
                // The box is centred on the slot: a slot at (129, 271) covers 79 to 179 across and
                // 221 to 321 down.
                rectF.set(mode.x - icoSize, mode.y - icoSize, mode.x + icoSize, mode.y + icoSize);
                //绘制圆形背景颜色
                if (!TextUtils.isEmpty(mode.backgroundOutColor)) {
                    paint.setColor(Color.parseColor(mode.backgroundOutColor));
                    canvas.drawCircle(centreX, centreY, icoSize, paint);
                }
                if (!TextUtils.isEmpty(mode.backgroundInColor)) {
                    paint.setColor(Color.parseColor(mode.backgroundInColor));
                    canvas.drawCircle(centreX, centreY, insideR, paint);
                }
                // Icon and text images are scaled into the same box, so the text image lies over
                // the icon. A null iconPaint or textPaint draws the image in its own colours.
                canvas.drawBitmap(mode.iconBitmap, null, rectF, mode.iconPaint);
                if (mode.textBitmap != null) {
                    canvas.drawBitmap(mode.textBitmap, null, rectF, mode.textPaint);
                }
            }
        }
        return bitmap;
    }

    /**
     * 解析自定义表盘实体类
     *
     * @param targetCustomizeWatchFaceDB 自定义表盘描述实体类
     * @return 解析后的实体类
     */
    public CustomizeWatchFaceBT parseCustomizeWatchFaceDB(CustomizeWatchFaceDB targetCustomizeWatchFaceDB) {
        // Builds the Bluetooth structure with protocol type 2 from the eight slot strings and
        // default2. It returns null when no slot yields both a position and a type and default2
        // gives no valid colour, so callers must handle null.
        CustomizeWatchFaceBT mCustomizeWatchFaceBT = new CustomizeWatchFaceBT(2);
        mCustomizeWatchFaceBT.protocolType = 2;
        int hasPureColor = 0;

        boolean hasDataParsed = false;
        // Non-short-circuit |= on booleans parses every slot even after one succeeds. When two
        // slots share an icon type, the later slot's array replaces the earlier one in the field.
        hasDataParsed |= parseCustomizeWatchFaceDBData(targetCustomizeWatchFaceDB.data1, mCustomizeWatchFaceBT);
        hasDataParsed |= parseCustomizeWatchFaceDBData(targetCustomizeWatchFaceDB.data2, mCustomizeWatchFaceBT);
        hasDataParsed |= parseCustomizeWatchFaceDBData(targetCustomizeWatchFaceDB.data3, mCustomizeWatchFaceBT);
        hasDataParsed |= parseCustomizeWatchFaceDBData(targetCustomizeWatchFaceDB.data4, mCustomizeWatchFaceBT);
        hasDataParsed |= parseCustomizeWatchFaceDBData(targetCustomizeWatchFaceDB.data5, mCustomizeWatchFaceBT);
        hasDataParsed |= parseCustomizeWatchFaceDBData(targetCustomizeWatchFaceDB.data6, mCustomizeWatchFaceBT);
        hasDataParsed |= parseCustomizeWatchFaceDBData(targetCustomizeWatchFaceDB.data7, mCustomizeWatchFaceBT);
        hasDataParsed |= parseCustomizeWatchFaceDBData(targetCustomizeWatchFaceDB.data8, mCustomizeWatchFaceBT);

        // pureBackgroundColor is allocated as soon as default2 is non-empty. If the length after
        // removing "#" is neither 6 nor 8, it stays four zero bytes and does not count toward the
        // result. Non-hex characters make Integer.parseInt throw NumberFormatException, which
        // reaches the caller.
        if (!TextUtils.isEmpty(targetCustomizeWatchFaceDB.default2)) {
            mCustomizeWatchFaceBT.pureBackgroundColor = new byte[4];
            String colorStr = targetCustomizeWatchFaceDB.default2.replace("#", "");
            int r = -1;
            int g = -1;
            int b = -1;
            int a = 255;
            // Eight digits are read as AARRGGBB, and six as RRGGBB with alpha 255.
            if (colorStr.length() == 8) {
                a = Integer.parseInt(colorStr.substring(0, 2), 16);
                r = Integer.parseInt(colorStr.substring(2, 4), 16);
                g = Integer.parseInt(colorStr.substring(4, 6), 16);
                b = Integer.parseInt(colorStr.substring(6, 8), 16);
            } else if (colorStr.length() == 6) {
                r = Integer.parseInt(colorStr.substring(0, 2), 16);
                g = Integer.parseInt(colorStr.substring(2, 4), 16);
                b = Integer.parseInt(colorStr.substring(4, 6), 16);
            }
            if (r >= 0 && g >= 0 && b >= 0) {
                // Bytes are stored as R, G, B, A. For "#00FFF5" that is r=0, g=255, b=245, a=255,
                // kept as the signed bytes 0, -1, -11, -1.
                mCustomizeWatchFaceBT.pureBackgroundColor[0] = (byte) r;
                mCustomizeWatchFaceBT.pureBackgroundColor[1] = (byte) g;
                mCustomizeWatchFaceBT.pureBackgroundColor[2] = (byte) b;
                mCustomizeWatchFaceBT.pureBackgroundColor[3] = (byte) a;
                hasPureColor++;
            }
        }

        if (hasDataParsed || hasPureColor > 0) {
            return mCustomizeWatchFaceBT;
        } else {
            return null;
        }
    }

    private boolean parseCustomizeWatchFaceDBData(String data, CustomizeWatchFaceBT mCustomizeWatchFaceBT) {
        // The target width is 360, against the 450-unit square used for storage and previews.
        final int SCREEN_WIDTH = 360;
        if (TextUtils.isEmpty(data)) {
            return false;
        } else {
            String[] dataArray = data.split("&");
            byte[] coordinateArray = null;
            byte[] xArray = null;
            byte[] yArray = null;
            for (String val : dataArray) {
                // Exceptions here reach the caller. "P12" with no comma throws
                // ArrayIndexOutOfBoundsException at xy[1], and non-numeric text throws
                // NumberFormatException.
                if (val.startsWith("P")) {
                    String[] xy = val.replace("P", "").split(",");
                    // Scales by 360/450 and truncates. For P129,271, 129*360 = 46440, and
                    // 46440/450 = 103.2 becomes 103; likewise 271 gives 216.8, which becomes 216.
                    int x = (int) (Integer.parseInt(xy[0]) * SCREEN_WIDTH / 450F);
                    int y = (int) (Integer.parseInt(xy[1]) * SCREEN_WIDTH / 450F);
                    // Each coordinate becomes a two-byte array through ParseUtil.intToByteArray.
                    // xArray and yArray keep the values from the last P segment.
                    xArray = ParseUtil.intToByteArray(x, 2);
                    yArray = ParseUtil.intToByteArray(y, 2);
                    LogUtil.i("SettingsWatchFaceP03UI", "xArray : " + ParseUtil.byteArrayToHexString(xArray) + " yArray : " + ParseUtil.byteArrayToHexString(yArray) + " x : " + xy[0] + " y : " + xy[1]);
                }
                if (val.startsWith("I")) {
                    int iconType = Integer.parseInt(val.replace("I", ""));
                    // The array is stored in the matching field while still zeroed and filled
                    // after the loop. The field holds the same array object, so it receives the
                    // coordinates. Types without a case, such as 5 or 7, still create an array
                    // that no field keeps.
                    coordinateArray = new byte[4];
                    switch (iconType) {
                        case 0://心率
                            mCustomizeWatchFaceBT.heartRateCoordinate = coordinateArray;
                            break;
                        case 1://步数
                            mCustomizeWatchFaceBT.stepCoordinate = coordinateArray;
                            break;
                        case 2://卡路里
                            mCustomizeWatchFaceBT.caloriesCoordinate = coordinateArray;
                            break;
                        case 3://距离
                            mCustomizeWatchFaceBT.distanceCoordinate = coordinateArray;
                            break;
                        case 4://日期
                            mCustomizeWatchFaceBT.dateCoordinate = coordinateArray;
                            break;
                        case 6://天气
                            mCustomizeWatchFaceBT.weatherCoordinate = coordinateArray;
                            break;
                        case 8://电池
                            mCustomizeWatchFaceBT.batteryCoordinate = coordinateArray;
                            break;
                        case 9://运动分钟
                            mCustomizeWatchFaceBT.sportTimeCoordinate = coordinateArray;
                            break;
                        case 10://第二时区
                            mCustomizeWatchFaceBT.secondTimeZoneCoordinate = coordinateArray;
                            break;
                        case 12://活动图表
                            mCustomizeWatchFaceBT.activeGraphCoordinate = coordinateArray;
                            break;
                    }
                }
            }
            if (coordinateArray != null && xArray != null && yArray != null) {
                System.arraycopy(xArray, 0, coordinateArray, 0, xArray.length);
                System.arraycopy(yArray, 0, coordinateArray, xArray.length, yArray.length);
            } else {
                return false;
            }
            return true;
        }
    }

    /**
     * 获取选中状态的图片，首次调用时填充缓存
     *
     * @param cacheSelectBitmapSparse 图片缓存
     * @param backgroundIndex         图片序号
     */
    public Bitmap getSelectBitmap(SparseArray<Bitmap> cacheSelectBitmapSparse, int backgroundIndex) {

        // A null argument gets a fresh array that is filled and then lost when the method returns.
        // Pass a non-null array to keep the cache between calls.
        if (cacheSelectBitmapSparse == null) {
            cacheSelectBitmapSparse = new SparseArray<>();
        }
        // Filled with keys 1 to 8 only while empty; a partly filled array is used as it is.
        if (cacheSelectBitmapSparse.size() == 0) {
            cacheSelectBitmapSparse.put(1, UIUtil.getBitmap(R.mipmap.l42ap_custom_select_01));
            cacheSelectBitmapSparse.put(2, UIUtil.getBitmap(R.mipmap.l42ap_custom_select_02));
            cacheSelectBitmapSparse.put(3, UIUtil.getBitmap(R.mipmap.l42ap_custom_select_03));
            cacheSelectBitmapSparse.put(4, UIUtil.getBitmap(R.mipmap.l42ap_custom_select_04));
            cacheSelectBitmapSparse.put(5, UIUtil.getBitmap(R.mipmap.l42ap_custom_select_05));
            cacheSelectBitmapSparse.put(6, UIUtil.getBitmap(R.mipmap.l42ap_custom_select_06));
            cacheSelectBitmapSparse.put(7, UIUtil.getBitmap(R.mipmap.l42ap_custom_select_07));
            cacheSelectBitmapSparse.put(8, UIUtil.getBitmap(R.mipmap.l42ap_custom_select_08));
        }
        // An index outside 1 to 8 returns null.
        return cacheSelectBitmapSparse.get(backgroundIndex);
    }

    /**
     * 初始化展示一到九方格的数据集
     *
     */
    public  SparseArray<List<int[]>> initNumArray() {
        // Groups of cells on a nine-cell grid, keyed 0 to 7 by kind of grouping. The pairs {1,2}
        // and {2,3}, but not {3,4}, fit cells numbered row by row with three to a row, and every
        // group below follows that reading.
        SparseArray<List<int[]>> numArray = new SparseArray<>();
        // Key 0: each single cell.
        List<int[]> numIndex0 = new ArrayList<>();
        numIndex0.add(new int[]{1});
        numIndex0.add(new int[]{2});
        numIndex0.add(new int[]{3});
        numIndex0.add(new int[]{4});
        numIndex0.add(new int[]{5});
        numIndex0.add(new int[]{6});
        numIndex0.add(new int[]{7});
        numIndex0.add(new int[]{8});
        numIndex0.add(new int[]{9});
        numArray.put(0, numIndex0);

        // Key 1: two neighbouring cells in a row.
        List<int[]> numIndex1 = new ArrayList<>();
        numIndex1.add(new int[]{1, 2});
        numIndex1.add(new int[]{2, 3});
        numIndex1.add(new int[]{4, 5});
        numIndex1.add(new int[]{5, 6});
        numIndex1.add(new int[]{7, 8});
        numIndex1.add(new int[]{8, 9});
        numArray.put(1, numIndex1);

        // Key 2: whole rows.
        List<int[]> numIndex2 = new ArrayList<>();
        numIndex2.add(new int[]{1, 2, 3});
        numIndex2.add(new int[]{4, 5, 6});
        numIndex2.add(new int[]{7, 8, 9});
        numArray.put(2, numIndex2);

        // Key 3: two cells stacked in a column, for example 1 above 4.
        List<int[]> numIndex3 = new ArrayList<>();
        numIndex3.add(new int[]{1, 4});
        numIndex3.add(new int[]{2, 5});
        numIndex3.add(new int[]{3, 6});
        numIndex3.add(new int[]{4, 7});
        numIndex3.add(new int[]{5, 8});
        numIndex3.add(new int[]{6, 9});
        numArray.put(3, numIndex3);

        // Key 4: whole columns.
        List<int[]> numIndex4 = new ArrayList<>();
        numIndex4.add(new int[]{1, 4, 7});
        numIndex4.add(new int[]{2, 5, 8});
        numIndex4.add(new int[]{3, 6, 9});
        numArray.put(4, numIndex4);

        // Key 5: two-by-two blocks.
        List<int[]> numIndex5 = new ArrayList<>();
        numIndex5.add(new int[]{1, 2, 4, 5});
        numIndex5.add(new int[]{2, 3, 5, 6});
        numIndex5.add(new int[]{4, 5, 7, 8});
        numIndex5.add(new int[]{5, 6, 8, 9});
        numArray.put(5, numIndex5);

        // Key 6: two full rows.
        List<int[]> numIndex6 = new ArrayList<>();
        numIndex6.add(new int[]{1, 2, 3, 4, 5, 6});
        numIndex6.add(new int[]{4, 5, 6, 7, 8, 9});
        numArray.put(6, numIndex6);

        // Key 7: two full columns.
        List<int[]> numIndex7 = new ArrayList<>();
        numIndex7.add(new int[]{1, 2, 4, 5, 7, 8});
        numIndex7.add(new int[]{2, 3, 5, 6, 8, 9});
        numArray.put(7, numIndex7);

        return numArray;
    }

    /**
     * 获取 l42ap 自定义表盘 选择相关的项列表数据
     *
     * @return 可选择的项列表
     */
    public ArrayList<ListViewItem> getL42apIconSelectList( int viewId, int currentIcon) {

        ArrayList<ListViewItem> mList = new ArrayList<ListViewItem>();

        // Each case is a mask of the TYPE_ flags allowed at that position. 0x7ff is all eleven,
        // 0x7fe is all but TIME, 0x7fd all but REMINDERS, 0x7f7 all but GRAPH, 0x7ef all but
        // BATTERY, and 0x401 only TIME and WEATHER. A viewId outside 0 to 7 leaves the mask at 0.
        int selectIcon = 0;
        switch (viewId){
            case 0:
                selectIcon = 0x7fe;
                break;
            case 1:
            case 2:
                selectIcon = 0x7f7;
                break;
            case 3:
                selectIcon = 0x7fd;
                break;
            case 4:
                selectIcon = 0x401;
                break;
            case 5:
                selectIcon = 0x7ff;
                break;
            case 6:
            case 7:
                selectIcon = 0x7ef;
                break;
        }
        // Subtracting currentIcon removes the flag already shown in this slot when that flag is in
        // the mask. For viewId 5 with currentIcon TYPE_STEP (512), 2047 - 512 = 1535, so steps is
        // left out. A currentIcon of 0 leaves the mask whole.
        selectIcon = selectIcon - currentIcon;

        // Tag strings are prefixed with the slot, for example "3_battery" for viewId 3.
        String flag = viewId + "_";
        // The none row, with id 0, is always first whatever the mask.
        mList.add(new ListViewItem(0, R.string.s_none)
            .icon(R.mipmap.p03_watch_face_select_icon_none)
            .showRadio(true, false)
        );
        // Rows follow in ascending flag order. Each tag carries the flag and a byte: 13 for time
        // and 14 for reminders, and for the rest the same icon-type code used in slot strings,
        // such as 8 for battery. Row ids 1 to 9 match the view ids of updateWatchFaceByViewId.
        if (AppUtil.checkFlag(selectIcon, TYPE_TIME)) {
            mList.add(new ListViewItem(10, R.string.s_time)
                .icon(R.mipmap.l42ap_watch_face_select_icon_time_white)
                .showRadio(true, false)
                .tag(flag + "time", CustomizeWatchFaceUtil.TYPE_TIME, (byte) 13)
            );
        }

        if (AppUtil.checkFlag(selectIcon, TYPE_REMINDERS)) {
            mList.add(new ListViewItem(11, R.string.s_reminders)
                .icon(R.mipmap.l42ap_watch_face_select_icon_reminders_white)
                .showRadio(true, false)
                .tag(flag + "reminders", CustomizeWatchFaceUtil.TYPE_REMINDERS, (byte) 14)
            );
        }
        if (AppUtil.checkFlag(selectIcon, TYPE_ACTIVE_MIN)) {
            mList.add(new ListViewItem(1, R.string.s_active_minutes)
                .icon(R.mipmap.p03_watch_face_select_icon_active_min_white)
                .showRadio(true, false)
                .tag(flag + "active_min", CustomizeWatchFaceUtil.TYPE_ACTIVE_MIN, (byte) 9)
            );
        }
        if (AppUtil.checkFlag(selectIcon, TYPE_GRAPH)) {
            mList.add(new ListViewItem(2, R.string.s_activity_graph)
                .icon(R.mipmap.p03_watch_face_select_icon_active_graph_white)
                .showRadio(true, false)
                .tag(flag + "graph", CustomizeWatchFaceUtil.TYPE_GRAPH, (byte) 12)
            );
        }
        if (AppUtil.checkFlag(selectIcon, TYPE_BATTERY)) {
            mList.add(new ListViewItem(3, R.string.s_battery)
                .icon(R.mipmap.p03_watch_face_select_icon_battery_white)
                .showRadio(true, false)
                .tag(flag + "battery",  CustomizeWatchFaceUtil.TYPE_BATTERY, (byte) 8)
            );
        }
        if (AppUtil.checkFlag(selectIcon, TYPE_CALORIES)) {
            mList.add(new ListViewItem(4, R.string.s_calories)
                .icon(R.mipmap.p03_watch_face_select_icon_calories_white)
                .showRadio(true, false)
                .tag(flag + "calories",  CustomizeWatchFaceUtil.TYPE_CALORIES, (byte) 2)
            );
        }
        if (AppUtil.checkFlag(selectIcon, TYPE_DATE)) {
            mList.add(new ListViewItem(5, R.string.s_date)
                .icon(R.mipmap.p03_watch_face_select_icon_date_white)
                .showRadio(true, false)
                .tag(flag + "date",  CustomizeWatchFaceUtil.TYPE_DATE, (byte) 4)
            );
        }
        if (AppUtil.checkFlag(selectIcon, TYPE_DISTANCE)) {
            mList.add(new ListViewItem(6, R.string.s_distance)
                .icon(R.mipmap.p03_watch_face_select_icon_distance_white)
                .showRadio(true, false)
                .tag(flag + "distance",  CustomizeWatchFaceUtil.TYPE_DISTANCE, (byte) 3)
            );
        }
        if (AppUtil.checkFlag(selectIcon, TYPE_HEART_RATE)) {
            mList.add(new ListViewItem(7, R.string.s_heart_rate)
                .icon(R.mipmap.p03_watch_face_select_icon_heart_rate_white)
                .showRadio(true, false)
                .tag(flag + "heart_rate",  CustomizeWatchFaceUtil.TYPE_HEART_RATE, (byte) 0)
            );
        }
        if (AppUtil.checkFlag(selectIcon, TYPE_STEP)) {
            mList.add(new ListViewItem(8, R.string.s_steps)
                .icon(R.mipmap.p03_watch_face_select_icon_step_white)
                .showRadio(true, false)
                .tag(flag + "steps",  CustomizeWatchFaceUtil.TYPE_STEP, (byte) 1)
            );
        }
        if (AppUtil.checkFlag(selectIcon, TYPE_WEATHER)) {
            mList.add(new ListViewItem(9, R.string.s_weather)
                .icon(R.mipmap.p03_watch_face_select_icon_weather_white)
                .showRadio(true, false)
                .tag(flag + "weather",  CustomizeWatchFaceUtil.TYPE_WEATHER, (byte) 6)
            );
        }
        return mList;
    }

    /**
     * Renders a three-city world-clock preview. The background is stretched to the view size, then
     * each of three columns gets a city code, a time and an am/pm marker, and the result is
     * reduced to 450×450.
     */
    public Bitmap drawL42APCityTimeZone(int viewWidth, int viewHeight) {

        Bitmap temp = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(temp);
        Bitmap bitmapBackground = ((BitmapDrawable) GlobalApplication.getContext().getResources().getDrawable(R.mipmap.l42ap_watch_face_timezone_bg1)).getBitmap();
        RectF rectF = new RectF(0, 0, viewWidth, viewHeight);
        canvas.drawBitmap(bitmapBackground, null, rectF, null);

        // City codes come from the preferences city_time_zone_1 to _3 and are drawn as they are;
        // AppUtil.getTimeZoneByIata turns them into zones in the same order.
        String iataCity1 = (String) PSP.INSTANCE.getSPValue("city_time_zone_1", PVSPCall.SP_TYPE_STRING);
        String iataCity2 = (String) PSP.INSTANCE.getSPValue("city_time_zone_2", PVSPCall.SP_TYPE_STRING);
        String iataCity3 = (String) PSP.INSTANCE.getSPValue("city_time_zone_3", PVSPCall.SP_TYPE_STRING);

        List<TimeZone> mTimeZoneList = AppUtil.getTimeZoneByIata(iataCity1, iataCity2, iataCity3);
        String time1 = "";
        String time2 = "";
        String time3 = "";
        boolean isAm1 = false;
        boolean isAm2 = false;
        boolean isAm3 = false;

        // A zone the list lacks leaves that column's time empty and isAm false, so it shows the
        // city code, no time and "pm". A null list gives that result for all three columns.
        if (mTimeZoneList != null && mTimeZoneList.size() > 0) {
            time1 = getTimeByOffset(mTimeZoneList.get(0));
            // getTimeByOffset ends with "am" or "pm". The suffix is read into isAm and stripped so
            // it can be drawn separately in its own colour and size.
            isAm1 = time1.endsWith("am");
            time1 = time1.replace("am", "").replace("pm", "");
        }
        if (mTimeZoneList != null && mTimeZoneList.size() > 1) {
            time2 = getTimeByOffset(mTimeZoneList.get(1));
            isAm2 = time2.endsWith("am");
            time2 = time2.replace("am", "").replace("pm", "");
        }
        if (mTimeZoneList != null && mTimeZoneList.size() > 2) {
            time3 = getTimeByOffset(mTimeZoneList.get(2));
            isAm3 = time3.endsWith("am");
            time3 = time3.replace("am", "").replace("pm", "");
        }

        // Columns start at 40 in the 450 layout and are 131 apart, with the am/pm marker 80
        // further right. For a 900-wide view the first column is at 80 and its marker at 240.
        float x1 = getRealX(viewWidth, 40);
        float x2 = getRealX(viewWidth, 40 + 131);
        float x3 = getRealX(viewWidth, 40 + 262);

        float amX1 = getRealX(viewWidth, 40 + 80);
        float amX2 = getRealX(viewWidth, 40 + 80 + 131);
        float amX3 = getRealX(viewWidth, 40 + 80 + 262);

        // Rows are given as vertical centres, which getCenterBaseLine turns into text baselines.
        // The marker row uses the city paint's metrics although it is drawn smaller.
        float cityY = getRealY(viewHeight, 345);
        float timeY = getRealY(viewHeight, 387);
        float amY = getRealY(viewHeight, 390);

        Paint paintCity = new Paint();
        Paint paintAm = new Paint();
        Paint paintPm = new Paint();

        paintCity.setColor(UIUtil.getColor(R.color.colorText));
        paintCity.setTextSize(UIUtil.dp2px(GlobalApplication.getContext(), 19));
        paintCity.setAntiAlias(true);
        paintCity.setTypeface(FontUtil.INSTANCE.getTypeface());

        paintAm.setColor(UIUtil.getColor(R.color.colorL42APEditAM));
        paintAm.setTextSize(UIUtil.dp2px(GlobalApplication.getContext(), 12));
        paintAm.setAntiAlias(true);
        paintAm.setTypeface(FontUtil.INSTANCE.getTypeface());

        paintPm.setColor(UIUtil.getColor(R.color.colorL42APEditPM));
        paintPm.setTextSize(UIUtil.dp2px(GlobalApplication.getContext(), 12));
        paintPm.setAntiAlias(true);
        paintPm.setTypeface(FontUtil.INSTANCE.getTypeface());

        canvas.drawText(iataCity1, x1,  UIUtil.getCenterBaseLine(paintCity, cityY), paintCity);
        canvas.drawText(time1, x1,  UIUtil.getCenterBaseLine(paintCity, timeY), paintCity);
        canvas.drawText(isAm1 ? "am" : "pm", amX1, UIUtil.getCenterBaseLine(paintCity, amY), isAm1 ? paintAm : paintPm);

        canvas.drawText(iataCity2, x2,  UIUtil.getCenterBaseLine(paintCity, cityY), paintCity);
        canvas.drawText(time2, x2,  UIUtil.getCenterBaseLine(paintCity, timeY), paintCity);
        canvas.drawText(isAm2 ? "am" : "pm", amX2,  UIUtil.getCenterBaseLine(paintCity, amY), isAm2 ? paintAm : paintPm);

        canvas.drawText(iataCity3, x3,  UIUtil.getCenterBaseLine(paintCity, cityY), paintCity);
        canvas.drawText(time3, x3,  UIUtil.getCenterBaseLine(paintCity, timeY), paintCity);
        canvas.drawText(isAm3 ? "am" : "pm", amX3,  UIUtil.getCenterBaseLine(paintCity, amY), isAm3 ? paintAm : paintPm);

       // extractThumbnail centre-crops to a square and scales to 450×450, so a non-square view
       // loses its edges.
       return ThumbnailUtils.extractThumbnail(temp, 450, 450);
    }

    /**
     * Returns the time in tz that matches 10:15 today on the device's own clock, as twelve-hour
     * text such as "2:15am". With the device at UTC+8, a UTC zone gives 02:15 ("2:15am"), a UTC+9
     * zone "11:15am", and a UTC+5:30 zone "7:45am". The result is a fixed sample, not the current
     * time.
     */
    public String getTimeByOffset(TimeZone tz) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 10);
        calendar.set(Calendar.MINUTE, 15);
        // Seconds and milliseconds keep their current values; only hour and minute are fixed, and
        // the extra seconds never change the minute read below.
        long timeWithNoTimeZone = calendar.getTimeInMillis();

        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timeWithNoTimeZone);
        // Changing the zone keeps the instant, so the fields read next are that instant as seen in
        // tz.
        time.setTimeZone(tz);

        int hour = time.get(Calendar.HOUR_OF_DAY);
        String post = hour < 12 ? "am" : "pm";

        // Twelve-hour form with the minute padded to two digits. Hour 0 shows as "12" with "am",
        // hour 12 stays "12" with "pm", and minute 5 prints as "10:05".
        if (hour > 12) {
            hour -= 12;
        } else if (hour == 0) {
            hour = 12;
        }
        int minute = time.get(Calendar.MINUTE);
        return hour + ":" + (minute < 10 ? "0" : "") + minute + post;
    }

    /**
     * 计算真实的元素位置，本例项目中按照450的尺寸来的。
     */
    private float getRealX(int viewSize, float x) {
        // Scales a position from the 450-unit layout; viewSize 300 with x 171 gives 300*171/450 =
        // 114. getRealY does the same for heights.
        return (viewSize * x) / 450;
    }

    private float getRealY(int viewSize, float y) {
        return (viewSize * y) / 450;
    }

    /**
     * 根据icon type 获取viewId
     *
     * @param iconType 图标类型
     * @return viewId，未知类型返回0
     */
    public int getViewIdByIconType(int iconType) {
        // Reverse of the view-id mapping in updateWatchFaceByViewId; setIconNoSelectByIconType
        // uses the same pairs as list positions.
        switch (iconType) {
            case 0://心率
                return 7;
            case 1://步数
                return 8;
            case 2://卡路里
                return 4;
            case 3://距离
                return 6;
            case 4://日期
                return 5;
            case 6://天气
                return 9;
            case 8://电池
                return 3;
            case 9://运动分钟
                return 1;
            case 12://活动图表
                return 2;
        }
        // Unknown types, including 5, 7 and 10, map to 0, the none row.
        return 0;
    }
}
