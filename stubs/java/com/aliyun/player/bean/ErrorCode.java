// Stand-in for the Aliyun player's ErrorCode: the error kinds the AliListPlayer stand-in reports.
package com.aliyun.player.bean;

public enum ErrorCode {
    ERROR_SERVER_POP_UNKNOWN,
    ERROR_DATASOURCE_EMPTYURL
}
