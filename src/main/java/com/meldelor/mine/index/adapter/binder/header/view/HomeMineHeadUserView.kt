/*
 * Shows the avatar, nickname, gender icon and ID in the header, and lets the user copy the ID or
 * contact service. The last UserInfo passed to refreshUserInfo is kept, so the copy handlers set
 * once in init read the currently bound uid. Whether WeChat or phone is bound decides between the
 * nickname and a login prompt, and between a plain and a guest ID prefix.
 */
package com.meldelor.mine.index.adapter.binder.header.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.meldelor.baselibrary.utils.glide.GlideUtils
import com.meldelor.baselibrary.widget.toast.CustomToast
import com.meldelor.commonlibrary.bean.user.UserInfo
import com.meldelor.mine.R
import com.meldelor.mine.databinding.ViewMineHeaderUserBinding

class HomeMineHeadUserView(context: Context, attr: AttributeSet) : FrameLayout(context, attr) {

    private val binding =
        ViewMineHeaderUserBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Null until the first refresh, so copying before then puts an empty string on the clipboard.
     */
    private var userInfo:UserInfo? = null

    interface HomeMineHeadUserViewListener {
        fun onClickService()
    }

    var listener:HomeMineHeadUserViewListener? = null


    init {

        binding.ivCopy.setOnClickListener {
            val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clipData = ClipData.newPlainText(null, userInfo?.uid?:"")
            clipboardManager.setPrimaryClip(clipData)
            CustomToast.showToast("复制成功")
        }

        // Tapping the ID row copies the uid just like the copy icon.
        binding.llId.setOnClickListener {
            val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clipData = ClipData.newPlainText(null, userInfo?.uid?:"")
            clipboardManager.setPrimaryClip(clipData)
            CustomToast.showToast("复制成功")
        }

        binding.llService.setOnClickListener {
            // Forwarded to whatever listener the header binder set, and ignored while it is null.
            listener?.onClickService()
        }

    }

    fun refreshUserInfo(userInfo: UserInfo,bindWeChat:Boolean,bindPhone:Boolean) {
        this.userInfo = userInfo
        GlideUtils.loadCircleImage(context, userInfo.head_img, binding.ivHead)
        if (bindWeChat || bindPhone){
            binding.tvName.text = userInfo.nick_name
        }else{
            binding.tvName.text = "点击登录"
        }

        // Sex 0 picks the boy icon, and any other value picks the girl icon.
        if (userInfo.sex == 0) {
            binding.ivSex.setImageResource(R.mipmap.ic_sex_boy)
        } else {
            binding.ivSex.setImageResource(R.mipmap.ic_sex_girl)
        }

        if (bindWeChat || bindPhone){
            binding.tvId.text = "ID:" + userInfo.uid
        }else{
            binding.tvId.text = "游客ID:" + userInfo.uid
        }
    }
}
