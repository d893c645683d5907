/*
 * Collects a new account's name, photo, gender, birthday, height, weight and preferred unit during
 * pairing, then saves them and moves to PairSelectDeviceUI. Each picker writes into the shared
 * mAccountInfo and refreshes its own label. Height and weight are stored as centimetres and
 * kilograms; mUnit only chooses how they are shown and picked, and it is sent along with the save.
 * A photo goes from camera or album through CommonEditImageUI, and that screen's result decides
 * whether the temp image file is uploaded.
 */
package cn.selnorex.p03a.ui.pair;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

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
import cn.selnorex.presenter.account.AccountInfo;
import cn.selnorex.presenter.repositoty.AccountRepository;
import cn.selnorex.presenter.util.HeightUtil;
import cn.selnorex.presenter.util.TimeFormatter;
import cn.selnorex.presenter.util.UnitTextUtil;
import cn.selnorex.presenter.util.UriUtils;
import cn.selnorex.util.unit.WeightUtil;

import java.io.File;
import java.util.List;

public class PairEditAccountUI extends BaseUI {
    /**
     * Request codes checked in onActivityResult: the album code is tested explicitly, and any
     * other OK result is handled as a camera capture.
     */
    private final int REQUEST_CODE_CAMERA = 666;
    private final int REQUEST_CODE_ALBUM = 888;
    @BindView(R.id.sdv_pairEditAccount_img)
    AppImageView mUserIconView;

    @BindView(R.id.et_pairEditAccount_name)
    EditText mNameView;

    @BindView(R.id.iv_pairEditAccount_add_img)
    ImageView mAddImageView;

    @BindView(R.id.tv_pairEditAccount_gender)
    TextView mGenderView;

    @BindView(R.id.tv_pairEditAccount_birthday)
    TextView mBirthdayView;

    @BindView(R.id.tv_pairEditAccount_height)
    TextView mHeightView;

    @BindView(R.id.tv_pairEditAccount_weight)
    TextView mWeightView;

    @BindView(R.id.tv_pairEditAccount_preferred_unit)
    TextView mUnitView;


    /**
     * A value of 0 shows the kg/km label and any other value shows lbs/mile. initData starts it at
     * 1, and setUnit flips it between 0 and 1.
     */
    private int mUnit;
    private AccountInfo mAccountInfo;
    private AccountRepository mRepository;

    public PairEditAccountUI(Context context) {
        super(context, R.layout.ui_pair_edit_account, R.string.s_sign_up, 128, 1);
        initCallBack(4);
        mRepository = new AccountRepository(getAppContext());
        // The name filters are installed once per instance with the pattern [\w]+ and the limit
        // 25; that same limit is checked again in afterNameChanged and goSaveAndNext.
        InputFilterRegex inputFilterRegex = new InputFilterRegex("[\\w]+");
        InputFilterMaxLength inputFilterMaxLength = new InputFilterMaxLength(25);
        mNameView.setFilters(new InputFilter[]{inputFilterRegex, inputFilterMaxLength});
    }

    @Override
    protected void initData() {
        // When returning from the image editor this reset is skipped, so values entered before
        // choosing a photo are not replaced by defaults. showImage still runs in both cases to
        // show the current photo.
        if (!CommonEditImageUI.isLastUI()) {
            mUnit = 1;
            mAccountInfo = AccountInfo.createDefaultInstance();
            updateAccountInfoViews();
            updateWeightTextView();
            updateBirthDayText();
            updateHeightTextView();
            updateUnitTextView();
        }
        showImage();
    }

    private void updateAccountInfoViews() {
        mUserIconView.setImageURI(UriUtils.getUserIconURL(mAccountInfo.getImagePath()));
        mNameView.setText(mAccountInfo.getName());

        mGenderView.setText(mAccountInfo.isFemale() ? R.string.s_female : R.string.s_male);
    }

    private void updateBirthDayText() {
        mBirthdayView.setText(TimeFormatter.formatString(context.getString(R.string.s_time_format_birthday), mAccountInfo.getBirthDay()));
    }

    private void updateUnitTextView() {
        mUnitView.setText(mUnit == 0 ? R.string.s_kg_km : R.string.s_lbs_mile);
    }


    private boolean hasEditImage() {
        // True only when the previous screen was the image editor and it reports success for this
        // bundle. Both the preview in showImage and the upload path in editAccountInfo depend on
        // this result.
        return UIManager.INSTANCE.lastUI.equals("CommonEditImageUI") && CommonEditImageUI.isEditSuccess(bundle);
    }

    @Override
    public void goSaveAndNext() {
        UIUtil.closeInputMethod(mNameView);
        String name = mNameView.getText().toString();
        if (TextUtils.isEmpty(name)) {
            DialogToast.show(R.string.s_name_cannot_be_empty);
            return;
        }
        // The length limit is checked again at save time, in addition to the check made while
        // typing.
        if (name.length() > 25) {
            DialogToast.show(R.string.s_name_must_be_within_25_characters);
            return;
        }
        editAccountInfo();
    }


