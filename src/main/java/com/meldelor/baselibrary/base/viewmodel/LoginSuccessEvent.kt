/*
 * Marker class with no members, whose instances carry nothing but their type.
 */
package com.meldelor.baselibrary.base.viewmodel

class LoginSuccessEvent
