/*
 * Holds one day's profit, amount, check-in, style and reward data, where the numeric fields
 * default to zero and day, withdrawConfig, the _pri fields and activeReward must always be passed
 * in.
 */
package com.vallaria.taptop.model.im

import com.vallaria.taptop.model.response.ActiveRewardData
import com.vallaria.taptop.model.response.WithdrawConfig

data class SingleDay(
    val profit: Int = 0,
    val amount: Double = 0.0,
    val profitExtra: Int = 0,

    val profitAd: Int = 0,

    val style: Int = 0,

    val checkin: Int = 0,
    val serial: Int = 0,

    var day: Int,

    var withdrawConfig: WithdrawConfig?,

    var isTody_pri: Boolean,
    var dayStr_pri: String,
    var datInt_pri: Int,
    var activeReward: ActiveRewardData,

    ){

    // Every style except 2 counts as the default type
    fun isDefaultType(): Boolean{
        // For example, style 0 or 1 returns true and style 2 returns false.
        return style != 2
    }
}
