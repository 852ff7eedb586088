@file:JvmName("AppDataManagerKt")

package com.meldelor.baselibrary.utils.datastore.manager

import com.meldelor.baselibrary.utils.datastore.emun.DataStoreType

/**
 * 应用数据使用的 DataStore 类型
 */
val appType = DataStoreType.APP_DATA
