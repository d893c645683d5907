/*
 * Shows the detail screen for one activity type. The head holder supplies the range, the type and
 * the timestamp. onDateChanged wraps these in a SportRequest and passes it to the PageLoader,
 * which calls back into loadData to query the SportRepository; the result then goes to updateView,
 * which fills the head, the list adapter and the total holder. Type 6 also shows an add button
 * leading to the add-water screen, and deleting a list item goes through the WaterRepository and
 * then reloads the current range. onCreate must build the holders before initData reads the bundle
 * and runs the first load.
 */
package cn.selnorex.p03a.ui.activity;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.loader.PageLoader;
import cn.selnorex.p03a.loader.request.SportRequest;
import cn.selnorex.p03a.manager.TitleManager;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.ui.BaseUI;
import cn.selnorex.p03a.ui.adapter.ActiveDetailAdapter;
import cn.selnorex.p03a.ui.adapter.viewHolder.ActiveHeadViewHolder;
import cn.selnorex.p03a.ui.adapter.viewHolder.ActiveTotalViewHolder;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.p03a.utils.ActiveTitleUtil;
import cn.selnorex.presenter.field.RangeType;
import cn.selnorex.presenter.interfaces.PVBluetoothCallback;
import cn.selnorex.presenter.mode.SportItemViewModel;
import cn.selnorex.presenter.mode.SportViewModel;
import cn.selnorex.presenter.mode.TimeStampQueryMode;
import cn.selnorex.presenter.repositoty.SportRepository;
import cn.selnorex.presenter.repositoty.WaterRepository;
import cn.selnorex.presenter.repositoty.helper.SportPresenterHelper;

