/*
 * Declares the mine module's Retrofit endpoints. Each one is a suspend POST that sends the params
 * map as form fields and returns the body wrapped in ContainerModel. Callers get the
 * implementation through MineRetrofit.service.
 */
package com.meldelor.mine.api

import com.meldelor.baselibrary.container.ContainerModel
import com.meldelor.mine.course.bean.MyCourseIndexBean
import com.meldelor.mine.index.adapter.bean.HomeMineIndexBean
import com.meldelor.mine.plan.bean.MyPlanIndexBean
import com.meldelor.mine.setting.bean.SettingIndexBean
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface MineApi {

    @FormUrlEncoded
    @POST("/user/info")
    suspend  fun userInfo(@FieldMap params: MutableMap<String, String>): ContainerModel<HomeMineIndexBean>


    @FormUrlEncoded
    @POST("/train/plan/my")
    suspend fun myTrainPlan(@FieldMap params: MutableMap<String, String>): ContainerModel<MyPlanIndexBean>


    @FormUrlEncoded
    @POST("/train/album/my")
    suspend fun myTrainAlbum(@FieldMap params: MutableMap<String, String>): ContainerModel<MyCourseIndexBean>


    @FormUrlEncoded
    @POST("/user/info/agreementLinks")
    suspend fun agreementLinks(@FieldMap params: MutableMap<String, String>): ContainerModel<SettingIndexBean>
}
