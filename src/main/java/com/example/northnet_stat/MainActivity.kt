/*
 * Shows the provider's account site in a WebView and keeps it in step with the sign-in record
 * stored through the ViewModel. Each resume calls webClientRequest, whose observer posts the
 * stored login and password to the site when the record's status is true, and otherwise clears
 * USER_AUTHORIZATION and opens StartActivity. onResume then adds a second observer that asks the
 * server to check the stored credentials and resets record 1 when the answer is "false". The
 * WebViewClient switches between the page and a connection-error layout based on connectivity, and
 * resets the record when the site's logout URL is requested.
 */
package com.example.northnet_stat

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.example.northnet_stat.constants.APP_ACTIVITY
import com.example.northnet_stat.constants.AUTH_STATUS_TABLE
import com.example.northnet_stat.constants.USER_AUTHORIZATION
import com.example.northnet_stat.database.models.AppUserAuthStatus
import com.example.northnet_stat.databinding.ActivityMainBinding
import com.example.northnet_stat.retrofit.RestApiService
import com.example.northnet_stat.utils.DetectConnection
import java.net.URLEncoder

class MainActivity : AppCompatActivity() {

    /**
     * Assigned from binding.webContainer on each webClientRequest call, so it is only set after
     * the first call.
     */
    private lateinit var mWebView: WebView
    private lateinit var binding: ActivityMainBinding
    private lateinit var detect: DetectConnection
    lateinit var mViewModel: MainActivityViewModel
    /**
     * Holds only the most recently created observer, because webClientRequest and onResume each
     * overwrite it.
     */
    private lateinit var mUserStatusObserver: Observer<AppUserAuthStatus>

    private lateinit var postData: String



    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // initDataBase runs here, before onResume first observes mUserAuthStatus.
        mViewModel = ViewModelProvider(this).get(MainActivityViewModel::class.java)
        mViewModel.initDataBase()
        // The connectivity checks below and in mWebViewClient pass this global as their context,
        // so it must be set before they run.
        APP_ACTIVITY = this

