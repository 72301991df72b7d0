/*
 * Application class that configures third-party services and records live activities so groups of
 * them can be finished together. A static block fixes SmartRefreshLayout's default header and
 * footer before any refresh layout is built. onCreate then starts the X5 web core, creates the
 * activity lists, reads the app name, creates folders, a location client, push, crash reporting,
 * analytics, share platforms and an RxJava error handler. Activities register through
 * addOneActivity or addOneOrderActivity and leave through removeOneActivity. The bulk removeALL
 * methods finish activities and stop location updates without clearing the list.
 */
package com.norsalia.users.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDexApplication;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocationClient;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.norsalia.users.R;
import com.norsalia.users.activitys.MainTabAct;
import com.norsalia.users.tools.LocationUtils;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

public class CommonApplication extends MultiDexApplication {
    public static String APP_NAME;

    /**
     * 是否是调试模式
     **/
    public static boolean isDebug = true;

    /**
     * 高德定位客户端
     **/
    public static AMapLocationClient mLocationClient = null;
    /**
     * Created in onCreate, so every activity-list method assumes onCreate has already run.
     */
    private List<Activity> activityList;

    //全局下单页面
    private List<Activity> activityOrderList;

    static {
        // Runs once at class load, so every SmartRefreshLayout in the app gets this header: 80
        // height with the two listed colors as primary and accent.
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @Override
            @NonNull
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setHeaderHeight(80);
                layout.setPrimaryColorsId(R.color.color_f2f2f2, R.color.color_333333);
                return new ClassicsHeader(context);
            }
        });//全局设置主题颜色
        SmartRefreshLayout.setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater() {
            @Override
            @NonNull
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                // Footers get height 60 and a 20-size drawable; both are set through the creator,
                // so individual layouts inherit them.
                layout.setFooterHeight(60);
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
        ClassicsFooter.REFRESH_FOOTER_ALLLOADED = "我也是有底线的~";
    }

    @Override
    public void onCreate() {
        super.onCreate();

        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean isFinish) {
                //X5 内核初始化完成。
                Log.d("app", " onViewInitFinished is " + isFinish);

            }
        };
        QbSdk.initX5Environment(getApplicationContext(), cb);

        activityList = new ArrayList<>();
        activityOrderList = new ArrayList<>();

        // Stored statically so code without a Context can read the app name after onCreate.
        APP_NAME = getString(R.string.app_name);
        initDirs();
        mLocationClient = new AMapLocationClient(getApplicationContext());
        /*极光*/
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        /*bugly*/
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        /*友盟*/
        try {
            // If the manifest has no meta-data, or no UMENG_APPKEY entry, the exception is
            // swallowed and UMConfigure.init is never reached, with no log.
            ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            String appKey = appInfo.metaData.getString("UMENG_APPKEY");
            UMConfigure.init(this, appKey, "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        } catch (Exception e) {

        }
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");

        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

        UMShareConfig umShareConfig = new UMShareConfig();
        //获取用户信息时每次都需要授权
        umShareConfig.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(umShareConfig);

        UMShareAPI.get(this);

        // Errors RxJava cannot deliver come here, wrapped in UndeliverableException and on
        // whatever thread raised them, instead of crashing that thread. Only socket timeouts show
        // a toast, on the main thread; all others are dropped.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (throwable instanceof UndeliverableException && throwable.getCause() instanceof SocketTimeoutException) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "连接超时", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });

    }

    // 初始化目录
    public void initDirs() {
        // mkdirs also creates missing parent folders; its result is not checked, so a failure
        // shows up only when files are later written there.
        if (!new File(ContactUtils.FILES_DIR).exists()) {
            new File(ContactUtils.FILES_DIR).mkdirs();
        }
        if (!new File(ContactUtils.TAB_IMG_DIR).exists()) {
            new File(ContactUtils.TAB_IMG_DIR).mkdirs();
        }


    }


    /**
     * activity容器管理
     */
    public void addOneActivity(Activity act) {
        // The contains check keeps an activity from being listed twice when it registers again.
        if (!activityList.contains(act)) {
            activityList.add(act);
        }
    }

    public void addOneOrderActivity(Activity act) {
        if (!activityOrderList.contains(act)) {
            activityOrderList.add(act);
        }
    }

    /**
     * Removes the activity from both lists and finishes it unless already destroyed. A null act is
     * harmless because contains and remove find nothing and the finish call is guarded.
     */
    public void removeOneActivity(Activity act) {
        if (activityList.contains(act)) {
            activityList.remove(act);
        }
        activityOrderList.remove(act);
        if (act != null && !act.isDestroyed()) act.finish();
    }

    public void removeOrderActivity() {
        // Each entry leaves activityOrderList when its activity is destroyed (removeOneActivity).
        for (Activity act : activityOrderList) {
            act.finish();
        }
    }

    public void finishSingleActivityByClass(Class<?> cls) {
        Activity tempActivity = null;
        // The class must match exactly, so subclasses do not count. With several instances the
        // last match in the list wins, and when none matches, null goes to removeOneActivity and
        // nothing happens.
        for (Activity activity : activityList) {
            if (activity.getClass().equals(cls)) {
                tempActivity = activity;
            }
        }

        removeOneActivity(tempActivity);
    }

    public void removeALLActivity() {
        // The list is not cleared here; entries stay until each activity removes itself.
        for (Activity act : activityList) {
            act.finish();
        }
        LocationUtils.getInstance().destoryLocation();
    }

    public void removeALLActivityWithOutMain() {
        for (Activity act : activityList
                ) {
            // Exact class comparison: only MainTabAct instances survive, not subclasses.
            if (!act.getClass().equals(MainTabAct.class)) {
                act.finish();
            }
        }
        LocationUtils.getInstance().destoryLocation();
    }

    /**
     * 判断activity是否存在
     *
     * @param act
     * @return
     */
    public boolean isClassExist(Class act) {
        boolean isExist = false;
        // Exact class match; the loop does not stop early, so it scans the whole list even after a
        // hit.
        for (Activity activity : activityList) {
            if (activity.getClass().equals(act)) {
                isExist = true;
            }
        }
        return isExist;
    }

    public void removeALLActivityWithOutSpecial(Class<?>... classes) {
        for (Activity act : activityList
                ) {
            // 只保留属于任一指定类的activity
            boolean isSpecial = false;
            // With no classes passed, isSpecial stays false for every activity, so every listed
            // activity is finished.
            for (Class<?> clz : classes) {
                if (act.getClass().equals(clz)) {
                    isSpecial = true;
                }
            }
            if (!isSpecial) {
                act.finish();
            }
        }
        LocationUtils.getInstance().destoryLocation();
    }

}
