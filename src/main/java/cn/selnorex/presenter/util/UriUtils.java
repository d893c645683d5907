package cn.selnorex.presenter.util;

/**
 * 手机端URL类
 */

public class UriUtils {

    public static String getUserIconURL(String uri){
        // Appends the uri unchanged to the icon host, without encoding.
        return "https://icons.example/" + uri;
    }

}
