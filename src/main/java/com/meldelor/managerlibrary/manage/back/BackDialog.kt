/*
 * Shows a full-screen dialog that the user cannot cancel. It loads recommended courses from the
 * network and pages through their comparison photos, wrapping at either end, with a course card
 * below that follows the selected page. onCreate wires the click handlers and then starts the
 * request in updateUI. A successful response is stored in info, which the page listener and the
 * card click read at the pager's current index. Network errors, null responses and failure codes
 * dismiss the dialog with a toast, except token loss, which posts an event and leaves it open.
 */
package com.meldelor.managerlibrary.manage.back

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.lifecycle.viewModelScope
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.launcher.ARouter
import com.meldelor.baselibrary.base.viewmodel.BaseViewModel
import com.meldelor.baselibrary.utils.glide.GlideUtils
import com.meldelor.baselibrary.utils.log.BaseLog
import com.meldelor.baselibrary.utils.screen.ScreenUtils
import com.meldelor.baselibrary.base.viewmodel.TokenLoseEvent
import com.meldelor.baselibrary.widget.toast.CustomToast
import com.meldelor.commonlibrary.bean.back.LeftRecommendBean
import com.meldelor.managerlibrary.R
import com.meldelor.managerlibrary.api.CommonRetrofit
import com.meldelor.managerlibrary.databinding.DialogBackBinding
import com.meldelor.managerlibrary.manage.back.adapter.BackImageAdapter
import com.meldelor.managerlibrary.manage.user.KUserManager

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

class BackDialog(context: Context) : Dialog(context, R.style.MyDialog) {

    private val binding = DialogBackBinding.inflate(layoutInflater)
    /**
     * Created in onCreate; its viewModelScope runs the recommendation request.
     */
    private var viewModel: BackViewModel? = null

    /**
     * Set only when a successful response carries data, so until then the card click and page
     * listener do nothing.
     */
    private var info: LeftRecommendBean? = null
    /**
     * lateinit, so tapping the VIP or exit button before setBackDialogListener throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var listener: BackDialogListener

    fun setBackDialogListener(backDialogListener: BackDialogListener) {
        listener = backDialogListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        viewModel = BackViewModel()

        initEvent()
        updateUI()
    }

    /**
     * Stretches the window to fill the screen, with no decor padding and 0.4 dim behind it, each
     * time the dialog is shown.
     */
    override fun show() {
        super.show()
        val params = window?.attributes
        params?.gravity = Gravity.CENTER
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.height = ViewGroup.LayoutParams.MATCH_PARENT
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setDimAmount(0.4f)
        window?.attributes = params
    }

