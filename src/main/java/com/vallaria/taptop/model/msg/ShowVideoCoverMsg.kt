/*
 * Message carrying one flag that says whether a video cover should show.
 */
package com.vallaria.taptop.model.msg

class ShowVideoCoverMsg(val isShow: Boolean)
