package com.norsalia.users;

import android.content.Context;

import com.tencent.smtt.sdk.QbSdk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test host stand-in for the X5 core set-up: on a device QbSdk downloads the X5 browser core on its own
 * threads; here there is none to fetch, and those threads, left over from one test, lock up the next
 * test's start. The callback hears that the system WebView is used.
 */
@Implements(QbSdk.class)
public class ShadowQbSdk {

    @Implementation
    protected static void initX5Environment(Context context, QbSdk.PreInitCallback callback) {
        callback.onViewInitFinished(false);
    }
}
