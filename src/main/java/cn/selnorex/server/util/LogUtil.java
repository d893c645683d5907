/*
 * Forwards log messages at four levels to one ILogPrintfCall sink, which init registers and
 * onDestroy clears. While no sink is registered, every message is dropped. The tag-taking methods
 * forward directly to the sink. The message-only overloads build a tag from the caller's source
 * file name, prefix the caller's line number, and then route to the matching tag-taking method.
 * The sink is a static field shared by all callers.
 */
package cn.selnorex.server.util;

import android.text.TextUtils;

import cn.selnorex.server.interfaces.ILogPrintfCall;

public class LogUtil {
    private static ILogPrintfCall logPrintfCall;

    public static void init(ILogPrintfCall logPrintfCall){
        LogUtil.logPrintfCall=logPrintfCall;
    }
    public static void onDestroy(){
        logPrintfCall=null;
    }
    public static void i(String tag,String message){
        // Reading the field once into a local keeps the null check and the call on the same
        // object, so an onDestroy on another thread cannot cause a NullPointerException between
        // them.
        ILogPrintfCall call=logPrintfCall;
        if(call!=null){
            call.iPrintf(tag,message);
        }
    }
    public static void i(String message) {
        // The Throwable is created here so that element 1 of its stack trace is the caller of this
        // method; wrapping this call in another helper would shift that index.
        printfClassNameAndLineNumber(new Throwable().getStackTrace(),message,"i");
    }
    public static void w(String tag,String message){
        ILogPrintfCall call=logPrintfCall;
        if(call!=null){
            call.wPrintf(tag,message);
        }
    }
    public static void w(String message) {
        printfClassNameAndLineNumber(new Throwable().getStackTrace(),message,"w");
    }
    public static void e(String tag,String message){
        ILogPrintfCall call=logPrintfCall;
        if(call!=null){
            call.ePrintf(tag,message);
        }
    }
    public static void e(String message) {
        printfClassNameAndLineNumber(new Throwable().getStackTrace(),message,"e");
    }
    public static void v(String tag,String message){
        ILogPrintfCall call=logPrintfCall;
        if(call!=null){
            call.vPrintf(tag,message);
        }
    }
    public static void v(String message) {
        printfClassNameAndLineNumber(new Throwable().getStackTrace(),message,"v");
    }
    // 以调用处的文件名作为 tag，并在内容前加上行号
    private static void printfClassNameAndLineNumber(StackTraceElement[]stackTraceElements,String message,String levelLog){
        String tag=stackTraceElements[1].getFileName();
        int lineNumber=stackTraceElements[1].getLineNumber();
        // getFileName returns null when the file name is unavailable, and in that case, or when
        // the name is empty, nothing is logged at all.
        if(!TextUtils.isEmpty(tag)){
            String msg="[第"+lineNumber+"行] "+message;
            switch (levelLog) {
                case "w":
                    w(tag,msg);
                    break;
                case "e":
                    e(tag,msg);
                    break;
                case "v":
                    v(tag,msg);
                    break;
                // Any level string other than w, e or v falls through to info.
                case "i":
                default:
                    i(tag,msg);
                    break;
            }
        }
    }
}
