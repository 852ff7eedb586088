/*
 * Shows an app-update prompt whose content depends on viewType and versionBean: the release notes,
 * a request for storage permission, or a download view with a progress bar. Setting viewType
 * redraws through updateUI, and setting progress moves the bar. A caller therefore sets
 * versionBean before show, then switches viewType and feeds progress while the download runs. The
 * commit button calls onCommit and leaves the dialog open, while the close icon dismisses first
 * and then calls onCancel.
 */
package com.meldelor.managerlibrary.manage.version

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.meldelor.baselibrary.utils.screen.ScreenUtils
import com.meldelor.commonlibrary.bean.version.VersionDataBean
import com.meldelor.managerlibrary.R
import com.meldelor.managerlibrary.databinding.DialogUpdateBinding

class VersionDialog(context: Context) : Dialog(context , R.style.MyDialog) {
    /**
     * Inflated at construction, so the setters can reach the views even before onCreate.
     */
    private val binding: DialogUpdateBinding = DialogUpdateBinding.inflate(layoutInflater);

    var progress: Int = 0
        set(value) {
            field = value
            // Only moves the bar; its visibility comes from viewType, so progress set in NORMAL
            // stays hidden.
            binding.pb.progress = value
        }

    var viewType: VersionViewType = VersionViewType.NORMAL
        set(value) {
            field = value
            // A value set before show is applied again by onCreate once the content view is
            // attached.
            updateUI()
        }

    /**
     * Changing this after display has no effect until viewType is set again.
     */
    var versionBean : VersionDataBean?=null

    var listener: VersionDialogListener?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        // The only way out is the close icon, which dismisses it, or commit, whose listener must.
        setCancelable(false)

        initEvent()
        updateUI()
    }

    override fun show() {
        super.show()
        val window = window

        val attributes = window?.attributes
        attributes?.gravity = Gravity.CENTER
        attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        // The height leaves out the status bar; these attributes are set after super.show because
        // the window is ready only then.
        attributes?.height = ScreenUtils.screenHeight() - ScreenUtils.getStatusBarHeight()
        window?.decorView?.setPadding(0,0,0,0)
        window?.setDimAmount(0.4f)
        // Assigning attributes back is what pushes the changed values to the window.
        window?.attributes = attributes

    }


    private fun initEvent(){
        binding.tvCommit.setOnClickListener {
            // The dialog stays open here; the listener decides what happens next.
            listener?.onCommit()
        }

        binding.ivClose.setOnClickListener {
            dismiss()
            listener?.onCancel()
        }
    }

    private fun updateUI(){
        when(viewType){
            VersionViewType.NORMAL -> {
                //正常状态展示内容
                binding.tvUpdateTip.visibility = View.INVISIBLE
                binding.tvMsg.text = versionBean?.update_log ?: ""
                binding.pb.visibility = View.INVISIBLE
                binding.tvCommit.text = "更新版本"
                // With update_type 1 the close icon is gone, so commit is the only way forward.
                if (versionBean?.update_type == 1) {
                    binding.ivClose.visibility = View.GONE
                } else {
                    binding.ivClose.visibility = View.VISIBLE
                }
            }
            VersionViewType.PERMISSION -> {
                binding.tvUpdateTip.visibility = View.INVISIBLE
                // Fixed text; versionBean is not shown in this state.
                binding.tvMsg.text = "下载新版本安装包需要授予存储权限"
                binding.pb.visibility = View.INVISIBLE
                binding.tvCommit.text = "确定"
                binding.ivClose.visibility = View.VISIBLE
            }
            VersionViewType.UPDATE -> {
                binding.tvUpdateTip.visibility = View.VISIBLE
                binding.tvMsg.text = versionBean?.update_log ?: ""
                binding.pb.visibility = View.VISIBLE
                if (versionBean?.update_type == 1){
                    binding.tvCommit.text = "下载中..."
                    binding.ivClose.visibility = View.GONE
                }else{
                    binding.tvCommit.text = "后台执行"
                    binding.ivClose.visibility = View.VISIBLE
                }
            }
        }
    }


}
