/*
 * Checks and requests Android runtime permissions through EasyPermissions from one app-wide enum
 * instance, grouping them into camera, storage, SMS, phone, location, contacts and calendar sets.
 * Each group has check, request and checkRequest forms that all funnel into check and request,
 * falling back to a PermissionRequestCode constant and a tip string when the caller gives neither.
 * request stores the caller's callback in shared state, and the system's result must then be
 * passed to onRequestPermissionsResult. EasyPermissions then dispatches to onPermissionsGranted
 * and onPermissionsDenied, which forward to that callback. goSystemSetting stands apart and offers
 * the app settings screen for permanently denied permissions.
 */
package cn.selnorex.p03a.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;

import cn.selnorex.p03a.GlobalApplication;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.utils.UIUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * A single-constant enum, so INSTANCE is the only object there is, and every caller shares its
 * callback and counter.
 */
public enum PermissionUtil implements EasyPermissions.PermissionCallbacks {

    INSTANCE;

    /**
     * Only one callback is held for the whole app. Each request replaces it, and it is cleared
     * once a forwarded result has been reported. A result is therefore reported to whichever
     * caller requested last, whatever the request code.
     */
    private IRequestResultCallBack callBack;
    /**
     * Counts the requests, so that a result clears the callback only when no request was made
     * while it was reported.
     */
    private int requestCount;

    PermissionUtil() {

    }

