/*
 * Loads the user's workout personal records and lifetime achievements from the server and shows
 * each one as a three-line HTML label next to an icon whose background marks whether it was
 * reached. initData prepares the date formats and the title, checks the network, shows a loading
 * dialog and sends two requests that share pvServerCallback. onServerSuccess routes each response
 * by request type to updatePersonalRecords or updateLifeTimeAchievements. Both update methods
 * choose titles, data fields and formats from pvSPCall.getUnit(), where 0 selects the km strings.
 * Server timestamps go through getDate, which needs initData to have run first.
 */
package cn.selnorex.p03a.ui.activity;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.TitleManager;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.ui.BaseUI;
import cn.selnorex.p03a.ui.custom.CustomTextView;
import cn.selnorex.p03a.utils.AppUtil;
import cn.selnorex.p03a.utils.FormatUtil;
import cn.selnorex.p03a.utils.UIUtil;
import cn.selnorex.presenter.implement.PSP;
import cn.selnorex.presenter.interfaces.PVServerCallback;
import cn.selnorex.presenter.util.LanguageUtil;
import cn.selnorex.server.util.LogUtil;
import cn.selnorex.presenter.util.NumberFormatUtil;
import cn.selnorex.server.mode.sport.GetWorkoutsLifeTimeAchievementNet;
import cn.selnorex.server.mode.sport.GetWorkoutsPersonalRecordNet;
import cn.selnorex.util.unit.DistanceUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 描述：运动成就界面
 */
public class ActivityWorkoutsAchievementsUI extends BaseUI {
    // Personal Records
    @BindView(R.id.tv_activityWorkoutsAchievements_farthest_run_text)
    CustomTextView tv_farthest_run_text;
    @BindView(R.id.tv_activityWorkoutsAchievements_longest_run_text)
    CustomTextView tv_longest_run_text;
    @BindView(R.id.tv_activityWorkoutsAchievements_farthest_mile_text)
    CustomTextView tv_farthest_mile_text;
    @BindView(R.id.tv_activityWorkoutsAchievements_farthest_ride_text)
    CustomTextView tv_farthest_ride_text;
    @BindView(R.id.tv_activityWorkoutsAchievements_longest_ride_text)
    CustomTextView tv_longest_ride_text;
    @BindView(R.id.tv_activityWorkoutsAchievements_farthest_5k_ride_text)
    CustomTextView tv_farthest_5k_ride_text;

    @BindView(R.id.tv_activityWorkoutsAchievements_farthest_run_icon)
    CustomTextView tv_farthest_run_icon;
    @BindView(R.id.tv_activityWorkoutsAchievements_longest_run_icon)
    CustomTextView tv_longest_run_icon;
    @BindView(R.id.tv_activityWorkoutsAchievements_farthest_mile_icon)
    CustomTextView tv_farthest_mile_icon;
    @BindView(R.id.tv_activityWorkoutsAchievements_farthest_ride_icon)
    CustomTextView tv_farthest_ride_icon;
    @BindView(R.id.tv_activityWorkoutsAchievements_longest_ride_icon)
    CustomTextView tv_longest_ride_icon;
    @BindView(R.id.tv_activityWorkoutsAchievements_farthest_5k_ride_icon)
    CustomTextView tv_farthest_5k_ride_icon;


    // Lifetime Achievements
    @BindView(R.id.tv_activityWorkoutsAchievements_run_50_mi_text)
    CustomTextView tv_run_50_mi_text;
    @BindView(R.id.tv_activityWorkoutsAchievements_run_100_mi_text)
    CustomTextView tv_run_100_mi_text;
    @BindView(R.id.tv_activityWorkoutsAchievements_run_500_mi_text)
    CustomTextView tv_run_500_mi_text;
    @BindView(R.id.tv_activityWorkoutsAchievements_bike_50_mi_text)
    CustomTextView tv_bike_50_mi_text;
    @BindView(R.id.tv_activityWorkoutsAchievements_bike_100_mi_text)
    CustomTextView tv_bike_100_mi_text;
    @BindView(R.id.tv_activityWorkoutsAchievements_bike_500_mi_text)
    CustomTextView tv_bike_500_mi_text;

