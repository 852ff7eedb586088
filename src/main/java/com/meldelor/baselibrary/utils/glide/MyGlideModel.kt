/*
 * Glide app module that turns off reading Glide modules declared in the manifest.
 */
package com.meldelor.baselibrary.utils.glide

import com.bumptech.glide.module.AppGlideModule

class MyGlideModel: AppGlideModule() {

    override fun isManifestParsingEnabled(): Boolean {  //禁用Manifest中GlideModule的解析
        return false
    }


}
