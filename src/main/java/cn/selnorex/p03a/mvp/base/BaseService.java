/*
 * Base service that gives subclasses the app-wide AppContext by casting the application context to
 * GlobalApplication.
 */
package cn.selnorex.p03a.mvp.base;

import android.app.Service;

import cn.selnorex.p03a.GlobalApplication;
import cn.selnorex.p03a.mvp.AppContext;

public abstract class BaseService extends Service
{
    public AppContext getPowerContext (){
        return ((GlobalApplication)getApplicationContext()).getAppContext();
    }
}
