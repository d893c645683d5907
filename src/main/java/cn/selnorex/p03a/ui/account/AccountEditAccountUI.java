/*
 * Lets the user edit their profile (name, gender, birthday, height, weight and photo) and send it
 * through AccountRepository. initData fills the form from the stored account into mAccountInfo.
 * Each click handler opens a picker, writes the choice into mAccountInfo and refreshes the
 * matching text view. Picking a photo checks camera and storage permission, launches the album or
 * camera, then hands the result to CommonEditImageUI; on return, initData skips reloading and
 * showImage shows the edited temp file. goSave validates the name and sends mAccountInfo, the unit
 * and an optional image path, then goes back to AccountUI on success.
 */
package cn.selnorex.p03a.ui.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.bluetooth.util.LogUtil;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.permission.PermissionUtil;
import cn.selnorex.p03a.ui.BaseUI;
import cn.selnorex.p03a.ui.common.CommonEditImageUI;
import cn.selnorex.p03a.ui.dialog.DatePickerDialog;
import cn.selnorex.p03a.ui.dialog.DialogSelectPhoto;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.p03a.ui.dialog.NewDoubleChoiceDialog;
import cn.selnorex.p03a.ui.dialog.NewSingleChoiceDialog;
import cn.selnorex.p03a.ui.filter.InputFilterMaxLength;
import cn.selnorex.p03a.ui.filter.InputFilterRegex;
import cn.selnorex.p03a.utils.AppUtil;
import cn.selnorex.p03a.utils.BusinessUtil;
import cn.selnorex.p03a.utils.UIUtil;
import cn.selnorex.p03a.view.AppImageView;
import cn.selnorex.presenter.PublicConstant;
import cn.selnorex.presenter.account.Account;
import cn.selnorex.presenter.account.AccountInfo;
import cn.selnorex.presenter.repositoty.AccountRepository;
import cn.selnorex.presenter.util.HeightUtil;
import cn.selnorex.presenter.util.TimeFormatter;
import cn.selnorex.presenter.util.UnitTextUtil;
import cn.selnorex.presenter.util.UriUtils;
import cn.selnorex.util.unit.WeightUtil;

import java.io.File;
import java.util.List;

public class AccountEditAccountUI extends BaseUI {

    @BindView(R.id.sdv_accountEdit_img)
    AppImageView sdv_img;
    @BindView(R.id.iv_accountEdit_add_img)
    ImageView iv_add_img;
    @BindView(R.id.et_accountEdit_name)
    EditText et_name;
    @BindView(R.id.tv_accountLayout_email)
    View layout_email;
    @BindView(R.id.tv_accountEdit_email)
    TextView tv_email;
    @BindView(R.id.tv_accountEdit_gender)
    TextView tv_gender;
    @BindView(R.id.tv_accountEdit_birthday)
    TextView tv_birthday;
    @BindView(R.id.tv_accountEdit_height)
    TextView tv_height;
    @BindView(R.id.tv_accountEdit_weight)
    TextView tv_weight;

    /**
     * Working profile that every picker writes into and that goSave passes whole to
     * editAccountInfo. It is rebuilt only when the previous screen was not CommonEditImageUI.
     */
    private AccountInfo mAccountInfo;
    private AccountRepository mRepository;

    public AccountEditAccountUI(Context context) {
        super(context, R.layout.ui_account_edit_account, R.string.s_edit_account, 68, 1);
        initCallBack(6);
        mRepository = new AccountRepository(getAppContext());
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Both filters go on the name field together, so each edit must pass the word-character
        // pattern and the 25-character cap. setFilters replaces any filters declared in the
        // layout.
        InputFilter filterRegex = new InputFilterRegex("[\\w]+");
        InputFilter max = new InputFilterMaxLength(25);
        et_name.setFilters(new InputFilter[]{filterRegex, max});
    }

    @Override
    public void goBack() {
        UIUtil.closeInputMethod(et_name);
        UIManager.INSTANCE.changeUI(AccountUI.class);
    }

    @Override
    protected void initData() {
        // On return from the image editor, mAccountInfo and the fields are left as they were, so
        // picks made before leaving survive. showImage runs in both cases and shows either the
        // edited photo or the stored one.
        if (!CommonEditImageUI.isLastUI()) {
            Account account = getAppContext().getAccount();
            mAccountInfo = new AccountInfo(account.getAccountInfo());
            et_name.setText(account.getAccountInfo().getName());
            String email = account.getAccountInfo().getEmail();
            tv_email.setText(email);
            // The email row is hidden when the account's email is null or empty.
            layout_email.setVisibility(TextUtils.isEmpty(email) ? View.GONE : View.VISIBLE);

            // The unit is read once and shared, so height and weight are formatted in the same
            // unit.
            int unit = pvSPCall.getUnit();
            updateBirthDayText();
            updateHeightTextView(unit);
            updateWeightTextView(unit);
            updateGenderText();
        }
        showImage();
    }

