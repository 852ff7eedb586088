/*
 * Holds one mutable tab index, which stays zero until a caller assigns it.
 */
package com.meldelor.commonlibrary.event

class HomeTabEvent{
    var tabIndex:Int = 0
}
