package com.meldelor.baselibrary.utils.datastore.emun

/**
 * Which DataStore file a key lives in; value is the code DatastoreUtils.getDataStore maps
 * (0 = "app", 1 = "user").
 */
enum class DataStoreType(val value: Int) {
    APP_DATA(0),
    USER_DATA(1)
}
