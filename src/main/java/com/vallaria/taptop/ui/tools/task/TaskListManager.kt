/*
 * Keeps the task page's state in one singleton and turns a server TaskGroupList into flat adapter
 * rows. buildFromResult clears that state, keeps non-empty groups, orders them by descending
 * index, tags image URLs, filters and acts on tasks by type, collapses heap chains, then fills
 * allTasks and homeTasks and calls buildTaskList. buildTaskList only reads this shared state. Page
 * type 0 lays out groupList through appendGroupItems; any other page type lays out homeTasks with
 * no group rows. buildFromResult must run first for buildTaskList, adVideoItems and hasNoTasks to
 * reflect current data.
 */
package com.vallaria.taptop.ui.tools.task

import android.util.SparseArray
import androidx.appcompat.app.AppCompatActivity
import androidx.core.util.keyIterator
import com.blankj.utilcode.util.d_2
import com.blankj.utilcode.util.l_2
import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.vallaria.taptop.model.TaskMultiItem
import com.vallaria.taptop.model.TaskMultiUI
import com.vallaria.taptop.model.msg.TaskLoginWithdrawMsg
import com.vallaria.taptop.model.response.GroupType
import com.vallaria.taptop.model.response.TaskGroupList
import com.vallaria.taptop.model.response.TasksGroup
import com.vallaria.taptop.model.response.TasksItem
import com.vallaria.taptop.ui.App
import com.vallaria.taptop.ui.activity.base.BaseActivity
import com.vallaria.taptop.ui.tools.UserPrefs
import com.vallaria.taptop.ui.tools.pop.GuideMoneyGiftPopForLoginPlayB
import com.vallaria.taptop.common.net.JsonUtils
import com.vallaria.taptop.util.SpUtils
import com.vallaria.taptop.util.StringUtils
import com.vallaria.taptop.utils.multipricead.MultiPriceAdManager2
import org.greenrobot.eventbus.EventBus

object TaskListManager {
    /**
     * Exposes the singleton as a static field, so Java callers can read TaskListManager.instance.
     */
    @JvmField val instance = this

    /**
     * Set when the object initialises and appended as the "t" query parameter to banner, chain and
     * chip images, so every URL in one build carries the same value unless this is reassigned.
     */
    var launchTime: Long = System.currentTimeMillis()
    /**
     * Rows from an earlier build, consulted by fold-mode-2 headers. When this is null the header
     * is set collapsed; when it is empty the header keeps its default state.
     */
    var expandedItems: List<TaskMultiItem>? = null
    /**
     * allTasks holds every kept task across groups. homeTasks starts with the same tasks and is
     * then pruned and reordered for the home page. groupList holds the groups in display order.
     */
    private val allTasks = ArrayList<TasksItem>()
    private val homeTasks = ArrayList<TasksItem>()
    private val groupList = ArrayList<TasksGroup>()
    /**
     * Filled during layout rather than parsing, and resetState does not clear it, so it keeps the
     * last banner group that was laid out.
     */
    var bannerGroup: TasksGroup? = null
    /**
     * Set when any kept task has type 15 or 2, and cleared again by resetState.
     */
    @get:JvmName("isLoginWithdrawPending") var loginWithdrawPending: Boolean = false

    @get:JvmName("hasNoTasks") val hasNoTasks: Boolean
        get() = groupList.isEmpty() && allTasks.isEmpty()

    val adVideoItems: List<TaskMultiItem>?
        get() {
            // Returns null when no AD_VIDEO group exists; its rows use view type 4 with no UI
            // flags.
            val group = groupList.firstOrNull { it.type == GroupType.AD_VIDEO } ?: return null
            return group.tasks?.map { TaskMultiItem(4, it, group, null) }
        }

    /**
     * Null or empty groups are dropped, and only groups that are kept get their type tagged.
     */
    private fun addGroupIfNotEmpty(group: TasksGroup?, type: GroupType) {
        if (group == null) return
        val tasks = group.tasks
        if (tasks.isNullOrEmpty()) return
        groupList.add(group)
        group.type = type
    }

    /**
     * Leaves bannerGroup, expandedItems and launchTime alone, so they survive a rebuild.
     */
    private fun resetState() {
        groupList.clear()
        allTasks.clear()
        homeTasks.clear()
        loginWithdrawPending = false
    }

