/*
 * Loads step, distance, calorie, active-time, sleep or water history for a range and builds the
 * SportViewModel that day, week and month screens show. sportType picks the source: 6 is water, 5
 * is sleep, and any other value uses sport cache rows. loadSportData can first refresh the
 * matching table from the remote store, then getSportViewModelFromDB reads the database, builds
 * the chart array, the summary model and the detail list, and finally sets unit text and goal
 * text. Unit and goal preferences are read at each step, so the model reflects the settings at the
 * time it is built.
 */
package cn.selnorex.presenter.repositoty;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.db.mode.SleepDataBaseDB;
import cn.selnorex.db.mode.SportCacheDB;
import cn.selnorex.db.mode.WaterDB;
import cn.selnorex.presenter.PowerContext;
import cn.selnorex.presenter.R;
import cn.selnorex.presenter.convert.CaloriesConvert;
import cn.selnorex.presenter.convert.Convert;
import cn.selnorex.presenter.convert.DefaultConvert;
import cn.selnorex.presenter.convert.DistanceConvert;
import cn.selnorex.presenter.convert.SleepConvert;
import cn.selnorex.presenter.convert.WaterConvert;
import cn.selnorex.presenter.field.RangeType;
import cn.selnorex.presenter.mode.ChartViewModel;
import cn.selnorex.presenter.mode.RangeData;
import cn.selnorex.presenter.mode.SportItemViewModel;
import cn.selnorex.presenter.mode.SportTotalModel;
import cn.selnorex.presenter.mode.SportViewModel;
import cn.selnorex.presenter.mode.TimeStampQueryMode;
import cn.selnorex.presenter.repositoty.helper.ActivePresenterHelper;
import cn.selnorex.presenter.repositoty.helper.SleepPresenterHelper;
import cn.selnorex.presenter.repositoty.helper.SportPresenterHelper;
import cn.selnorex.presenter.repositoty.helper.WaterPresenterHelper;
import cn.selnorex.presenter.util.ModeConvertUtil;
import cn.selnorex.presenter.util.NumberFormatUtil;
import cn.selnorex.presenter.util.UnitTextUtil;
import cn.selnorex.util.unit.DistanceUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.Arrays;
import java.util.List;

public class SportRepository extends RepositoryP03 {

    public SportRepository(PowerContext presenterContext) {
        super(presenterContext);
    }

    /**
     * With isLocal false, the remote fetch for the chosen type must finish and be saved before
     * flatMap reads the database. A failed fetch skips the read and the error goes to the
     * listener.
     */
    public Disposable loadSportData(TimeStampQueryMode timeStampQueryMode, RangeType rangeType, int sportType, boolean isLocal, BaseDataListener<SportViewModel> listener) {
        Observable<Object> observable;
        if (isLocal) {
            observable = Observable.just(new Object());
        } else {
            // sport type 6: water, 5: sleep, others: sport cache
            if (sportType == 6) {
                observable = getRemoteWaterAndSaveToCache(timeStampQueryMode);
            } else if (sportType == 5) {
                observable = getRemoteSleepAndSaveToCache(timeStampQueryMode);
            } else {
                observable = getRemoteSportAndSaveToCache(timeStampQueryMode);
            }
        }

        return subscribe(observable
                .flatMap(any -> getSportViewModelFromDB(rangeType, sportType, timeStampQueryMode)), listener);
    }

