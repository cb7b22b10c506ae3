package com.elmetra.backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.util.Calendar

/**
 * Routes of the backend stand-in that the training (com.elmetra.training) jobs call, beside [BackendServer]'s own:
 * course detail, a move's details and version check, plan overview, leave, plan history, plan report and a new plan after a finished one.
 * Plans are the store's "plans" (the user's current one, tasks given by "day_offset" from today) and "finished_plans"
 * (earlier ones); "course_details" adds to a course what only its detail page reads (description, version, resources,
 * its moves in "step_list"), and "steps" holds each move's details by "step_id".
 */
internal fun BackendServer.trainingRoutes(): Map<String, (BackendServer.Call) -> JsonElement> = mapOf(
    "GET class/get_by_id" to { c ->
        val course = store.find("courses", "class_id", c.query["class_id"]) ?: throw BackendServer.Fail(404, "课程不存在")
        val joined = me(c).getAsJsonArray("class_ids") ?: JsonArray()
        course.deepCopy().apply {
            store.find("course_details", "class_id", course.get("class_id"))?.entrySet()?.forEach { (k, v) -> add(k, v.deepCopy()) }
            addProperty("is_join", joined.any { BackendStore.same(it, course.get("class_id")) })
        }
    },
    "GET class/get_step_by_id" to { c ->
        store.find("steps", "step_id", c.query["step_id"])?.deepCopy() ?: throw BackendServer.Fail(404, "动作不存在")
    },
    "GET class/check_class_version" to { c ->
        val detail = store.find("course_details", "class_id", c.query["class_id"])
        JsonObject().apply {
            addProperty("version", detail?.get("version")?.asFloat ?: 0f)
            add("resource_list", detail?.get("res_list")?.deepCopy() ?: JsonArray())
        }
    },
    "GET training/plan_detail" to { c ->
        val plan = userPlan(c, c.query["id"])
        val tasks = tasksOut(plan)
        pick(plan, "plan_name", "begin_time", "end_time").apply {
            addProperty("user_plan_id", plan.get("user_plan_id").asString)
            if (!has("plan_name")) addProperty("plan_name", "运动计划")
            addProperty("begin_time", tasks.firstOrNull()?.asJsonObject?.get("day")?.asLong ?: 0L)
            addProperty("end_time", tasks.lastOrNull()?.asJsonObject?.get("day")?.asLong ?: 0L)
            addProperty("days", tasks.size())
            addProperty("training_days", tasks.count { it.asJsonObject.get("task_type").asInt != 10 })
            add("task_list", tasks)
        }
    },
    "POST training/ask_leave" to { c ->
        val plan = userPlan(c, c.body.get("user_plan_id")?.asString)
        val days = c.body.get("days")?.asInt ?: 0
        val coming = plan.getAsJsonArray("task_list").map { it.asJsonObject }.filter { (it.get("day_offset")?.asInt ?: 0) >= 0 }
        if (coming.any { it.get("is_leave")?.asBoolean == true }) throw BackendServer.Fail(400, "请假期间不能再次请假")
        coming.sortedBy { it.get("day_offset").asInt }.take(days).forEach { it.addProperty("is_leave", true) }
        JsonObject()
    },
    "GET training/plan/list" to { c ->
        val mine = store.filter("plans", "user_id", c.userId).map { historyOut(it, if (it.get("training_state")?.asInt == 4) 1 else 0) } +
            store.filter("finished_plans", "user_id", c.userId).map { historyOut(it, 2) }
        val (items, more) = page(mine, c.query["cursor"])
        listResponse(items, more)
    },
    "GET training/user_plan/summary" to { c ->
        val plan = userPlan(c, c.query["user_plan_id"])
        val tasks = tasksOut(plan).map { it.asJsonObject }
        (plan.getAsJsonObject("summary")?.deepCopy() ?: JsonObject()).apply {
            addProperty("plan_name", plan.get("plan_name")?.asString ?: "运动计划")
            addProperty("task_count", tasks.count { it.get("task_type").asInt != 10 })
            addProperty("finish_count", tasks.count { it.get("task_state").asInt == 3 })
            add("task_list", JsonArray().apply {
                tasks.forEach { t ->
                    add(JsonObject().apply {
                        add("day", t.get("day"))
                        add("task_type", t.get("task_type"))
                        addProperty("is_finish", t.get("task_state").asInt == 3)
                    })
                }
            })
            if (!has("sport_feel")) add("sport_feel", JsonArray())
            if (!has("sport_segment")) add("sport_segment", JsonArray())
        }
    },
    "POST training/new_user_plan" to { c ->
        val plan = store.find("plans", "user_id", c.userId) ?: throw BackendServer.Fail(400, "没有训练计划")
        if (!BackendStore.same(plan.get("user_plan_id"), c.body.get("last_plan_id"))) throw BackendServer.Fail(400, "计划不存在")
        store.add("finished_plans", plan.deepCopy().apply { addProperty("feeling", c.body.get("feeling")?.asInt ?: 0) })
        val next = maxOf(store.nextId("plans", "user_plan_id"), store.nextId("finished_plans", "user_plan_id"))
        plan.addProperty("user_plan_id", next)
        plan.addProperty("training_state", 2)
        plan.add("task_list", JsonArray())
        JsonObject()
    }
)

/** The user's plan [id] (current or finished); 404 when the user has none of that id. */
private fun BackendServer.userPlan(c: BackendServer.Call, id: String?): JsonObject =
    (store.filter("plans", "user_id", c.userId) + store.filter("finished_plans", "user_id", c.userId))
        .firstOrNull { BackendStore.same(it.get("user_plan_id"), id) } ?: throw BackendServer.Fail(404, "计划不存在")

/** The plan's tasks in home TaskBean's shape: "day_offset" becomes "day" (seconds at 0:00) and "is_today". */
private fun BackendServer.tasksOut(plan: JsonObject): JsonArray {
    val today = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis / 1000
    val out = JsonArray()
    plan.getAsJsonArray("task_list")?.forEach { element ->
        val task = element.asJsonObject.deepCopy()
        task.remove("day_offset")?.asLong?.let {
            task.addProperty("day", today + it * 86400)
            task.addProperty("is_today", it == 0L)
        }
        task.get("class_id")?.let { id -> store.find("courses", "class_id", id)?.let { task.add("class", it.deepCopy()) } }
        out.add(task)
    }
    return out
}

/** The shape of PlanHistoryBean; [state] 1 running, 2 finished (report shown). */
private fun BackendServer.historyOut(plan: JsonObject, state: Int): JsonObject {
    val tasks = tasksOut(plan)
    return JsonObject().apply {
        add("user_plan_id", plan.get("user_plan_id"))
        addProperty("plan_name", plan.get("plan_name")?.asString ?: "运动计划")
        addProperty("begin_time", plan.get("begin_time")?.asLong ?: tasks.firstOrNull()?.asJsonObject?.get("day")?.asLong ?: 0L)
        addProperty("end_time", plan.get("end_time")?.asLong ?: tasks.lastOrNull()?.asJsonObject?.get("day")?.asLong ?: 0L)
        addProperty("days", tasks.size())
        addProperty("training_days", tasks.count { it.asJsonObject.get("task_type").asInt != 10 })
        addProperty("state", state)
    }
}
