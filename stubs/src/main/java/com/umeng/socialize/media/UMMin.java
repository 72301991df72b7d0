// Plain stand-in of Umeng share for this app: a WeChat mini program to share; without WeChat only its fallback link is shared.
package com.umeng.socialize.media;

public class UMMin extends BaseMediaObject {

    public UMMin(String url) {
        super(url);
    }

    /** The mini program's page; only WeChat could open it, so it is not kept. */
    public void setPath(String path) {
    }

    /** The mini program's id; only WeChat could use it, so it is not kept. */
    public void setUserName(String userName) {
    }
}