    /**
     * Starts from view type 1 and style type 4, which fold mode and group type may then override.
     * With a null group, each task's view type comes from groupToViewType instead.
     */
    private fun appendGroupItems(
        list: ArrayList<TaskMultiItem>,
        group: TasksGroup?,
        tasks: ArrayList<TasksItem>,
        uiIndex: Int,
        pageType: Int
    ) {
        var viewType = 1
        var styleType = 4
        var foldModeHeaderItem: AbstractExpandableItem<TaskMultiItem>? = null
        // Becomes true once a header row precedes the tasks. The first task row then gets a false
        // first UI flag.
        var firstItemIsTaskItem = false

        if (group != null) {
            // 1: 不显示卡片,也不折叠
            // 2: 默认折叠，点击展开
            // 3: 不折叠显示小标题按钮
            if (group.foldMode == 1) {
                // Fold mode 1 shows only the header row and never lays out the group's tasks.
                list.add(TaskMultiItem(3, null, group))
                return
            }

            if (group.foldMode == 2) {
                // Task rows under this header use view type 8 and are stored as its sub items.
                // They enter the list only while the header is expanded.
                foldModeHeaderItem = TaskMultiItem(3, null, group).also {
                    viewType = 8
                    if (expandedItems?.isEmpty() != true) {
                        it.isExpanded = expandedItems?.find { setItem -> setItem == it }?.isExpanded ?: false
                    }
                    list.add(it)
                }
                firstItemIsTaskItem = true
            }

            when (group.type) {
                GroupType.BANNER -> {
                    // A banner group is only recorded here and adds no task rows, though a
                    // fold-mode-2 header added above still stays in the list.
                    bannerGroup = group
                    return
                }

                GroupType.AD_VIDEO -> {
                    styleType = 1
                    viewType = 4
                }

                // 链条新手任务
                GroupType.CHAIN_NOVICE_WITHDRAW -> {
                    viewType = 2
                }

                GroupType.CHIP -> {
                    styleType = 2
                    viewType = 7
                }

                else -> {
                    if (group.foldMode == 3) {
                        list.add(TaskMultiItem(0, null, group))
                        firstItemIsTaskItem = true
                    }
                }
            }
        }

        // Any header rows added above remain even when there are no tasks.
        if (tasks.isEmpty()) return

        if (tasks.size == 1) {
            if (group == null) viewType = groupToViewType(tasks[0])
            // A lone task takes both the first and the last UI flags in one TaskMultiUI.
            val item = TaskMultiItem(viewType, tasks[0], group, TaskMultiUI(!firstItemIsTaskItem, true, false), styleType)
            if (foldModeHeaderItem != null) foldModeHeaderItem.addSubItem(item) else list.add(item)
            return
        }

        // Only the first and last rows get UI flags. For example, three tasks get first flags,
        // then null, then (false, true, false).
        tasks.forEachIndexed { index, taskItem ->
            val ui = when (index) {
                0 -> TaskMultiUI(!firstItemIsTaskItem)
                tasks.size - 1 -> TaskMultiUI(false, true, false)
                else -> null
            }

            val item = TaskMultiItem(
                if (group == null) groupToViewType(taskItem) else viewType,
                taskItem, group, ui, styleType
            )

            if (foldModeHeaderItem != null) {
                foldModeHeaderItem.addSubItem(item)
                if (foldModeHeaderItem.isExpanded) list.add(item)
            } else {
                list.add(item)
            }
        }
    }

    /**
     * Tasks with heap 0 stay as they are. For each nonzero heap, map keeps one representative: the
     * first task seen, replaced by a later one when the current one's isTimerCountDown(0L) is
     * false. mapHeap links tasks that share a heap through nextHeapTask in input order.
     */
    private fun splitHeapTasks(group: TasksGroup, list: ArrayList<TasksItem>) {
        var hasHeap = false
        val map = SparseArray<TasksItem>()
        val list2 = ArrayList<TasksItem>()
        val mapHeap = SparseArray<TasksItem>()
        list.forEach {
            if (it.heap == 0) {
                list2.add(it)
            } else {
                var item = map.get(it.heap)
                if (item == null) {
                    map.put(it.heap, it)
                } else {
                    hasHeap = true
                    if (!item.isTimerCountDown(0L)) {
                        map.put(it.heap, it)
                    }
                }

                var itemHeap = mapHeap.get(it.heap)
                if (itemHeap != null) {
                    itemHeap.nextHeapTask = it
                    it.nextHeapTask = null
                }
                mapHeap.put(it.heap, it)
            }
        }
        // Runs only when some heap had two or more tasks. The full list is then saved in
        // group.heapTasks, and list is rebuilt from the heap-0 tasks plus one task per heap,
        // ordered by descending index. For example, heaps [0, 5, 5, 7] leave three tasks.
        if (!hasHeap) return
        group.heapTasks = ArrayList()
        group.heapTasks?.addAll(list)
        list.clear()
        list.addAll(list2)
        val keys = map.keyIterator()
        keys.forEach {
            list.add(map.get(it))
        }
        if (list.size > 1) {
            list.sortWith { o1, o2 -> compareValues(-o1.index, -o2.index) }
        }
    }

