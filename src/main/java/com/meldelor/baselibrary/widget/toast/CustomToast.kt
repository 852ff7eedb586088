/*
 * Shows one app-wide toast at a time from static helpers and picks how it is built by Android API
 * level. Every showToast overload first cancels and clears the shared toast, then takes its
 * Context from a weak reference made once when the companion is initialized. API 25 to 29 use a
 * plain system toast, and API 30 and up use a chained MyToast. Lower levels use a screen-centered
 * Toast whose view is the custom_toast layout. The overloads differ only in taking text or a
 * string resource, and a given duration or the short one.
 */
package com.meldelor.baselibrary.widget.toast

import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.meldelor.baselibrary.R
import com.meldelor.baselibrary.application.BaseApp
import java.lang.ref.WeakReference

class CustomToast {
    companion object {
        /**
         * Shared by all overloads so the next call can cancel whatever is still showing.
         */
        private var toast: Toast? = null;

        /**
         * Weak, so the companion does not hold the Context alive; get() may return null, which the
         * API 30 branch skips.
         */
        private var app: WeakReference<Context>? = WeakReference(BaseApp.context)

        /**
         * Called at the start of every showToast, so a new message replaces the previous toast at
         * once.
         */
        @JvmStatic
        private fun clearToast() {
            if (toast != null)
                toast?.cancel()

            toast = null
        }

        /**
         * A source-retention marker only; it adds no check, so the int goes straight to
         * Toast.makeText or setYDDuration.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class Duration

        /**
         * Show customized toast
         */
        @JvmStatic
        fun showToast(resId: Int) {
            clearToast()

            val tempApp = app ?: return
            // SDK 29 takes this plain-toast branch and SDK 30 takes the MyToast branch. SDK 24
            // falls to the custom-view branch below because 24 is not above 24.
            if (Build.VERSION.SDK_INT > 24 && Build.VERSION.SDK_INT < 30) {
                toast = Toast.makeText(tempApp.get(), resId, Toast.LENGTH_SHORT)
                toast?.show()
            } else if (Build.VERSION.SDK_INT >= 30) {
                tempApp.get()?.let {
                    // Stored before show so that clearToast on the next call can cancel it.
                    toast = MyToast(it)
                    (toast as MyToast).setTextContent(it.getString(resId))
                        .setCenterGravity()
                        .setYDDuration(Toast.LENGTH_SHORT)
                        .show()
                }
            } else {
                toast = Toast.makeText(tempApp.get(), resId, Toast.LENGTH_SHORT)
                // Zero offsets center the toast exactly, and the message goes into the tvMsg view
                // of the inflated custom_toast layout.
                toast?.setGravity(Gravity.CENTER, 0, 0)
                val toastView: View = LayoutInflater.from(tempApp.get()).inflate(R.layout.custom_toast, null)
                (toastView.findViewById<View>(R.id.tvMsg) as TextView).text = tempApp.get()?.getString(resId)

                // This view replaces the one makeText created, so tvMsg now carries the message.
                if (toast != null) {
                    toast?.view = toastView
                    toast?.show()
                }
            }
        }

        /**
         * Takes the text directly; the MyToast branch converts it with toString, which drops any
         * spans.
         */
        @JvmStatic
        fun showToast(msg: CharSequence) {
            clearToast()

            val tempApp = app ?: return
            if (Build.VERSION.SDK_INT > 24 && Build.VERSION.SDK_INT < 30) {
                toast = Toast.makeText(tempApp.get(), msg, Toast.LENGTH_SHORT)
                toast?.show()
            } else if (Build.VERSION.SDK_INT >= 30) {
                tempApp.get()?.let {
                    toast = MyToast(it)
                    (toast as MyToast).setTextContent(msg.toString())
                        .setCenterGravity()
                        .setYDDuration(Toast.LENGTH_SHORT)
                        .show()
                }
            } else {
                toast = Toast.makeText(tempApp.get(), msg, Toast.LENGTH_SHORT)
                toast?.setGravity(Gravity.CENTER, 0, 0)
                val toastView: View = LayoutInflater.from(tempApp.get()).inflate(R.layout.custom_toast, null)
                (toastView.findViewById<View>(R.id.tvMsg) as TextView).text = msg

                if (toast != null) {
                    toast?.view = toastView
                    toast?.show()
                }
            }
        }

        /**
         * Same branching as showToast(resId), with the caller's duration used in place of
         * Toast.LENGTH_SHORT.
         */
        @JvmStatic
        fun showToast(resId: Int, @Duration duration: Int) {
            clearToast()

            val tempApp = app ?: return
            if (Build.VERSION.SDK_INT > 24 && Build.VERSION.SDK_INT < 30) {
                toast = Toast.makeText(tempApp.get(), resId, duration)
                toast?.show()
            } else if (Build.VERSION.SDK_INT >= 30) {
                tempApp.get()?.let {
                    toast = MyToast(it)
                    (toast as MyToast).setTextContent(it.getString(resId))
                        .setCenterGravity()
                        .setYDDuration(duration)
                        .show()
                }
            } else {
                toast = Toast.makeText(tempApp.get(), resId, duration)
                toast?.setGravity(Gravity.CENTER, 0, 0)
                val toastView: View = LayoutInflater.from(tempApp.get()).inflate(R.layout.custom_toast, null)
                (toastView.findViewById<View>(R.id.tvMsg) as TextView).text = tempApp.get()?.getString(resId)

                if (toast != null) {
                    toast?.view = toastView
                    toast?.show()
                }
            }
        }

        /**
         * Text plus duration; the duration reaches makeText or setYDDuration unchecked.
         */
        @JvmStatic
        fun showToast(msg: CharSequence, @Duration duration: Int) {
            clearToast()

            val tempApp = app ?: return
            if (Build.VERSION.SDK_INT > 24 && Build.VERSION.SDK_INT < 30) {
                toast = Toast.makeText(tempApp.get(), msg, duration)
                toast?.show()
            } else if (Build.VERSION.SDK_INT >= 30) {
                tempApp.get()?.let {
                    toast = MyToast(it)
                    (toast as MyToast).setTextContent(msg.toString())
                        .setCenterGravity()
                        .setYDDuration(duration)
                        .show()
                }
            } else {
                toast = Toast.makeText(tempApp.get(), msg, duration)
                toast?.setGravity(Gravity.CENTER, 0, 0)
                val toastView: View = LayoutInflater.from(tempApp.get()).inflate(R.layout.custom_toast, null)
                (toastView.findViewById<View>(R.id.tvMsg) as TextView).text = msg

                if (toast != null) {
                    toast?.view = toastView
                    toast?.show()
                }
            }
        }
    }
}
