/*
 * Singleton that owns the app's bottom navigation bar. onCreate binds the bar and its four radio
 * buttons from an activity, enlarges their top icons, sets their font and routes their clicks to
 * UIManager screen changes. updateView takes a bit-flag mask that either hides the bar or marks
 * buttons as selected. The views live in the enum's fields from onCreate until onDestroy, so
 * onClick and updateView need onCreate to have run first.
 */
package cn.selnorex.p03a.manager;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import cn.selnorex.p03a.GlobalApplication;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.account.AccountUI;
import cn.selnorex.p03a.ui.activity.ActivityUI;
import cn.selnorex.p03a.ui.leaders.LeadersUI;
import cn.selnorex.p03a.ui.settings.SettingsUI;
import cn.selnorex.p03a.utils.AppUtil;
import cn.selnorex.p03a.utils.FontUtil;
import cn.selnorex.p03a.utils.UIUtil;
import cn.selnorex.server.util.LogUtil;

/**
 * 底部管理者
 */
public enum BottomManager implements View.OnClickListener {

    INSTANCE;

    private final String TAG = "BottomManager";

    /**
     * Each flag is a distinct single bit, so flags can be combined with OR: ACTIVITY | LEADERS is
     * 0x0006.
     */
    public static final int HIDE = 0x0001;

    public static final int ACTIVITY = 0x0002;

    public static final int LEADERS = 0x0004;

    public static final int SETTINGS = 0x0008;

    public static final int ACCOUNT = 0x0010;

    /**
     * 布局：底部
     */
    private FrameLayout fl_bottom;

    /**
     * 按钮：活动
     */
    private RadioButton rb_activity;

    /**
     * 按钮：排行榜
     */
    private RadioButton rb_leaders;

    /**
     * 按钮：设置
     */
    private RadioButton rb_settings;

    /**
     * 按钮：账户
     */
    private RadioButton rb_account;

    /**
     * 初始化视图
     */
    public void onCreate(Activity activity) {
        fl_bottom = (FrameLayout) activity.findViewById(R.id.fl_bottom);
        rb_activity = (RadioButton) activity.findViewById(R.id.rb_bottom_activity);
        rb_leaders = (RadioButton) activity.findViewById(R.id.rb_bottom_leaders);
        rb_settings = (RadioButton) activity.findViewById(R.id.rb_bottom_settings);
        rb_account = (RadioButton) activity.findViewById(R.id.rb_bottom_account);

        initRadioButtonSize();
        setOnClickListener();
    }

    /**
     * 销毁视图
     */
    public void onDestroy() {
        // Clearing the fields lets the singleton stop holding the activity's views; updateView
        // would then fail until onCreate runs again.
        fl_bottom = null;
        rb_account = null;
        rb_settings = null;
        rb_leaders = null;
        rb_activity = null;
    }

    private void initRadioButtonSize() {
        // Index 1 of getCompoundDrawables is the top drawable, so each button needs a top icon set
        // in its layout. The bounds are 1.3 times the activity icon's minimum size: a 40x30 icon
        // becomes 52x39.
        final Drawable[] dra_act = rb_activity.getCompoundDrawables();
        final Rect mBounds_act = new Rect(0, 0, (int) (dra_act[1].getMinimumWidth() * 1.3f), (int) (dra_act[1].getMinimumHeight() * 1.3f));
        dra_act[1].setBounds(mBounds_act);
        // setCompoundDrawables uses the bounds set just above, so the enlarged size takes effect;
        // the left, right and bottom drawables are cleared.
        rb_activity.setCompoundDrawables(null, dra_act[1], null, null);
        rb_activity.setTypeface(FontUtil.INSTANCE.getTypeface());

        final Drawable[] dra_rank = rb_leaders.getCompoundDrawables();
        // The bounds taken from the activity icon are reused for all four icons, so every icon
        // gets that scaled size whatever its own size is.
        dra_rank[1].setBounds(mBounds_act);
        rb_leaders.setCompoundDrawables(null, dra_rank[1], null, null);
        rb_leaders.setTypeface(FontUtil.INSTANCE.getTypeface());

        final Drawable[] dra_setting = rb_settings.getCompoundDrawables();
        dra_setting[1].setBounds(mBounds_act);
        rb_settings.setCompoundDrawables(null, dra_setting[1], null, null);
        rb_settings.setTypeface(FontUtil.INSTANCE.getTypeface());

        final Drawable[] dra_account = rb_account.getCompoundDrawables();
        dra_account[1].setBounds(mBounds_act);
        rb_account.setCompoundDrawables(null, dra_account[1], null, null);
        rb_account.setTypeface(FontUtil.INSTANCE.getTypeface());
    }

