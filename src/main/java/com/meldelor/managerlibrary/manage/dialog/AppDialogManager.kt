/*
 * Keeps one app-wide dialog on screen at a time through the shared instance. Every show method
 * first calls dismissOldDialog, then builds its dialog from the given context, sets its content
 * and listener, shows it and records it in mDialog so the next show call can close it. The
 * reference is weak, so the manager does not by itself keep a dialog or its context alive. The two
 * shorter showCustomDialog overloads fill in defaults and end in the full one.
 */
package com.meldelor.managerlibrary.manage.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import com.meldelor.baselibrary.utils.ext.getDoubleData
import com.meldelor.baselibrary.utils.time.TimerUtils
import com.meldelor.commonlibrary.bean.exercise.UserEndCount
import com.meldelor.managerlibrary.manage.back.BackDialog
import com.meldelor.managerlibrary.manage.back.BackDialogListener
import com.meldelor.managerlibrary.manage.question.BackQuestionDialog
import com.meldelor.uikit.dialog.CustomAlertDialog
import com.meldelor.uikit.dialog.CustomDialogListener
import com.meldelor.uikit.dialog.RiskTipDialog
import com.meldelor.uikit.dialog.share.ShareDialog
import com.meldelor.uikit.dialog.vip.VipAgreementDialog
import com.meldelor.uikit.dialog.vip.VipBean
import com.meldelor.uikit.dialog.vip.VipCouponDialog
import com.meldelor.uikit.dialog.vip.VipOpenDialog
import java.lang.ref.WeakReference

class AppDialogManager {

    /**
     * The most recent dialog shown through this manager. It is null until the first show call, and
     * null again after dismissOldDialog closes a dialog that was still showing.
     */
    var mDialog: WeakReference<Dialog>? = null

    companion object {

        /**
         * The synchronized lazy delegate builds the instance once, on first access, even when
         * several threads reach it together.
         */
        val instance: AppDialogManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AppDialogManager()
        }
    }

    /*Dialog绘制*/
    fun showCustomDialog(
        context: Context, title: String, content: String, listener: CustomDialogListener
    ) {
        // Delegates with empty commit and cancel text and drops the returned dialog, so callers of
        // this overload get nothing back.
        showCustomDialog(context, title, content, "", "", listener)
    }

    fun showCustomDialog(
        context: Context, title: String, content: String,
        commitText: String, cancelText: String, listener: CustomDialogListener
    ): CustomAlertDialog? {
        // Forwards to the full overload with neither button bold. The result is never null, even
        // though this overload declares a nullable type.
        return showCustomDialog(
            context,
            title,
            content,
            commitText,
            false,
            cancelText,
            false,
            listener
        )
    }

    fun showCustomDialog(
        context: Context, title: String, content: String,
        commitText: String, commitBold: Boolean,
        cancelText: String, cancelBold: Boolean,
        listener: CustomDialogListener
    ): CustomAlertDialog {
        // Closing the tracked dialog first means the new dialog replaces it instead of stacking
        // over it.
        dismissOldDialog()
        val dialog = CustomAlertDialog(context)
        dialog.title = title
        dialog.content = content
        dialog.setCommit(commitText, commitBold)
        dialog.setCancel(cancelText, cancelBold)
        dialog.listener = listener
        dialog.show()
        // The reference is stored only after show().
        mDialog = WeakReference(dialog)
        return dialog
    }

    /*@VIP开通*/
    fun <T> showVipOpenDialog(
        context: Context, bean: VipBean<T>,
        listener: VipOpenDialog.OnVipOpenListener
    ) {
        dismissOldDialog()
        // The type argument T only passes through from the bean to VipOpenDialog.
        val dialog = VipOpenDialog<T>(context)
        dialog.setVipInfo(bean)
        dialog.setOnVipOpenListener(listener)
        dialog.show()
        mDialog = WeakReference(dialog)
    }

    /*@Vip协议*/
    fun showVipAgreementDialog(
        context: Context,
        vipUrl: String,
        listener: VipAgreementDialog.OnVipAgreementListener
    ) {
        dismissOldDialog()
        val dialog = VipAgreementDialog(context)
        dialog.setOnVipAgreementListener(listener)
        dialog.setVipUrl(vipUrl)
        dialog.show()
        mDialog = WeakReference(dialog)
    }

    /*@风险提示*/
    fun showRiskTipDialog(context: Context, content: String, listener: CustomDialogListener) {
        dismissOldDialog()
        val dialog = RiskTipDialog(context)
        dialog.setContentText(content)
        dialog.setOnRiskClickListener(listener)
        dialog.show()
        mDialog = WeakReference(dialog)
    }

    /*@分享*/
    fun showShareDialog(
        context: Context,bitmap: Bitmap,
        info: UserEndCount,
        listener: ShareDialog.OnShareClickListener
    ) {
        dismissOldDialog()
        val dialog = ShareDialog(context)
        dialog.setOnShareClickListener(listener)
        dialog.setShareBitmap(bitmap)
        // The course count is shown as its decimal string, so 12 becomes "12".
        dialog.setShareActionNum(info.video_course_count.toString())
        dialog.setShareConsume(info.total_calories_burned.getDoubleData())
        // The seconds are converted to Long before TimerUtils formats them into the shown time.
        dialog.setShareTime(TimerUtils.getCompleteTime(info.client_count_seconds.toLong()))
        dialog.show()
        mDialog = WeakReference(dialog)
    }

    /*@优惠券*/
    fun showVipCouponDialog(
        context: Context, bgUrl: String, btnUrl: String,
        listener: VipCouponDialog.OnCouponListener
    ) {
        dismissOldDialog()
        val dialog = VipCouponDialog(context)
        // Only setInfo's result receives the listener and the show call, but the dialog built on
        // the line above is what gets stored.
        dialog.setInfo(bgUrl, btnUrl)
            .setOnCouponListener(listener)
            .show()
        mDialog = WeakReference(dialog)
    }

    /*@回退*/
    fun showBackDialog(context: Context, listener: BackDialogListener) {
        dismissOldDialog()
        val dialog = BackDialog(context)
        dialog.setBackDialogListener(listener)
        dialog.show()
        mDialog = WeakReference(dialog)
    }

    /*@回退时问卷*/
    fun showBackQuestionDialog(context: Context, listener: BackQuestionDialog.OnBackQuestionListener) {
        dismissOldDialog()
        val dialog = BackQuestionDialog(context)
        dialog.setOnBackQuestionListener(listener)
        dialog.show()
        mDialog = WeakReference(dialog)
    }

    /*@关闭窗口*/
    fun dismissOldDialog() {
        // If the referenced dialog was collected or is no longer showing, nothing is dismissed and
        // mDialog stays set. The next show call replaces it anyway.
        mDialog?.let {
            val dialog = it.get()
            if (dialog?.isShowing == true) {
                dialog.dismiss()
                mDialog = null
            }
        }
    }
}
