/*
 * Carries whether the commit HUD is shown and its optional message text.
 */
package com.meldelor.baselibrary.base.viewmodel

class HudData(val isShow:Boolean = false,val msg:String?=null)
