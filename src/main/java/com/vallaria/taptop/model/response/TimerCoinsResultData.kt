/*
 * Timer coin result; profitGet, total and count default to zero, amount nullable.
 */
package com.vallaria.taptop.model.response

data class TimerCoinsResultData(
    val ticket: String,
    val step: Int,
    val profit: Int,
    val profitGet: Int = 0,
    val amount: Double?,
    val total: Int = 0,
    val count: Int = 0
)
