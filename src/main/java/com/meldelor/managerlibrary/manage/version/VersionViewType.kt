/*
 * Display modes for VersionDialog.viewType; downLoadByApp sets PERMISSION for its storage prompt.
 */
package com.meldelor.managerlibrary.manage.version

enum class VersionViewType {
    NORMAL, PERMISSION, UPDATE
}
