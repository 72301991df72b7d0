// Plain stand-in of Umeng share for this app: no share platform (WeChat, QQ) is reached; share() hands the text and link to the system's share sheet.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

public class ShareAction {

    private final Activity mActivity;
    private BaseMediaObject mMedia;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    /** The platform cannot be reached here; the user picks an app in the share sheet instead. */
    public ShareAction setPlatform(SHARE_MEDIA platform) {
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        mMedia = media;
        return this;
    }

    /** Nothing is shared when there is no text (an image alone). */
    public void share() {
        String text = mMedia == null ? "" : mMedia.toText();
        if (text.isEmpty()) {
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        mActivity.startActivity(Intent.createChooser(send, null));
    }
}