public class ActivityActiveDetailUI extends BaseUI implements
		ActiveHeadViewHolder.OnActiveHeadListener
		, ActiveDetailAdapter.OnActiveDetailListener {

	/**
	 * Key under which the PageLoader stores results in the app's load-history cache, shared by
	 * every request made from this screen.
	 */
	private static final String SPORT_CACHE_KEY = "sport_cache";

	private ActiveHeadViewHolder mHeadHolder;
	private ActiveTotalViewHolder mTotalHolder;
	private ActiveDetailAdapter mAdapter;

	@BindView(R.id.recycler_view)
	RecyclerView mRecyclerView;
	@BindView(R.id.tv_activity_active_add)
	View mAddView;

	/**
	 * Loader that owns when the repository is queried; each request it issues is routed back
	 * through loadData by the lambda in the constructor.
	 */
	private PageLoader<SportRepository, SportRequest, SportViewModel> mPageLoader;
	private WaterRepository mWaterRepository;

	public ActivityActiveDetailUI(Context context) {
		super(context, R.layout.ui_activity_active, R.string.s_sleep,
				516, 2);
		initCallBack(1);
	  	mWaterRepository = new WaterRepository(getAppContext());

		// The lambda only forwards its four arguments, so the loader alone chooses the request and
		// whether the cache is read after loading finishes.
		mPageLoader = new PageLoader<>(new SportRepository(getAppContext()),
				getAppContext().getLoadHistoryCache(), SPORT_CACHE_KEY,
				(SportRepository repository, SportRequest requestInfo, boolean read, final BaseDataListener<SportViewModel> sportDataListener)
						-> ActivityActiveDetailUI.this.loadData(repository, requestInfo, read, sportDataListener));
	}

	@Override
	protected void onCreate() {
		super.onCreate();
		mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
		mHeadHolder = new ActiveHeadViewHolder(mRecyclerView);
		mTotalHolder = new ActiveTotalViewHolder(mRecyclerView);
		mAdapter = new ActiveDetailAdapter(mHeadHolder, mTotalHolder);
		mRecyclerView.setAdapter(mAdapter);

		mHeadHolder.setOnActiveHeadListener(this);
		mAdapter.setOnActiveDetailListener(this);
	}

	@Override
	protected void initData() {
		super.initData();
		initBundleData();
		onDateChanged();
	}

	@SuppressWarnings("ConstantConditions")
	private void initBundleData() {
		if (bundle != null) {
			int sportType = bundle.getInt("BUNDLE_KEY_SPORT_TYPE");
			int titleTextResId = SportPresenterHelper.getTitleTextResId(sportType);
			String title = context.getString(titleTextResId);
			int iconResId = ActiveTitleUtil.getIconResId(sportType);
			TitleManager.INSTANCE.setTitleTextAndIcon(title, iconResId);

			int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.dimen_size_80);
			// The bottom padding and the add button are switched together: both appear only for
			// sport type 6, and every other type gets zero padding and a hidden button.
			mRecyclerView.setPadding(0, 0, 0, 6 == sportType ? dimensionPixelSize : 0);
			mHeadHolder.setActiveType(sportType);
			mAddView.setVisibility(sportType == 6 ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Unpacks the request so the repository receives the query mode, range and sport type, plus
	 * the cache-read flag chosen by the loader.
	 */
	private void loadData(SportRepository presenter, SportRequest requestInfo,
						  boolean needReadCacheAfterLoadFinished, final BaseDataListener<SportViewModel> sportDataListener) {
		int sportType = requestInfo.getSportType();
		RangeType rangeType = requestInfo.getRangeType();
		TimeStampQueryMode timeStampQueryMode = requestInfo.getTimeStampQueryMode();
		presenter.loadSportData(timeStampQueryMode, rangeType, sportType, needReadCacheAfterLoadFinished, sportDataListener);
	}

	@OnClick(R.id.tv_activity_active_add)
	public void onClickAdd() {
		UIManager.INSTANCE.changeUI(ActivityAddWaterUI.class);
	}

	@Override
	public void goBack() {
		super.goBack();
		UIManager.INSTANCE.changeUI(ActivityUI.class);
	}

	@Override
	protected void onBluetoothSuccess(PVBluetoothCallback.BluetoothCommandType type, Object[] objects) {
		proSyncSuccess(type);

	}

	@Override
	protected void onBluetoothFail(PVBluetoothCallback.BluetoothCommandType type) {
		proSyncFail(type);
	}

	@Override
	public void onDateChanged() {
		RangeType rangeType = mHeadHolder.getRangeType();
		final int sportType = mHeadHolder.getActiveType();
		int type = sportType;
		if (type != 6
				&& type != 5) {
			type = 4;
		}
		long timeStamp = mHeadHolder.getTimeStamp();
		TimeStampQueryMode timeStampQueryMode = SportPresenterHelper.getQueryMode(timeStamp, sportType, rangeType);
		SportRequest requestInfo = new SportRequest(timeStampQueryMode, rangeType, sportType, type);
		mPageLoader.loadPageData(requestInfo, false, sportViewModel -> updateView(rangeType, sportType, timeStamp, sportViewModel));
	}

	/**
	 * Stores the model, then binds the head and list. The DAY range uses the day binding with the
	 * timestamp; every other range uses the week/month binding.
	 */
	private void updateView(RangeType rangeType, int sportType, long timeStamp, SportViewModel sportViewModel) {
		this.mSportViewModel = sportViewModel;
		mHeadHolder.bindData(sportType, rangeType, sportViewModel);
		mAdapter.setData(sportViewModel.getSportListItem());
		if (rangeType == RangeType.DAY) {
			mTotalHolder.bindRangeDayData(sportViewModel, sportType, timeStamp);
		} else {
			mTotalHolder.bindRangeWeekMonthData(sportViewModel, rangeType);
		}
	}

	/**
	 * Last model drawn by updateView; it is replaced on every successful load.
	 */
	SportViewModel mSportViewModel;

	@Override
	public void onActiveItemDelete(int pos, SportItemViewModel sportViewModel) {
		mWaterRepository.delWater(sportViewModel.getTimeStamp(), sportViewModel.getValue(), new BaseDataListener<Object>() {
			@Override
			public void onStart() {
				super.onStart();
				showLoadingDialog();
			}

			@Override
			public void onComplete() {
				super.onComplete();
				onDateChanged();
				closeDialog(true);
			}

			@Override
			public void onError(String msg) {
				super.onError(msg);
				closeDialog();
				DialogToast.show(msg);
			}
		});
	}

	@Override
	public boolean isDeleteAble() {
		return ActiveTitleUtil.isDeleteAble(mHeadHolder.getActiveType(), mHeadHolder.getRangeType());
	}
}