    //获取本地缓存的数据，同时处理单位转换，产生UI需要的数据
    private Observable<SportViewModel> getSportViewModelFromDB(RangeType rangeType, int sportType, TimeStampQueryMode timeStampQueryMode) {
        Observable<TimeStampQueryMode> timeStampQueryObservable = Observable.just(timeStampQueryMode);
        Observable<SportViewModel> observable;
        // Uses the same type codes as loadSportData, so the table refreshed there is the one read
        // here.
        if (sportType == 6) {
            observable = getWaterCacheObservable(timeStampQueryObservable, rangeType);
        } else if (sportType == 5) {
            observable = getSleepCacheObservable(timeStampQueryObservable, rangeType);
        } else {
            observable = getSportCacheObservable(timeStampQueryObservable, rangeType, sportType);
        }

        return observable.map(new Function<SportViewModel, SportViewModel>() {
            @Override
            public SportViewModel apply(SportViewModel sportViewModel) throws Exception {
                // Distance and water units are read again here, after the builders have run, to
                // pick the unit label for the page.
                int unit = getPresenterContext().getPVSPCall().getUnit();
                int waterUnit = getPresenterContext().getPVSPCall().getWaterUnit();
                ChartViewModel chartViewModel = sportViewModel.getChartViewModel();
                //设置页面显示单位
                String uniText = SportPresenterHelper.getViewUnitText(getPresenterContext().getContext(),
                        sportType, unit, waterUnit);
                sportViewModel.setUniText(uniText);

                //目标文字显示
                String viewGoalText = SportPresenterHelper.getViewGoalText(getPresenterContext().getContext(),
                        sportType, chartViewModel.getGoal(), chartViewModel.getGoalText(), waterUnit);
                sportViewModel.setViewGoalText(viewGoalText);

                return sportViewModel;
            }
        });
    }

    //从远端获取数据并缓存到本地数据库
    private Observable<Object> getRemoteSportAndSaveToCache(TimeStampQueryMode timeStampQueryMode) {
        // Wrapping the mode in just and flatMap puts the remote sport request inside the chain;
        // the inner lambda uses the outer timeStampQueryMode, which is the same object just
        // emitted.
        return Observable.just(timeStampQueryMode)
                .flatMap(timeStampQueryMode1 -> {
                    return getRemoteStore().getSportData(
                            timeStampQueryMode.getStartTimeGMT8(), timeStampQueryMode.getEndTimeGMT8());
                })
                .map(getSportDataNet -> {
                    //save
                    getDataBaseStore().addSportCacheList(ModeConvertUtil.sportSERToSportCacheDBList(getSportDataNet.details));
                    return getSportDataNet;
                });
    }

    //从远端获取数据并缓存到本地数据库
    private Observable<Object> getRemoteWaterAndSaveToCache(TimeStampQueryMode timeStampQueryMode) {
        // The water details are turned into WaterDB rows and saved before the response is passed
        // on, so the later read includes them.
        return getRemoteStore().getUserWater(
                timeStampQueryMode.getStartTimeGMT8(), timeStampQueryMode.getEndTimeGMT8())
                .map(userWaterNet -> {
                    //save
                    getDataBaseStore().addWaterList(ModeConvertUtil.waterSERListToWaterDB(userWaterNet.details));
                    return userWaterNet;
                });
    }
    //从远端获取数据并缓存到本地数据库
    private Observable<Object> getRemoteSleepAndSaveToCache(TimeStampQueryMode timeStampQueryMode) {
        // Same save-then-emit order as the other remote loaders, for sleep rows.
        return getRemoteStore().getSleepData(
                timeStampQueryMode.getStartTimeGMT8(), timeStampQueryMode.getEndTimeGMT8())
                .map(sleepDataNet -> {
                    //save
                    getDataBaseStore().addSleepList(ModeConvertUtil
                            .sleepSERToSleepDBList(sleepDataNet.sleeps));
                    return sleepDataNet;
                });
    }

    private Observable<SportViewModel> getSportCacheObservable(Observable<TimeStampQueryMode> timeStampQueryMode, RangeType rangeType, int sportType) {
        //从数据库查询数据
        return timeStampQueryMode.map(new Function<TimeStampQueryMode, SportViewModel>() {
            @Override
            public SportViewModel apply(TimeStampQueryMode timeStampQueryMode) throws Exception {
                //=========================view====================================
                //get from db to check
                List<SportCacheDB> sportCacheDBList = getPresenterContext().getDataBaseStore().getSportCacheList(
                        timeStampQueryMode.getStartSecondTimeStamp(), timeStampQueryMode.getEndSecondTimeStamp());

                // The distance unit is passed so that the per-slot array holds values already in
                // the user's unit.
                int unit = getPresenterContext().getPVSPCall().getUnit();
                //array for view
                int[] dataArray = SportPresenterHelper.getDataArray(sportCacheDBList, rangeType, sportType, unit);
                //sport view model
                SportViewModel sportViewModel = getLocalSportViewModel(sportCacheDBList, dataArray, sportType, rangeType);
                //处理没有数据的视图
                if (sportViewModel.getTodayProgress() == 0) {
                    Arrays.fill(dataArray, 0);
                }
                //set chart model
                sportViewModel.getChartViewModel().setDataArray(dataArray);
                //set detail list
                List<SportItemViewModel> listData = getSportViewModelItemList(
                        sportViewModel,
                        rangeType, dataArray, timeStampQueryMode, sportType);
                sportViewModel.setSportListItem(listData);

                return sportViewModel;
            }
        });
    }

