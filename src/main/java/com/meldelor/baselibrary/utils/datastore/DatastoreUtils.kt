package com.meldelor.baselibrary.utils.datastore

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.core.Preferences

import com.meldelor.baselibrary.application.BaseApp
import androidx.datastore.preferences.core.edit
import com.meldelor.baselibrary.utils.datastore.emun.DataStoreType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey

/**
 * The delegate keeps one DataStore per file name for the process.
 */
val Context.appData: DataStore<Preferences> by preferencesDataStore(name = "app")

val Context.userData: DataStore<Preferences> by preferencesDataStore(name = "user")


/**
 * Evaluated once, and stays null if BaseApp.instance was null then.
 */
val appData = BaseApp.instance?.appData

val userData = BaseApp.instance?.userData

class DatastoreUtils private constructor() {

    companion object {

        /**
         * 单例模式的懒加载模式
         */
        @JvmStatic
        val instance: DatastoreUtils by lazy(
            mode = LazyThreadSafetyMode.SYNCHRONIZED
        ) {
            // The synchronized lazy creates a single instance even when first reached from several
            // threads.
            DatastoreUtils()
        }
    }


    /**
     * 保存数据
     *
     * @param key 存储数据的key
     * @param value 存储的数据
     * @param type 数据存储仓库类型
     */
    fun <T> putData(key: String, value: T, type: DataStoreType) {
        // runBlocking holds the calling thread until the edit has been written.
        runBlocking {
            // The runtime type of value picks the typed key it is stored under. A null value falls
            // to the else branch and throws.
            when (value) {
                is Int -> putIntData(key, value, type.value)
                is Long -> putLongData(key, value, type.value)
                is String -> putStringData(key, value, type.value)
                is Boolean -> putBooleanData(key, value, type.value)
                is Float -> putFloatData(key, value, type.value)
                is Double -> putDoubleData(key, value, type.value)
                else -> throw IllegalArgumentException("This type cannot be saved to the Data Store")
            }
        }
    }


    /**
     * 获取数据
     * @param key 存储数据的key
     * @param defaultValue 默认数据
     * @param type 数据存储仓库类型
     * @return 和defaultValue类型一致的数据
     */
    fun <T> getData(key: String, defaultValue: T, type: DataStoreType): T {
        // The runtime type of defaultValue decides which typed key is read, so a default of 0L
        // reads a Long key, never an Int key. A null default or an unsupported type throws.
        val data: Any = when (defaultValue) {
            is Int -> getIntData(key, defaultValue, type.value)
            is Long -> getLongData(key, defaultValue, type.value)
            is String -> getStringData(key, defaultValue, type.value)
            is Boolean -> getBooleanData(key, defaultValue, type.value)
            is Float -> getFloatData(key, defaultValue, type.value)
            is Double -> getDoubleData(key, defaultValue, type.value)
            else -> throw IllegalArgumentException("This type cannot be saved to the Data Store")
        }
        // This unchecked cast holds because each branch returns the same type as defaultValue. For
        // example, getData("k", 0, type) reads an Int key and returns an Int.
        return data as T
    }


    /**
     * 根据key去删除数据
     */
    fun removeData(key: String, type: DataStoreType) {
        runBlocking {
            val dataStore = getDataStore(type.value)
            // Keys in Preferences compare by name only, so removing through an Int key also
            // removes a Long, String or other value stored under the same name.
            dataStore.edit { preferences ->
                preferences.remove(intPreferencesKey(key))
            }
        }
    }


    /**
     * 根据type获取DataStore
     */
    private fun getDataStore(type: Int): DataStore<Preferences> {
        return when (type) {
            // Type 0 picks appData and 1 picks userData; every other code falls back to appData.
            // The assertion throws if the chosen store has not been set yet.
            DataStoreType.APP_DATA.value -> appData!!
            DataStoreType.USER_DATA.value -> userData!!
            else -> appData!!
        }
    }


    /**
     * 存储Int类型数据
     *
     * @param key  存储数据的key
     * @param value 存储的数据
     * @param type 数据存储仓库类型
     */
    private suspend fun putIntData(key: String, value: Int, type: Int) =
        getDataStore(type).edit { preferences ->
            preferences[intPreferencesKey(key)] = value
        }


