// Plain stand-in of Umeng share and social sign-in for this app: the sign-in settings, kept but unused since no sign-in service is reached.
package com.umeng.socialize;

public class UMShareConfig {

    private boolean mNeedAuthOnGetUserInfo;

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        mNeedAuthOnGetUserInfo = need;
        return this;
    }
}
