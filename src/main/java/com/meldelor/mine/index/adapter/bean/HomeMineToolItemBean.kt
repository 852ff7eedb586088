/*
 * Two tool entries, each pairing a display title with a mipmap resource id.
 */
package com.meldelor.mine.index.adapter.bean

import com.meldelor.mine.R

/**
 * 工具 Bean，用于表示主页面上的各种工具及其属性（名称和图标）
 */
enum class HomeMineToolItemBean(val title: String, val img: Int) {
    SERVICE("联系客服&添加私人教练", R.mipmap.ic_mine_wx_service),
    SETTING("设置", R.mipmap.ic_mine_set)
}
