/*
 * Turns an error report into multipart form parts for OkHttp. getRequestBodyMap turns the
 * inherited common fields and the report fields into text/plain parts and drops any null or empty
 * value. getFile wraps the optional log file as a separate part. The two methods are independent
 * and neither changes the object's state, so they can be called in any order.
 */
package cn.selnorex.server.mode.account;

import android.text.TextUtils;

import cn.selnorex.commonmodel.server.BaseRequest;
import cn.selnorex.server.util.LogUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadErrorInfo extends BaseRequest{

    private int errorType;
    private String accountId;
    private String phoneBrand;
    private String deviceType;
    private String detail;


    private File file;

    public UploadErrorInfo(int errorType, String accountId, String phoneBrand, String deviceType, String detail, File file) {
        this.errorType = errorType;
        this.accountId = accountId;
        this.phoneBrand = phoneBrand;
        this.deviceType = deviceType;
        this.detail = detail;
        this.file = file;
    }

    /**
     * Returns null when no file was given or the file does not exist on disk. Otherwise the part
     * is named "file" and is sent under the fixed file name logSSS.txt, whatever the real name is.
     */
    public MultipartBody.Part getFile(){
        MultipartBody.Part body = null;
        if(file != null && file.exists()){
            RequestBody requestFile =  RequestBody.create(MediaType.parse("multipart/form-data"), file);
            body = MultipartBody.Part.createFormData("file", "logSSS.txt", requestFile);
        }

        return  body;
    }


    public Map<String, RequestBody> getRequestBodyMap() {

        // Values go into a plain string map first, so that addString can filter out empty ones
        // before any RequestBody is built.
        Map<String, String> temp = new HashMap<>();

        // seq, versionNo, clientType and customerCode are inherited from BaseRequest and pass
        // through the same empty-value filter as the report's own fields.
        addString(temp, "seq", seq);
        addString(temp, "versionNo", versionNo);
        addString(temp, "clientType", clientType);
        // errorType is an int, so its text (for example "0") is never empty, and this key is
        // always present in the result.
        addString(temp, "errorType", String.valueOf(errorType));
        addString(temp, "accountId", accountId);
        addString(temp, "customerCode", customerCode);
        addString(temp, "phoneBrand", phoneBrand);
        addString(temp, "deviceType", deviceType);
        addString(temp, "detail", detail);

        Map<String, RequestBody> params = new HashMap<>();
        // HashMap has no fixed iteration order, so the parts come out in no particular order;
        // callers should look them up by key.
        for (String key:
             temp.keySet()) {

            RequestBody body = RequestBody.create(MediaType.parse("text/plain"), temp.get(key) == null ? "" : temp.get(key));
            LogUtil.i("testsss","---key : "+ key +" value : "+  body.toString());
            params.put(key, body);
        }
        LogUtil.i("testSSS", "----size : "+ params.size());
        return params;
    }

    /**
     * Skips the pair when the key or the value is null or empty; for example, a null detail leaves
     * no detail part at all.
     */
    private void addString(Map<String, String> tempMap, String key,  String value){
        if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)){
            tempMap.put(key, value);
        }
    }


}
