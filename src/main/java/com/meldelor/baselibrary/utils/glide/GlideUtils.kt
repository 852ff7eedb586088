/*
 * Loads a URL string into an ImageView with Glide in four styles: plain, rounded corners, circle,
 * and a picker variant that skips the disk cache. Each public loader returns silently when the
 * context, URL or view is null. Otherwise it chains placeholder, error and a RequestOptions built
 * by a private helper. Each helper maps the scale mode to fitCenter for FIT_CENTER only and to
 * centerCrop for every other mode. It then sets the disk cache strategy and, for rounded and
 * circle images, a transformation.
 */
package com.meldelor.baselibrary.utils.glide

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

class GlideUtils {

    companion object {
        /**
         * 极简模式下加载图片(缓存全部),类型默认为 `CENTER_CROP`
         * @param placeholder 图片暂时占位图
         * @param error 图片异常占位图
         * @param mode 图片显示模式
         * */
        @JvmStatic
        @JvmOverloads
        fun loadImage(
            context: Context?,
            imgUrl: String?,
            imageView: ImageView?,
            placeholder: Int = 0,
            error: Int = 0,
            mode: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP
        ) {
            // Glide.with ties the request to the given context's lifecycle; a placeholder or error
            // of 0, the default, names no drawable resource.
            if (context == null || imgUrl == null || imageView == null) return
            Glide.with(context)
                .load(imgUrl)
                .placeholder(placeholder)
                .error(error)
                .apply(normalRequestOptions(mode))
                .into(imageView)
        }

        /**
         * 加载圆角图片(需要缓存)
         * @param rounder 圆角大小
         * @param placeholder 图片暂时占位图
         * @param error 图片异常占位图
         * @param mode 图片显示模式
         * */
        @JvmStatic
        @JvmOverloads
        fun loadAllRoundImage(
            context: Context?,
            imgUrl: String?,
            imageView: ImageView?,
            rounder: Int,
            mode: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP,
            placeholder: Int = 0,
            error: Int = 0
        ) {
            // Unlike the other loaders, mode comes before placeholder and error here, so
            // positional callers must pass it right after rounder.
            if (context == null || imgUrl == null || imageView == null) return
            Glide.with(context)
                .load(imgUrl)
                .placeholder(placeholder)
                .error(error)
                .apply(roundRequestOptions(mode, rounder))
                .into(imageView)
        }


        /**
         * 加载圆形图片
         * 只需要将输出转换即可
         * @param imageView 图片框
         * @param placeholder 加载中加载的等待图标
         * @param error 错误图标
         * */
        @JvmStatic
        @JvmOverloads
        fun loadCircleImage(
            context: Context?,
            imgUrl: String?,
            imageView: ImageView?,
            placeholder: Int = 0,
            error: Int = 0,
            mode: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP
        ) {
            if (context == null || imgUrl == null || imageView == null) return
            Glide.with(context)
                .load(imgUrl)
                .placeholder(placeholder)
                .error(error)
                .apply(circleRequestOptions(mode))
                .into(imageView)
        }

        /**
         * 加载PickerGridView图片(无磁盘缓存)
         * @param placeholder 图片暂时占位图
         * @param error 图片异常占位图
         * @param mode 图片显示模式
         * */
        @JvmStatic
        @JvmOverloads
        fun loadPickerImage(
            context: Context?,
            imgUrl: String?,
            imageView: ImageView?,
            placeholder: Int = 0,
            error: Int = 0,
            mode: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP
        ) {
            if (context == null || imgUrl == null || imageView == null) return
            Glide.with(context)
                .load(imgUrl)
                .placeholder(placeholder)
                .error(error)
                .apply(pickerRequestOptions(mode))
                .into(imageView)
        }

        private fun normalRequestOptions(mode: ImageView.ScaleType): RequestOptions {
            val options = RequestOptions()
            // Any mode other than FIT_CENTER, such as FIT_XY or CENTER, falls to centerCrop.
            if (mode == ImageView.ScaleType.FIT_CENTER) {
                options.fitCenter()
            } else {
                options.centerCrop()
            }
                .diskCacheStrategy(DiskCacheStrategy.ALL)
            // The diskCacheStrategy call above chains onto the result of the if expression; these
            // setters change options in place and return it, so the ALL strategy lands on the
            // returned object.
            return options
        }

        private fun pickerRequestOptions(mode: ImageView.ScaleType): RequestOptions {
            val options = RequestOptions()
            if (mode == ImageView.ScaleType.FIT_CENTER) {
                options.fitCenter()
            } else {
                options.centerCrop()
            }
            // NONE keeps picker images out of the disk cache; memory caching is left unchanged.
            return options.diskCacheStrategy(DiskCacheStrategy.NONE)
        }

        private fun roundRequestOptions(mode: ImageView.ScaleType, rounder: Int): RequestOptions {
            val options = RequestOptions()
            if (mode == ImageView.ScaleType.FIT_CENTER) {
                options.fitCenter()
            } else {
                options.centerCrop()
            }
            // The two transformations run in order: first the scale transform, then RoundedCorners
            // with rounder as the corner radius in pixels.
            return options.diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(if (mode == ImageView.ScaleType.FIT_CENTER) FitCenter() else CenterCrop(), RoundedCorners(rounder))
        }

        private fun circleRequestOptions(mode: ImageView.ScaleType): RequestOptions {
            val options = RequestOptions()
            if (mode == ImageView.ScaleType.FIT_CENTER) {
                options.fitCenter()
            } else {
                options.centerCrop()
            }
            // ALL caches both the source data and the circle-cropped result on disk.
            return options.diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(CircleCrop())
        }

    }

}
