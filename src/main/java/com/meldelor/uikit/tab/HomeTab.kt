/*
 * A bottom tab bar that inflates a three-slot footer and highlights one selected slot. Clicking a
 * slot that isn't current updates index and calls changeTab, which swaps icons and text colors,
 * notifies the listener and saves the index in AppDataManager. Clicking the current slot only
 * reports a repeat click. initTab restores the stored index, but only when a saved state bundle
 * exists, and setNewTab lets callers select a tab directly. index and beforeIndex are shared by
 * all these paths, and changeTab relies on index being set before it runs.
 */
package com.meldelor.uikit.tab

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.meldelor.baselibrary.utils.datastore.key.DataStoreKey
import com.meldelor.baselibrary.utils.datastore.manager.AppDataManager
import com.meldelor.baselibrary.utils.log.BaseLog
import com.meldelor.uikit.R
import com.meldelor.uikit.databinding.MainFooterBinding
import java.lang.ref.WeakReference

class HomeTab @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    var mContext: WeakReference<Context>?
    var viewBinding: MainFooterBinding? = null
    /**
     * Currently selected slot, 0 to 2 when set by clicks; setNewTab can store any value.
     */
    var index = 0
    /**
     * Index from the previous changeTab call; it is -1 before the first call, so the first call
     * never reports a repeat.
     */
    var beforeIndex = -1
    var clickListener: HomeTabClickListener? = null

    init {
        mContext = WeakReference(context)
        initView(context)
    }

    /**
     * 设置监听
     */
    fun setHomeTabClickListener(listener: HomeTabClickListener){
        this.clickListener = listener
    }

    private fun initView(context: Context) {
        BaseLog.makeLog(HomeTab::class.java, "init home tab")
        // 初始化布局
        viewBinding = MainFooterBinding.inflate(LayoutInflater.from(context))
        addView(viewBinding?.root)


        viewBinding?.bottomView1?.setOnClickListener(this)
        viewBinding?.bottomView2?.setOnClickListener(this)
        viewBinding?.bottomView3?.setOnClickListener(this)
    }

    /**
     * Reads HOME_CLICK_KEY (default 0) and reapplies it only when savedInstanceState is non-null;
     * on a fresh start the bar keeps its layout's initial look and the listener is not called.
     */
    fun initTab(savedInstanceState: Bundle?) {
        // 恢复底部tab
        if (savedInstanceState != null) {
            val clickIndex = AppDataManager.instance
                .getData(DataStoreKey.HOME_CLICK_KEY, 0)
            index = clickIndex
            changeTab(clickIndex)
        }
    }

    /**
     * 切换底部Tab
     */
    private fun changeTab(index: Int) {
        // Case 3 shows all three slots unselected; any other value changes no views but still
        // notifies the listener and saves.
        when (index) {
            0 -> {
                viewBinding?.apply {
                    image1.setImageResource(R.mipmap.home_tab_plant_sel)
                    text1.setTextColor(context.getColor(R.color.footer_text_color_selected))
                    image2.setImageResource(R.mipmap.home_tab_fit_nor)
                    text2.setTextColor(context.getColor(R.color.footer_text_color_normal))
                    image3.setImageResource(R.mipmap.home_tab_mine_nor)
                    text3.setTextColor(context.getColor(R.color.footer_text_color_normal))
                }
            }

            1 -> {
                viewBinding?.apply {
                    image1.setImageResource(R.mipmap.home_tab_plant_nor)
                    text1.setTextColor(context.getColor(R.color.footer_text_color_normal))
                    image2.setImageResource(R.mipmap.home_tab_fit_sel)
                    text2.setTextColor(context.getColor(R.color.footer_text_color_selected))
                    image3.setImageResource(R.mipmap.home_tab_mine_nor)
                    text3.setTextColor(context.getColor(R.color.footer_text_color_normal))
                }

            }

            2 -> {
                viewBinding?.apply {
                    image1.setImageResource(R.mipmap.home_tab_plant_nor)
                    text1.setTextColor(context.getColor(R.color.footer_text_color_normal))
                    image2.setImageResource(R.mipmap.home_tab_fit_nor)
                    text2.setTextColor(context.getColor(R.color.footer_text_color_normal))
                    image3.setImageResource(R.mipmap.home_tab_mine_sel)
                    text3.setTextColor(context.getColor(R.color.footer_text_color_selected))
                }
            }

            3 -> {
                viewBinding?.apply {
                    image1.setImageResource(R.mipmap.home_tab_plant_nor)
                    text1.setTextColor(context.getColor(R.color.footer_text_color_normal))
                    image2.setImageResource(R.mipmap.home_tab_fit_nor)
                    text2.setTextColor(context.getColor(R.color.footer_text_color_normal))
                    image3.setImageResource(R.mipmap.home_tab_mine_nor)
                    text3.setTextColor(context.getColor(R.color.footer_text_color_normal))
                }
            }
        }

        // Reports this.index rather than the parameter; every caller sets index first, so the two
        // match.
        clickListener?.onTabClick(this.index)

        // From onClick this is never true because index has just changed; it fires when setNewTab
        // or initTab repeats the previous index, e.g. calling setNewTab(1) twice.
        if (this.index == this.beforeIndex) {
            clickListener?.onTabClickAgain(this.index)
        }

        beforeIndex = this.index

        // Saved so that initTab can restore the selection after the host is recreated.
        AppDataManager.instance.saveData(DataStoreKey.HOME_CLICK_KEY, index)
    }

    /**
     * 设置新的tab index
     */
    fun setNewTab(tabIndex: Int) {
        // No range check here; values outside 0..3 leave the views unchanged.
        this.index = tabIndex
        changeTab(tabIndex)
    }


    /**
     * Ids other than the three footer views are ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.bottom_view_1 -> {
                if (index != 0) {
                    index = 0
                    changeTab(0)
                }else{
                    // A repeat click skips changeTab, so onTabClick is not sent and nothing is
                    // saved.
                    clickListener?.onTabClickAgain(0)
                }
            }

            R.id.bottom_view_2 -> {
                if (index != 1) {
                    index = 1
                    changeTab(1)
                }else{
                    clickListener?.onTabClickAgain(1)
                }
            }

            R.id.bottom_view_3 -> {
                if (index != 2) {
                    index = 2
                    changeTab(2)
                }else{
                    clickListener?.onTabClickAgain(2)
                }
            }

        }
    }
}
