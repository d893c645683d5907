package cn.selnorex.presenter.fitness;

import android.app.Activity;
import android.content.Context;

import cn.selnorex.db.mode.HeartRateCacheDB;
import cn.selnorex.db.mode.SleepDataBaseDB;
import cn.selnorex.db.mode.SportCacheDB;
import cn.selnorex.fitnessstore.FitnessStore;
import cn.selnorex.fitnessstore.exption.FitnessException;
import cn.selnorex.fitnessstore.util.FitnessPermissionUtil;
import cn.selnorex.presenter.fitness.convert.FitnessModeConverter;
import cn.selnorex.presenter.store.sp.impl.FitnessSetting;

import java.util.List;

/**
 * <p>
 * This manager manage the life cycle of {@link FitnessStore},get params from sp.
 */
public class FitnessManager {
    // the request code for request permission
    public static final int REQUEST_CODE_PERMISSION = 0X11;

    // the impl class FitnessStore interface
    private FitnessStore mFitnessStore;

    // the param storage
    private FitnessSetting mFitnessSetting;

    /**
     * The store is created here, but setUp must still be called before it is set up.
     */
    public FitnessManager(Context context, FitnessSetting fitnessSetting) {
        mFitnessStore = new FitnessStore(context);
        mFitnessSetting = fitnessSetting;
    }

    /**
     * this function does not check the google fit authority,
     * it only checks whether the google service is enabled.
     */
    public boolean isSupportFitness(Context context) {
        return FitnessPermissionUtil.isGoogleServiceEnbale(context);
    }


    /**
     * check authority
     *
     * @return true represents authorized
     */
    public boolean checkAndRequestPermission(Activity activity) {
        // False means not granted yet, not denied: a request is started and its result comes back
        // to the activity under REQUEST_CODE_PERMISSION.
        boolean success = FitnessPermissionUtil.checkPermission(activity);
        if (!success) {
            FitnessPermissionUtil.requestPermission(activity, REQUEST_CODE_PERMISSION);
        }
        return success;
    }

    public void init(Activity activity) {
        boolean success = checkAndRequestPermission(activity);
        // When permission was only just requested, nothing is set up here; the caller must call
        // setUp once it is granted.
        if (success) {
            setUp(activity);
        }
    }


    public void setUp(Activity activity) {
        mFitnessStore.setup(activity);
        // The stored open flag is half of isEnable, so release must clear it.
        mFitnessSetting.setFitnessOpen(true);
    }

    public void release() {
        mFitnessStore.release();
        mFitnessSetting.setFitnessOpen(false);
    }

    public boolean isEnable(Activity activity) {
        // Both the permission and the saved open flag are required.
        return FitnessPermissionUtil.checkPermission(activity) && mFitnessSetting.isFitnessOpen();
    }

    /**
     * add sport data to GoogleFit
     */
    public void addSportData(String accountName, List<SportCacheDB> sportCacheDBList) {
        // Store failures are only printed; the caller is not told and the data is not resent.
        try {
            mFitnessStore.addSportData(accountName, FitnessModeConverter.sportCacheDBListToSportModeList(sportCacheDBList));
        } catch (FitnessException e) {
            e.printStackTrace();
        }
    }

    /**
     * add Heart data to GoogleFit
     */
    public void addHeartRateData(List<HeartRateCacheDB> heartRateCacheDBList) {
        try {
            mFitnessStore.addHeartRateData(FitnessModeConverter.heartRateDBListToHeartRateModeList(heartRateCacheDBList));
        } catch (FitnessException e) {
            e.printStackTrace();
        }
    }

    public void addSleepData(String accountName, List<SleepDataBaseDB> sleepUnVerifyList) {
        try {
            mFitnessStore.addSleepData(accountName, FitnessModeConverter.sleepDBListToSleepModeList(sleepUnVerifyList));
        } catch (FitnessException e) {
            e.printStackTrace();
        }
    }
}
