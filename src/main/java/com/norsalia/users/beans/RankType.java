package com.norsalia.users.beans;

/**
 * 描述：搜索结果的排序方式
 */
public enum RankType {
    SMART //智能排序
}
