/*
 * Generic holder of a code, message and payload, all mutable, defaulting to 0, null and null.
 */
package com.meldelor.baselibrary.container

data class ContainerModel<T>(var code :Int = 0, var msg : String ?= null, var data : T?= null)
