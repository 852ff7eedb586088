/*
 * Declares generic insert, delete and update operations over entities of type T.
 */
package com.meldelor.baselibrary.base.dao

interface BaseDao<T> {
    fun insert(entity: T)

    fun insertAll(entities: MutableList<T>)

    fun delete(entity: T): Int

    fun deleteList(entity: MutableList<T>): Int

    fun update(entity: T): Int
}
