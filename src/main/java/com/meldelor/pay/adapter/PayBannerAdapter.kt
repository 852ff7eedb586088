/*
 * Feeds image urls to a banner and loads each into its holder's ImageView through GlideUtils.
 */
package com.meldelor.pay.adapter

import android.content.Context
import com.meldelor.baselibrary.utils.glide.GlideUtils
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

class PayBannerAdapter(var context: Context, var list: ArrayList<String>) : BannerImageAdapter<String>(list) {

    override fun onBindView(holder: BannerImageHolder?, data: String?, position: Int, size: Int) {
        // Uses the context given at construction; a null holder passes a null target view.
        GlideUtils.loadImage(context, data, holder?.imageView, 0, 0)
    }
}
