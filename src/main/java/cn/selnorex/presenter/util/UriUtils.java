/*
 * Appends a user icon path to a fixed base URL, then adapts it through ServerUrl.
 */
package cn.selnorex.presenter.util;

import cn.selnorex.server.util.ServerUrl;

/**
 * 手机端URL类
 */

public class UriUtils {

    public static String getUserIconURL(String uri){
        return ServerUrl.toServer("https://icons.example/" + uri);
    }

}
