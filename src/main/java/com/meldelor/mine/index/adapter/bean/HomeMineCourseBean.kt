/*
 * Row model that selects HomeMineCourseBinder and holds a nullable course list.
 */
package com.meldelor.mine.index.adapter.bean

data class HomeMineCourseBean(val list: List<MyCourseInfo>?)
