/*
 * Turns server task groups into a flat TaskEntry list plus a matching list of vlayout
 * LayoutHelpers for a task screen. loadGroups clears the cache for one showType, then stamps and
 * filters each group's tasks in place and collapses tasks that share a heap value. When showType
 * is 0 it hands the kept tasks to TaskManager, and then it calls buildEntryList. buildEntryList
 * walks groupList and, for each group kind, appends entries while pushing helpers from
 * obtainLayoutHelper into that showType's registry. getLayoutHelpers reads that registry, so it
 * reflects the last loadGroups for the same showType, while groupList, allTasks and loginTaskFound
 * are shared by all showTypes.
 */
package com.vallaria.taptop.ui.tools.task

import android.content.res.Resources
import android.text.TextUtils
import android.util.SparseArray
import androidx.core.graphics.toColorInt
import androidx.core.util.keyIterator
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.alibaba.android.vlayout.layout.OnePlusNLayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.blankj.utilcode.util.a1
import com.blankj.utilcode.util.d1
import com.blankj.utilcode.util.d_2
import com.blankj.utilcode.util.l_2
import com.vallaria.taptop.model.msg.TaskLoginWithdrawMsg
import com.vallaria.taptop.model.response.TasksGroup
import com.vallaria.taptop.model.response.TasksItem
import com.vallaria.taptop.ui.App
import com.vallaria.taptop.ui.activity.base.BaseActivity
import com.vallaria.taptop.ui.tools.pop.GuideMoneyGiftPopForLoginPlayB
import com.vallaria.taptop.util.SpUtils
import com.vallaria.taptop.util.StringUtils
import com.vallaria.taptop.common.net.JsonUtils
import org.greenrobot.eventbus.EventBus

object TaskListBuilder {

    /**
     * Set by appendGroupItems when a "banner" group is met; that group adds no entries to the
     * list, so callers read it here instead.
     */
    private var bannerGroup: TasksGroup? = null // 獨立存儲 banner group

    /**
     * Only filled from outside through setBannerData; nothing in this object writes it otherwise.
     */
    private var bannerData: List<TaskEntry>? = null

    /**
     * Holds the groups of the last loadGroups call in their given order; resetCache clears it, so
     * only one build's groups are held whatever the showType.
     */
    private val groupList = ArrayList<TasksGroup>()

    /**
     * One registry per showType, holding the helpers of the last build and the pool that
     * obtainLayoutHelper reuses.
     */
    private val showTypeDataMap = HashMap<Int, LayoutHelperRegistry>()

    //所有任務
    private val allTasks = ArrayList<TasksItem>()

    /**
     * True when any loaded group still holds a task of type 15 or 2 after filtering; resetCache
     * sets it back to false.
     */
    @get:JvmName("isLoginTaskFound") var loginTaskFound = false
    const val guideBackgroundTag = "GUIDE_BACKGROUND_TAG"

    /**
     * Timestamp passed as the t URL parameter for banner and chip images; only resetRefreshState
     * changes it.
     */
    var lastStartTime = System.currentTimeMillis()
    /**
     * When true, the next loadGroups saves install status for type-62 tasks; loadGroups sets it
     * back to false at the end.
     */
    var refreshPending = false

    /**
     * Sorts tasks by descending index by comparing negated values; e.g. indexes 1, 5, 3 come out
     * as 5, 3, 1.
     */
    class TaskIndexComparator<T> : Comparator<T> {

        override fun compare(o1: T, o2: T): Int {
            return  compareValues(-(o1 as TasksItem).index, -(o2 as TasksItem).index)
        }
    }

    /**
     * Returns the helpers built by the last loadGroups for this showType, or a new empty list when
     * none has run for it.
     */
    fun getLayoutHelpers(showType: Int): List<LayoutHelper> {
        return showTypeDataMap[showType]?.layoutHelpers ?: ArrayList()
    }

    /**
     * Makes one entry per task, typed 0 for a chip group and Int.MAX_VALUE for any other; returns
     * null when the group or its task list is null.
     */
    fun toEntries(group: TasksGroup?): List<TaskEntry>? {
        if (group == null) return null
        val itemType = when (group.group) {
            "chip" -> 0
            else -> Int.MAX_VALUE
        }
        val list = group.tasks ?: return null
        val entries = ArrayList<TaskEntry>()
        for (item in list) {
            entries.add(TaskEntry(itemType, item, group))
        }
        return entries
    }

