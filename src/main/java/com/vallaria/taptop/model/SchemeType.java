package com.vallaria.taptop.model;

// 跳转类型
public enum SchemeType {
    // 未设置
    TYPE_UNSET,
    // 店铺
    TYPE_SHOP,
    // 兑换
    TYPE_EXCHANGE
}
