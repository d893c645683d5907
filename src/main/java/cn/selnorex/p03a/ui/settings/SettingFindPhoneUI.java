/*
 * A fixed find phone screen with a title and layout and no data or handlers of its own. Back
 * returns to the main settings screen.
 */
package cn.selnorex.p03a.ui.settings;

import android.content.Context;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.ui.BaseUI;

public class SettingFindPhoneUI extends BaseUI
{
	public SettingFindPhoneUI(Context context)
	{
		super(context, R.layout.ui_setting_find_phone, R.string.s_find_phone, 4, 8);
	}

	@SuppressWarnings("NullableProblems")
	@Override
	public void goBack()
	{
		super.goBack();
		// Runs after the base back handling.
		UIManager.INSTANCE.changeUI(SettingsUI.class);
	}
}