    private void setOnClickListener() {
        rb_activity.setOnClickListener(this);
        rb_leaders.setOnClickListener(this);
        rb_settings.setOnClickListener(this);
        rb_account.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while the app context holds no account, for example after logout.
        if (((GlobalApplication) GlobalApplication.getContext()).getAppContext().getAccount()==null) {
            LogUtil.i(TAG, "底部管理者：已经登出了，不响应。");
            return;
        }

        switch (v.getId()) {
            case R.id.rb_bottom_account: {
                LogUtil.i(TAG, "底部管理者：账户");
                UIManager.INSTANCE.changeUI(AccountUI.class);
                break;
            }
            case R.id.rb_bottom_activity: {
                LogUtil.i(TAG, "底部管理者：运动");
                UIManager.INSTANCE.changeUI(ActivityUI.class);
                break;
            }

            case R.id.rb_bottom_leaders: {
                LogUtil.i(TAG, "底部管理者：排行榜");
                UIManager.INSTANCE.changeUI(LeadersUI.class);

                break;
            }
            case R.id.rb_bottom_settings: {
                LogUtil.i(TAG, "底部管理者：设置");
                // The settings screen opens only when AppUtil.checkBind(true) returns true; the
                // other three tabs switch screens without a check.
                if (AppUtil.checkBind(true)) {
                    UIManager.INSTANCE.changeUI(SettingsUI.class);
                }
                break;
            }
            default:
        }
    }

    /**
     * 更新视图：是否有效
     *
     * @param flag {@link #HIDE}, {@link #ACTIVITY}, {@link #LEADERS}, {@link #SETTINGS}, {@link #ACCOUNT}
     */
    public void updateView(int flag) {
        // When checkFlag reports HIDE, the bar is hidden and the other flags in the mask are not
        // applied.
        if (AppUtil.checkFlag(flag, HIDE)) {
            fl_bottom.setVisibility(View.GONE);
            return;
        }

        // Each button is marked on its own, so a mask can highlight several buttons or none; an
        // unselected button gets a null background and the unselected text color.
        fl_bottom.setVisibility(View.VISIBLE);
        rb_activity.setBackground(AppUtil.checkFlag(flag, ACTIVITY) ? UIUtil.getDrawable(R.mipmap.bottom_select_bg) : null);
        rb_leaders.setBackground(AppUtil.checkFlag(flag, LEADERS) ? UIUtil.getDrawable(R.mipmap.bottom_select_bg) : null);
        rb_settings.setBackground(AppUtil.checkFlag(flag, SETTINGS) ? UIUtil.getDrawable(R.mipmap.bottom_select_bg) : null);
        rb_account.setBackground(AppUtil.checkFlag(flag, ACCOUNT) ? UIUtil.getDrawable(R.mipmap.bottom_select_bg) : null);
        rb_activity.setTextColor(UIUtil.getColor(AppUtil.checkFlag(flag, ACTIVITY) ? R.color.colorBottomTextSelect : R.color.colorBottomTextNoSelect));
        rb_leaders.setTextColor(UIUtil.getColor(AppUtil.checkFlag(flag, LEADERS) ? R.color.colorBottomTextSelect : R.color.colorBottomTextNoSelect));
        rb_settings.setTextColor(UIUtil.getColor(AppUtil.checkFlag(flag, SETTINGS) ? R.color.colorBottomTextSelect : R.color.colorBottomTextNoSelect));
        rb_account.setTextColor(UIUtil.getColor(AppUtil.checkFlag(flag, ACCOUNT) ? R.color.colorBottomTextSelect : R.color.colorBottomTextNoSelect));
    }

}
