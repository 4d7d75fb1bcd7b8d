/*
 * Offers a message cache interface that stores nothing: loadMessages returns the list it was
 * given, getCachedMessages returns null and saveMessage does nothing.
 */
package com.vallaria.taptop.ui.tools

import com.vallaria.taptop.model.im.ImMessage

object MessageListCache {
    private const val MESSAGE_CACHE_KEY = "message_list_cache"


    fun loadMessages(userId: Long, callback: List<ImMessage>?, ifNull: Boolean = false): List<ImMessage>? {
        return callback
    }

    fun getCachedMessages(userId: Long, targetUserId: Long): List<ImMessage>? {
        return null
    }

    fun saveMessage(userId: Long, data: ImMessage) {
    }
}
