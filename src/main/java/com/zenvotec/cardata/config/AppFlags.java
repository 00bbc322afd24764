/*
 * Global, mutable switches for debug mode, verbose logging and mock data.
 */
package com.zenvotec.cardata.config;

public class AppFlags
{
    /** 程序Debug模式 */
    public static boolean debugMode = true;

    /** 输出详细的log信息 */
    public static boolean verboseLog = false;

    public static boolean mockData = false;
}