    /**
     * Gives banner and chip images a new t stamp and arms install-status saving for the next
     * loadGroups.
     */
    fun resetRefreshState() {
        lastStartTime = System.currentTimeMillis()
        refreshPending = true
    }

    fun getBannerData(): List<TaskEntry>? {
        return bannerData
    }

    fun setBannerData(data: List<TaskEntry>?) {
        bannerData = data
    }

    fun getBannerGroup(): TasksGroup? {
        return bannerGroup
    }

    fun setBannerGroup(group: TasksGroup?) {
        bannerGroup = group
    }

    /**
     * Returns the position of the first entry of type 5 (a count-group row) whose item has a
     * withdrawConfig, or -1 when nothing matches or the list is empty.
     */
    fun findWithdrawIndex(dataList: List<TaskEntry>): Int {
        return dataList.withIndex().firstOrNull {
            it.value.item != null && it.value.getType() == 5 && it.value.item?.withdrawConfig != null
        }?.index ?: -1
    }

    /**
     * The tasks inside list are filtered and merged in place, so the caller's own group objects
     * see the changes; call this before getLayoutHelpers for the same showType.
     */
    fun loadGroups(
        context: BaseActivity,
        list: ArrayList<TasksGroup>,
        showType: Int = 0
    ): ArrayList<TaskEntry> {
        // Clears the shared state before anything is added, so a second call does not double the
        // groups or tasks.
        resetCache(showType)

        groupList.addAll(list)
        // Groups with a null task list are skipped here but stay in groupList; buildEntryList
        // counts them as adding nothing.
        for (group in groupList) {
            val tasks = group.tasks
            if (tasks == null) continue

            when (group.group) {
                "banner" -> {
                    // The icon, background and summary of each banner task go through addUrlParam
                    // with key t and lastStartTime, so they only change between loads after
                    // resetRefreshState.
                    for (task in tasks) {
                        task.icon =
                            StringUtils.addUrlParam(task.icon, "t", lastStartTime.toString())
                        task.background =
                            StringUtils.addUrlParam(
                                task.background,
                                "t",
                                lastStartTime.toString()
                            )
                        task.summary =
                            StringUtils.addUrlParam(
                                task.summary,
                                "t",
                                lastStartTime.toString()
                            )
                    }
                }

                "chip" -> {
                    // Chip tasks get the stamp only on icon and background.
                    for (task in tasks) {
                        task.icon =
                            StringUtils.addUrlParam(task.icon, "t", lastStartTime.toString())
                        task.background =
                            StringUtils.addUrlParam(task.background, "t", lastStartTime.toString())
                    }
                }
            }

            // The lambda returns true for tasks to drop. It first copies the group name, index and
            // id onto every task, dropped ones included, and some branches have side effects while
            // filtering.
            tasks.removeAll {
                it.groupName = group.group
                it.groupIndex = group.index
                it.group = group.groupId
                // Types not listed below are kept up to 62 and dropped above it; e.g. type 70 is
                // removed and type 40 stays.
                val filter = when (it.type) {
                    // 邀請好友
                    1 -> {
                        // Invite (1) and check-in (10) tasks with a rule URL pass the task's JSON
                        // to l_2.k().E under a fixed key, and both types are always kept.
                        if (!TextUtils.isEmpty(it.ruleUrl)) {
                            l_2.k()
                                .E("INVITE_H5_URL", JsonUtils.toJson(it))
                        }
                        false
                    }
                    2 -> {
                        // Type 2 is always kept, and the gift pop shows on every load while
                        // finishStatus is not 1.
                        if (it.finishStatus != 1) {
                            GuideMoneyGiftPopForLoginPlayB.show(
                                context, it
                            )
                        }
                        false
                    }
                    // 簽到
                    10 -> {
                        if (!TextUtils.isEmpty(it.ruleUrl)) {
                            l_2.k()
                                .E("CHECKIN_H5_URL", JsonUtils.toJson(it))
                        }
                        false
                    }

                    // Dropped whenever TaskManager says the notification guide should not be
                    // shown.
                    11 -> !TaskManager.instance.shouldShowNotificationGuide(context)

                    //步數app下載任務
                    51 -> {
                        // Dropped when FIRST_START_NOT_DOWNLOAD_WALK equals 1, otherwise when
                        // HAS_GET_DOWNLOAD_WALK_TASK is true. A kept task with finishStatus -1 is
                        // started at once when d_2.M returns true for the package name shown.
                        var filter = false

                        val isJustAfterNotificationGuideTime =
                            SpUtils.get(App.getInstance(), "FIRST_START_NOT_DOWNLOAD_WALK", 0) == 1
                        if (isJustAfterNotificationGuideTime) {
                            filter = true
                        } else {
                            filter =
                                SpUtils.get(
                                    App.getInstance(),
                                    "HAS_GET_DOWNLOAD_WALK_TASK",
                                    false
                                ) as Boolean
                        }

                        if (it.finishStatus == -1 && !filter) {
                            if (d_2.M("com.daofu.walk")) {
                                TaskManager.instance.startTask(
                                    it.type, context, null
                                )
                            }
                        }

                        filter
                    }

                    //安裝任務
                    62 -> {
                        // Runs before the read below, so a value just written by saveInstallStatus
                        // already decides the filter: a stored 1 drops the task.
                        if (refreshPending) {
                            saveInstallStatus(it)
                        }
                        val isJustAfterNotificationGuideTime =
                            l_2.k().t("FIRST_START_NOT_REWARD_INSTALLATION_WALK" + it.pkg, 0) == 1
                        val filter: Boolean = if (isJustAfterNotificationGuideTime) {
                            true
                        } else {
                            l_2.k().t("HAS_GET_REWARD_INSTALLATION_TASK" + it.pkg, false) as Boolean
                        }

                        // Works like type 51 but is keyed by the task's own package: a kept task
                        // with finishStatus -1 is started when d_2.M returns true for it.pkg.
                        if (it.finishStatus == -1 && !filter) {
                            if (d_2.M(it.pkg)) {
                                TaskManager.instance.startTask(
                                    it.type, context, null
                                )
                            }
                        }
                        filter
                    }
                    else->it.type > 62
                }
                filter
            }

           //合併 & heap任務
            mergeHeapTasks(group, tasks)


            // Only the first type-15 or type-2 task in each group counts; an unfinished one posts
            // TaskLoginWithdrawMsg, so two such groups post twice.
            val task = tasks.firstOrNull { it.type == 15 || it.type == 2 }
            if (task != null) {
                loginTaskFound = true
                if (task.finishStatus != 1) {
                    EventBus.getDefault().post(TaskLoginWithdrawMsg())
                }
            }
            // Only tasks that survived filtering and merging are gathered here.
            allTasks.addAll(tasks)
        }

        // Only the main list (showType 0) passes the gathered tasks to TaskManager.
        if (showType == 0) {
            TaskManager.instance.updateTaskList(context, allTasks)
        }

        // Cleared after the loop, so install status is saved at most once per resetRefreshState.
        refreshPending = false
        return buildEntryList(showType)
    }

