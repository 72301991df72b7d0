// Replacement of zhouwei CustomPopWindow for this app: the app only declares a field of this type and never builds one.
package com.example.zhouwei.library;

public class CustomPopWindow {
}
