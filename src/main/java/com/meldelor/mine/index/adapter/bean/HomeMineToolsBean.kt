/*
 * Pairs a non-null list of tool entries with a nullable KeFuWxBean.
 */
package com.meldelor.mine.index.adapter.bean

data class HomeMineToolsBean(
    val list: List<HomeMineToolItemBean>,
    val kefuWeixin: KeFuWxBean?
)
