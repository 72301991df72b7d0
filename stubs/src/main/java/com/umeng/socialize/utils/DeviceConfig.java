// Plain stand-in of Umeng share and social sign-in for this app: the application context that UMShareAPI.get keeps.
package com.umeng.socialize.utils;

import android.content.Context;

public class DeviceConfig {

    public static Context context;
}