    /**
     * Group 8 or 12 maps to 2, group 9 to 4, and anything else to 1. It decides the view type only
     * when no group object is passed.
     */
    private fun groupToViewType(item: TasksItem): Int {
        return when (item.group) {
            8, 12 -> 2
            9 -> 4
            else -> 1
        }
    }

    fun buildTaskList(pageType: Int): ArrayList<TaskMultiItem> {
        val list = ArrayList<TaskMultiItem>()
        if (pageType == 0) {
            // skipCount keeps uiIndex consecutive among groups that added rows. If the second of
            // three groups adds nothing, the third gets index 1.
            var skipCount = 0
            val size = groupList.size
            for (index in 0 until size) {
                val group = groupList[index]
                val tasks = group.tasks
                if (tasks != null) {
                    val size2 = list.size
                    appendGroupItems(list, group, tasks, index - skipCount, pageType)
                    if (size2 == list.size) {
                        // 如果没有增加条目，不用算入分组序号
                        ++skipCount
                    }
                }
            }
            val showStatus = UserPrefs.getCommonConfigValue(App.getInstance(), "DICT_LOW_QUAILITY_AD_DISPLAY_STATUS", "value")
            // The bottom native ad row (type 5) is appended only when the config value is "1" and
            // that ad position reports ready.
            if ("1" == showStatus &&
                MultiPriceAdManager2.getInstance().isReady("AD_POSITION_TASK_PAGE_BOTTOM_NATIVE")
            ) {
                list.add(TaskMultiItem(5, null, null))
            }
        } else {
            appendGroupItems(list, null, homeTasks, 0, pageType)
        }
        return list
    }

    fun buildFromResult(activity: BaseActivity, resultData: TaskGroupList, pageType: Int = 0): ArrayList<TaskMultiItem> {
        // Clears the shared lists first, so results never mix with an earlier response.
        resetState()
        addGroupIfNotEmpty(resultData.stick, GroupType.STICK)
        addGroupIfNotEmpty(resultData.withdraw, GroupType.WITHDRAW)
        addGroupIfNotEmpty(resultData.game, GroupType.GAME)
        addGroupIfNotEmpty(resultData.quiz, GroupType.QUIZ)
        addGroupIfNotEmpty(resultData.daily, GroupType.DAILY)
        addGroupIfNotEmpty(resultData.h5, GroupType.H5)
        addGroupIfNotEmpty(resultData.chain_novice_withdraw, GroupType.CHAIN_NOVICE_WITHDRAW)
        addGroupIfNotEmpty(resultData.ad_video, GroupType.AD_VIDEO)
        addGroupIfNotEmpty(resultData.chip, GroupType.CHIP)
        addGroupIfNotEmpty(resultData.novice, GroupType.NOVICE)
        addGroupIfNotEmpty(resultData.back_flow, GroupType.BACK_FLOW)
        addGroupIfNotEmpty(resultData.banner, GroupType.BANNER)
        if (groupList.size > 1) {
            // The sort is stable, so groups with equal index keep the order of the
            // addGroupIfNotEmpty calls above.
            groupList.sortWith { g1, g2 -> compareValues(-g1.index, -g2.index) }
        }
        groupList.forEach { group ->
            val items = group.tasks

            if (items != null) {
                when (group.type) {
                    GroupType.BANNER -> items.forEach { taskItem ->
                        taskItem.icon = StringUtils.appendQueryParam(taskItem.icon, "t", launchTime.toString())
                        taskItem.background = StringUtils.appendQueryParam(taskItem.background, "t", launchTime.toString())
                        taskItem.summary = StringUtils.appendQueryParam(taskItem.summary, "t", launchTime.toString())
                    }

                    GroupType.CHAIN_NOVICE_WITHDRAW, GroupType.CHIP -> items.forEach { taskItem ->
                        taskItem.icon = StringUtils.appendQueryParam(taskItem.icon, "t", launchTime.toString())
                        taskItem.background = StringUtils.appendQueryParam(taskItem.background, "t", launchTime.toString())
                    }

                    else -> {
                    }
                }

                // 返回 true 的任务会从列表中移除
                items.removeAll { item ->
                    var result = false
                    // groupIndex is set on every task, including tasks removed below.
                    item.groupIndex = group.index
                    if (item.type > 62) {
                        result = true
                    } else {
                        when (item.type) {
                            1 -> {
                                // Types 1 and 10 hand the task on as JSON under their own key,
                                // only when ruleUrl is non-empty; the task stays in the list.
                                if (!item.ruleUrl.isNullOrEmpty()) l_2.k().E("INVITE_H5_URL", JsonUtils.toJson(item))
                            }

                            // Shows the popup for an unfinished type-2 task, which stays listed.
                            2 -> if (item.finishStatus != 1) {
                                GuideMoneyGiftPopForLoginPlayB.show(activity, item)
                            }

                            10 -> {
                                if (!item.ruleUrl.isNullOrEmpty()) l_2.k().E("CHECKIN_H5_URL", JsonUtils.toJson(item))
                            }

                            // Removed whenever TaskManager.shouldShowNotificationGuide returns
                            // false.
                            11 -> result =
                                !TaskManager.shouldShowNotificationGuide(activity)

                            51 -> {
                                var hasDownload = false
                                // hasDownload is true when the first-start flag equals 1;
                                // otherwise it is read from the stored flag. A task that is
                                // unfinished (-1) with no download may be started at once, and the
                                // task is removed whenever hasDownload is true.
                                if (SpUtils.get(App.getInstance(), "FIRST_START_NOT_DOWNLOAD_WALK", 0) != 1) {
                                    hasDownload = SpUtils.get(App.getInstance(), "HAS_GET_DOWNLOAD_WALK_TASK", false) as Boolean
                                } else {
                                    hasDownload = true
                                }
                                if (item.finishStatus == -1 && !hasDownload) {
                                    if (d_2.M("com.daofu.walk")) {
                                        TaskManager.startTask(item.type, activity, null)
                                    }
                                }

                                result = hasDownload
                            }

                            52 -> {
                                val config = UserPrefs.getCommonConfig(App.getInstance(), "DICT_SIGN_IN_TASK_URL_EXPERIMENT")
                                val url = config?.value
                                // An empty or missing config URL leaves the task's href unchanged.
                                if (!url.isNullOrEmpty()) {
                                    item.href = url
                                }
                            }
                        }
                    }

                    result
                }

                // Runs after filtering, so removed tasks never join a heap chain.
                splitHeapTasks(group, items)

                // Checked per group, so each group holding such an unfinished task posts its own
                // event.
                val findItem = items.firstOrNull { taskItem -> taskItem.type == 15 || taskItem.type == 2 }
                if (findItem != null) {
                    loginWithdrawPending = true
                    if (findItem.finishStatus != 1) {
                        EventBus.getDefault().post(TaskLoginWithdrawMsg())
                    }
                }

                allTasks.addAll(items)
                homeTasks.addAll(items)
            }
        }

        // TaskManager receives the full list before any home-page pruning.
        TaskManager.updateTaskList(activity, allTasks)
        sortHomeTasks(activity, pageType)
        return buildTaskList(pageType)
    }

