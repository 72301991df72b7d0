package com.norsalia.users.activitys;

/**
 * 店铺图片大图浏览：extras与PhotoSlideAct相同（urls、position）
 */
public class ShopPhotoSlideAct extends PhotoSlideAct {
}
