package com.elmetra.training.dao

/**
 * Database-wide converter named in TrainingDatabase's @TypeConverters. No column needs it: the
 * step and resource lists are written by TrainingCoursesStepGroupConverter and
 * TrainingCoursesResourceDataConverter in TrainingCoursesDao_Impl.
 */
class CoursesStepConverter
