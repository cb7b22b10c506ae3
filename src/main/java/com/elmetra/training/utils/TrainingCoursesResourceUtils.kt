/*
 * Filters course resources down to those whose stored copy is missing or carries a different url,
 * using the training database's resource dao and emitting the result as a single list.
 */
package com.elmetra.training.utils

import com.elmetra.corelab.http.SchedulersTransformer
import com.elmetra.training.dao.TrainingCoursesResourceDao
import com.elmetra.training.dao.TrainingDatabase
import com.elmetra.training.model.TrainingCoursesResourceData
import io.reactivex.Flowable
import io.reactivex.Single

object TrainingCoursesResourceUtils {

    /**
     * Resolved on first access, which happens inside the filter, so the database instance is first
     * touched when an item is checked.
     */
    private val coursesResourceDao: TrainingCoursesResourceDao by lazy {
        TrainingDatabase.instance.coursesResourceDao()
    }

    /**
     * 获得资源类型的数据，筛选出需要更新资源的类型
     */
    fun getNeedUpdateResourceList(resourceList: MutableList<TrainingCoursesResourceData>) : Single<List<TrainingCoursesResourceData>> {
        return Flowable.fromIterable(resourceList).filter {
            val coursesResource = coursesResourceDao.getCoursesResourceByCode(it.type, it.code)
            // A resource with no stored row for its type and code is kept, and one with a row is
            // kept only when the urls differ, e.g. same code but a new url.
            coursesResource?.run { it.url != url } ?: true
        }.compose(SchedulersTransformer()).toList()
    }
}
