package cn.selnorex.interfaces;

import cn.selnorex.qrCode.decode.CaptureActivityHandler;

/**
 * The page that scans QR codes: the handler that gets the decode results and what is done with
 * the text of a code.
 */
public interface DecodeCallBack {

    CaptureActivityHandler getCaptureActivityHandler();

    void handleDecode(String result);
}
