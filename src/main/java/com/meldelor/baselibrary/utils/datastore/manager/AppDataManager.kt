/*
 * Thin wrapper that forwards save and read calls to the shared DatastoreUtils instance, always
 * passing the app data store type.
 */
package com.meldelor.baselibrary.utils.datastore.manager

import com.meldelor.baselibrary.utils.datastore.DatastoreUtils

/**
 * DataStore数据管理类
 */
class AppDataManager {

    fun saveData(key: String, data: Any) {
        DatastoreUtils.instance.putData(
            key = key,
            value = data,
            type = appType
        )
    }

    fun <T> getData(key: String, value: T): T {
        return DatastoreUtils.instance.getData(
            key = key,
            defaultValue = value,
            type = appType
        )
    }

    companion object {
        @JvmStatic
        val instance: AppDataManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AppDataManager()
        }
    }
}