        binding.ethernetTestBtn.setOnClickListener {
                // Without connectivity the click does nothing, and the error layout stays visible.
                val statusConnect = DetectConnection().isInternetAvailable(APP_ACTIVITY)
                if (statusConnect) {
                    webClientRequest()
                }

        }
    }

    override fun onResume() {
        super.onResume()


        // This call must come before the check observer below, because webClientRequest removes
        // every observer this activity has on mUserAuthStatus.
        webClientRequest()


        mUserStatusObserver = Observer<AppUserAuthStatus> { auth ->
            // Проверяем на сервере, действительны ли сохранённые данные входа.
            auth?.let {
                if (it.status) {
                    val updateUserStatus = RestApiService()
                    // Only a response whose status is exactly "false" resets the record. A null
                    // response, a null status or any other value leaves the record unchanged.
                    updateUserStatus.authUserGet(it.login, it.password, "check") { userLoginData ->
                        userLoginData?.let { userData ->
                            if (userData.status != null) {
                                if (userData.status == "false") {
                                    // Clears record 1. When the login observer receives this
                                    // status, it sets USER_AUTHORIZATION to false and opens
                                    // StartActivity.
                                    mViewModel.update(
                                        AppUserAuthStatus(
                                            1,
                                            false,
                                            "",
                                            ""
                                        )
                                    ) {}
                                }
                            }
                        }
                    }
                }
            }

        }
        // From here on, both the login observer and this check observer run on every emission.
        mViewModel.mUserAuthStatus.observe(this, mUserStatusObserver)

    }

    /**
     * Runs after every emission, so each emission that is empty or has status false starts another
     * StartActivity.
     */
    private fun checkUserAuthentication() {
        if (!USER_AUTHORIZATION) {
            // Пользователь не авторизован — открываем экран входа.
            val i = Intent(this, StartActivity::class.java)
            // Выполняем действие.
            startActivity(i)
        }
    }

    private fun webClientRequest() {

        mWebView = binding.webContainer
        // Overview mode and a wide viewport fit the page to the screen width.
        mWebView.settings.loadWithOverviewMode = true
        mWebView.settings.useWideViewPort = true
        mWebView.settings.javaScriptEnabled = true

        // Each call drops this activity's observers on mUserAuthStatus (onResume adds the check
        // again after it) and registers this one.
        mViewModel.mUserAuthStatus.removeObservers(this)
        mUserStatusObserver = Observer<AppUserAuthStatus> { auth ->

            if (auth != null) {
                // Set to "create" when a record exists and to "empty" when it is null.
                AUTH_STATUS_TABLE = "create"
                if (auth.status) {
                    USER_AUTHORIZATION = true
                    // The client is attached before postUrl so that onPageFinished for the login
                    // response reveals the web container.
                    mWebView.webViewClient = mWebViewClient
                    // Тело формы входа личного кабинета.
                    postData =
                        "r=" + URLEncoder.encode(
                            "/",
                            "UTF-8"
                        ) + "&numid=" + URLEncoder.encode(
                            auth.login,
                            "UTF-8"
                        ) + "&p=" + URLEncoder.encode(
                            auth.password,
                            "UTF-8"
                        )
                    // For example, login "12 34" and password "a&b" produce the body
                    // r=%2F&numid=12+34&p=a%26b.
                    mWebView.postUrl(
                        "https://stat.provider.example/auth/login",
                        postData.toByteArray(Charsets.UTF_8)
                    )
                } else {
                    USER_AUTHORIZATION = false
                }
            } else {
                AUTH_STATUS_TABLE = "empty"
                USER_AUTHORIZATION = false
            }

            // Runs after every branch has set USER_AUTHORIZATION.
            checkUserAuthentication()
        }

        mViewModel.mUserAuthStatus.observe(this, mUserStatusObserver)

    }

    private var mWebViewClient: WebViewClient = object : WebViewClient() {
         // Only hides the error layout. A finished load without connectivity leaves the visibility
         // unchanged.
         override fun onPageFinished(view: WebView, url: String) {
             super.onPageFinished(view, url)
             detect = DetectConnection()
             val statusConnect = detect.isInternetAvailable(APP_ACTIVITY)
             if (statusConnect) {
                 binding.fonLoading.visibility = View.GONE
                 binding.ethernetTextError.visibility = View.GONE
                 binding.ethernetTestBtn.visibility = View.GONE

                 binding.webContainer.visibility = View.VISIBLE
             }
         }

         // Every navigation passes through here. When connected, it is loaded into the same view;
         // otherwise the error layout is shown and nothing loads.
         override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
             detect = DetectConnection()
             val statusConnect = detect.isInternetAvailable(APP_ACTIVITY)
             if (!statusConnect) {
                 binding.webContainer.visibility = View.INVISIBLE

                 binding.fonLoading.visibility = View.VISIBLE
                 binding.ethernetTextError.visibility = View.VISIBLE
                 binding.ethernetTestBtn.visibility = View.VISIBLE
             } else {
                 binding.fonLoading.visibility = View.GONE
                 binding.ethernetTextError.visibility = View.GONE
                 binding.ethernetTestBtn.visibility = View.GONE

                 binding.webContainer.visibility = View.VISIBLE
                 view.loadUrl(request.url.toString())
             }

             // Checked after the connectivity branch, so the reset also happens offline. The exact
             // string match means a query string or a trailing slash will not match.
             if (request.url.toString() == "https://stat.provider.example/auth/logout" ||
                 request.url.toString() == "http://stat.provider.example/auth/logout") {
                 mViewModel.update(AppUserAuthStatus(1, false, "", "")) {}
             }
             // Загрузку страницы обрабатываем сами.
             return true
         }
     }
}
