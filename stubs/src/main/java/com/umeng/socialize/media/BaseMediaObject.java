// Plain stand-in of Umeng share for this app: what a share carries; only its text and link reach the system's share sheet.
package com.umeng.socialize.media;

public abstract class BaseMediaObject {

    private final String mUrl;
    private String mTitle;
    private String mDescription;

    protected BaseMediaObject(String url) {
        mUrl = url;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    /** The system's share sheet takes no thumbnail, so it is not kept. */
    public void setThumb(UMImage thumb) {
    }

    /** Title, description and link, one a line, leaving out empty ones. */
    public String toText() {
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{mTitle, mDescription, mUrl}) {
            if (part != null && !part.isEmpty()) {
                text.append(text.length() > 0 ? "\n" : "").append(part);
            }
        }
        return text.toString();
    }
}
