/*
 * Edits a list of text quick replies that arrives in a Bundle. startQuickRepliesEditActivity wraps
 * the caller's bundle under BUNDLE_KEY, and onPostCreate unpacks its parcelable list into
 * mReplyContentModeList and gives it to the adapter. With no bundle, the screen backs out instead.
 * On save, prepareOperate copies text from the bound view holders back into the list and the
 * presenter saves it. onSaveSuccess then posts an update event on EventBus and leaves.
 */
package cn.selnorex.p03a.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.p03a.MVPActivity;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.mvp.setting.SettingQuickRepliesEditPresenter;
import cn.selnorex.p03a.mvp.setting.SettingQuickRepliesView;
import cn.selnorex.p03a.ui.adapter.CustomTextQuickRepliesEditAdapter;
import cn.selnorex.p03a.ui.touch.OnFastClickListener;
import cn.selnorex.p03a.utils.UIUtil;
import cn.selnorex.presenter.mode.ReplyContentMode;
import cn.selnorex.presenter.mode.UIModuleCallBackInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述 ： 文字快捷回复编辑界面
 */

public class SettingTextQuickRepliesEditActivity extends MVPActivity<SettingQuickRepliesEditPresenter>
        implements SettingQuickRepliesView, Toolbar.OnMenuItemClickListener {

    private static String BUNDLE_KEY = "bundle_key";
    @BindView(R.id.rv_settingTextQuickRepliesEdit_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.toolbar)
    Toolbar mToolBar;

    private static final String TAG = "SettingTextQuickReplies";

    private CustomTextQuickRepliesEditAdapter mAdapter;

    /**
     * Given to the adapter by setData. prepareOperate writes edits into it, and it is what the
     * presenter saves.
     */
    private List<ReplyContentMode> mReplyContentModeList = new ArrayList<>(5);


    public static void startQuickRepliesEditActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, SettingTextQuickRepliesEditActivity.class);
        intent.putExtra(BUNDLE_KEY, bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_quick_replies_edit);
        ButterKnife.bind(this);
        setSupportActionBar(mToolBar);
        mToolBar.setNavigationOnClickListener(new OnFastClickListener() {
            @Override
            public void onSafeClick(View v) {
                UIUtil.closeInputMethod(mRecyclerView);
                finish();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new CustomTextQuickRepliesEditAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // Makes the menu be rebuilt, so onPrepareOptionsMenu re-applies the white save title.
        invalidateOptionsMenu();
        mToolBar.setOnMenuItemClickListener(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.s_text_quick_replies);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra(BUNDLE_KEY);
        initData(bundle);
    }

    /**
     * A missing bundle backs out. A bundle without the list leaves the list empty.
     */
    private void initData(Bundle bundle) {
        if (bundle == null) {
            goBack();
        } else {
            // Cleared first, so a repeated call does not duplicate entries.
            mReplyContentModeList.clear();
            ArrayList<ReplyContentMode> objList =
                    bundle.getParcelableArrayList("BUNDLE_KEY_TEXT_QUICK_REPLIES_CONTENT");
            if (null != objList) mReplyContentModeList.addAll(objList);
            updateRecyclerView();
        }
    }

    private void updateRecyclerView() {
        mAdapter.setData(mReplyContentModeList);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int nOptMenuId = item.getItemId();
        if (nOptMenuId == R.id.save) {
            Log.d(TAG, "onMenuItemClick: 保存----");
            prepareOperate();
            // If nothing is left after prepareOperate, the screen just leaves and the presenter is
            // not called.
            if (null == mReplyContentModeList || 0 == mReplyContentModeList.size()) {
                goBack();
                return true;
            }
            getPresenter().saveQuickReplyPatch(mReplyContentModeList);
            return true;
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_quick_replies_edit, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.save);
        Log.d(TAG, "onPrepareOptionsMenu: 刷新optionsMenu");
        // The save title is wrapped in a font tag to show it in white.
        item.setTitle(Html.fromHtml("<font color='#ffffff'>" + getString(R.string.s_save) + "</font>"));
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * A position without a bound view holder reads as null.
     */
    private String getInputText(int posit) {
        // Only positions that are currently laid out have a holder, so off-screen rows return null
        // here.
        String strInputText = null;
        CustomTextQuickRepliesEditAdapter.ViewHolder holder = (CustomTextQuickRepliesEditAdapter.ViewHolder) mRecyclerView.findViewHolderForAdapterPosition(posit);
        if (null == holder) return strInputText;

        strInputText = holder.getText();

        return strInputText;
    }

    /**
     * 将输入框内容写回数据列表, 新增项忽略空内容
     */
    private void prepareOperate() {
        // Example: with 3 list items and 4 adapter rows, rows 0 to 2 overwrite content whenever a
        // holder is found, even with an empty string. Row 3 is appended only if its text is
        // non-empty. A row whose holder is unbound keeps its old content or adds nothing.
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            String strContentText = getInputText(i);
            if (i < mReplyContentModeList.size()) {
                if (null != strContentText) mReplyContentModeList.get(i).setContent(strContentText);
            } else {
                if (!TextUtils.isEmpty(strContentText)) {
                    ReplyContentMode item = new ReplyContentMode(strContentText);
                    mReplyContentModeList.add(item);
                }
            }
        }
    }

    @Override
    public void goBack() {
        // Leaving goes through onBackPressed, the same path as the system back key.
        onBackPressed();
    }

    @Override
    public void onSaveSuccess() {
        //通知更新
        EventBus.getDefault().post(new UIModuleCallBackInfo("MST_TYPE_UPDATE_UI"));
        goBack();
    }
}