    /**
     * 存储Long类型数据
     *
     * @param key  存储数据的key
     * @param value 存储的数据
     * @param type 数据存储仓库类型
     */
    private suspend fun putLongData(key: String, value: Long, type: Int) =
        getDataStore(type).edit { preferences ->
            preferences[longPreferencesKey(key)] = value
        }


    /**
     * 存储String类型数据
     *
     * @param key  存储数据的key
     * @param value 存储的数据
     * @param type 数据存储仓库类型
     */
    private suspend fun putStringData(key: String, value: String, type: Int) =
        getDataStore(type).edit { preferences ->
            preferences[stringPreferencesKey(key)] = value
        }


    /**
     * 存储Boolean类型数据
     *
     * @param key  存储数据的key
     * @param value 存储的数据
     * @param type 数据存储仓库类型
     */
    private suspend fun putBooleanData(key: String, value: Boolean, type: Int) =
        getDataStore(type).edit { preferences ->
            preferences[booleanPreferencesKey(key)] = value
        }


    /**
     * 存储Float类型数据
     *
     * @param key  存储数据的key
     * @param value 存储的数据
     * @param type 数据存储仓库类型
     */
    private suspend fun putFloatData(key: String, value: Float, type: Int) =
        getDataStore(type).edit { preferences ->
            preferences[floatPreferencesKey(key)] = value
        }


    /**
     * 存储Double类型数据
     *
     * @param key  存储数据的key
     * @param value 存储的数据
     * @param type 数据存储仓库类型
     */
    private suspend fun putDoubleData(key: String, value: Double, type: Int) =
        getDataStore(type).edit { preferences ->
            preferences[doublePreferencesKey(key)] = value
        }


    /**
     * 获取Int类型数据
     *
     * @param key 存储数据的key
     * @param defaultValue 默认数据
     * @param type 数据存储仓库类型
     * @return 获取的数据
     */
    private fun getIntData(key: String, defaultValue: Int = 0, type: Int) =
        runBlocking {
            // first() takes the current snapshot once and stops collecting, so the read does not
            // keep observing changes.
            getDataStore(type).data
                .map {
                    // The default is returned only when the key is absent; a stored value is
                    // returned even if it equals the default.
                    it[intPreferencesKey(key)] ?: defaultValue
                }
                .first()
        }


    /**
     * 获取Long类型数据
     *
     * @param key 存储数据的key
     * @param defaultValue 默认数据
     * @param type 数据存储仓库类型
     * @return 获取的数据
     */
    private fun getLongData(key: String, defaultValue: Long = 0, type: Int) =
        runBlocking {
            getDataStore(type).data
                .map {
                    it[longPreferencesKey(key)] ?: defaultValue
                }
                .first()
        }


    /**
     * 获取String类型数据
     *
     * @param key 存储数据的key
     * @param defaultValue 默认数据
     * @param type 数据存储仓库类型
     * @return 获取的数据
     */
    private fun getStringData(key: String, defaultValue: String? = null, type: Int) =
        runBlocking {
            // getData always passes a non-null String default, so the assertion below fails only
            // when this is called with null and the key is absent.
            getDataStore(type).data
                .map {
                    it[stringPreferencesKey(key)] ?: defaultValue
                }
                .first()
        }!!


    /**
     * 获取Boolean类型数据
     *
     * @param key 存储数据的key
     * @param defaultValue 默认数据
     * @param type 数据存储仓库类型
     * @return 获取的数据
     */
    private fun getBooleanData(key: String, defaultValue: Boolean = false, type: Int) =
        runBlocking {
            getDataStore(type).data
                .map {
                    it[booleanPreferencesKey(key)] ?: defaultValue
                }
                .first()
        }


    /**
     * 获取Float类型数据
     *
     * @param key 存储数据的key
     * @param defaultValue 默认数据
     * @param type 数据存储仓库类型
     * @return 获取的数据
     */
    private fun getFloatData(key: String, defaultValue: Float = 0f, type: Int) =
        runBlocking {
            getDataStore(type).data
                .map {
                    it[floatPreferencesKey(key)] ?: defaultValue
                }
                .first()
        }


    /**
     * 获取Double类型数据
     *
     * @param key 存储数据的key
     * @param defaultValue 默认数据
     * @param type 数据存储仓库类型
     * @return 获取的数据
     */
    private fun getDoubleData(key: String, defaultValue: Double = 0.0, type: Int) =
        runBlocking {
            getDataStore(type).data
                .map {
                    it[doublePreferencesKey(key)] ?: defaultValue
                }
                .first()
        }

}
