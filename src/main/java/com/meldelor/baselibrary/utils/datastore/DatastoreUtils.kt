package com.meldelor.baselibrary.utils.datastore

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.core.Preferences

import com.meldelor.baselibrary.application.BaseApp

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
