/*
 * Declares a member-less class whose instances carry no data; only its type distinguishes it.
 */
package com.meldelor.commonlibrary.event

class AgreePrivacyEvent
