/*
 * A fixed about screen whose back action returns to the main settings screen.
 */
package cn.selnorex.p03a.ui.settings;

import android.content.Context;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.ui.BaseUI;

public class SettingsAbout3PlusUI extends BaseUI
{

	public SettingsAbout3PlusUI(Context context)
	{
		super(context, R.layout.ui_settings_about_3plus, R.string.s_about_3plus, 4, 8);
		// Called with 1 while the constructor runs.
		initCallBack(1);

	}

	@SuppressWarnings("NullableProblems")
	@Override
	public void goBack()
	{
		// Changes screen directly, without calling the base goBack.
		UIManager.INSTANCE.changeUI(SettingsUI.class);
	}


}
