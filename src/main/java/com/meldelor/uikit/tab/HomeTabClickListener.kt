/*
 * Callbacks for tab selection and for repeat clicks on the current tab.
 */
package com.meldelor.uikit.tab

interface HomeTabClickListener {
    /**
     * 底部tab点击事件
     */
    fun onTabClick(index: Int)

    /**
     * 底部Tab重复点击
     */
    fun onTabClickAgain(index:Int)
}