    private fun initEvent() {
        binding.run {
            ivClose.setOnClickListener {
                dismiss()
            }

            btnRight.setOnClickListener { 
                // Wraps forward, so with 5 pages item 4 goes back to 0; with no adapter the count
                // is 0, the compare is against -1 and the item just increments.
                if (pagerImg.currentItem == (pagerImg.adapter?.count ?: 0) - 1) {
                    pagerImg.currentItem = 0
                } else {
                    pagerImg.currentItem += 1
                }
            }

            btnLeft.setOnClickListener {
                if (pagerImg.currentItem == 0) {
                    // Wraps backward, so from page 0 with 5 pages it jumps to 4; with no adapter
                    // the fallback count 1 gives 0.
                    pagerImg.currentItem = (pagerImg.adapter?.count ?: 1) - 1
                } else {
                    pagerImg.currentItem -= 1
                }
            }

            btnNext.setOnClickListener {
                dismiss()
            }

            btnVip.setOnClickListener {
                dismiss()
                listener.onVipClick()
            }
            btnExit.setOnClickListener { 
                dismiss()
                listener.onExitClick()

            }

            ivClassify.setOnClickListener { 
                // The size check covers an empty list and keeps the index in range before reading
                // the current course.
                info?.takeIf { it.list.size > pagerImg.currentItem }?.let {
                    ARouter.getInstance()
                        .build("/module_plan/classify_detail")
                        .withString("course_id", it.list[pagerImg.currentItem].course_set.id)
                        .withString("title", it.list[pagerImg.currentItem].course_set.title)
                        .navigation()
                }
            }

            pagerImg.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // Refreshes the course card for the new page once data has loaded.
                override fun onPageSelected(position: Int) {
                    info?.let {
                        updateClassify(it, position)
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                }

            })

        }
    }

    private fun updateUI() {
        // Estimated content height: 0.248 of screen width, plus the 4:3 pager height, plus 388dp.
        // For a 1080px width at 3px per dp, that is 267.84 + 738 + 1164 = 2169.84.
        val contentHeight = ScreenUtils.screenWidth() * 0.248f +
                (ScreenUtils.screenWidth() - ScreenUtils.dp2px(32f)) * 3 / 4 +
                ScreenUtils.dp2px(388f)
        // Available height keeps an 8dp margin off the screen height.
        val screenHeight = ScreenUtils.screenHeight() - ScreenUtils.dp2px(8f)

        // The pager height is three quarters of the screen width less 32dp, matching the middle
        // term above.
        binding.pagerImg.layoutParams.height = (ScreenUtils.screenWidth() - ScreenUtils.dp2px(32f)) * 3 / 4

        // When user info is present, sex 0 picks the first wording and any other value picks the
        // second; otherwise the tip text is unchanged.
        KUserManager.getUserInfo()?.let {
            if (it.sex == 0) {
                binding.tvTip.text = "他最常练的课程"
            } else {
                binding.tvTip.text = "她最常练的课程"
            }
        }

        BaseLog.makeLog(javaClass, "size: " + screenHeight + " * " + contentHeight)
        // Shrink the content when it does not fit into the screen height
        if (screenHeight.toFloat() < contentHeight) {
            binding.content.setBackgroundResource(R.drawable.base_corners_16)
            // Equal scale on both axes keeps proportions, so a 1900px screen against 2169.84 gives
            // about 0.876.
            val scale = screenHeight.toFloat() / contentHeight
            binding.content.scaleX = scale
            binding.content.scaleY = scale
        }

        viewModel?.run {
            viewModelScope.launch {
                val result = runCatching {
                    // runCatching turns thrown errors into the failure branch; a null service
                    // yields a null response, which is treated as a server error.
                    CommonRetrofit.service?.leftRecommend(LinkedHashMap<String, String>())
                }

                result.exceptionOrNull()?.let {
                    it.printStackTrace()
                    hiddenLoadingByNetErr()
                    dismiss()
                    CustomToast.showToast("网络连接失败")
                    return@launch
                }

                val response = result.getOrNull()
                if (response == null) {
                    hiddenLoadingByServerErr()
                    dismiss()
                    CustomToast.showToast("服务异常")
                    return@launch
                }

                response.let {
                    if (it.code != BaseViewModel.NET_SUCCESS_CODE) {
                        // Token loss only posts the event and does not dismiss the dialog.
                        if (it.code == BaseViewModel.TOKEN_LOSE) {
                            hiddenLoadingByServerErr()
                            EventBus.getDefault().post(TokenLoseEvent())
                        } else {
                            hiddenLoadingByServerErr()
                            dismiss()
                            val msg = it.msg
                            // Shows the server message when it is not blank, otherwise a generic
                            // service error.
                            if (!msg.isNullOrBlank()) {
                                CustomToast.showToast(msg)
                            } else {
                                CustomToast.showToast("服务异常")
                            }
                        }
                    } else {
                        hiddenLoadingBySuc()
                        val responseData = it.data
                        if (responseData != null) {
                            info = responseData
                            // Fills the card for item 0 directly, because it is not routed through
                            // the page listener here.
                            updateClassify(responseData, 0)
                            val paths = ArrayList<String>()
                            // One photo per list item, so the pager index equals the list index
                            // that updateClassify and the card click rely on.
                            for (i in 0 until responseData.list.size) {
                                paths.add(responseData.list[i].user_case.comparison_photos)
                            }

                            binding.pagerImg.adapter = BackImageAdapter(context, paths)
                            binding.pagerImg.currentItem = 0
                        }
                    }
                }
            }
        }
    }

    private fun updateClassify(info: LeftRecommendBean, position: Int) {
        info.list.let {
            // Out-of-range positions leave the card showing its previous content.
            if (it.size > position) {
                GlideUtils.loadImage(
                    context,
                    it[position].course_set.img_url,
                    binding.ivClassify,
                    0,
                    0
                )
                binding.tvClassifyTitle.text = it[position].course_set.title
                binding.tvClassifyTip.text = it[position].course_set.short_description
                GlideUtils.loadImage(context, it[position].course_set.tag_img_url, binding.ivClassifyTag, 0, 0)
            }
        }
    }

}
