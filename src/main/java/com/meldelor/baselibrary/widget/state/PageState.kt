/*
 * Lists the states PageStateView can show; NONE hides and detaches it.
 */
package com.meldelor.baselibrary.widget.state

/**
 * @Description 页面加载状态
 */
enum class PageState {
    NONE,
    NO_DATA,
    NET_ERROR,
    SEVER_ERROR
}