    /**
     * EasyPermissions passes only the granted subset here. For a mixed result it also calls
     * onPermissionsDenied, so one request code can produce two reports: one with status true and
     * one with status false.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // A null callback means no request is pending or the last one was already cleared, and the
        // result is dropped.
        if (callBack != null) {
            callBack.onRequestResult(requestCode, true, perms);
        }
    }

    /**
     * Reports the denied subset with status false. When both lists are non-empty this runs after
     * onPermissionsGranted, and the callback is still set because clearing happens only after
     * EasyPermissions returns.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (callBack != null) {
            callBack.onRequestResult(requestCode, false, perms);
        }
    }

    /**
     * Shows the dialog only when context is an Activity and at least one of perms is permanently
     * denied; otherwise it does nothing. It never reads or clears the stored callback.
     */
    public void goSystemSetting(Context context, List<String> perms) {

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (EasyPermissions.somePermissionPermanentlyDenied(activity, perms)) {

                // Dialog theme, text and buttons come from app resources, and whatever the user
                // does on the settings screen is not reported through IRequestResultCallBack.
                new AppSettingsDialog.Builder(activity).setThemeResId(R.style.DialogStyle2)
                                                       .setTitle(R.string.s_permission_dialog_title)
                                                       .setRationale(R.string.s_permission_dialog_content)
                                                       .setPositiveButton(R.string.s_set_capital)
                                                       .setNegativeButton(R.string.s_cancel).build().show();
            }
        }

    }

    /**
     * Nothing reaches the callback unless the Activity's permission result is passed here. The
     * counter is read before dispatch so that a request made from inside the callback can be
     * detected afterwards.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Example: count is 5 when the result arrives. If the callback calls request again,
        // requestCount becomes 6 and the new callback survives. If not, it stays 5 and callBack is
        // cleared, so a duplicate result finds nothing to report to. Only equality is compared, so
        // int wrap-around does not change this.
        int count = requestCount;
        // EasyPermissions splits the arrays into granted and denied lists and calls the two
        // methods above on this object.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        // A callback that asked again while handling this result is kept for that request.
        if (requestCount == count) {
            callBack = null;
        }
    }

    /**
     * check the given permission you need if all granted.
     *
     * @param permissionList you needed  permission list.
     * @return true if all granted or false.
     */
    public boolean check(String... permissionList) {
        // Null or empty input gives false without asking EasyPermissions. Otherwise the result is
        // true only when every listed permission is granted to the application context.
        return permissionList != null && permissionList.length > 0
                && EasyPermissions.hasPermissions(GlobalApplication.getContext(), permissionList);
    }

    /**
     * check the given permission one by one.
     *
     * @param permissionList permission you need.
     * @return granted status.
     */
    public boolean[] checkEx(String... permissionList) {

        // Unlike check, empty input gives null rather than an empty array, so callers must test
        // for null before indexing.
        if (permissionList == null || permissionList.length == 0) {
            return null;
        }

        // statusList[i] matches permissionList[i]; with CAMERA granted and READ_SMS not, {CAMERA,
        // READ_SMS} yields {true, false}.
        boolean[] statusList = new boolean[permissionList.length];
        for (int i = 0; i < permissionList.length; i++) {
            String permission = permissionList[i];
            statusList[i] =
                    EasyPermissions.hasPermissions(GlobalApplication.getContext(), permission);
        }

        return statusList;
    }

    /**
     * Returns without touching the stored callback when context is null or not an Activity, or
     * when no permissions are given. Otherwise it replaces any earlier callback, so a result still
     * owed to an earlier request is reported to this caller.
     */
    public void request(Context context, String rationale, int requestCode,
                        IRequestResultCallBack callBack, String... perms) {
        if (context == null || !(context instanceof Activity)
                || perms == null || perms.length == 0) {
            return;
        }
        this.callBack = callBack;
        // Incremented before asking, so onRequestPermissionsResult can tell that a new request was
        // made while it was dispatching.
        requestCount++;

        // Any exception from building or sending the request is printed and swallowed. The
        // callback stays set and the counter stays incremented, so the next result that arrives is
        // reported to this caller.
        try {
            PermissionRequest.Builder b =
                    new PermissionRequest.Builder((Activity) context, requestCode, perms);
            b.setPositiveButtonText(R.string.s_ok_capital);
            b.setNegativeButtonText(R.string.s_cancel_capital);
            // EasyPermissions uses the rationale and these button labels when it explains the
            // request before asking the system.
            b.setRationale(rationale);
            EasyPermissions.requestPermissions(b.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the current grant state at once. When it returns true, no request is made and the
     * callback is not called. When it returns false, a request starts unless context is null, and
     * the callback reports later. A false return does not prove a dialog appeared, since request
     * also skips non-Activity contexts.
     */
    public boolean checkRequest(Context context, String rationale, int requestCode,
                                IRequestResultCallBack callBack, String... perms) {

        boolean status = check(perms);
        if (!status && context != null) {
            request(context, rationale, requestCode, callBack, perms);
        }
        return status;
    }

    /**
     * Asks for every group in one batch under REQUEST_CODE_ALL. The batch includes RECEIVE_SMS,
     * ANSWER_PHONE_CALLS, CALL_PHONE and ACCESS_BACKGROUND_LOCATION, which no per-group method
     * requests.
     */
    public void requestAll(Context context, IRequestResultCallBack callBack) {
        String[] perms = {
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,

                Manifest.permission.SEND_SMS,
                Manifest.permission.READ_SMS,
                Manifest.permission.RECEIVE_SMS,

                Manifest.permission.ANSWER_PHONE_CALLS,
                Manifest.permission.READ_CALL_LOG,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE,

                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION,

                Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS,

                Manifest.permission.WRITE_CALENDAR,
                Manifest.permission.READ_CALENDAR,

        };
        // Above Q the background location entry is dropped, so the batch holds 16 permissions
        // there and 17 on Q and below. The entries are copied into an ArrayList because the list
        // from Arrays.asList cannot remove elements.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            List<String> list = new ArrayList<>(Arrays.asList(perms));
            list.remove(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
            perms = list.toArray(new String[0]);
        }
        request(context, UIUtil.getString(R.string.s_open_all_permission_tip),
                PermissionRequestCode.REQUEST_CODE_ALL, callBack, perms);
    }

    public boolean checkCamera() {
        return check(Manifest.permission.CAMERA);
    }

    /**
     * Each requestX passes a fixed permission set to request. The overload without a code uses the
     * matching PermissionRequestCode constant.
     */
    public void requestCamera(Context context, String rationale, int requestCode,
                              IRequestResultCallBack callBack) {
        request(context, rationale, requestCode, callBack, Manifest.permission.CAMERA);
    }

    public void requestCamera(Context context, String rationale, IRequestResultCallBack callBack) {
        requestCamera(context, rationale, PermissionRequestCode.REQUEST_CODE_CAMERA, callBack);
    }

    public boolean checkRequestCamera(Context context, String rationale, int requestCode,
                                      IRequestResultCallBack callBack) {
        return checkRequest(context, rationale, requestCode, callBack, Manifest.permission.CAMERA);
    }

    /**
     * Supplies the camera tip string as rationale and REQUEST_CODE_CAMERA as the code.
     */
    public boolean checkRequestCamera(Context context, IRequestResultCallBack callBack) {
        return checkRequest(context, UIUtil.getString(R.string.s_open_camera_permission_tip),
                PermissionRequestCode.REQUEST_CODE_CAMERA, callBack, Manifest.permission.CAMERA);
    }

    /**
     * Checks only WRITE_EXTERNAL_STORAGE, whereas checkRequestSDCard requires
     * READ_EXTERNAL_STORAGE as well before it skips the request.
     */
    public boolean checkSDCard() {
        return check(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void requestSDCard(Context context, String rationale, int requestCode,
                              IRequestResultCallBack callBack) {
        request(context, rationale, requestCode, callBack,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public void requestSDCard(Context context, String rationale, IRequestResultCallBack callBack) {
        requestSDCard(context, rationale, PermissionRequestCode.REQUEST_CODE_SD_CARD, callBack);
    }

    public boolean checkRequestSDCard(Context context, String rationale, int requestCode,
                                      IRequestResultCallBack callBack) {
        return checkRequest(context, rationale, requestCode, callBack,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public boolean checkRequestSDCard(Context context, IRequestResultCallBack callBack) {
        return checkRequest(context, UIUtil.getString(R.string.s_open_storage_permission_tip),
                PermissionRequestCode.REQUEST_CODE_SD_CARD, callBack,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Covers SEND_SMS and READ_SMS; RECEIVE_SMS is requested only by requestAll.
     */
    public boolean checkSMS() {
        return check(Manifest.permission.SEND_SMS, Manifest.permission.READ_SMS);
    }

    public void requestSMS(Context context, String rationale, int requestCode,
                           IRequestResultCallBack callBack) {
        request(context, rationale, requestCode, callBack, Manifest.permission.SEND_SMS,
                Manifest.permission.READ_SMS);
    }

    public void requestSMS(Context context, String rationale, IRequestResultCallBack callBack) {
        requestSMS(context, rationale, PermissionRequestCode.REQUEST_CODE_SMS, callBack);
    }

    public boolean checkRequestSMS(Context context, String rationale, int requestCode,
                                   IRequestResultCallBack callBack) {
        return checkRequest(context, rationale, requestCode, callBack, Manifest.permission.SEND_SMS,
                Manifest.permission.READ_SMS);
    }

    public boolean checkRequestSMS(Context context, IRequestResultCallBack callBack) {
        return checkRequest(context, UIUtil.getString(R.string.s_open_sms_permission_tip),
                PermissionRequestCode.REQUEST_CODE_SMS, callBack, Manifest.permission.SEND_SMS,
                Manifest.permission.READ_SMS);
    }

    /**
     * Checks READ_CALL_LOG and READ_PHONE_STATE; the permissions for placing and answering calls
     * appear only in requestAll.
     */
    public boolean checkPhone() {
        return check(Manifest.permission.READ_CALL_LOG,
                Manifest.permission.READ_PHONE_STATE);
    }

    public void requestPhone(Context context, String rationale, int requestCode,
                             IRequestResultCallBack callBack) {
        request(context, rationale, requestCode, callBack,
                Manifest.permission.READ_CALL_LOG,
                Manifest.permission.READ_PHONE_STATE);
    }

    public void requestPhone(Context context, String rationale, IRequestResultCallBack callBack) {
        requestPhone(context, rationale, PermissionRequestCode.REQUEST_CODE_PHONE, callBack);
    }

    public boolean checkRequestPhone(Context context, String rationale, int requestCode,
                                     IRequestResultCallBack callBack) {
        return checkRequest(context, rationale, requestCode, callBack,
                Manifest.permission.READ_CALL_LOG,
                Manifest.permission.READ_PHONE_STATE);
    }

    public boolean checkRequestPhone(Context context, IRequestResultCallBack callBack) {
        return checkRequest(context, UIUtil.getString(R.string.s_open_phone_permission_tip),
                PermissionRequestCode.REQUEST_CODE_PHONE, callBack,
                Manifest.permission.READ_CALL_LOG,
                Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * True only when both coarse and fine location are granted, so coarse alone gives false and
     * makes checkRequestGPS ask again.
     */
    public boolean checkGPS() {
        return check(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public void requestGPS(Context context, String rationale, int requestCode,
                           IRequestResultCallBack callBack) {
        request(context, rationale, requestCode, callBack,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public void requestGPS(Context context, String rationale, IRequestResultCallBack callBack) {
        requestGPS(context, rationale, PermissionRequestCode.REQUEST_CODE_GPS, callBack);
    }

    public boolean checkRequestGPS(Context context, String rationale, int requestCode,
                                   IRequestResultCallBack callBack) {
        return checkRequest(context, rationale, requestCode, callBack,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public boolean checkRequestGPS(Context context, IRequestResultCallBack callBack) {
        return checkRequest(context, UIUtil.getString(R.string.s_open_location_permission_tip),
                PermissionRequestCode.REQUEST_CODE_GPS, callBack,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Both reading and writing contacts must be granted.
     */
    public boolean checkContacts() {
        return check(Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS);
    }

    /**
     * Callers must pass a code here; the two-argument checkRequestContacts is the form that
     * supplies REQUEST_CODE_CONTRACTS.
     */
    public void requestContacts(Context context, String rationale, int requestCode,
                                IRequestResultCallBack callBack) {
        request(context, rationale, requestCode, callBack,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS);
    }

    public boolean checkRequestContacts(Context context, String rationale, int requestCode,
                                        IRequestResultCallBack callBack) {
        return checkRequest(context, rationale, requestCode, callBack,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS);
    }

    public boolean checkRequestContacts(Context context, IRequestResultCallBack callBack) {
        return checkRequest(context, UIUtil.getString(R.string.s_open_contact_permission_tip),
                PermissionRequestCode.REQUEST_CODE_CONTRACTS, callBack,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS);
    }

    /**
     * Both writing and reading the calendar must be granted for true.
     */
    public boolean checkCalendar() {
        return check(Manifest.permission.WRITE_CALENDAR,
                Manifest.permission.READ_CALENDAR);
    }

    public void requestCalendar(Context context, String rationale, int requestCode,
                                IRequestResultCallBack callBack) {
        request(context, rationale, requestCode, callBack,
                Manifest.permission.WRITE_CALENDAR,
                Manifest.permission.READ_CALENDAR);
    }

    public void requestCalendar(Context context, String rationale,
                                IRequestResultCallBack callBack) {
        requestCalendar(context, rationale, PermissionRequestCode.REQUEST_CODE_CALENDAR, callBack);
    }

    public boolean checkRequestCalendar(Context context, String rationale, int requestCode,
                                        IRequestResultCallBack callBack) {
        return checkRequest(context, rationale, requestCode, callBack,
                Manifest.permission.WRITE_CALENDAR,
                Manifest.permission.READ_CALENDAR);
    }

    public boolean checkRequestCalendar(Context context, IRequestResultCallBack callBack) {
        return checkRequest(context, UIUtil.getString(R.string.s_open_calendar_permission_tip),
                PermissionRequestCode.REQUEST_CODE_CALENDAR, callBack,
                Manifest.permission.WRITE_CALENDAR,
                Manifest.permission.READ_CALENDAR);
    }

    /**
     * Receives each forwarded result: status true with the granted list, or false with the denied
     * list, plus the requestCode that was passed to request. Because only the most recent
     * requester's callback is kept, a caller should compare requestCode with its own before
     * acting.
     */
    public interface IRequestResultCallBack {

        void onRequestResult(int requestCode, boolean status, List<String> perms);
    }
}