    private Observable<SportViewModel> getWaterCacheObservable(Observable<TimeStampQueryMode> timeStampQueryMode, RangeType rangeType) {
        //从数据库查询数据
        return timeStampQueryMode.map(new Function<TimeStampQueryMode, SportViewModel>() {
            @Override
            public SportViewModel apply(TimeStampQueryMode timeStampQueryMode) throws Exception {
                //=========================view====================================
                //get from db to check
                List<WaterDB> waterDBList = getPresenterContext().getDataBaseStore().getWaterList(
                        timeStampQueryMode.getStartSecondTimeStamp(), timeStampQueryMode.getEndSecondTimeStamp());

                //array for view
                int[] valueArray = SportPresenterHelper.getWaterDataArray(waterDBList, rangeType);
                int waterUnit = getPresenterContext().getPVSPCall().getWaterUnit();
                int waterGoalMl = getPresenterContext().getPVSPCall().getWaterGoal();
                int unitTextResID = UnitTextUtil.getWaterUnitTextResId(waterUnit);
                String unitText = getPresenterContext().getString(unitTextResID);
                //SportViewModel for day week month view
                SportViewModel sportViewModel = SportPresenterHelper.getSportViewModelByWater(RangeData.getRangeData(valueArray),
                        rangeType, waterGoalMl, waterUnit, unitText);
                //set chart model
                sportViewModel.getChartViewModel().setDataArray(valueArray);

                //set detail list
                List<SportItemViewModel> listData = null;
                // Day ranges list the raw water records converted by WaterConvert. Week and month
                // ranges build one item per slot from the array; type 6 makes
                // getSportViewModelItemList also use a WaterConvert.
                if (rangeType == RangeType.DAY) {
                    listData = WaterPresenterHelper.getWaterItemList(waterDBList, new WaterConvert(waterUnit, unitText));
                } else {
                    listData = getSportViewModelItemList(
                            sportViewModel,
                            rangeType, valueArray, timeStampQueryMode, 6);
                }

                sportViewModel.setSportListItem(listData);

                return sportViewModel;
            }
        });
    }

    private Observable<SportViewModel> getSleepCacheObservable(Observable<TimeStampQueryMode> timeStampQueryMode, RangeType rangeType) {
        //从数据库查询数据
        return timeStampQueryMode.map(new Function<TimeStampQueryMode, SportViewModel>() {
            @Override
            public SportViewModel apply(TimeStampQueryMode timeStampQueryMode) throws Exception {
                //=========================view====================================
                //get from db to check
                List<SleepDataBaseDB> listData = getPresenterContext().getDataBaseStore().getSleepList(
                        timeStampQueryMode.getStartSecondTimeStamp(), timeStampQueryMode.getEndSecondTimeStamp());
                String hourUnit = getPresenterContext().getString(R.string.s_hrs_lower);
                int sleepGoal = getPresenterContext().getPVSPCall().getSleepGoal();
                SportViewModel value;
                // Day ranges use parseDaySleep, not the L38I parser that SleepRepository uses, and
                // no sleep score is set on this path.
                if (rangeType == RangeType.DAY) {
                    //进行特殊处理
                    value = SleepPresenterHelper.parseDaySleep(listData,
                            timeStampQueryMode.getStartSecondTimeStamp(), timeStampQueryMode.getEndSecondTimeStamp(),
                            sleepGoal, hourUnit);
                } else {
                    value = SportPresenterHelper.getSportViewModelBySleep(getPresenterContext().getContext(),
                            listData, timeStampQueryMode.getStartSecondTimeStamp(), timeStampQueryMode.getEndSecondTimeStamp(), rangeType, sleepGoal, hourUnit);
                }

                return value;
            }
        });
    }

