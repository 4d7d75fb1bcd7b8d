package com.vallaria.taptop.model;

// 视频播放的源类型
public enum VideoSourceType {
    // 网络文件url
    TYPE_URL,
    // STS 方式的源
    TYPE_STS,
    // 直播的连接
    TYPE_LIVE,
    // 特殊类型，错误，不展示任何内容
    TYPE_ERROR_NOT_SHOW
}
