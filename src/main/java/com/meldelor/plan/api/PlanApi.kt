package com.meldelor.plan.api

import com.meldelor.baselibrary.container.ContainerModel
import com.meldelor.commonlibrary.bean.exercise.ExerciseAllClassifyBean
import com.meldelor.commonlibrary.bean.exercise.ExerciseClassifyBean
import com.meldelor.commonlibrary.bean.exercise.ExerciseDetailBean
import com.meldelor.commonlibrary.bean.exercise.ExerciseEndBean
import com.meldelor.commonlibrary.bean.exercise.ExerciseIndexBean
import com.meldelor.commonlibrary.bean.exercise.ExerciseStartBean
import com.meldelor.commonlibrary.bean.plan.PlanDetailBean
import com.meldelor.commonlibrary.bean.plan.UserPlanBean
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * TODO(计划模块api接口文件)
 */
interface PlanApi {
    /**
     * TODO(获取用户当前使用计划)
     **/
    @POST("/train/plan/get")
    @FormUrlEncoded
    suspend fun userPlan(@FieldMap data:Map<String?,String?>):ContainerModel<UserPlanBean>

    /**
     * TODO(获取某天的计划详情)
     **/
    @POST("/train/plan/dayWorkout")
    @FormUrlEncoded
    suspend fun plantDayDetail(@FieldMap data:Map<String?,String?>):ContainerModel<PlanDetailBean>


    /**
     * TODO(获取专辑首页)
     **/
    @POST("/train/album/index")
    @FormUrlEncoded
    suspend fun exerciseIndex(@FieldMap data:Map<String?,String?>):ContainerModel<ExerciseIndexBean>

    /**
     * TODO(获取专辑下分类)
     **/
    @POST("/train/album/getCourseSetList")
    @FormUrlEncoded
    suspend fun getAlbumClassifyList(@FieldMap data:Map<String?,String?>):ContainerModel<ExerciseClassifyBean>

    /**
     * TODO(获取所有的分类)
     **/
    @POST("/train/album/requiredCourse")
    @FormUrlEncoded
    suspend fun getAllClassifyList(@FieldMap data:Map<String?,String?>):ContainerModel<ExerciseAllClassifyBean>

    /**
     * TODO(获取专辑详情)
     **/
    @POST("/train/album/getCourseVideoList")
    @FormUrlEncoded
    suspend fun getAlbumClassifyDetail(@FieldMap data:Map<String?,String?>):ContainerModel<ExerciseDetailBean>


    /**
     * TODO(健身第一步)
     **/
    @POST("/train/user/start")
    @FormUrlEncoded
    suspend fun fitStart(@FieldMap data:Map<String?,String?>):ContainerModel<ExerciseStartBean>

    /**
     * TODO(更新健身评分)
     **/
    @POST("/train/user/updateTrainScore")
    @FormUrlEncoded
    suspend fun updateTrainScore(@FieldMap data:Map<String?,String?>):ContainerModel<Any>

    /**
     * TODO(修改分类信息)
     **/
    @POST("/train/album/updateCourse")
    @FormUrlEncoded
    suspend fun updateClassify(@FieldMap data:Map<String?,String?>):ContainerModel<Any>

    /**
     * TODO(更新当前计划进度)
     **/
    @POST("/train/plan/updateDailyUserCourse")
    @FormUrlEncoded
    suspend fun updatePlan(@FieldMap data:Map<String?,String?>):ContainerModel<Any>

    /**
     * TODO(完成健身页面)
     **/
    @POST("/train/user/end")
    @FormUrlEncoded
    suspend fun fitEnd(@FieldMap data:Map<String?,String?>):ContainerModel<ExerciseEndBean>

    /**
     * TODO(是否打开分类)
     **/
    @POST("/train/user/clear")
    @FormUrlEncoded
    suspend fun clearClassifyHistory(@FieldMap data:Map<String?,String?>):ContainerModel<Any>

    /**
     * 当前状态的次数和时间
     */
    @POST("/train/user/share")
    @FormUrlEncoded
    fun share(@FieldMap data:Map<String?,String?>): Call<ResponseBody>
}
