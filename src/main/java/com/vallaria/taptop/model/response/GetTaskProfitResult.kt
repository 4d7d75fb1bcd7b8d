/*
 * Response data for task profit, ad profit, task type and cooldown, each defaulting to zero.
 */
package com.vallaria.taptop.model.response

class GetTaskProfitResult(
    //任务收益
    val profit: Int = 0,
    //广告收益
    val profitAd: Int = 0,
    var taskType: Int = 0,
    //冷却时间
    val coolDownTime: Int = 0,
)
