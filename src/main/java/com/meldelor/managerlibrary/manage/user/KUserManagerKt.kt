/*
 * Names the store type that every KUserManager read and write uses.
 */
package com.meldelor.managerlibrary.manage.user

import com.meldelor.baselibrary.utils.datastore.emun.DataStoreType

val userType = DataStoreType.USER_DATA
