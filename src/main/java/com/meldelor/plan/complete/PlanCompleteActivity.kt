/*
 * Shows the result screen after a training action ends. ARouter fills the action_id, time and
 * actionType fields from the launch intent. requireInitUIAndData wires observers, clicks and
 * lists, then requests end data through updateEnd. Each end-data emission posts a
 * FinishActionEvent, fills the duration, action count, calories and course summary, and replaces
 * the course list. Sharing reuses a cached bitmap or asks the view model for one, and any bitmap
 * posted later opens the share dialog.
 */
package com.meldelor.plan.complete

import android.graphics.Bitmap
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.meldelor.baselibrary.application.BaseApp
import com.meldelor.baselibrary.base.activity.BaseActivity
import com.meldelor.baselibrary.utils.ext.getDoubleData
import com.meldelor.baselibrary.utils.fastclick.FastClickUtils
import com.meldelor.baselibrary.utils.glide.GlideUtils
import com.meldelor.baselibrary.utils.recycler.GridDecoration
import com.meldelor.baselibrary.utils.screen.ScreenUtils
import com.meldelor.baselibrary.utils.time.TimerUtils
import com.meldelor.baselibrary.widget.navigation.BaseNavigationBar
import com.meldelor.baselibrary.widget.toast.CustomToast
import com.meldelor.commonlibrary.event.FinishActionEvent
import com.meldelor.commonlibrary.event.WxShareEvent
import com.meldelor.managerlibrary.manage.dialog.AppDialogManager
import com.meldelor.plan.R
import com.meldelor.plan.complete.adapter.PlanCompleteAdapter
import com.meldelor.plan.complete.adapter.PlanStrengthAdapter
import com.meldelor.plan.databinding.ActivityPlanCompleteBinding
import com.meldelor.uikit.dialog.share.ShareDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PlanCompleteActivity : BaseActivity<ActivityPlanCompleteBinding, PlanCompleteViewModel>() {


    @JvmField
    var action_id = ""

    /**
     * Filled from the "time" extra and only passed on to updateEnd.
     */
    @JvmField
    var time = ""


    /**
     * Filled from the int "type" extra and copied into each FinishActionEvent.
     */
    @JvmField
    var actionType = 0


    override fun isFullscreen(): Boolean {
        return true;
    }

    override fun isTransparentNavigationBar(): Boolean {
        return true
    }

    /**
     * Returning true opts this screen into EventBus, which the WxShareEvent handler at the end
     * relies on.
     */
    override fun useEventBus(): Boolean {
        return true
    }


    private var completeAdapter: PlanCompleteAdapter? = null

    private var strengthAdapter: PlanStrengthAdapter? = null


    override fun requireGetBinding(): ActivityPlanCompleteBinding {
        return ActivityPlanCompleteBinding.inflate(layoutInflater)
    }

    override fun requireSetCustomNavigationBar(navigationBar: BaseNavigationBar) {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .navigationBarColor(R.color.white)
            .statusBarDarkFont(true)
            .init()
        hiddenNavigation()
    }

    override fun requireInitUIAndData(savedInstanceState: Bundle?) {
        // On recreation the kept bitmap is cleared, so the bitmap observer gets null and does not
        // reopen the share dialog by itself.
        if (savedInstanceState!=null){
            viewModel.bitmap.value=null;
        }
        bindViewModel()
        initUI()
        initEvent()
        initRecycle()
        // updateEnd comes last, after the observers and the adapters it feeds exist.
        viewModel.updateEnd(action_id, time)
    }


    fun bindViewModel() {
        viewModel.endData.observe(this) {
            // The finish event is posted on every emission, including a null one, because it comes
            // before the null check.
            val event= FinishActionEvent();
            event.type=actionType;
            EventBus.getDefault().post(event);
            it?.let {
                // Durations over 60 seconds are shown divided by 60 with a minutes unit; 60 or
                // less stays in seconds, so exactly 60 shows as 60 秒.
                if (it.train_user_count.client_count_seconds > 60) {
                    binding.completeDuration.text = (it.train_user_count.client_count_seconds / 60).toString();
                    binding.completeDurationUnit.text = "分钟";
                } else {
                    binding.completeDuration.text = (it.train_user_count.client_count_seconds).toString();
                    binding.completeDurationUnit.text = "秒";
                }
                binding.completeAction.text = it.train_user_count.video_course_count.toString()
                binding.completeConsume.text = it.train_user_count.total_calories_burned.getDoubleData()



                GlideUtils.loadImage(this,it.train.img_url,binding.classifyImg, 0, 0);
                binding.classifyName.text=it.train.title;
                binding.classifyTime.text=TimerUtils.getTimeStringBySec(it.train.total_duration.toLong());
                binding.classifyConsume.text=it.train.total_calories_burned.getDoubleData()+"千卡";





                // The course list is replaced as a whole on each emission.
                completeAdapter?.setNewInstance(it.course_list);
            }
        }
        viewModel.bitmap.observe(this){
            // The bitmap is cleared on recreation; nothing to show then
            showShareDialog(bitmap = it ?: return@observe);
        }
    }

    fun initUI() {
        val statusHeight = ScreenUtils.getStatusBarHeight()
        // The status spacer is stretched only when the real status bar is taller than 20dp;
        // otherwise the layout's own height stays.
        if (statusHeight > ScreenUtils.dp2px(20F)) {
            binding.viewStatus.layoutParams.height = statusHeight
        }
    }


    fun initEvent() {
        binding.ivBack.setOnClickListener {
            finish()
        }

        binding.btnShare.setOnClickListener {
            // A cached bitmap that is not recycled is reused directly; otherwise share(action_id)
            // is called, and any bitmap later posted to viewModel.bitmap opens the dialog through
            // the observer above.
            viewModel.bitmap.value?.let {
                if (!it.isRecycled){
                    showShareDialog(it)
                    return@setOnClickListener
                }
            }
            viewModel.share(action_id);
        }

    }

    fun initRecycle() {
        completeAdapter = PlanCompleteAdapter();
        binding.rvClassify.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.rvClassify.adapter = completeAdapter


        // Builds the labels "1" to "10": the pre-increment adds i + 1, so the loop stops after ten
        // entries.
        val mList = mutableListOf<String>()
        var i = 0;
        while (i < 10) {
            mList.add((++i).toString())
        }
        strengthAdapter = PlanStrengthAdapter();
        // One grid column per label puts all ten in a single row, with 7dp spacing from
        // GridDecoration.
        binding.completeStrength.layoutManager = GridLayoutManager(this, mList.size);
        binding.completeStrength.addItemDecoration(GridDecoration(mList.size, ScreenUtils.dp2px(7F).toFloat(), 0F, 0, false, 0F))
        binding.completeStrength.adapter = strengthAdapter
        // setSelect receives 10 / 2 = 5 before the labels are supplied.
        strengthAdapter?.setSelect(mList.size / 2);
        strengthAdapter?.setNewInstance(mList);
        strengthAdapter?.setOnStrengthListener(object : PlanStrengthAdapter.OnStrengthListener {
            override fun onStrengthClick(pos: Int) {
                // pos + 1 matches the label stored at that index, e.g. index 0 holds "1".
                viewModel.updateTrainScore(action_id, pos + 1)
            }
        })


    }


    private fun showShareDialog(bitmap: Bitmap) {
        // No dialog appears until endData holds a value, since the dialog also shows its
        // train_user_count.
        viewModel.endData.value?.let {
            AppDialogManager.instance
                .showShareDialog(this, bitmap, it.train_user_count, object : ShareDialog.OnShareClickListener {
                    override fun onMomentClick() {
                        viewModel.shareMoment(bitmap);
                    }

                    override fun onWeChatClick() {
                        viewModel.shareFriend(bitmap);
                    }

                    override fun onLocalClick() {
                        viewModel.saveLocalImage(this@PlanCompleteActivity, bitmap)
                    }
                });
        }
    }

    override fun onClickPageStateErrorView() {
        super.onClickPageStateErrorView()
        // Retries updateEnd from the error page and ignores fast repeated taps keyed as "refresh".
        if (!FastClickUtils.isFastClickByName("refresh")) {
            viewModel.updateEnd(action_id, time)
        }
    }


    /**
     * Runs on the main thread and shows the success toast for any WxShareEvent posted while this
     * screen is registered.
     */
    @Subscribe(threadMode= ThreadMode.MAIN)
    fun shareWeiXin(event: WxShareEvent){
        CustomToast.showToast(BaseApp.instance!!.getString(R.string.share_success))
    }
}
