package com.vallaria.taptop.model.response;

/**
 * Kind of a task group, one per key of TaskGroupList.
 */
public enum GroupType {
    STICK, WITHDRAW, GAME, QUIZ, DAILY, H5, CHAIN_NOVICE_WITHDRAW, AD_VIDEO, CHIP, NOVICE, BACK_FLOW, BANNER
}
