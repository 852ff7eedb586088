/*
 * Shows a web page in a WebView, with its title in the navigation bar. The router injector may set
 * title and url before setup. requireInitUIAndData fills any that are still blank from bundle
 * values, sets up the WebView without caching, and loads url. When the page reports its own title,
 * that title replaces the one shown.
 */
package com.meldelor.privacy

import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.meldelor.baselibrary.base.activity.BaseActivity
import com.meldelor.baselibrary.widget.navigation.BaseNavigationBar
import com.meldelor.databinding.ActivityPrivacyBinding

class PrivacyActivity : BaseActivity<ActivityPrivacyBinding, PrivacyViewModel>() {
    /**
     * Set by the router injector from the "title" extra; stays empty when none was passed.
     */
    @JvmField
    var title = ""

    @JvmField
    var url = ""
    override fun requireGetBinding(): ActivityPrivacyBinding {
        return ActivityPrivacyBinding.inflate(layoutInflater)
    }

    override fun requireSetCustomNavigationBar(navigationBar: BaseNavigationBar) {
        navigationBar.setTitle(title)
    }

    override fun requireInitUIAndData(savedInstanceState: Bundle?) {
        // Only blank values are replaced, so an injected url takes precedence over the bundle
        // lookup.
        if (url.isBlank()) {
            url = getBundleString("url")
        }
        if (title.isBlank()) {
            title = getBundleString("title")
        }

        navigationBar().setTitle(title)

        binding.wbView.apply {
            // Clearing the cache and using LOAD_NO_CACHE makes each visit fetch the page again.
            clearCache(true)

            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            settings.textZoom = 100
            settings.javaScriptEnabled = true

            settings.domStorageEnabled = true

            settings.allowFileAccess = false
        }
        binding.wbView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                return super.shouldOverrideUrlLoading(view, request)
            }
        }
        binding.wbView.webChromeClient = object : WebChromeClient() {
            // Show the loaded page's title in the navigation bar
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                navigationBar().setTitle(title)
            }
        }

        binding.wbView.loadUrl(url)

    }
}
