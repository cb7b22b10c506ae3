package com.elmetra.training.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.elmetra.training.model.TrainingCoursesResourceData
import io.reactivex.Completable

@Dao
interface TrainingCoursesResourceDao {
    /**
     * Blocking lookup by type and code together; null when no row matches. Call it off the main
     * thread, as the builder does not allow main-thread queries.
     */
    @Query("Select * from training_course_resource where type = :type and code = :code")
    fun getCoursesResourceByCode(type: Int ,code: String): TrainingCoursesResourceData?

    @Insert(entity = TrainingCoursesResourceData::class, onConflict = OnConflictStrategy.REPLACE)
    fun insertCoursesResource(list: List<TrainingCoursesResourceData>): Completable

    @Query("Delete from training_course_resource")
    fun nukeTable()
}
