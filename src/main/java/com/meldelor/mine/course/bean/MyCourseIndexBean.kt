/*
 * Wraps a nullable course_set_list of MyCourseInfo, so callers must handle null.
 */
package com.meldelor.mine.course.bean

import com.meldelor.mine.index.adapter.bean.MyCourseInfo

data class MyCourseIndexBean(
    val course_set_list: List<MyCourseInfo>?
)
