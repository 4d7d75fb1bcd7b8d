package com.vallaria.taptop.ui.fragment.detail

/**
 * 管理倒计时页面
 */
interface TimeListener {

    /**
     * @progress 当前进度(0f, 1f), 已经播完, progress是-1f
     */
    fun timeProgress(progress: Float, timer: VideoProgressTimer)

    /**
     * 时间结束
     * @return true 不再询问其余监听者, 并保留当前视频 id; false, 继续询问, 全部为 false 时重置视频 id
     */
    fun timeFinish(): Boolean
}
