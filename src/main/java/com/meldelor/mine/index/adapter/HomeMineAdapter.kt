/*
 * Builds the multi-type list for the mine home screen by mapping each row bean class to its own
 * binder, so the class of an object placed in the data list decides which binder renders it. All
 * seven binders share the one HomeMineAdapterListener passed to the constructor, so clicks from
 * any row reach the same handler.
 */
package com.meldelor.mine.index.adapter

import com.chad.library.adapter.base.BaseBinderAdapter
import com.meldelor.mine.index.adapter.bean.HomeMineCourseBean
import com.meldelor.mine.index.adapter.bean.HomeMineExerciseBean
import com.meldelor.mine.index.adapter.bean.HomeMineHeaderBean
import com.meldelor.mine.index.adapter.bean.HomeMineLogoutBean
import com.meldelor.mine.index.adapter.bean.HomeMineMyDataBean
import com.meldelor.mine.index.adapter.bean.HomeMinePlanBean
import com.meldelor.mine.index.adapter.bean.HomeMineToolsBean
import com.meldelor.mine.index.adapter.binder.course.HomeMineCourseBinder
import com.meldelor.mine.index.adapter.binder.exercise.HomeMineExerciseBinder
import com.meldelor.mine.index.adapter.binder.header.HomeMineHeaderBinder
import com.meldelor.mine.index.adapter.binder.logout.HomeMineLogoutBinder
import com.meldelor.mine.index.adapter.binder.mydata.HomeMineMyDataBinder
import com.meldelor.mine.index.adapter.binder.plan.HomeMinePlanBinder
import com.meldelor.mine.index.adapter.binder.tools.HomeMineToolsBinder

class HomeMineAdapter(listener: HomeMineAdapterListener) : BaseBinderAdapter() {

    /**
     * Registration runs at construction, so every supported bean class has a binder before any
     * data is set. An item of an unregistered class has no binder here.
     */
    init {
        this.addItemBinder(HomeMineHeaderBean::class.java, HomeMineHeaderBinder(listener))
        this.addItemBinder(HomeMineExerciseBean::class.java, HomeMineExerciseBinder(listener))
        this.addItemBinder(HomeMineMyDataBean::class.java, HomeMineMyDataBinder(listener))
        this.addItemBinder(HomeMineCourseBean::class.java, HomeMineCourseBinder(listener))
        this.addItemBinder(HomeMinePlanBean::class.java, HomeMinePlanBinder(listener))
        this.addItemBinder(HomeMineToolsBean::class.java, HomeMineToolsBinder(listener))
        // HomeMineLogoutBean carries no fields, so only its class picks this binder.
        this.addItemBinder(HomeMineLogoutBean::class.java,HomeMineLogoutBinder(listener))
    }
}
