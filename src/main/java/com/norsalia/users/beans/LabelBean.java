/*
 * Serializable label with a text id and name, plus two int flags that read 0 until set.
 */
package com.norsalia.users.beans;

import java.io.Serializable;

/**
 * 标签
 */
public class LabelBean implements Serializable {
    public String typeId;
    public String typeName;
    public int state; //1 标签可关闭
    public int isnew; //1 显示新标记
}