    /**
     * Page type 0 leaves homeTasks untouched. Other page types drop tasks whose homeDisplay is not
     * 1, then sort the rest.
     */
    fun sortHomeTasks(activity: AppCompatActivity, pageType: Int) {
        if (pageType != 0) {
            homeTasks.removeAll { item -> item.homeDisplay != 1 }
            if (homeTasks.size > 1) {
                homeTasks.sortWith { item1, item2 ->
                    // 分组 8、12 排在最前，其次未完成，已完成排在最后
                    fun getSortValue(item: TasksItem): Int {
                        return when {
                            item.group == 8 ||
                                    item.group == 12 -> Int.MIN_VALUE
                            item.type == 8 -> -item.homeIndex
                            item.type == 14 -> -item.homeIndex
                            // Group 8 and 12 tasks sort first, at Int.MIN_VALUE. Type 8 and 14
                            // tasks use -homeIndex whatever their status. Unfinished tasks start
                            // 100000 above Int.MIN_VALUE, minus homeIndex, so homeIndex 5
                            // (-2147383653) sorts before 3 (-2147383651). Finished tasks sort
                            // last.
                            item.finishStatus == 0 -> -2147383648 - item.homeIndex
                            item.finishStatus == 1 -> Int.MAX_VALUE - item.homeIndex
                            else -> -item.homeIndex
                        }
                    }
                    compareValues(getSortValue(item1), getSortValue(item2))
                }
            }
        }
    }

    fun toItemList(group: TasksGroup?): List<TaskMultiItem>? {
        return if (group == null) null else {
            // Only AD_VIDEO maps to view type 4; every other group type gets Int.MAX_VALUE. The
            // result is null when either the group or its tasks are null.
            val viewType = when (group.type) {
                GroupType.AD_VIDEO -> 4
                else -> Int.MAX_VALUE
            }
            group.tasks?.map { TaskMultiItem(viewType, it, group, null) }
        }
    }
}
