/*
 * Application subclass that publishes itself and its context through static getters as soon as it
 * is created. It then initializes the system helper, creates the app and image directories, and
 * opens the LitePal database so that its tables exist. restartApp brings the start activity back
 * to the top of its task.
 */
package com.zenvotec.cardata;

import android.content.Context;
import android.content.Intent;

import com.zenvotec.cardata.config.PathConfig;
import com.zenvotec.framework.system.SystemUtil;

import java.io.File;

import org.litepal.LitePalApplication;
import org.litepal.tablemanager.Connector;

public class ExApplication extends LitePalApplication
{
    public static ExApplication getInstance()
    {
        return instance;
    }

    public static Context getAppContext()
    {
        return appContext;
    }

    private static ExApplication instance = null;

    private static Context appContext;

    private boolean isRestarting = false;

    @Override
    public void onCreate()
    {
        super.onCreate();
        instance = this;
        appContext = this.getApplicationContext();

        SystemUtil.init(appContext);
        File appDir = new File(PathConfig.APP_DIR);
        if (!appDir.exists())
        {
            appDir.mkdirs();
        }
        File imageDir = new File(PathConfig.IMAGE_DIR);
        if (!imageDir.exists())
        {
            imageDir.mkdirs();
        }
        
        //创建数据库和表
        Connector.getDatabase();
        
    }

    /**
     * The flags clear every activity above the start activity and reuse its existing instance.
     * NEW_TASK is needed because the activity is started from an application context rather than
     * an activity.
     */
    public void restartApp()
    {
        isRestarting = true;
        Intent intent = new Intent(appContext, StartActivity.class);
        // 他的作用是将开始的Activity的上的所有activity 移除掉，这样，该activity 就成为了栈顶
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void onAppExit()
    {
    }
}
