/*
 * Lets the user pick a color or gray watch theme, previews four images of the chosen style in a
 * horizontal list, and sends the choice to the device over Bluetooth. initData reads whether the
 * screen was opened during pairing or from settings and sets the title to match. It then resets to
 * color and, if Bluetooth is connected, asks the device for its current theme. The isColor flag is
 * shared by the two tab clicks, the set button and the device reply, and onBluetoothSuccess either
 * applies the stored theme or confirms a save.
 */
package cn.selnorex.p03a.ui.pairsettings;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.TitleManager;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.ui.BaseUI;
import cn.selnorex.p03a.ui.activity.ActivityUI;
import cn.selnorex.p03a.ui.adapter.CustomWatchThemeListAdapter;
import cn.selnorex.p03a.ui.custom.CustomTextView;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.p03a.ui.settings.SettingsUI;
import cn.selnorex.p03a.utils.AppUtil;
import cn.selnorex.p03a.utils.UIUtil;
import cn.selnorex.presenter.interfaces.PVBluetoothCallback;

public class PairSettingsWatchThemeUI extends BaseUI {

    public PairSettingsWatchThemeUI(Context context) {
        super(context, R.layout.ui_pair_settings_watch_theme, R.string.s_watch_theme, 64, 1);
        initCallBack(1);
    }

    @Override
    public void goBack() {
        // Puts back the title bar's save text before switching screens.
        TitleManager.INSTANCE.setSave(UIUtil.getString(R.string.s_save_capital));
        // Opened from pairing (isPair true) returns to ActivityUI; otherwise it returns to
        // SettingsUI.
        UIManager.INSTANCE.changeUI(isPair ? ActivityUI.class : SettingsUI.class);
    }

    @BindView(R.id.tv_pairSettingsWatchTheme_color)
    CustomTextView tv_color;
    @BindView(R.id.tv_pairSettingsWatchTheme_gray)
    CustomTextView tv_gray;

    @BindView(R.id.rv_pairSettingsWatchTheme_img)
    RecyclerView rv_img;
    /**
     * Created in onCreate; updateView dereferences it, so onCreate must run before initData or any
     * tab click.
     */
    private CustomWatchThemeListAdapter adapter;

    @BindView(R.id.tv_pairSettingsWatchTheme_select_line)
    TextView tv_select_line;

    @BindView(R.id.tv_pairSettingsWatchTheme_set_color_theme)
    TextView tv_set_color_theme;

    @Override
    protected void onCreate() {
        rv_img.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rv_img.setAdapter(adapter = new CustomWatchThemeListAdapter());
    }

    @Override
    public void goSave() {
        // Save does not write the theme; only the set-theme card sends it to the device, so this
        // simply leaves the screen.
        goBack();
    }

    /**
     * True only when the opening bundle carries the pairing flag; it decides both the title layout
     * and where goBack leads.
     */
    private boolean isPair;
    /**
     * Selected style: true previews and sends color (theme 0), false gray (theme 1).
     */
    private boolean isColor = true;

    @Override
    protected void initData() {
        // Reset on every entry, so a missing bundle or missing key leaves the screen in settings
        // mode.
        isPair = false;
        if (bundle != null)
            isPair = bundle.getBoolean("BUNDLE_KEY_PAIR_OR_SETTINGS");
        if (isPair) {
            TitleManager.INSTANCE.updateView(64, R.string.s_watch_theme);
            TitleManager.INSTANCE.updateActionView(64, R.string.s_finish_capital);
        } else {
            TitleManager.INSTANCE.updateView(4, R.string.s_watch_theme);
        }
        // Each entry starts on color until the device reply, if any, overrides it.
        isColor = true;
        updateView(true);

        // With no connection the screen keeps the color default and sends no request, so no
        // loading dialog is left open.
        if (!AppUtil.checkBluetoothIsConnected(false))
            return;
        showLoadingDialog();
        // The reply arrives in onBluetoothSuccess as GET_DEVICE_THEME, which closes this loading
        // dialog.
        pvBluetoothCall.getDeviceTheme(pvBluetoothCallback);
    }

    @OnClick(R.id.tv_pairSettingsWatchTheme_color)
    public void setColor() {
        isColor = true;
        updateView(true);
    }

    @OnClick(R.id.tv_pairSettingsWatchTheme_gray)
    public void setGray() {
        isColor = false;
        updateView(false);
    }

    @OnClick(R.id.card_pairSettingsWatchTheme_set_color_theme)
    public void setColorTheme() {
        if (!AppUtil.checkBluetoothIsConnected(true))
            return;
        showLoadingDialog();
        // Sends 0 for color and 1 for gray, the same coding that onBluetoothSuccess reads back.
        pvBluetoothCall.setDeviceTheme(pvBluetoothCallback, isColor ? 0 : 1);
    }

    /**
     * Color preview images in display order; kept the same length and order as the gray set.
     */
    private int[] resIdColorArray = new int[]{R.mipmap.watch_theme_color_01, R.mipmap.watch_theme_color_02,
            R.mipmap.watch_theme_color_03, R.mipmap.watch_theme_color_04};

    private int[] resIdGrayArray = new int[]{R.mipmap.watch_theme_gray_01, R.mipmap.watch_theme_gray_02,
            R.mipmap.watch_theme_gray_03, R.mipmap.watch_theme_gray_04};

    /**
     * The parameter shadows the field; every caller passes the value it has just stored in
     * isColor.
     */
    private void updateView(boolean isColor) {
        int[] resIdArray = isColor ? resIdColorArray : resIdGrayArray;
        adapter.setData(resIdArray);

        tv_set_color_theme.setText(isColor ? R.string.s_set_color_theme : R.string.s_set_gray_theme);
        tv_color.setTextColor(UIUtil.getColor(isColor ? R.color.colorText : R.color.colorText50));
        tv_gray.setTextColor(UIUtil.getColor(isColor ? R.color.colorText50 : R.color.colorText));
        // The underline image sits under the left (color) or right (gray) tab.
        tv_select_line.setBackground(UIUtil.getDrawable(isColor ? R.mipmap.setting_list_left_select : R.mipmap.setting_list_right_select));
    }

    @Override
    protected void onBluetoothSuccess(PVBluetoothCallback.BluetoothCommandType type, Object[] obj) {
        switch (type) {
            case GET_DEVICE_THEME:
                closeDialog();
                // Reads the theme from pvSPCall rather than from obj; 0 means color, any other
                // value gray.
                isColor = pvSPCall.getDeviceTheme() == 0;
                updateView(isColor);
                break;
            case SET_DEVICE_THEME:
                closeDialog();
                DialogToast.showSaved();
                // In the pairing flow the screen stays open after saving; from settings it returns
                // at once.
                if (!isPair)
                    goBack();
                break;
        }
    }

    @Override
    protected void onBluetoothFail(PVBluetoothCallback.BluetoothCommandType type) {
        super.onBluetoothFail(type);
        // Closes the loading dialog on any failed command.
        closeDialog(false);
    }
}
