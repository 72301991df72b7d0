package com.norsalia.users.activitys;

/**
 * 淘宝客商品的网页：extras与WebViewAct相同（title、url、sharePic、isShowShare）
 */
public class TaoBaoWebViewAct extends WebViewAct {
}