    @BindView(R.id.tv_activityWorkoutsAchievements_run_50_mi_icon)
    CustomTextView tv_run_50_mi_icon;
    @BindView(R.id.tv_activityWorkoutsAchievements_run_100_mi_icon)
    CustomTextView tv_run_100_mi_icon;
    @BindView(R.id.tv_activityWorkoutsAchievements_run_500_mi_icon)
    CustomTextView tv_run_500_mi_icon;
    @BindView(R.id.tv_activityWorkoutsAchievements_bike_50_mi_icon)
    CustomTextView tv_bike_50_mi_icon;
    @BindView(R.id.tv_activityWorkoutsAchievements_bike_100_mi_icon)
    CustomTextView tv_bike_100_mi_icon;
    @BindView(R.id.tv_activityWorkoutsAchievements_bike_500_mi_icon)
    CustomTextView tv_bike_500_mi_icon;


    /**
     * Parses server timestamps such as "2020-01-31 18:05:00". initData pins it to GMT+8, so the
     * same server string gives the same instant whatever the device time zone is.
     */
    private SimpleDateFormat serverDateSDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    /**
     * Stays null until initData assigns it, so getDate must not run before initData.
     */
    private SimpleDateFormat currentDateSDF;


    public ActivityWorkoutsAchievementsUI(Context context) {
        super(context, R.layout.ui_activity_workouts_achievements, R.string.s_workouts, 516, 2);

        initCallBack(2);
    }

