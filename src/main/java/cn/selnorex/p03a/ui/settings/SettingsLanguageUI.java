/*
 * Shows a three-item language radio list and keeps the chosen position in mCurrentIndex. When
 * Bluetooth is connected, initData asks LanguageSettingRepository for the language, turns the
 * returned string into an index through LanguageSettingHelper and redraws the radios; cached and
 * fresh values take the same path. Tapping a row picks its index, redraws, and saves at once
 * through goSave. The Spanish row is hidden when DeviceConfig reports the L42AP type.
 */
package cn.selnorex.p03a.ui.settings;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.device.DeviceConfig;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.ui.BaseUI;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.p03a.utils.AppUtil;
import cn.selnorex.presenter.repositoty.LanguageSettingRepository;
import cn.selnorex.presenter.repositoty.helper.LanguageSettingHelper;

public class SettingsLanguageUI extends BaseUI {

    @BindView(R.id.radio_language_english)
    ImageView mRadioEnglish;
    @BindView(R.id.radio_language_chinese)
    ImageView mRadioChinese;
    @BindView(R.id.radio_language_spanish)
    ImageView mRadioSpanish;
    @BindView(R.id.item_language_spanish)
    View mSpanishLayout;

    /**
     * Index into mRadioArray and mItemViewIds, where the order of those arrays makes 0 English, 1
     * Chinese and 2 Spanish.
     */
    private int mCurrentIndex = 0;
    private LanguageSettingRepository mPresenter = new LanguageSettingRepository(getAppContext());
    private ImageView[] mRadioArray;
    private int[] mItemViewIds;

    public SettingsLanguageUI(Context context) {
        super(context, R.layout.ui_settings_language, R.string.s_language_setting, 0x04, 0x08);
        // Both arrays use the same order, so index i names the same language for the radio image
        // and for its clickable row.
        mRadioArray = new ImageView[]{mRadioEnglish, mRadioChinese, mRadioSpanish};
        mItemViewIds = new int[]{R.id.item_language_english, R.id.item_language_chinese, R.id.item_language_spanish};
        mSpanishLayout.setVisibility(DeviceConfig.INSTANCE.isL42APType() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initData() {
        super.initData();
        if (!AppUtil.checkBluetoothIsConnected(true)) {
            return;
        }
        mPresenter.getLanguage(new BaseDataListener<String>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onCacheDataGet(String data) {
                super.onCacheDataGet(data);
                int language = LanguageSettingHelper.getLanguageIndex(data);
                setCheckedIndex(language);
                updateView();
            }

            @Override
            public void onNext(String data) {
                super.onNext(data);
                int language = LanguageSettingHelper.getLanguageIndex(data);
                setCheckedIndex(language);
                updateView();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                closeDialog();
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                closeDialog();
                DialogToast.show(error);
            }
        });
    }

    @Override
    public void goBack() {
        super.goBack();
        UIManager.INSTANCE.changeUI(SettingsUI.class);
    }

    /**
     * Sends mCurrentIndex as set by the last tap or read; a toast reports either success or the
     * error.
     */
    @Override
    public void goSave() {
        super.goSave();
        if (!AppUtil.checkBluetoothIsConnected(true)) {
            return;
        }
        mPresenter.saveLanguage(getCheckedIndex(), new BaseDataListener<Boolean>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                DialogToast.showSaved();
                closeDialog();
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                closeDialog();
                DialogToast.show(error);
            }
        });
    }

    @OnClick({R.id.item_language_english, R.id.item_language_chinese, R.id.item_language_spanish})
    public void onRadioClick(View view) {
        // Falls back to 0, which is English, when the view's id matches none of the rows.
        int checkedId = 0;

        // The loop is bounded by mRadioArray but indexes mItemViewIds; both arrays hold three
        // entries.
        for (int i = 0; i < mRadioArray.length; i++) {
            if (mItemViewIds[i] == view.getId()) {
                checkedId = i;
                break;
            }
        }
        setCheckedIndex(checkedId);
        updateView();
        // Each tap saves immediately, with no separate confirm step.
        goSave();
    }

    private void setCheckedIndex(int index) {
        mCurrentIndex = index;
    }

    private int getCheckedIndex() {
        return mCurrentIndex;
    }

    private void updateView() {
        for (int i = 0; i < mRadioArray.length; i++) {
            // Exactly one radio shows the on image, and an index outside 0 to 2 leaves all three
            // off.
            int drawableId = i == mCurrentIndex ? R.mipmap.radio_on_style_1 : R.mipmap.radio_off_style_1;
            mRadioArray[i].setImageResource(drawableId);
        }
    }
}
