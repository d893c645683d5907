/*
 * Shows one of five connection-help topics, chosen by an integer that ActivityConnectHelpUI stores
 * in the bundle under BUNDLE_KEY_CONNECT_HELP. initData hides the image and second text, reads
 * that number, and calls the matching showHelp method to fill the title and text. Only topic 3
 * makes the extra views visible again. Going back returns to the help list.
 */
package cn.selnorex.p03a.ui.activity;

import android.content.Context;
import android.view.View;

import butterknife.BindView;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.ui.BaseUI;
import cn.selnorex.p03a.ui.custom.CustomTextView;
import cn.selnorex.p03a.utils.UIUtil;
import cn.selnorex.presenter.util.LanguageUtil;

public class ActivityConnectHelpDetailUI extends BaseUI {

    @BindView(R.id.tv_activity_detail_title)
    CustomTextView tv_title;

    @BindView(R.id.tv_activity_detail_text1)
    CustomTextView tv_text1;

    @BindView(R.id.tv_activity_detail_img1)
    CustomTextView tv_img1;

    @BindView(R.id.tv_activity_detail_text2)
    CustomTextView tv_text2;

    public ActivityConnectHelpDetailUI(Context context) {
        super(context, R.layout.ui_activity_connect_help_detail, R.string.s_connection_help, 4,
                1);
    }

    @Override
    public void goBack() {
        UIManager.INSTANCE.changeUI(ActivityConnectHelpUI.class);
    }

    @Override
    protected void initData() {
        // With no bundle there is no topic to show, so the screen leaves for the help list at
        // once.
        if (bundle == null) {
            goBack();
            return;
        }
        // Hidden by default so that topics 1, 2, 4 and 5 show only a title and one text; showHelp3
        // is the only path that makes them visible.
        tv_img1.setVisibility(View.GONE);
        tv_text2.setVisibility(View.GONE);
        // getInt returns 0 for a missing key. Zero, or any value outside 1 to 5, matches no case
        // and leaves the title and first text as the layout defines them.
        int help = bundle.getInt("BUNDLE_KEY_CONNECT_HELP");
        switch (help) {
            case 1:
                showHelp1();
                break;
            case 2:
                showHelp2();
                break;
            case 3:
                showHelp3();
                break;
            case 4:
                showHelp4();
                break;
            case 5:
                showHelp5();
                break;
        }
    }

    private void showHelp1() {
        tv_title.setText(R.string.s_connect_help1);
        tv_text1.setText(R.string.s_connect_help1_text);
    }

    private void showHelp2() {
        tv_title.setText(R.string.s_connect_help2);
        tv_text1.setText(R.string.s_connect_help2_text);
    }

    private void showHelp3() {
        tv_img1.setVisibility(View.VISIBLE);
        tv_text2.setVisibility(View.VISIBLE);
        tv_title.setText(R.string.s_connect_help3);
        // The screenshot is chosen by LanguageUtil.isChina() and set as the TextView's background
        // rather than as its text.
        tv_img1.setBackground(UIUtil.getDrawable(LanguageUtil.isChina() ? R.mipmap.bluetooth_switch_chinese : R.mipmap.bluetooth_switch_english));
        tv_text1.setText(R.string.s_connect_help3_text1);
        tv_text2.setText(R.string.s_connect_help3_text2);
    }

    private void showHelp4() {
        tv_title.setText(R.string.s_connect_help4);
        tv_text1.setText(R.string.s_connect_help4_text);
    }

    private void showHelp5() {
        tv_title.setText(R.string.s_connect_help5);
        tv_text1.setText(R.string.s_connect_help5_text);
    }
}
