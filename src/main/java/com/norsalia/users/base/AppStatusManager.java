/*
 * Keeps one app-wide status number in a lazily created singleton starting at -1; it lives only in
 * static memory, so a new process starts again at the default.
 */
package com.norsalia.users.base;

/**
 * 记录App启动状态：SplashAct走完启动流程后置为1，进程被回收重建时仍为默认的-1
 */
public class AppStatusManager {

    private static AppStatusManager appStatusManager;

    private int appStatus = -1;

    private AppStatusManager() {
    }

    public static AppStatusManager getInstance() {
        if (appStatusManager == null) {
            appStatusManager = new AppStatusManager();
        }
        return appStatusManager;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }
}