    /**
     * Keeps one task per nonzero heap value: a heap's stored task stays while isTimerCountDown(0L)
     * is true for it, and otherwise a later task with the same heap replaces it. If no heap value
     * repeats, the list is left untouched; e.g. heaps [0, 4, 4] collapse to two tasks.
     */
    private fun mergeHeapTasks(group: TasksGroup, list: ArrayList<TasksItem>) {
        val spArray = SparseArray<TasksItem>()
        val normal = ArrayList<TasksItem>()
        var hasMerged = false
        for (item in list) {
            if (item.heap != 0) {
                val data = spArray.get(item.heap)
                if (data == null) {
                    spArray.put(item.heap, item)
                } else {
                    if (!data.isTimerCountDown(0L)) {
                        spArray.put(item.heap, item)
                    }
                    hasMerged = true
                }
            } else {
                normal.add(item)
            }
        }
        if (!hasMerged) {
            return
        }

        // The full list is copied into heapTasks before list is cleared, because list is the same
        // object the group holds as its tasks.
        group.heapTasks = ArrayList()
        group.heapTasks?.addAll(list)
        list.clear()
        list.addAll(normal)
        // SparseArray keys come out in ascending order, but the sort below decides the final
        // order.
        for (i in spArray.keyIterator()) {
            val data = spArray[i]
            list.add(data)
        }
        if (list.size > 1) {
            list.sortWith(TaskIndexComparator())
        }
    }

