package com.norsalia.users.activitys;

/**
 * 外卖首页的旧名字：与WaimaiMainTabAct相同（外卖首页+订单两个tab）
 */
public class WMainAct extends WaimaiMainTabAct {
}
