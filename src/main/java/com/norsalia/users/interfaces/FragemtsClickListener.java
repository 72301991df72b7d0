package com.norsalia.users.interfaces;

import android.os.Bundle;

/**
 * Fragment 把点击交给所在的 Activity 处理
 */
public interface FragemtsClickListener {

    void sendOnClick(int type, Bundle bundle);
}
