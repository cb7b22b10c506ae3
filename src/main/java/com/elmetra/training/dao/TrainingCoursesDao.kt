/*
 * Room DAO for training_courses rows, returning RxJava types for reads and writes except the
 * blocking nukeTable; updateCourse chains a read and a write into one read-modify-write step.
 */
package com.elmetra.training.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.elmetra.training.model.TrainingCoursesDetail
import io.reactivex.Completable
import io.reactivex.Single

@Dao
abstract class TrainingCoursesDao {
    @Query("Select * from training_courses where class_record_id = :classId")
    abstract fun getCoursesById(classId: Long): Single<TrainingCoursesDetail>

    @Update
    abstract fun updateCourses(data: TrainingCoursesDetail): Completable

    @Insert(entity = TrainingCoursesDetail::class, onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertCourses(data: TrainingCoursesDetail): Completable

    @Delete
    abstract fun deleteCourses(data: TrainingCoursesDetail): Completable

    @Query("Delete from training_courses")
    abstract fun nukeTable()


    /**
     * A null or 0 classId completes without touching the table; otherwise the row is loaded,
     * changed in place by update, and written back through insertCourses with REPLACE, and a
     * missing row makes getCoursesById's Single fail.
     */
    fun updateCourse(classId: Long?, update: TrainingCoursesDetail.() -> Unit): Completable {
        return if (classId != null && classId != 0L) {
            getCoursesById(classId).flatMapCompletable {
                update(it)
                insertCourses(it)
            }
        } else Completable.complete()
    }
}
