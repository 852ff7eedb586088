/*
 * Wraps one update check result, exposing its details as update_version.
 */
package com.meldelor.commonlibrary.bean.version

class VersionBean(val update_version: VersionDataBean)
