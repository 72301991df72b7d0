// Replacement of youth Banner 1.4 for this app: told which image the user tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
