/*
 * Integer ids used to select options, grouped by screen. As interface constants they are
 * implicitly public static final and are copied into callers at compile time, so changing a value
 * means recompiling every user. Numbering restarts in each group, so a value has meaning only
 * together with its group. For example, 0 is a watch face layout, a color and several settings.
 */
package cn.selnorex.p03a.ui;

public interface ViewID {
    /* 表盘布局 */
    int WATCH_FACE_LAYOUT_0 = 0;
    /**
     * Layout ids run without gaps from 0 to 7, and each value matches its name's suffix.
     */
    int WATCH_FACE_LAYOUT_1 = 1;
    int WATCH_FACE_LAYOUT_2 = 2;
    int WATCH_FACE_LAYOUT_3 = 3;
    int WATCH_FACE_LAYOUT_4 = 4;
    int WATCH_FACE_LAYOUT_5 = 5;
    int WATCH_FACE_LAYOUT_6 = 6;
    int WATCH_FACE_LAYOUT_7 = 7;

    /* L42AP表盘自定义颜色选项ID */
    int WATCH_FACE_L42AP_CUSTOM_COLOR_1 = 0;
    /**
     * Each color id is one less than its name's suffix: COLOR_1 is 0 and COLOR_18 is 17.
     */
    int WATCH_FACE_L42AP_CUSTOM_COLOR_2 = 1;
    int WATCH_FACE_L42AP_CUSTOM_COLOR_3 = 2;
    int WATCH_FACE_L42AP_CUSTOM_COLOR_4 = 3;
    int WATCH_FACE_L42AP_CUSTOM_COLOR_5 = 4;
    int WATCH_FACE_L42AP_CUSTOM_COLOR_6 = 5;
    int WATCH_FACE_L42AP_CUSTOM_COLOR_7 = 6;
    int WATCH_FACE_L42AP_CUSTOM_COLOR_8 = 7;
    int WATCH_FACE_L42AP_CUSTOM_COLOR_9 = 8;
    int WATCH_FACE_L42AP_CUSTOM_COLOR_10 = 9;
    int WATCH_FACE_L42AP_CUSTOM_COLOR_11 = 10;
    int WATCH_FACE_L42AP_CUSTOM_COLOR_12 = 11;
    int WATCH_FACE_L42AP_CUSTOM_COLOR_13 = 12;
    int WATCH_FACE_L42AP_CUSTOM_COLOR_14 = 13;
    int WATCH_FACE_L42AP_CUSTOM_COLOR_15 = 14;
    int WATCH_FACE_L42AP_CUSTOM_COLOR_16 = 15;
    int WATCH_FACE_L42AP_CUSTOM_COLOR_17 = 16;
    int WATCH_FACE_L42AP_CUSTOM_COLOR_18 = 17;


    /* 设置界面 */
    int SETTINGS_UNITS = 0;//长度单位
    int SETTINGS_FAVORITE_APPS = 1;//喜欢的APPs
    int SETTINGS_HEART_RATE = 2;//心率
    int SETTINGS_REMINDERS = 3;//提醒
    int SETTINGS_SLEEP = 4;//睡眠
    int SETTINGS_STOP_WATCH = 5;//秒表
    /**
     * Within the settings group each value from 0 to 8 belongs to two names. For example, UNITS
     * and ALARM are both 0, and REMINDERS and CROWN are both 3. Code cannot tell such names apart
     * by value, and one switch cannot use both as case labels.
     */
    int SETTINGS_ALARM = 0;//闹钟
    int SETTINGS_CROWN = 3;//表冠
    int SETTINGS_WEATHER = 5;//天气
    int SETTINGS_WORKOUT = 6; //锻炼
    int SETTINGS_FIND_PHONE = 4;//查找手机
    int SETTINGS_NOTIFICATIONS = 1;//消息通知
    int SETTINGS_HAND_CALIBRATION = 2;//指针校准
    int SETTINGS_WAKE_SETTINGS = 6;//抬腕亮屏
    int SETTINGS_WATCH_FACE = 7;//表盘选择
    int SETTINGS_WATCH_THEME = 8;//表盘主题
    int SETTINGS_APPS_MANAGEMENT = 8;//App管理
    int SETTINGS_BODY_TEMPERATURE = 7;//体温
    /**
     * From 9 to 14 each settings value belongs to a single name.
     */
    int SETTINGS_DEVICE_INFORMATION = 9;//设备信息
    int SETTINGS_LANGUAGE = 10;//切换语言
    int SETTINGS_SUPPORT = 11;//支持
    int SETTINGS_ABOUT_3_PLUS = 12;//关于
    int SETTINGS_REMINDERS_S21 = 13;//S21提醒
    int SETTINGS_FEEDBACK = 14;//意见反馈


