// Plain stand-in of the JPush push service for this app: there is no push server here, so nothing is registered and no message ever arrives.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {

    private static final String TAG = "JPush";
    private static boolean sDebug;

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    public static void init(Context context) {
        if (sDebug) {
            Log.d(TAG, "init: no push service here");
        }
    }

    /** The alias would tie pushes to the user; here nothing is sent anywhere. */
    public static void setAlias(Context context, int sequence, String alias) {
        if (sDebug) {
            Log.d(TAG, "setAlias " + sequence + ": " + alias);
        }
    }
}