    /**
     * addCount counts groups that added nothing, so index - addCount is the group's rank among
     * groups that did add entries. E.g. for [banner, bar, icon], banner adds nothing, bar gets 0
     * and a header, and icon gets 1 and no header.
     */
    private fun buildEntryList(showType: Int): ArrayList<TaskEntry> {
        val dataList = ArrayList<TaskEntry>()
        var addCount = 0
        groupList.forEachIndexed { index, item ->
            val tasks = item.tasks
            if (tasks != null) {
                val countPre = dataList.size
                appendGroupItems(dataList, item, tasks, index-addCount, showType)
                if(dataList.size == countPre){
                    addCount++
                }
            } else {
                addCount++
            }
        }
        return dataList
    }

    /**
     * Adds helpers for the group together with the entries they cover; each helper's itemCount
     * equals the entries appended for it, which keeps the helper spans aligned with the list.
     */
    private fun appendGroupItems(
        dataList: ArrayList<TaskEntry>,
        group: TasksGroup?,
        items: ArrayList<TasksItem>,
        groupIndex: Int,
        showType: Int
    ) {
        if (group == null) return

        if (items.isEmpty()) {
            return
        }

        val itemType: Int
        val helper: LayoutHelper
        // Adds nothing when loadGroups has not yet created this showType's registry.
        val registry = showTypeDataMap[showType] ?: return
        val helpers = registry.layoutHelpers ?: return

        when (group.group) {
            "slide" -> {
                itemType = 8
                helper = obtainLayoutHelper(8, showType)
                helpers.add(helper)
                helper.itemCount = 1
                dataList.add(TaskEntry(itemType, null, group))
                return
            }

            "chip" -> {
                itemType = 9
                helper = obtainLayoutHelper(1, showType)
                helpers.add(helper)
                helper.itemCount = 1
                dataList.add(TaskEntry(itemType, null, group))
                return
            }

            "bar" -> {
                itemType = 6
                // Bar, icon, count and image groups add a header entry only when theirs is the
                // first group to add entries.
                if (groupIndex == 0) {
                    addGroupHeader(dataList, helpers, group, showType)
                }
                helper = obtainLayoutHelper(6, showType)
                helpers.add(helper)
                helper.itemCount = items.size
            }

            "icon" -> {
                itemType = 7
                if (groupIndex == 0) {
                    addGroupHeader(dataList, helpers, group, showType)
                }
                helper = obtainLayoutHelper(7, showType)
                helpers.add(helper)
                helper.itemCount = items.size
            }

            "count" -> {
                // Count rows share the one-column helper kind 6 with bar but carry entry type 5,
                // which findWithdrawIndex looks for.
                itemType = 5
                if (groupIndex == 0) {
                    addGroupHeader(dataList, helpers, group, showType)
                }
                helper = obtainLayoutHelper(6, showType)
                helpers.add(helper)
                helper.itemCount = items.size
            }

            "image" -> {
                if (groupIndex == 0) {
                    addGroupHeader(dataList, helpers, group, showType)
                }

                // Exactly three images use the one-plus-N helper and entry type 3; any other count
                // uses a two-column grid and type 4.
                itemType = if (items.size == 3) {
                    helper = obtainLayoutHelper(3, showType)
                    helpers.add(helper)
                    helper.itemCount = items.size
                    3
                } else {
                    helper = obtainLayoutHelper(5, showType)
                    helpers.add(helper)
                    helper.itemCount = items.size
                    4
                }
            }

            "banner" -> {
                // The banner is only recorded for getBannerGroup and adds no entries, so
                // buildEntryList bumps addCount for it.
                bannerGroup = group
                return
            }

            else -> return
        }
        // extra is true only for the group's last task, e.g. the third of three.
        items.forEachIndexed { index, item ->

            dataList.add(
                TaskEntry(
                    itemType,
                    item,
                    group,
                    index == items.size - 1
                )
            )
        }
    }

    /**
     * A header is an entry of type 1 with no item, filling one row under its own helper kind 2.
     */
    private fun addGroupHeader(
        dataList: ArrayList<TaskEntry>,
        helpers: ArrayList<LayoutHelper>,
        group: TasksGroup,
        showType: Int
    ) {
        val headerHelper = obtainLayoutHelper(2, showType)
        helpers.add(headerHelper)
        headerHelper.itemCount = 1
        dataList.add(TaskEntry(1, null, group))
    }

    /**
     * groupList, allTasks and loginTaskFound are shared, so loading one showType wipes what
     * another left.
     */
    private fun resetCache(showType: Int) {
        if (showTypeDataMap[showType] == null) {
            showTypeDataMap[showType] = LayoutHelperRegistry()
        }
        showTypeDataMap[showType]?.clear()
        groupList.clear()
        allTasks.clear()
        loginTaskFound = false
    }

