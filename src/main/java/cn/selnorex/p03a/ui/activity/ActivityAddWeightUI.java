/*
 * Screen for entering one weight record. It starts with the current time and the account's stored
 * weight. The user can change the date through a date dialog and the weight through a two-column
 * picker, and the pair is posted through WeightRepository. The dialog callbacks, the text views
 * and addWeight all share mTimeStamp and currentWeight, and each change is shown again through
 * updateDateTextView or updateWeightTextView. onCreate must run before addWeight because it
 * creates the repository, and a successful save returns to ActivityWeightUI and then requests a
 * sync.
 */
package cn.selnorex.p03a.ui.activity;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.bluetooth.util.LogUtil;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.TitleManager;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.ui.BaseUI;
import cn.selnorex.p03a.ui.dialog.DateChoiceDialog;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.p03a.ui.dialog.NewDoubleChoiceDialog;
import cn.selnorex.p03a.ui.dialog.listener.DialogClickListener;
import cn.selnorex.p03a.utils.AppUtil;
import cn.selnorex.p03a.utils.UIUtil;
import cn.selnorex.presenter.repositoty.WeightRepository;
import cn.selnorex.presenter.util.TimeFormatter;
import cn.selnorex.presenter.util.UnitTextUtil;
import cn.selnorex.util.unit.WeightUtil;

public class ActivityAddWeightUI extends BaseUI {
    private static final String TAG = "ActivityAddWeightUI";
    @BindView(R.id.tv_activityAddWeight_date)
    TextView tv_date;
    @BindView(R.id.tv_activityAddWeight_weight)
    TextView tv_weight;
    private WeightRepository mPresenter;
    /**
     * 当前选择的时间戳
     */
    private long mTimeStamp;
    /**
     * Weight being entered, seeded from the account in initData and replaced only when the picker
     * selection actually changes; addWeight refuses values of zero or less.
     */
    private float currentWeight;

    public ActivityAddWeightUI(Context context) {
        super(context, R.layout.ui_activity_add_weight, R.string.s_weight, 4, 1);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mPresenter = new WeightRepository(getAppContext());
    }

    @Override
    public void goBack() {
        UIManager.INSTANCE.changeUI(ActivityWeightUI.class, bundle);
    }

    @Override
    protected void initData() {
        TitleManager.INSTANCE.setTitleTextAndIcon(null, R.mipmap.weight_gray);
        // Defaults to now, which already satisfies the not-in-the-future check in addWeight.
        mTimeStamp = System.currentTimeMillis();
        currentWeight = getAccount().getAccountInfo().getWeight();

        LogUtil.i(TAG,"initData===currentWeight==="+currentWeight+"==unit==="+pvSPCall.getUnit());
        updateView();
    }

    @OnClick({R.id.tv_activityAddWeight_date, R.id.tv_activityAddWeight_date_text})
    public void setDate() {
        DateChoiceDialog dateChoiceDialog = new DateChoiceDialog();
        dateChoiceDialog.setDate(mTimeStamp);
        dateChoiceDialog.setPositiveButtonClickListener(new DialogClickListener() {
            @Override
            public void onClick() {
                mTimeStamp = dateChoiceDialog.getTimeStamp();
                updateDateTextView();
            }
        });
        dateChoiceDialog.show(UIManager.INSTANCE.getFragmentManager());
    }

    @OnClick({R.id.tv_activityAddWeight_weight, R.id.tv_activityAddWeight_label})
    public void setWeight(TextView view) {
        int unit = pvSPCall.getUnit();
        int weightUnitTextResId = UnitTextUtil.getWeightUnitTextResId(unit);
        // Splits currentWeight into picker positions for the current unit so the dialog opens on
        // the stored value; the first column lists the unit's range text and the second the
        // decimal array.
        final WeightUtil.DoubleIndex doubleIndex = WeightUtil.getIndex(currentWeight, unit);
        final NewDoubleChoiceDialog dialogFragment = new NewDoubleChoiceDialog.Builder()
            .setTitle(getContext().getString(R.string.s_weight))
            .setUnitText(getContext().getString(weightUnitTextResId))
            .setFirstItems(WeightUtil.getRangeText(unit))
            .setFirstSelectedIndex(doubleIndex.firstIndex)
            .setSecondItems(WeightUtil.getDecimalArray())
            .setSecondSelectedIndex(doubleIndex.secondIndex)
            .build();
        dialogFragment.setPositiveButtonClickListener(new DialogClickListener() {
            @Override
            public void onClick() {
                int firstSelectIndex = dialogFragment.getFirstSelectIndex();
                int secondSelectIndex = dialogFragment.getSecondSelectIndex();
                // Comparing against the opening positions means that confirming without moving
                // either wheel keeps currentWeight exactly as loaded, rather than replacing it
                // with the value rebuilt from the indices.
                boolean isNotChanged = doubleIndex.firstIndex == firstSelectIndex && secondSelectIndex == doubleIndex.secondIndex;
                if (!isNotChanged) {
                    LogUtil.i(TAG,"setWeight===currentWeight==="+currentWeight+"==unit==="+unit);
                    currentWeight = WeightUtil.getIndexKgValue(firstSelectIndex, secondSelectIndex, unit);
                    updateWeightTextView();
                }
            }
        });
        dialogFragment.show(UIManager.INSTANCE.getFragmentManager());
    }

    @OnClick(R.id.card_activityAddWeight_add_weight)
    public void addWeight() {
        // Checks run in this order: a missing or non-positive weight fails first, then a date
        // later than now, then connectivity, and any failure returns before the repository is
        // called.
        if (currentWeight <= 0) {
            DialogToast.showFailed();
            return;
        }else if (mTimeStamp > System.currentTimeMillis()) {
            DialogToast.show(R.string.s_time_must_be_in_past_hours);
            return;
        } else if (!AppUtil.checkNetWorkIsConnected(true)) {
            return;
        }

        LogUtil.i(TAG,"addWeight===currentWeight==="+currentWeight+"==unit==="+pvSPCall.getUnit());
        // The listener drives the loading dialog, which opens in onStart and is closed in both
        // onComplete and onError.
        mPresenter.addWeight(currentWeight, mTimeStamp, new BaseDataListener<Object>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                closeDialog();
                DialogToast.show(R.string.s_saved);
                // syncWeight is requested only after a successful save, once the screen has been
                // told to go back.
                goBack();
                mPresenter.syncWeight();
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                closeDialog();
                DialogToast.show(error);
            }
        });
    }

    private void updateDateTextView() {
        // Uses the pattern from the s_time_format_yyyy_mm_dd resource, so only the day is shown
        // even though the full timestamp is kept and checked.
        String dateText = TimeFormatter.formatString(getContext().getString(R.string.s_time_format_yyyy_mm_dd), mTimeStamp);
        tv_date.setText(dateText);
    }

    private void updateWeightTextView() {
        // Reads the unit on every refresh, so the text follows the current unit setting while the
        // stored currentWeight itself is not converted.
        int unit = pvSPCall.getUnit();
        tv_weight.setText(UnitTextUtil.getWeightValueText(context, currentWeight, unit));
        tv_weight.setTextColor(UIUtil.getColor(R.color.colorText));
    }

    private void updateView() {
        updateDateTextView();
        updateWeightTextView();
    }

}
