/*
 * Shows a question dialog that the user can neither cancel nor close by touching outside it.
 * onCreate sets the bound layout as the content and sets up the vertical list and its adapter. It
 * then wires the two buttons and gives the adapter an empty list. Cancel passes the dialog to the
 * listener. Commit asks the adapter for the selected items and passes them on only when there is
 * at least one. While no listener is set, button clicks reach no listener.
 */
package com.meldelor.managerlibrary.manage.question

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meldelor.baselibrary.utils.recycler.LinerDecoration
import com.meldelor.baselibrary.utils.screen.ScreenUtils
import com.meldelor.baselibrary.widget.toast.CustomToast
import com.meldelor.commonlibrary.bean.back.LeftQuestionInfo
import com.meldelor.managerlibrary.R
import com.meldelor.managerlibrary.databinding.DialogQuestionBackBinding
import com.meldelor.managerlibrary.manage.question.adapter.BackQuestionAdapter

class BackQuestionDialog : Dialog {

    private val binding = DialogQuestionBackBinding.inflate(layoutInflater)
    private var viewModel =  BackQuestionViewModel()
    private var listener: OnBackQuestionListener? = null
    private var adapter: BackQuestionAdapter? = null
    private var mContext: Context
    private var activity: Activity
    /**
     * The context is cast to Activity, so building the dialog from any other kind of Context
     * throws ClassCastException.
     */
    constructor(context: Context):super(context, R.style.MyDialog) {
        this.mContext = context
        this.activity = context as Activity
    }

    fun setOnBackQuestionListener(listener: OnBackQuestionListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Together with setCancelable(false), this blocks both outside touches and the back key.
        // Closing the dialog is therefore left to code holding it, such as the listener, which
        // receives the dialog.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        // updateUI must run before event and the default-data step. It creates the adapter, and
        // without it the adapter calls made there are skipped through the null-safe calls.
        updateUI()
        event()
        // 加载 默认数据
        viewModel?.apply {
            val list = arrayListOf<LeftQuestionInfo>()
            adapter?.setNewInstance(list)
        }
    }

    private fun updateUI() { // 初始化界面
        binding?.apply {
            rvQuestion.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
            // Adds 14 dp of spacing between rows, converted to pixels for the current screen.
            rvQuestion.addItemDecoration(
                LinerDecoration(ScreenUtils.dp2px(14.0f), RecyclerView.VERTICAL, 0)
            )
            adapter = BackQuestionAdapter()
            rvQuestion.adapter = adapter
        }
    }

    private fun event() {
        binding?.apply {
            btnCancel.setOnClickListener {
                listener?.cancelClick(this@BackQuestionDialog)
            }
            btnCommit.setOnClickListener {
                val selectList:ArrayList<LeftQuestionInfo>? = adapter?.getSelectList()
                // Null or empty both count as nothing selected. The user gets a toast and the
                // listener is not called.
                if (selectList.isNullOrEmpty()){
                    CustomToast.showToast("至少选择1项")
                    return@setOnClickListener
                }
                // selectList is non-empty at this point because of the check above.
                listener?.commitClick(this@BackQuestionDialog,selectList?: arrayListOf())
            }
        }
    }

    // 选择回调事件
    interface OnBackQuestionListener{
        fun cancelClick(dialog: BackQuestionDialog)
        fun commitClick(dialog: BackQuestionDialog, selectList: ArrayList<LeftQuestionInfo>)
    }


}