    private void editAccountInfo() {
        if (!AppUtil.checkNetWorkIsConnected(true)) {
            return;
        }
        // The name is read from the field at save time, while the other values were already
        // written to mAccountInfo when each picker was confirmed.
        mAccountInfo.setName(mNameView.getText().toString());
        LogUtil.i(TAG, "editAccountInfo===currentWeight===" + mAccountInfo.getWeight() + "==unit===" );
        // The temp image path is passed only after a successful edit; null means no new photo is
        // sent with the account.
        String imagePath = hasEditImage() ? PublicConstant.PATH_PHOTO_TEMP_IMG : null;
        mRepository.editAccountInfo(mAccountInfo, mUnit, imagePath, new BaseDataListener<Object>() {

            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                closeDialog();
                // Success moves on to device selection; on error the form stays open with its
                // values and the message is shown.
                UIManager.INSTANCE.changeUI(PairSelectDeviceUI.class);
            }

            @Override
            public void onError(String string) {
                super.onError(string);
                closeDialog();
                DialogToast.show(string);
            }
        });
    }

    @OnClick(R.id.iv_pairEditAccount_add_img)
    void setImg() {
        // Both checks must pass before the picker opens. When either one requests a permission,
        // the outcome arrives in onRequestResult, which opens the picker once camera and storage
        // are both granted.
        if (PermissionUtil.INSTANCE.checkRequestCamera(context, requestPermissionCallback)
                && PermissionUtil.INSTANCE.checkRequestSDCard(context, requestPermissionCallback)) {
            selectPhoto();
        }
    }

    /**
     * Last accepted name, restored when an edit goes over 25 characters; it starts as an empty
     * string.
     */
    private String lastName = "";

    @OnTextChanged(value = R.id.et_pairEditAccount_name, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterNameChanged(Editable editable) {
        String name = editable.toString();
        //开头输入空格，去掉空格显示
        if (name.startsWith(" ")) {
            // setText fires this callback again with the trimmed text, and that second call then
            // goes through the length check. Trailing spaces are also removed by trim.
            mNameView.setText(name.trim());
            return;
        }
        //文本长度超过25，显示toast，正常显示之前的内容
        if (name.length() > 25) {
            DialogToast.show(R.string.s_name_must_be_within_25_characters);
            // Restores the previous value and moves the cursor to its end; for example, pasting
            // enough text to push "abc" past 25 characters leaves "abc" with the cursor after c.
            mNameView.setText(lastName);
            mNameView.setSelection(lastName.length());
            return;
        }
        lastName = name;
    }

    @OnClick(R.id.tv_pairEditAccount_gender)
    void setGender(TextView textView) {
        // Flips between 0 and 1; the label then shows male for 0 and female for 1.
        mAccountInfo.setGender(mAccountInfo.getGender() == 0 ? 1 : 0);
        textView.setText(mAccountInfo.getGender() == 0 ? R.string.s_male : R.string.s_female);
    }

    @OnClick({R.id.tv_pairEditAccount_birthday, R.id.tv_pairEditAccount_action_birthday})
    void setBirthday() {
        DatePickerDialog datePickerDialog = new DatePickerDialog();
        datePickerDialog.setDate(mAccountInfo.getBirthDay());
        datePickerDialog.setPositiveButtonClickListener(() -> {
            long datePickerTime = datePickerDialog.getTimeStamp();
            long currentTime = System.currentTimeMillis();
            // Future dates are clamped to the current time, so confirming tomorrow's date stores
            // the moment of confirmation instead.
            long birthdayTime = Math.min(datePickerTime, currentTime);
            mAccountInfo.setBirthDay(birthdayTime);
            updateBirthDayText();
        });
        datePickerDialog.show(UIManager.INSTANCE.getFragmentManager());
    }

    @OnClick({R.id.tv_pairEditAccount_action_height})
    void setHeight() {
        // The list and the starting index are built for mUnit, but the picked index is converted
        // back to centimetres, so the stored height stays in cm whichever unit is shown.
        int[] height_range_array = HeightUtil.getRangeValueList(mUnit);
        String[] height_text_array = UnitTextUtil.getHeightUnitTextArray(context, height_range_array, mUnit);
        int currentIndex = HeightUtil.getIndex(mAccountInfo.getHeight(), mUnit);
        NewSingleChoiceDialog dialog = new NewSingleChoiceDialog.Builder()
                .setTitle(getContext().getString(R.string.s_height))
                .setItems(height_text_array)
                .setSelectedIndex(currentIndex)
                .build();
        dialog.setPositiveButtonClickListener(() -> {
            int selectIndex = dialog.getSelectIndex();
            float value_cm = HeightUtil.getIndexCMValue(selectIndex, mUnit);
            mAccountInfo.setHeight(value_cm);
            updateHeightTextView();
        });
        dialog.show(UIManager.INSTANCE.getFragmentManager());
    }

    @OnClick({R.id.tv_pairEditAccount_action_weight})
    void setWeight() {
        int unitTextRes = UnitTextUtil.getWeightUnitTextResId(mUnit);
        // Splits the current weight into integer and decimal wheel positions for mUnit; on
        // confirm, both indexes are converted back to kilograms.
        WeightUtil.DoubleIndex doubleIndex = WeightUtil.getIndex(mAccountInfo.getWeight(), mUnit);
        NewDoubleChoiceDialog dialog = new NewDoubleChoiceDialog.Builder()
                .setTitle(getContext().getString(R.string.s_weight))
                .setUnitText(getContext().getString(unitTextRes))
                .setFirstItems(WeightUtil.getRangeText(mUnit))
                .setFirstSelectedIndex(doubleIndex.firstIndex)
                .setSecondItems(WeightUtil.getDecimalArray())
                .setSecondSelectedIndex(doubleIndex.secondIndex)
                .build();
        dialog.setPositiveButtonClickListener(() -> {
            int integerIndex = dialog.getFirstSelectIndex();
            int decimalIndex = dialog.getSecondSelectIndex();
            float value_kg = WeightUtil.getIndexKgValue(integerIndex, decimalIndex, mUnit);
            mAccountInfo.setWeight(value_kg);
            LogUtil.i(TAG, "setWeight===currentWeight===" + mAccountInfo.getWeight() + "==unit===" + mUnit);

            updateWeightTextView();
        });
        dialog.show(UIManager.INSTANCE.getFragmentManager());
    }

    private void updateHeightTextView() {
        mHeightView.setText(UnitTextUtil.getValueText(context, mAccountInfo.getHeight(), mUnit));
        mHeightView.setTextColor(UIUtil.getColor(R.color.colorText));
    }

    private void updateWeightTextView() {
        mWeightView.setText(UnitTextUtil.getWeightValueText(context, mAccountInfo.getWeight(), mUnit));
        mWeightView.setTextColor(UIUtil.getColor(R.color.colorText));
    }

    @OnClick(R.id.tv_pairEditAccount_preferred_unit)
    public void setUnit() {
        // Only the display changes: the stored height and weight keep their values and are
        // relabelled in the new unit.
        mUnit = mUnit == 0 ? 1 : 0;
        updateUnitTextView();
        updateWeightTextView();
        updateHeightTextView();
    }

    @Override
    protected void onRequestResult(int requestCode, boolean granted, List<String> grantedList) {
        // Denial sends the user to system settings with the granted list. On a grant, camera and
        // storage are both checked again, and the picker opens only if both are now granted.
        if (granted) {
            if (PermissionUtil.INSTANCE.checkCamera() && PermissionUtil.INSTANCE.checkSDCard()) {
                selectPhoto();
            }
        } else {
            PermissionUtil.INSTANCE.goSystemSetting(context, grantedList);
        }
    }

    private void showImage() {
        if (hasEditImage()) {
            // A successful edit shows the temp file and switches the add icon to the edit icon;
            // otherwise the avatar comes from the account stored in the app context.
            mUserIconView.setLocalFile(PublicConstant.PATH_PHOTO_TEMP_IMG);
            mAddImageView.setImageResource(R.mipmap.edit);
        } else {
            mUserIconView.setImageURI(UriUtils.getUserIconURL(getAppContext().getAccount().getAccountInfo().getImagePath()));
            mAddImageView.setImageResource(R.mipmap.add);
        }
    }

    private void selectPhoto() {
        // The camera writes to the same temp path that onActivityResult reads and that
        // editAccountInfo uploads after a successful edit.
        safeRunOnUI(() -> new DialogSelectPhoto()
                .setAlbumCallBack(v -> BusinessUtil.launchToAlbumForResult((Activity) context, REQUEST_CODE_ALBUM))
                .setCameraCallBack(v -> BusinessUtil.launchToCapture((Activity) context, PublicConstant.PATH_PHOTO_TEMP_IMG, REQUEST_CODE_CAMERA))
                .show());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks leave the screen unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        Uri uri;
        if (requestCode == REQUEST_CODE_ALBUM) {
            uri = data.getData();
        } else {
            // For a camera result, the image is the temp file that was passed to launchToCapture.
            uri = Uri.fromFile(new File(PublicConstant.PATH_PHOTO_TEMP_IMG));
        }
        if (uri != null) {
            // Reuses this screen's bundle, or creates one, to carry the photo URI and a last-UI
            // value of 2 to the image editor.
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putParcelable("BUNDLE_KEY_CUT_PHOTO", uri);
            bundle.putInt("BUNDLE_KEY_LAST_UI", 2);
            UIManager.INSTANCE.changeUI(CommonEditImageUI.class, bundle);
        }
    }
}
