/*
 * Builds the app's storage paths once, at class load. They are rooted on external storage when it
 * is present and otherwise under the app's internal data path.
 */
package com.zenvotec.cardata.config;

import android.os.Environment;

import java.io.File;

public class PathConfig
{
    public static final String DEFAULT_ROOT = File.separator + "data" + File.separator
            + "data" + File.separator + "com.zenvotec.cardata";

    public static final String EXTERNAL_ROOT = Environment.getExternalStorageDirectory()
            .getPath();

    /** 总存储根目录 */
    private static final String ROOT_DIR = selectRoot();
    
    public static final String APP_DIR = ROOT_DIR + "/shanjiazhushou";

    public static final String LOG_DIR = APP_DIR + "/log/";

    public static final String CRASH_DIR = APP_DIR + "/crash/";

    public static final String SCREENSHOT_DIR = APP_DIR + "/screenshot/";

    public static final String IMAGE_DIR = APP_DIR + "/image/";

    /**
     * Runs during static initialization, so EXTERNAL_ROOT must stay declared above ROOT_DIR;
     * otherwise it would still be null here.
     */
    private static String selectRoot()
    {
        // 有sd卡就存在sd卡上
        return com.zenvotec.framework.system.SystemUtil.hasExternalStorage() ? EXTERNAL_ROOT : DEFAULT_ROOT;
    }
}