    //=========================================================================================
    //========================================sport for sport type=========================
    //=========================================================================================
    // sport type 1: step, 3: calories, 4: active, others: distance
    private SportViewModel getLocalSportViewModel(List<SportCacheDB> cacheList, int[] valueArray, int sportType, RangeType rangeType) {
        // RangeData is a summary of the per-slot array that all four builders receive.
        RangeData rangeData = RangeData.getRangeData(valueArray);
        switch (sportType) {
            case 1:
                return SportPresenterHelper.getSportViewModelByStep(rangeData, rangeType,
                        getPresenterContext().getPVSPCall().getStepGoal(),
                        getPresenterContext().getString(R.string.s_k_capital));
            case 3:
                return SportPresenterHelper.getSportViewModelByCalories(rangeData, rangeType,
                        getPresenterContext().getPVSPCall().getCaloriesGoal(),
                        getPresenterContext().getString(R.string.s_k_capital));
            case 4:
                return SportPresenterHelper.getSportViewModelByActive(rangeData, rangeType,
                        getPresenterContext().getPVSPCall().getSportTimeGoal(),
                        getPresenterContext().getString(R.string.s_min_lower));
            default: {
                int distanceGoal = getPresenterContext().getPVSPCall().getDistanceGoal();
                int unit = getPresenterContext().getPVSPCall().getUnit();
                SportViewModel sportViewModel = SportPresenterHelper.getSportViewModelByDistance(rangeData, rangeType, distanceGoal,
                        getPresenterContext().getString(UnitTextUtil.getDistanceUnitTextResId(unit)));

                // For a day, the total text and the progress are taken from the raw cache rows
                // rather than the array. The distance total is converted with unitKilo and
                // formatted at precision 1, once as a float for the progress and once as text.
                if (rangeType == RangeType.DAY) {
                    SportTotalModel sportValueModel = ActivePresenterHelper.calculateSportValue(cacheList, unit);
                    float valueKilloFormat = NumberFormatUtil.getFormatFloatFloor(DistanceUtil.unitKilo(sportValueModel.getDistanceTotal()), 1);
                    String kiloFormat =  NumberFormatUtil.getFormatTextFloor(DistanceUtil.unitKilo(sportValueModel.getDistanceTotal()), 1);
                    sportViewModel.setTotalValueText(kiloFormat);

                    //set Progress
                    int todayProgress = ActivePresenterHelper.getProgress(valueKilloFormat, distanceGoal);
                    sportViewModel.setProgress(todayProgress);
                }

                return sportViewModel;
            }
        }
    }
    //=========================================================================================
    //========================================item  view model list for sport type============
    //=========================================================================================

    //list view  格式化显示数据
    private List<SportItemViewModel> getSportViewModelItemList(SportViewModel sportViewModel, RangeType rangeType, int[] valueArray, TimeStampQueryMode timeStampQueryMode, int sportType) {
        // Only week and month ranges get a detail list; a day range returns null, so on the sport
        // path day screens get no list items.
        if (!(rangeType == RangeType.WEEK || rangeType == RangeType.MONTH)) {
            return null;
        }
        // sport type 2: distance, 6: water, 3: calories, 5: sleep
        Convert convert = new DefaultConvert();
        if (sportType == 2) {
            convert = new DistanceConvert();
        } else if (sportType == 6) {
            int waterUnit = getPresenterContext().getPVSPCall().getWaterUnit();
            int unitTextResID = UnitTextUtil.getWaterUnitTextResId(waterUnit);
            String unitText = getPresenterContext().getString(unitTextResID);
            convert = new WaterConvert(waterUnit, unitText);
        } else if (sportType == 3) {
            convert = new CaloriesConvert();
        } else if (sportType == 5) {
            convert = new SleepConvert();
        }
        // The helper pairs each array slot with a date between the start and end timestamps and
        // formats it against the chart goal using the chosen converter.
        return SportPresenterHelper.getViewModelItemList(getPresenterContext().getContext(),
                valueArray,
                sportViewModel.getChartViewModel().getGoal(),
                timeStampQueryMode.getStartTimeStamp(),
                timeStampQueryMode.getEndTimeStamp(),
                convert);
    }
}
