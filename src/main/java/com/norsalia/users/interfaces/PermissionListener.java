/*
 * Receives the outcome of a permission request: granted or denied.
 */
package com.norsalia.users.interfaces;

/**
 * 权限申请的结果
 */
public interface PermissionListener {

    void onGranted();

    void onDenied();
}
