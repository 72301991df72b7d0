// Plain stand-in of Umeng share and social sign-in for this app: the platform keys, which no service here uses.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
