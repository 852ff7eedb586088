/*
 * A payload-free signal that LoginLoadingActivity subscribes to in order to close.
 */
package com.meldelor.login.loading

class LoginLoadingEvent {
}
