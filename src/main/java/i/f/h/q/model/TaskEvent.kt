/*
 * Events a task screen can emit. NoOp is a single object, and the other types are plain classes,
 * so no two of their instances compare equal.
 */
package i.f.h.q.model

import com.beltavia.home.tasks.models.GeneratedTaskItem

sealed interface TaskEvent {

    object NoOp : TaskEvent

    class Loading : TaskEvent

    class Retry : TaskEvent

    class OpenTask(
        val item: GeneratedTaskItem
    ) : TaskEvent

    class Cancel : TaskEvent

    class OpenUrl(
        val routerUrl: String
    ) : TaskEvent

    class OpenRouter(
        val routerUrl: String
    ) : TaskEvent

    class Dismiss : TaskEvent

    /**
     * 显示剩余时间
     */
    class ShowRemainTime(
        val taskId: Int,
        val remainMins: Int
    ) : TaskEvent

    class Close : TaskEvent
}
