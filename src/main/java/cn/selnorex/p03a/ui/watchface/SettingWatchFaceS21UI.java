/*
 * Shows the watch face choices in a two-column grid and keeps the highlighted item in step with
 * the presenter. initData asks the presenter for the current format, which comes back through
 * updatePageData and moves the adapter's selection. Tapping an item sends that item's format to
 * the presenter instead. goBack returns to the settings screen.
 */
package cn.selnorex.p03a.ui.watchface;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.mvp.base.BasePageView;
import cn.selnorex.p03a.mvp.base.MvpUI;
import cn.selnorex.p03a.mvp.watchface.WatchFacePresenter;
import cn.selnorex.p03a.resource.watchface.WatchFaceFormatInfo;
import cn.selnorex.p03a.ui.adapter.WatchFaceS21Adapter;
import cn.selnorex.p03a.ui.adapter.decoration.WatchFaceS21Decoration;
import cn.selnorex.p03a.ui.settings.SettingsUI;

public class SettingWatchFaceS21UI extends MvpUI<WatchFacePresenter> implements BasePageView<WatchFaceFormatInfo> {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private WatchFaceS21Adapter mAdapter = new WatchFaceS21Adapter();

    @Override
    public void goBack() {
        super.goBack();
        // super.goBack runs first, then the page switches to SettingsUI.
        changeUI(SettingsUI.class);
    }

    public SettingWatchFaceS21UI(Context context) {
        // mRecyclerView is used right after this call, so the superclass constructor must already
        // have inflated the layout and bound its views.
        super(context, R.layout.ui_settings_watch_face_s21, R.string.s_watch_face, 4, 8);
        mAdapter.setListener(this::onWatchFaceItemSelected);
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new WatchFaceS21Decoration(context));
    }

    @Override
    protected void initData() {
        super.initData();
        getPresenter().getWatchFaceFormatInfo();
    }

    private void onWatchFaceItemSelected(WatchFaceFormatInfo formatInfo) {
        // Does not touch the adapter itself; the highlight changes through updatePageData.
        getPresenter().setWatchFaceIndex(formatInfo);
    }

    @Override
    public void updatePageData(WatchFaceFormatInfo formatInfo) {
        mAdapter.setSelectedIndex(formatInfo);
    }
}