    @Override
    protected void initData() {
        // This has to be set before any response reaches getDate, or the server strings would be
        // read in the device's own zone.
        serverDateSDF.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        // Chinese-language devices get a pattern like 2020年01月31日, and all others get a pattern
        // like Jan 31, 2020. The locale is fixed for the life of this screen.
        currentDateSDF = LanguageUtil.isChina() ? new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()) :
                new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()) ;


        TitleManager.INSTANCE.setTitleTextAndIcon(null, R.mipmap.workouts_gray);

        /* 调用服务器接口 */
        if (!AppUtil.checkNetWorkIsConnected(true)) {
            return;
        }
        // A single dialog covers both requests. See onServerSuccess for when it closes.
        showLoadingDialog();
        pvServerCall.getWorkoutsPersonalRecord(pvServerCallback);
        pvServerCall.getWorkoutsLifetimeAchievements(pvServerCallback);
    }

    @Override
    protected void onServerSuccess(PVServerCallback.RequestType requestType, Object[] objects) {
        // Each response closes the dialog. The first response to arrive therefore dismisses it
        // even while the other request is still pending.
        closeDialog();
        switch (requestType) {
            case GET_WORKOUTS_PERSONAL_RECORDS:
                // The instanceof test also skips a response whose first element is null or of
                // another type, leaving those views unchanged.
                if (null != objects && objects[0] instanceof GetWorkoutsPersonalRecordNet) {
                    updatePersonalRecords((GetWorkoutsPersonalRecordNet) objects[0]);
                }
                break;
            case GET_WORKOUTS_LIFETIME_ACHIEVEMENTS:
                if (null != objects && objects[0] instanceof GetWorkoutsLifeTimeAchievementNet) {
                    // Only the nested achievement object is passed on. It may be null, and
                    // updateLifeTimeAchievements handles that case.
                    updateLifeTimeAchievements(((GetWorkoutsLifeTimeAchievementNet) objects[0]).achievement);
                }
                break;
        }
    }

    @Override
    protected void onServerFail(PVServerCallback.RequestType requestType, int i) {
        // A failure only closes the dialog, so rows already filled by the other request stay as
        // they are.
        closeDialog(false);
    }

    @Override
    public void goBack() {
        UIManager.INSTANCE.changeUI(ActivityUI.class);
    }

    /**
     * ButterKnife binds this to the history button's click, so it has no caller in the code
     * itself.
     */
    @OnClick(R.id.ibt_activityWorkoutsAchievements_history)
    public void goHistory() {
        UIManager.INSTANCE.changeUI(ActivityWorkoutsHistoryUI.class);
    }

    @Override
    public void goEdit() {
        UIManager.INSTANCE.changeUI(ActivityAddWorkoutsUI.class);
    }


    /**
     * Fills six record rows. For each one, a positive value gets a formatted date, a title, a
     * formatted value and the personal-record icon. Zero or negative gets the title alone, between
     * empty date and value lines, plus the placeholder background. The date and title locals are
     * reused from row to row.
     */
    private void updatePersonalRecords(GetWorkoutsPersonalRecordNet data) {
        LogUtil.i(TAG, "个人记录：" + data.toString());
        String title;
        String date;

        if (data.farthestRun > 0) {
            date = getDate(data.farthestRunDate);
            title = UIUtil.getString(R.string.s_fastest_run);
            // getDistance converts the raw value with DistanceUtil for the current unit and adds a
            // km or mi suffix.
            String value = getDistance(data.farthestRun);
            tv_farthest_run_text.setText(getText(date, title, value));
            tv_farthest_run_icon.setBackgroundResource(R.mipmap.workouts_personal_records);
        } else {
            tv_farthest_run_text.setText(getText("",  UIUtil.getString(R.string.s_fastest_run), ""));
            tv_farthest_run_icon.setBackgroundResource(R.mipmap.workouts_achievements_bg);
        }

        if (data.longestRun > 0) {
            date = getDate(data.longestRunDate);
            title = UIUtil.getString(R.string.s_longest_run);
            // Durations are whole seconds shown as h:m:s. For example, 3725 splits into 1, 2 and
            // 5.
            String value = getTime(data.longestRun);
            tv_longest_run_text.setText(getText(date, title, value));
            tv_longest_run_icon.setBackgroundResource(R.mipmap.workouts_personal_records);
        } else {
            tv_longest_run_text.setText(getText("", UIUtil.getString(R.string.s_longest_run), ""));
            tv_longest_run_icon.setBackgroundResource(R.mipmap.workouts_achievements_bg);
        }

        // fastestRun goes into the tv_farthest_mile views. Its title follows the unit, and its
        // value goes through getPace, which scales again when the unit is 1.
        if (data.fastestRun > 0) {
            date = getDate(data.fastestRunDate);
            title = pvSPCall.getUnit() == 0 ? UIUtil.getString(R.string.s_fastest_km) : UIUtil.getString(R.string.s_fastest_mile);
            String value = getPace(data.fastestRun);
            tv_farthest_mile_text.setText(getText(date, title, value));
            tv_farthest_mile_icon.setBackgroundResource(R.mipmap.workouts_personal_records);
        } else {
            // The title still follows the unit when there is no record, so the empty row reads
            // correctly in either unit.
            title = pvSPCall.getUnit() == 0 ? UIUtil.getString(R.string.s_fastest_km) : UIUtil.getString(R.string.s_fastest_mile);
            tv_farthest_mile_text.setText(getText("", title, ""));
            tv_farthest_mile_icon.setBackgroundResource(R.mipmap.workouts_achievements_bg);
        }

        if (data.farthestRide > 0) {
            date = getDate(data.farthestRideDate);
            title = UIUtil.getString(R.string.s_fastest_ride);
            String value = getDistance(data.farthestRide);
            tv_farthest_ride_text.setText(getText(date, title, value));
            tv_farthest_ride_icon.setBackgroundResource(R.mipmap.workouts_personal_records);
        } else {
            tv_farthest_ride_text.setText(getText("", UIUtil.getString(R.string.s_fastest_ride), ""));
            tv_farthest_ride_icon.setBackgroundResource(R.mipmap.workouts_achievements_bg);
        }

        if (data.longestRide > 0) {
            date = getDate(data.longestRideDate);
            title = UIUtil.getString(R.string.s_longest_ride);
            String value = getTime(data.longestRide);
            tv_longest_ride_text.setText(getText(date, title, value));
            tv_longest_ride_icon.setBackgroundResource(R.mipmap.workouts_personal_records);
        } else {
            tv_longest_ride_text.setText(getText("", UIUtil.getString(R.string.s_longest_ride), ""));
            tv_longest_ride_icon.setBackgroundResource(R.mipmap.workouts_achievements_bg);
        }

        // The unit decides which server field is read. Both cases write into the same
        // tv_farthest_5k_ride views and change only the field and the title string.
        if (pvSPCall.getUnit() == 0) {
            if (data.fastest5kRide > 0) {
                date = getDate(data.fastest5kRideDate);
                title = UIUtil.getString(R.string.s_fastest_5km_ride);
                // The stored value is multiplied by 5 before formatting. For example, 150 becomes
                // 750, which getPace shows as 12 and 30 when the unit is not 1.
                String value = getPace(data.fastest5kRide * 5);
                tv_farthest_5k_ride_text.setText(getText(date, title, value));
                tv_farthest_5k_ride_icon.setBackgroundResource(R.mipmap.workouts_personal_records);
            } else {
                tv_farthest_5k_ride_text.setText(getText("", UIUtil.getString(R.string.s_fastest_5km_ride), ""));
                tv_farthest_5k_ride_icon.setBackgroundResource(R.mipmap.workouts_achievements_bg);
            }
        } else {
            if (data.fastest5mRide > 0) {
                date = getDate(data.fastest5mRideDate);
                title = UIUtil.getString(R.string.s_fastest_5mi_ride);
                // The mile field is also scaled by 5, and getPace then applies its 1.609 factor
                // because it reads PSP.INSTANCE.getUnit().
                String value = getPace(data.fastest5mRide * 5);
                tv_farthest_5k_ride_text.setText(getText(date, title, value));
                tv_farthest_5k_ride_icon.setBackgroundResource(R.mipmap.workouts_personal_records);
            } else {
                tv_farthest_5k_ride_text.setText(getText("", UIUtil.getString(R.string.s_fastest_5mi_ride), ""));
                tv_farthest_5k_ride_icon.setBackgroundResource(R.mipmap.workouts_achievements_bg);
            }
        }
    }

    /**
     * Truncates the float to whole seconds. It multiplies by 1.609 only when
     * PSP.INSTANCE.getUnit() is 1, then writes minutes, an apostrophe, seconds and a double quote.
     * For example, 300 with unit 1 gives 482.7, truncated to 482, which shows as 8 minutes and 2
     * seconds.
     */
    private String getPace(float data) {
        int seconds = (int) data;
        if (PSP.INSTANCE.getUnit() == 1) {
            // The cast truncates rather than rounds, so fractions of a second are dropped both
            // here and at the first cast.
            seconds = (int) (seconds * 1.609f);
        }

        return FormatUtil.addZero(seconds / 60) + "'" + FormatUtil.addZero(seconds % 60) + "\"";
    }

    /**
     * Hours are not wrapped at 24, so 90000 seconds shows an hour part of 25.
     */
    private String getTime(int time) {
        String hour = FormatUtil.addZero(time / 3600);
        int seconds = time % 3600;
        String minute = FormatUtil.addZero(seconds / 60);
        int lastSec = seconds % 60;
        String s = FormatUtil.addZero(lastSec);

        return hour + ":" + minute + ":" + s;
    }


    /**
     * Converts a server timestamp to display text by parsing to epoch milliseconds with
     * serverDateSDF and formatting with currentDateSDF. A string that cannot be parsed returns "",
     * so its row shows an empty date line and still shows the title.
     */
    private String getDate(String date) {
        try {
            long timeSecond = serverDateSDF.parse(date).getTime();
            // Logs the raw string, the epoch value and the result, which lets a time-zone shift be
            // checked by comparing the three.
            LogUtil.i(TAG, "----前：date:" + date + " 时间戳：" + timeSecond + " 最终：" + currentDateSDF.format(Long.valueOf(timeSecond)));
            return currentDateSDF.format(Long.valueOf(timeSecond));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The unit is read once, so the conversion and the km or mi label always agree.
     * NumberFormatUtil.getFormatTextFloor keeps two decimals.
     */
    private String getDistance(float data) {
        int unit = pvSPCall.getUnit();
        data = DistanceUtil.getUnitDistance(DistanceUtil.unitKilo(data), unit);
        return NumberFormatUtil.getFormatTextFloor(data, 2) + " " +
                UIUtil.getString(DistanceUtil.isUnitInch(unit) ? R.string.s_mi_lower : R.string.s_km_lower);
    }


    /**
     * Builds three lines: a small date, the title, and a small white value. Empty date and value
     * strings still keep their line breaks, so the title always sits on the middle line. The
     * strings are placed into the markup without escaping.
     */
    private Spanned getText(String tvDate, String title, String text) {
        String date = "<small>" + tvDate + "</small><br />";
        String titleText = title + "<br />";
        String value = "<font color='#FFFFFF'><small>" + text + "</small></font>";
        return Html.fromHtml(date + titleText + value);
    }


    /**
     * Fills six milestone rows, three for running and three for cycling. A milestone counts as
     * reached only when its date string is non-empty. Reached milestones show their date and a
     * bronze, silver or gold background for the first, second and third tiers. The value line is
     * always empty here.
     */
    private void updateLifeTimeAchievements(GetWorkoutsLifeTimeAchievementNet.Achievement data) {
        // A null achievement is replaced by a fresh instance, so the field checks below read from
        // an object instead of failing on null.
        if (null == data) {
            data = new GetWorkoutsLifeTimeAchievementNet.Achievement();
        }
        String title;

        boolean hasValue;
        String date;
        // Unit 0 reads the runOne to rideThree fields with km titles. Any other unit reads the
        // Mile-suffixed fields with mi titles. Both branches write into the same twelve views.
        if (pvSPCall.getUnit() == 0) {

            // TextUtils.isEmpty treats null and "" alike. getDate is only called for non-empty
            // strings, and a row whose string is non-empty but cannot be parsed still gets the
            // bronze background with a blank date.
            hasValue = !TextUtils.isEmpty(data.runOne);
            date = hasValue ? getDate(data.runOne) : "";
            title = UIUtil.getString(R.string.s_run_50_km);
            tv_run_50_mi_text.setText(getText(date, title, ""));
            tv_run_50_mi_icon.setBackgroundResource(hasValue ? R.mipmap.workouts_lifetime_achievements_bronze : R.mipmap.workouts_achievements_bg);


            hasValue = !TextUtils.isEmpty(data.runTwo);
            date = hasValue ? getDate(data.runTwo) : "";
            title = UIUtil.getString(R.string.s_run_100_km);
            tv_run_100_mi_text.setText(getText(date, title, ""));
            tv_run_100_mi_icon.setBackgroundResource(hasValue ? R.mipmap.workouts_lifetime_achievements_silver : R.mipmap.workouts_achievements_bg);


            hasValue = !TextUtils.isEmpty(data.runThree);
            date = hasValue ? getDate(data.runThree) : "";
            title = UIUtil.getString(R.string.s_run_500_km);
            tv_run_500_mi_text.setText(getText(date, title, ""));
            tv_run_500_mi_icon.setBackgroundResource(hasValue ? R.mipmap.workouts_lifetime_achievements_gold : R.mipmap.workouts_achievements_bg);

            hasValue = !TextUtils.isEmpty(data.rideOne);
            date = hasValue ? getDate(data.rideOne) : "";
            title = UIUtil.getString(R.string.s_bike_50_km);
            tv_bike_50_mi_text.setText(getText(date, title, ""));
            tv_bike_50_mi_icon.setBackgroundResource(hasValue ? R.mipmap.workouts_lifetime_achievements_bronze : R.mipmap.workouts_achievements_bg);


            hasValue = !TextUtils.isEmpty(data.rideTwo);
            date = hasValue ? getDate(data.rideTwo) : "";
            title = UIUtil.getString(R.string.s_bike_100_km);
            tv_bike_100_mi_text.setText(getText(date, title, ""));
            tv_bike_100_mi_icon.setBackgroundResource(hasValue ? R.mipmap.workouts_lifetime_achievements_silver : R.mipmap.workouts_achievements_bg);


            hasValue = !TextUtils.isEmpty(data.rideThree);
            date = hasValue ? getDate(data.rideThree) : "";
            title = UIUtil.getString(R.string.s_bike_500_km);
            tv_bike_500_mi_text.setText(getText(date, title, ""));
            tv_bike_500_mi_icon.setBackgroundResource(hasValue ? R.mipmap.workouts_lifetime_achievements_gold : R.mipmap.workouts_achievements_bg);
        } else {
            // Same layout as the km branch, but each tier reads its own Mile field, so km and mile
            // milestones are tracked separately by the server.
            hasValue = !TextUtils.isEmpty(data.runOneMile);
            date = hasValue ? getDate(data.runOneMile) : "";
            title = UIUtil.getString(R.string.s_run_50_mi);
            tv_run_50_mi_text.setText(getText(date, title, ""));
            tv_run_50_mi_icon.setBackgroundResource(hasValue ? R.mipmap.workouts_lifetime_achievements_bronze : R.mipmap.workouts_achievements_bg);


            hasValue = !TextUtils.isEmpty(data.runTwoMile);
            date = hasValue ? getDate(data.runTwoMile) : "";
            title = UIUtil.getString(R.string.s_run_100_mi);
            tv_run_100_mi_text.setText(getText(date, title, ""));
            tv_run_100_mi_icon.setBackgroundResource(hasValue ? R.mipmap.workouts_lifetime_achievements_silver : R.mipmap.workouts_achievements_bg);


            hasValue = !TextUtils.isEmpty(data.runThreeMile);
            date = hasValue ? getDate(data.runThreeMile) : "";
            title = UIUtil.getString(R.string.s_run_500_mi);
            tv_run_500_mi_text.setText(getText(date, title, ""));
            tv_run_500_mi_icon.setBackgroundResource(hasValue ? R.mipmap.workouts_lifetime_achievements_gold : R.mipmap.workouts_achievements_bg);

            hasValue = !TextUtils.isEmpty(data.rideOneMile);
            date = hasValue ? getDate(data.rideOneMile) : "";
            title = UIUtil.getString(R.string.s_bike_50_mi);
            tv_bike_50_mi_text.setText(getText(date, title, ""));
            tv_bike_50_mi_icon.setBackgroundResource(hasValue ? R.mipmap.workouts_lifetime_achievements_bronze : R.mipmap.workouts_achievements_bg);


            hasValue = !TextUtils.isEmpty(data.rideTwoMile);
            date = hasValue ? getDate(data.rideTwoMile) : "";
            title = UIUtil.getString(R.string.s_bike_100_mi);
            tv_bike_100_mi_text.setText(getText(date, title, ""));
            tv_bike_100_mi_icon.setBackgroundResource(hasValue ? R.mipmap.workouts_lifetime_achievements_silver : R.mipmap.workouts_achievements_bg);


            hasValue = !TextUtils.isEmpty(data.rideThreeMile);
            date = hasValue ? getDate(data.rideThreeMile) : "";
            title = UIUtil.getString(R.string.s_bike_500_mi);
            tv_bike_500_mi_text.setText(getText(date, title, ""));
            // The third tier uses the gold background in both units, matching the 500 label.
            tv_bike_500_mi_icon.setBackgroundResource(hasValue ? R.mipmap.workouts_lifetime_achievements_gold : R.mipmap.workouts_achievements_bg);
        }

    }
}
