/*
 * Builds the one-day temperature detail list from the local database: getTemperatureList reads
 * records between two timestamps, and the model builder walks that range backwards in ten-minute
 * slots, producing one averaged item for each slot that has data. getListItem takes matching
 * records out of a working copy, so each record is counted once and later slots scan fewer
 * records.
 */
package cn.selnorex.presenter.repositoty;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.db.mode.BodyTemperatureDB;
import cn.selnorex.presenter.PowerContext;
import cn.selnorex.presenter.mode.TemperatureDetailListItem;
import cn.selnorex.presenter.mode.TemperatureOneDayDetailModel;
import cn.selnorex.presenter.util.UnitTextUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class TemperatureOneDayDetailRepository extends RepositoryP03 {


    public TemperatureOneDayDetailRepository(PowerContext presenterContext) {
        super(presenterContext);
    }

    /**
     * get temperature list
     */
    public Disposable getTemperatureList(long startTime,long endTime,BaseDataListener<TemperatureOneDayDetailModel> listener){
        return subscribe(
                Observable.just(new Object())
                        .map(o -> {
                            // startTime and endTime are passed unchanged to the database and
                            // compared directly with record timestamps, so callers must give them
                            // in the same unit as the stored records.
                            List<BodyTemperatureDB> list = getPresenterContext()
                                    .getDataBaseStore()
                                    .getBodyTemperatureList(startTime,endTime);
                            return getBTemperatureOneDayDetailModel(getPresenterContext(),startTime,endTime,list);
                        }),listener);
    }

    /**
     * build the detail model, one item per ten-minute slot that has data
     */
    private TemperatureOneDayDetailModel getBTemperatureOneDayDetailModel(PowerContext pContext,long startTime,long endTime,List<BodyTemperatureDB> source){
        TemperatureOneDayDetailModel model = new TemperatureOneDayDetailModel();
        // With no records the model is returned without setDetailListItem being called.
        if(source == null || source.size() == 0){
            return model;
        }
        // The copy is consumed by getListItem's removals, leaving the list returned from the
        // database untouched.
        List<BodyTemperatureDB> dataSource = new ArrayList<>(source);
        List<TemperatureDetailListItem> detailListItemList = new ArrayList<>();

        //from endTime ,every ten minutes is a time point
        long targetEndTime = endTime;
        long targetStartTime;
        // Slots are half-open [end - 600, end), ten minutes when timestamps are seconds: for
        // endTime 3600 the first slots are [3000, 3600) and [2400, 3000). The loop also stops as
        // soon as every record has been used, so it does not run down to startTime when older data
        // is absent.
        while (targetEndTime >= startTime && dataSource.size() != 0){
            targetStartTime = targetEndTime - 600;
            TemperatureDetailListItem item = getListItem(targetStartTime, targetEndTime, dataSource);
            if(item !=null){
                detailListItemList.add(item);
            }
            //update for next loop
            targetEndTime -= 600;
        }

        model.setDetailListItem(detailListItemList);

        return model;
    }

    /**
     * average of the data between start and end time; the used data is removed from source
     */
    private TemperatureDetailListItem getListItem(long startTime,long endTime,List<BodyTemperatureDB> source){
        if(source == null || source.size() == 0){
            return null;
        }

        List<BodyTemperatureDB> list = new ArrayList<>();
        for (int i=0;i<source.size();i++){
            BodyTemperatureDB bodyTemperatureDB = source.get(i);
            if(bodyTemperatureDB.getTimeStamp() >= startTime && bodyTemperatureDB.getTimeStamp() < endTime){
                list.add(bodyTemperatureDB);
            }
        }
        if(list.size() == 0){
            return null;
        }

        boolean isUnitF = false;

        //Item value
        float value = 0.0f;
        for(int i=0;i<list.size();i++){
            float item = list.get(i).getValue();
            if(!getPVSPCall().getTemperatureUnit()){
                UnitTextUtil.temperatureC2F(item);
            }
            value += list.get(i).getValue();
        }
        // Values are summed in the stored unit and converted once after averaging; as the
        // conversion is linear this equals averaging converted values, e.g. 36.0 and 37.0 average
        // 36.5 °C, shown as about 97.7 °F.
        value = value / list.size();
        if(!getPVSPCall().getTemperatureUnit()){
            value = UnitTextUtil.temperatureC2F(value);
            isUnitF = true;
        }
        // The item is stamped with the slot start, not the time of any record.
        TemperatureDetailListItem item = new TemperatureDetailListItem(startTime,value,isUnitF?UnitTextUtil.UNIT_TEMPERATURE_F:UnitTextUtil.UNIT_TEMPERATURE_C);
        // Removing the used records is what stops a record from being averaged into two slots.
        source.removeAll(list);

        return item;
    }
}