    //消息通知二级界面
    int SETTINGS_NOTIFICATION_CALENDAR = 1;//日历
    /**
     * Notification sub-ids start at 1, and no name in this group uses 0.
     */
    int SETTINGS_NOTIFICATION_EMAIL = 2;//邮件
    int SETTINGS_NOTIFICATION_INCOMING_CALL = 3;//来电
    int SETTINGS_NOTIFICATION_MISSED_CALL = 4;//未接来电
    int SETTINGS_NOTIFICATION_SMS = 5;//短信
    int SETTINGS_NOTIFICATION_SOCIAL = 6;//社交


    /* 喜欢的Apps界面 */
    int FAVORITE_APPS_NONE = 0;//无
    /**
     * Here 0 means no app is chosen, and the apps take 1 to 10.
     */
    int FAVORITE_APPS_ACTIVE_GRAPH = 1;//活跃图
    int FAVORITE_APPS_ALARM = 2;//闹钟
    int FAVORITE_APPS_HEART_RATE = 3;//心率
    int FAVORITE_APPS_MUSIC = 4;//音乐
    int FAVORITE_APPS_REMINDERS = 5;//提醒
    int FAVORITE_APPS_SLEEP = 6;//睡眠
    int FAVORITE_APPS_STOP_WATCH = 7;//秒表
    int FAVORITE_APPS_TIMER = 8;//计时器
    int FAVORITE_APPS_WEATHER = 9;//天气
    int FAVORITE_APPS_WORKOUTS = 10;//锻炼

    /* 表盘定义自定义Icon界面 */
    int CUSTOMIZE_WATCH_FACE_ICON_NONE = 0;//没有
    /**
     * Here too 0 means no icon, and the icons take 1 to 11.
     */
    int CUSTOMIZE_WATCH_FACE_ICON_ACTIVE_MIN = 1;//活动分钟
    int CUSTOMIZE_WATCH_FACE_ICON_ACTIVE_GRAPH = 2;//活跃图
    int CUSTOMIZE_WATCH_FACE_ICON_BATTERY = 3;//电池
    int CUSTOMIZE_WATCH_FACE_ICON_CALORIES = 4;//卡路里
    int CUSTOMIZE_WATCH_FACE_ICON_DATE = 5;//日期
    int CUSTOMIZE_WATCH_FACE_ICON_DISTANCE = 6;//距离
    int CUSTOMIZE_WATCH_FACE_ICON_HEART_RATE = 7;//心率
    int CUSTOMIZE_WATCH_FACE_ICON_STEP = 8;//步数
    int CUSTOMIZE_WATCH_FACE_ICON_WEATHER = 9;//天气
    int CUSTOMIZE_WATCH_FACE_ICON_TIME = 10;//时间
    int CUSTOMIZE_WATCH_FACE_ICON_REMINDERS = 11;//提醒


    /* 管理Apps */
    int MANAGEMENT_APP_MAIN = 1;
    /**
     * MAIN is 1 and the rest run from 8 to 15, so no name in this group uses 2 to 7.
     */
    int MANAGEMENT_APP_DAILY_ACTIVITY = 8;
    int MANAGEMENT_APP_HEART_RATE = 9;
    int MANAGEMENT_APP_BODY_TEMP = 10;
    int MANAGEMENT_APP_WHETHER = 11;
    int MANAGEMENT_APP_STOP_WATCH = 12;
    int MANAGEMENT_APP_WORKOUT = 13;
    int MANAGEMENT_APP_SETTINGS = 14;
    int MANAGEMENT_APP_GUIDED_BREATHE = 15;

    //选择设备
    int SELECT_DEVICE_P03 = 0;
    /**
     * Device choices run from 0 to 5 without gaps.
     */
    int SELECT_DEVICE_42P = 1;
    int SELECT_DEVICE_P01 = 2;
    int SELECT_DEVICE_P02 = 3;
    int SELECT_DEVICE_X11 = 4;
    int SELECT_DEVICE_L38IP = 5;


    /* main 界面 */
    int ACTIVITY_STEP = 0;//步数
    /**
     * Activity ids run from 0 to 5 without gaps, starting with steps.
     */
    int ACTIVITY_DISTANCE = 1;//距离
    int ACTIVITY_ACTIVE_MIN = 2;//活动分钟
    int ACTIVITY_CALORIES = 3;//卡路里
    int ACTIVITY_WATER = 4;//水
    int ACTIVITY_SLEEP = 5;//睡眠
}
