/*
 * Keeps values per Long key in maps stored under two fixed cache names, chosen by whether the
 * value is a String. cacheValue adds one entry and writes the whole map back, while getCachedValue
 * drops entries failing the freshness check, writes the pruned map back and returns the requested
 * entry.
 */
package com.vallaria.taptop.ui.tools

import com.blankj.utilcode.util.n
import com.vallaria.taptop.ui.fragment.main.video.ExpirableValue

/**
 * 缓存值
 * @param key 缓存键
 * @param value 缓存值
 */
fun <T>cacheValue(key: Long, value: T) {
    // 保存到缓存
    val cacheKey = if (value is String) {
        "CACHE_YOUTUBE_VIDEO_URL"
    } else {
        "CACHE_REQUEST_AUTH"
    }
    val cache = n.e().b<HashMap<Long, ExpirableValue<T>>>(cacheKey) ?: HashMap()
    cache[key] = ExpirableValue(value)
    n.e().h(cacheKey, cache)
}


fun <T>getCachedValue(key: Long, cacheKey: String): T? {
    // A String value was stored under the video URL name, so those entries live one hour; any
    // other name gets five minutes (300000 ms).
    val validityPeriod = if (cacheKey == "CACHE_YOUTUBE_VIDEO_URL") {
        60 * 60 * 1000L        // 1小时
    } else {
        5 * 60 * 1000L
    }
    val cache = n.e().b<HashMap<Long, ExpirableValue<T>>>(cacheKey) ?: return null
    // 只保留未过期的条目
    val freshEntries = LinkedHashMap<Long, ExpirableValue<T>>()
    for ((entryKey, entryValue) in cache) {
        if (entryValue.isFresh(validityPeriod)) {
            freshEntries[entryKey] = entryValue
        }
    }
    n.e().h(cacheKey, freshEntries)
    return freshEntries[key]?.value
}


fun <T>removeCachedValue(key: Long, cacheKey: String) {
    val cache = n.e().b<HashMap<Long, ExpirableValue<T>>>(cacheKey)
    cache?.remove(key)
}
