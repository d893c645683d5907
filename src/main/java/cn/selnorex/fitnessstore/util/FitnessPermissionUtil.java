package cn.selnorex.fitnessstore.util;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.DataType;

/**
 * Google Fit's permission: the Google account must have granted writing the data types that
 * FitnessStore writes.
 */
public class FitnessPermissionUtil {

    private FitnessPermissionUtil() {
    }

    public static FitnessOptions getFitnessOptions() {
        return FitnessOptions.builder()
                .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_DISTANCE_DELTA, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_CALORIES_EXPENDED, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_MOVE_MINUTES, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_HEART_RATE_BPM, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_SLEEP_SEGMENT, FitnessOptions.ACCESS_WRITE)
                .build();
    }

    /**
     * The signed-in Google account (or the default one when none is), with Fit's scopes asked for.
     */
    public static GoogleSignInAccount getAccount(Context context) {
        return GoogleSignIn.getAccountForExtension(context, getFitnessOptions());
    }

    /**
     * Whether Google Play services can be used on this phone; says nothing of the permission.
     */
    public static boolean isGoogleServiceEnbale(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    public static boolean checkPermission(Context context) {
        return GoogleSignIn.hasPermissions(getAccount(context), getFitnessOptions());
    }

    /**
     * Starts Google sign-in for Fit's scopes; its result comes to the activity under requestCode.
     */
    public static void requestPermission(Activity activity, int requestCode) {
        GoogleSignIn.requestPermissions(activity, requestCode, getAccount(activity), getFitnessOptions());
    }
}
