/*
 * Immutable pair of a display title and its link target.
 */
package com.meldelor.mine.setting.bean

data class LinkBean(val title: String, val link: String)