    /**
     * Reuse cached helpers in building step
     */
    private fun obtainLayoutHelper(type: Int, showType: Int): LayoutHelper {
        // Helpers are pooled per kind, and posMap holds a cursor per kind that moves forward one
        // on each call. When the cursor has passed the end of the pool, a new helper is built and
        // appended; otherwise the pooled helper at the cursor is handed out again with its
        // settings unchanged. Without a registry, a plain SingleLayoutHelper is returned and not
        // pooled.
        val registry = showTypeDataMap[showType] ?: return SingleLayoutHelper()

        //都在pool裏找
        val pool = registry.helpersByPosition
        val posMap = registry.spanSizes
        val listInPool = pool[type] ?: ArrayList()
        // The new empty list is stored so that helpers added below land in the pool.
        if (listInPool.isEmpty()) {
            pool[type] = listInPool
        }
        val posInPool = posMap[type] ?: 0
        return if (posInPool >= listInPool.size) {
            // Every kind gets a white background, and showType 0 adds a 5dp bottom margin for all
            // kinds but the fallback.
            val helper = when (type) {
                6 -> {
                    // Kind 6 is a one-column grid, used by bar and count groups.
                    GridLayoutHelper(1).apply {
                        bgColor = "#FFFFFF".toColorInt()
                    }.also {
                        if (showType == 0) {
                            it.setMargin(0, 0, 0, dpToPx(5F))
                        }
                    }
                }

                5, 7 -> {
                    // Kinds 5 and 7 are two-column grids with a 7dp gap.
                    GridLayoutHelper(2, 2).apply {
                        bgColor = "#FFFFFF".toColorInt()
                        setGap(dpToPx(7F))
                        setPadding(
                            dpToPx(8F), dpToPx(15F), dpToPx(8F), dpToPx(15F)
                        )
                    }.also {
                        if (showType == 0) {
                            it.setMargin(0, 0, 0, dpToPx(5F))
                        }
                    }
                }

                3 -> {
                    OnePlusNLayoutHelper().apply {
                        bgColor = "#FFFFFF".toColorInt()
                        setPadding(
                            dpToPx(5.5F), dpToPx(11.5F), dpToPx(5.5F), dpToPx(11.5F)
                        )
                        // The ratio is the width over 0.81 of half of (width - 7), where the
                        // halving uses integer division; e.g. contentWidth 349 gives 171 * 0.81 =
                        // 138.51, a ratio near 2.52.
                        val contentWidth: Int = d1.g(a1.g()) - 11
                        setAspectRatio(contentWidth / ((contentWidth - 7) / 2 * 0.81f))
                    }.also {
                        if (showType == 0) {
                            it.setMargin(0, 0, 0, dpToPx(5F))
                        }
                    }
                }

                1,
                8        -> {
                    SingleLayoutHelper().apply {
                        bgColor = "#FFFFFF".toColorInt()
                        if (showType == 0) {
                            setMargin(0, 0, 0, dpToPx(5F))
                        }
                    }
                }

                else                           -> SingleLayoutHelper().apply {
                    bgColor = "#FFFFFF".toColorInt()
                }
            }
            listInPool.add(helper)
            posMap[type] = posInPool + 1
            helper
        } else {
            val helper = listInPool[posInPool]
            posMap[type] = posInPool + 1
            helper
        }

    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel; e.g. 5dp at density 2.75 is 13.75
     * + 0.5, which gives 14px.
     */
    private fun dpToPx(dp: Float): Int {
        val scale = displayDensity  // 獲取設備的像素密度
        return (dp * scale + 0.5f).toInt()  // 返回轉換後的像素大小
    }

    /**
     * Writes only when the stored value is 0 or less: 1 when d_2.M returns true for task.pkg, else
     * 2. loadGroups drops a type-62 task whose stored value is 1.
     */
    private fun saveInstallStatus(task: TasksItem) {
        val key = "FIRST_START_NOT_REWARD_INSTALLATION_WALK${task.pkg}"
        var hasStartFirst =
            l_2
                .k().t(key, 0) as Int
        if (hasStartFirst <= 0) {
            hasStartFirst = if (d_2.M(task.pkg)) {
                1
            } else {
                2
            }
            l_2.k()
                .C(key, hasStartFirst)
        }
    }

    /**
     * Density of the system resources, read once when the object is initialised.
     */
    private val displayDensity: Float = Resources.getSystem().displayMetrics.density
}