    private void updateBirthDayText() {
        tv_birthday.setText(TimeFormatter.formatString(context.getString(R.string.s_time_format_birthday), mAccountInfo.getBirthDay()));
    }

    private void updateGenderText() {
        // Gender 0 shows the male label; any other value shows the female label.
        tv_gender.setText(mAccountInfo.getGender() == 0 ? R.string.s_male : R.string.s_female);
    }

    @Override
    public void goSave() {
        UIUtil.closeInputMethod(et_name);
        // An empty name stops the save with a toast before the network is checked.
        if (TextUtils.isEmpty(et_name.getText().toString())) {
            DialogToast.show(R.string.s_name_cannot_be_empty);
            return;
        }
        // When no connection is reported, the method returns without sending anything.
        if (!AppUtil.checkNetWorkIsConnected(true)) {
            return;
        }
        // The name is written into mAccountInfo only at save time; the other fields were already
        // written by their pickers.
        mAccountInfo.setName(et_name.getText().toString());
        int unit = pvSPCall.getUnit();
        LogUtil.i(TAG,"goSave===currentWeight==="+mAccountInfo.getWeight()+"==unit==="+unit);
        // The temp photo path is sent only when the image editor reported success, otherwise null.
        // The listener shows a loading dialog on start and closes it on completion or error before
        // toasting. Completion also returns to AccountUI.
        mRepository.editAccountInfo(mAccountInfo, unit, hasEditImage() ? PublicConstant.PATH_PHOTO_TEMP_IMG : null, new BaseDataListener<Object>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                closeDialog();
                DialogToast.showSaved();
                goBack();
            }

            @Override
            public void onError(String desc) {
                super.onError(desc);
                closeDialog();
                DialogToast.show(desc);
            }
        });
    }

    @OnClick({R.id.sdv_accountEdit_img, R.id.iv_accountEdit_add_img})
    void setImg() {
        // The storage check runs only after the camera check passes, and the photo dialog opens
        // only when both return true.
        if (PermissionUtil.INSTANCE.checkRequestCamera(context, requestPermissionCallback) && PermissionUtil.INSTANCE.checkRequestSDCard(context, requestPermissionCallback)) {
            selectPhoto();
        }
    }

    @OnClick(R.id.tv_accountEdit_gender)
    void setGender(TextView tv) {
        // Flips between 0 and 1: 0 becomes 1, while 1 or any other value becomes 0, so a stored 5
        // would become 0.
        mAccountInfo.setGender(mAccountInfo.getGender() == 0 ? 1 : 0);
        updateGenderText();
    }

    @OnClick(R.id.tv_accountLayout_birthday)
    void setBirthday() {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.setYearSetViewDisc(false);
        dialog.setDate(mAccountInfo.getBirthDay());
        dialog.setPositiveButtonClickListener(() -> {
            // The chosen date is clamped to now, so a future pick is stored as the current time in
            // milliseconds.
            long selectTime = Math.min(dialog.getTimeStamp(), System.currentTimeMillis());
            mAccountInfo.setBirthDay(selectTime);
            updateBirthDayText();
        });
        dialog.show(UIManager.INSTANCE.getFragmentManager());
    }

    @OnClick(R.id.tv_accountLayout_height)
    void setHeight() {
        int unit = pvSPCall.getUnit();
        // The selectable heights depend on the unit. The stored height is mapped to its index in
        // that list so the dialog opens on the current value.
        int[] rangeValueList = HeightUtil.getRangeValueList(unit);
        String[] unitTextArray = UnitTextUtil.getHeightUnitTextArray(context, rangeValueList, unit);
        int index = HeightUtil.getIndex(mAccountInfo.getHeight(), unit);
        NewSingleChoiceDialog dialog = new NewSingleChoiceDialog.Builder()
                .setTitle(getContext().getString(R.string.s_height))
                .setItems(unitTextArray)
                .setSelectedIndex(index).build();
        dialog.setPositiveButtonClickListener(() -> {
            // The chosen row is turned back into a height using the same unit that built the list,
            // which keeps index and value in step.
            float height = HeightUtil.getIndexCMValue(dialog.getSelectIndex(), unit);
            mAccountInfo.setHeight(height);
            updateHeightTextView(unit);
        });
        dialog.show(UIManager.INSTANCE.getFragmentManager());
    }

    @OnClick(R.id.tv_accountLayout_weight)
    void setWeight() {
        int unit = pvSPCall.getUnit();
        int unitTextResId = UnitTextUtil.getWeightUnitTextResId(unit);
        // The stored weight is split into two wheel positions: firstIndex into the unit's range
        // text and secondIndex into the decimal digits.
        WeightUtil.DoubleIndex index = WeightUtil.getIndex(mAccountInfo.getWeight(), unit);
        NewDoubleChoiceDialog dialog = new NewDoubleChoiceDialog.Builder()
                .setTitle(getContext().getString(R.string.s_weight))
                .setUnitText(getContext().getString(unitTextResId))
                .setFirstItems(WeightUtil.getRangeText(unit))
                .setFirstSelectedIndex(index.firstIndex)
                .setSecondItems(WeightUtil.getDecimalArray())
                .setSecondSelectedIndex(index.secondIndex).build();
        dialog.setPositiveButtonClickListener(() -> {
            // Both wheel positions are combined into one weight through getIndexKgValue for the
            // current unit before the weight is stored.
            float newWeight = WeightUtil.getIndexKgValue(dialog.getFirstSelectIndex(), dialog.getSecondSelectIndex(), unit);
            mAccountInfo.setWeight(newWeight);
            LogUtil.i(TAG,"setWeight===currentWeight==="+mAccountInfo.getWeight()+"==unit==="+unit);
            updateWeightTextView(unit);
        });
        dialog.show(UIManager.INSTANCE.getFragmentManager());
    }

    @Override
    protected void onRequestResult(int requestCode, boolean allGranted, List<String> denied) {
        // On a full grant, both checks are repeated and the photo dialog opens only if both now
        // pass. Otherwise the denied permissions are handed to the system settings helper.
        if (allGranted) {
            if (PermissionUtil.INSTANCE.checkRequestCamera(context, requestPermissionCallback) && PermissionUtil.INSTANCE.checkRequestSDCard(context, requestPermissionCallback)) {
                selectPhoto();
            }
        } else {
            PermissionUtil.INSTANCE.goSystemSetting(context, denied);
        }
    }

    private void updateHeightTextView(int unit) {
        tv_height.setText(UnitTextUtil.getValueText(context, mAccountInfo.getHeight(), unit));
        // The text color is reset to colorText each time a value is shown.
        tv_height.setTextColor(UIUtil.getColor(R.color.colorText));
    }

    private void updateWeightTextView(int unit) {
        tv_weight.setText(UnitTextUtil.getWeightValueText(context, mAccountInfo.getWeight(), unit));
        tv_weight.setTextColor(UIUtil.getColor(R.color.colorText));
    }

    /**
     * These request codes let onActivityResult tell camera results (17) from album results (18).
     */
    private final int REQUEST_CODE_CAMERA = 17;
    private final int REQUEST_CODE_ALBUM = 18;

    private boolean hasEditImage() {
        // True only when the previous screen's name equals "CommonEditImageUI" and
        // CommonEditImageUI.isEditSuccess accepts this UI's bundle. showImage and goSave both use
        // it to choose the temp file.
        return UIManager.INSTANCE.lastUI.equals("CommonEditImageUI") && CommonEditImageUI.isEditSuccess(bundle);
    }

    private void showImage() {
        if (hasEditImage()) {
            // The edited photo is read from the temp path rather than from the account's stored
            // image path.
            sdv_img.setLocalFile(PublicConstant.PATH_PHOTO_TEMP_IMG);
        } else {
            sdv_img.setImageURI(UriUtils.getUserIconURL(getAppContext().getAccount().getAccountInfo().getImagePath()));
        }
    }

    private void selectPhoto() {
        // The album path needs only a request code. The camera path is also given the temp file
        // path, which onActivityResult later reads back.
        new DialogSelectPhoto()
                .setAlbumCallBack(v -> BusinessUtil.launchToAlbumForResult((Activity) context, REQUEST_CODE_ALBUM))
                .setCameraCallBack(v -> BusinessUtil.launchToCapture((Activity) context, PublicConstant.PATH_PHOTO_TEMP_IMG, REQUEST_CODE_CAMERA))
                .show();
    }

    //处理相机和相册返回事件
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks leave the screen unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Album results carry their URI in the returned intent. Camera results are read from the
        // temp file the capture was told to write.
        Uri uri = requestCode == REQUEST_CODE_ALBUM ? data.getData() : Uri.fromFile(new File(PublicConstant.PATH_PHOTO_TEMP_IMG));
        if (uri != null) {
            // An existing bundle is reused, so anything already in it travels on to the editor
            // along with the photo URI.
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putParcelable("BUNDLE_KEY_CUT_PHOTO", uri);
            bundle.putInt("BUNDLE_KEY_LAST_UI", 1);
            UIManager.INSTANCE.changeUI(CommonEditImageUI.class, bundle);
        }
    }
}
