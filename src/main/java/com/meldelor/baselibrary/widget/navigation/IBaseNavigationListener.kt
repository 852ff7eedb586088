/*
 * Callbacks that BaseNavigationBar invokes for taps on its left and right areas.
 */
package com.meldelor.baselibrary.widget.navigation

interface IBaseNavigationListener {
    fun onNavigationClickLeft()
    fun onNavigationClickRight()
}
