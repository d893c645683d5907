/*
 * Static helpers for network state, file copying and language codes. checkNetWork reads the shared
 * application context from ServerAppContext and asks the system connectivity service about the
 * active network. copyFile copies bytes between two paths and reports only through LogUtil and
 * standard output. returnLanguage maps the default locale's language to a numeric code.
 */
package cn.selnorex.server.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Locale;

/**
 * 工具类
 */
public class ServerUtil {
    private static final String TAG = "ServerUtil";
    /**
     * 检测网络
     */
    public static boolean checkNetWork(){
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        boolean netSataus = false;
        // A null context reports no network rather than throwing.
        Context context = ServerAppContext.INSTANCE.getContext();
        if (context==null){
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null){
            return false;
        }
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // The active network must be both available and connected, so a network that is still
        // connecting yields false.
        if(networkInfo != null && networkInfo.isAvailable()
                && networkInfo.isConnected()) {
            netSataus = true;
        }
        return netSataus;
    }



    /**
     * 复制单个文件
     * @param oldPath String 原文件路径
     * @param newPath String 复制后路径
     */
    public static void copyFile(String oldPath, String newPath) {
        try {
            File oldfile =new File(oldPath);
            // A missing source only logs a message; the target is not created and the caller gets
            // no signal.
            if (oldfile.exists()) { //文件存在时
                // Try-with-resources closes both streams even if a read or write fails, and
                // opening the output stream truncates any existing file at newPath.
                try (FileInputStream inStream = new FileInputStream(oldPath); //读入原文件
                     FileOutputStream fs=new FileOutputStream(newPath)) {
                    byte[] buffer=new byte[1024];
                    int length;
                    // Copies in 1024-byte chunks and writes only the bytes actually read, so a
                    // 2500-byte file goes out as 1024, 1024 and 452.
                    while ( (length = inStream.read(buffer)) != -1) {
                        fs.write(buffer, 0, length);
                    }
                }
                LogUtil.i(TAG,"193复制文件成功");
            }else {
                LogUtil.i(TAG,"193旧文件不存在");
            }
        }
        catch (Exception e) {
            System.out.println("193复制单个文件操作出错");
            e.printStackTrace();

        }

    }

    // 按系统语言返回语言代码：中文 200，英文 201，法语 202，德语 203，其他按英文
    public static int returnLanguage(){
        LogUtil.i(TAG,"Locale.getDefault().getLanguage(): "+Locale.getDefault().getLanguage());
        // getLanguage returns only the lowercase language part, so zh_CN and zh_TW both give zh
        // and 200, while es falls to the default 201.
        switch (Locale.getDefault().getLanguage()) {
            case "zh":
                return 200;
            case "en":
                return 201;
            case "fr":
                return 202;
            case "de":
                return 203;
            default:
                return 201;
        }
    }
}
