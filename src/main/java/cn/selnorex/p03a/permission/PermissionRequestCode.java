package cn.selnorex.p03a.permission;

/**
 * The values must stay distinct, because the callback's requestCode is the only way to tell the
 * results apart.
 */
public interface PermissionRequestCode {
    // all
    int REQUEST_CODE_ALL = 6000;
    // camera
    int REQUEST_CODE_CAMERA = 6001;
    // sms
    int REQUEST_CODE_SMS = 6002;
    // phone
    int REQUEST_CODE_PHONE = 6003;
    // contracts
    int REQUEST_CODE_CONTRACTS = 6004;
    // location
    int REQUEST_CODE_GPS = 6005;
    // sd card
    int REQUEST_CODE_SD_CARD = 6006;
    // calendar
    int REQUEST_CODE_CALENDAR = 6007;
}
