/*
 * Loads sleep records for a time range and builds a SportViewModel with sleep scores.
 * loadSleepData either starts from a dummy local trigger, or first fetches remote sleep records
 * for the GMT+8 range and saves them to the database. In both cases getSleepCacheObservable then
 * reads the range back from the database, so the view is always built from local rows. A day range
 * is parsed with the L38I day parser and gets one score; other ranges get a per-item list, a score
 * on each item and an average score. Results and errors go to the listener, and the Disposable is
 * returned to the caller.
 */
package cn.selnorex.presenter.repositoty;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.commonmodel.exception.DataBaseException;
import cn.selnorex.db.mode.SleepDataBaseDB;
import cn.selnorex.presenter.PowerContext;
import cn.selnorex.presenter.R;
import cn.selnorex.presenter.field.RangeType;
import cn.selnorex.presenter.mode.SportItemViewModel;
import cn.selnorex.presenter.mode.SportViewModel;
import cn.selnorex.presenter.mode.TimeStampQueryMode;
import cn.selnorex.presenter.repositoty.helper.SleepPresenterHelper;
import cn.selnorex.presenter.repositoty.helper.SportPresenterHelper;
import cn.selnorex.presenter.util.ModeConvertUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.List;

public class SleepRepository extends RepositoryP03 {
    private static final String TAG = SleepRepository.class.getSimpleName();

    public SleepRepository(PowerContext presenterContext) {
        super(presenterContext);
    }

    /**
     * isLocal true skips the network. The remote request uses the GMT8 start and end, while the
     * database read uses the second-based timestamps.
     */
    public Disposable loadSleepData(TimeStampQueryMode timeStampQueryMode, RangeType rangeType, boolean isLocal, BaseDataListener<SportViewModel> listener) {
        Observable<Object> observable;
        if (isLocal) {
            observable = Observable.just(new Object());
        } else {
            observable = getRemoteStore().getSleepData(
                    timeStampQueryMode.getStartTimeGMT8(), timeStampQueryMode.getEndTimeGMT8())
                    .map(getSleepDataNet -> {
                        // Rows are saved before the response is emitted, so the database read in
                        // flatMap sees them. If the remote call fails, the read never runs and the
                        // listener gets the error.
                        getDataBaseStore().addSleepList(ModeConvertUtil.sleepSERToSleepDBList(getSleepDataNet.sleeps));
                        return getSleepDataNet;
                    });

        }
        Observable<TimeStampQueryMode> timeStampQueryObservable = Observable.just(timeStampQueryMode);
        return subscribe(observable
                .flatMap(any -> getSleepCacheObservable(timeStampQueryObservable, rangeType)), listener);
    }

    private Observable<SportViewModel> getSleepCacheObservable(Observable<TimeStampQueryMode> timeStampQueryMode, RangeType rangeType) {
        return timeStampQueryMode.map(new Function<TimeStampQueryMode, SportViewModel>() {
            @Override
            public SportViewModel apply(TimeStampQueryMode timeStampQueryMode) throws Exception {
                // The database query covers the range between the start and end second timestamps.
                List<SleepDataBaseDB> sleepList = getPresenterContext().getDataBaseStore().getSleepList(timeStampQueryMode.getStartSecondTimeStamp(), timeStampQueryMode.getEndSecondTimeStamp());
                String hourUnit = getPresenterContext().getString(R.string.s_hrs_lower);
                int goal = getPresenterContext().getPVSPCall().getSleepGoal();
                SportViewModel sportViewModel;
                //day: parse L38I day sleep data
                if (rangeType == RangeType.DAY) {
                    sportViewModel = SleepPresenterHelper.parseDaySleepL38I(sleepList,
                            timeStampQueryMode.getStartSecondTimeStamp(), timeStampQueryMode.getEndSecondTimeStamp(),
                            goal, hourUnit);
                    // The day score comes from getEndTimeStamp, not from the second-based value
                    // used for the query.
                    sportViewModel.setSleepScore(SleepPresenterHelper.calculateSleepScore(getPresenterContext().getDataBaseStore(),
                            timeStampQueryMode.getEndTimeStamp()));
                } else {
                    sportViewModel = SportPresenterHelper.getL38ISleepViewModel(getPresenterContext().getContext(),
                            sleepList,
                            timeStampQueryMode.getStartSecondTimeStamp(), timeStampQueryMode.getEndSecondTimeStamp(),
                            rangeType, goal, hourUnit
                    );
                    // Item scores must be set before the average is taken, because
                    // calculateSleepAvgScore reads them back from the items.
                    calculateSleepItemScore(sportViewModel);
                    int score = calculateSleepAvgScore(sportViewModel);
                    sportViewModel.setSleepScore(score);
                }
                return sportViewModel;
            }
        });
    }

    //设置item 的score
    private void calculateSleepItemScore(SportViewModel sportViewModel) throws DataBaseException {
        if (sportViewModel == null) {
            return;
        }
        // A null or empty item list leaves nothing to score.
        if (sportViewModel.getSportListItem() == null || sportViewModel.getSportListItem().size() == 0) {
            return;
        }

        for (int i = 0; i < sportViewModel.getSportListItem().size(); i++) {
            SportItemViewModel item = sportViewModel.getSportListItem().get(i);
            if (item != null) {
                // Each item is scored from the database at its own timestamp; a DataBaseException
                // leaves the map and reaches the listener.
                int score = SleepPresenterHelper.calculateSleepScore(getDataBaseStore(),
                        item.getTimeStamp());
                item.setSleepScore(score);
            }
        }
    }

    //计算平均score
    private int calculateSleepAvgScore(SportViewModel sportViewModel) throws DataBaseException {
        if (sportViewModel == null) {
            return 0;
        }
        // Returning 0 here keeps an empty list from reaching the division below.
        if (sportViewModel.getSportListItem() == null || sportViewModel.getSportListItem().size() == 0) {
            return 0;
        }

        int totalScore = 0;
        int dataSize = sportViewModel.getSportListItem().size();
        for (int i = 0; i < dataSize; i++) {
            SportItemViewModel item = sportViewModel.getSportListItem().get(i);
            if (item != null) {
                // Null items add nothing but are still counted in dataSize. For example, scores 80
                // and 70 with one null item give 150 / 3 = 50. Integer division drops the
                // remainder: 80 and 75 give 155 / 2 = 77.
                totalScore += item.getSleepScore();
            }
        }
        return totalScore / dataSize;
    }
}
