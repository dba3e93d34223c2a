/*
 * Tests the app's login and account-page flows under Robolectric against a local HTTP backend
 * process, which is started once for the class and stopped after all tests. The WebView shadow
 * records each postUrl call instead of loading a page, so tests read posted forms from one shared
 * list. setUp clears the static database, view-model factory, login globals and Firebase before
 * each test and points backend.url at the running server. Tests then drive activities, wait with
 * idleUntil, and check the stored row, the activities started and the views' visibility.
 */
package com.example.northnet_stat

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.lifecycle.ViewModelProvider
import com.example.northnet_stat.constants.AUTH_STATUS_TABLE
import com.example.northnet_stat.constants.TOKEN
import com.example.northnet_stat.constants.USER_AUTHORIZATION
import com.example.northnet_stat.database.AppRoomDatabase
import com.example.northnet_stat.database.models.AppUserAuthStatus
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView

// Robolectric's WebView loads nothing: this shadow keeps what is posted to it, as a page would receive it.
@Implements(WebView::class)
class PostRecordingWebView : ShadowWebView() {
    @Implementation
    protected fun postUrl(url: String, postData: ByteArray) {
        // The URL and body are joined with '?', so one string can be compared. The body stays
        // URL-encoded, so a space in a login shows as '+'.
        posts += url + "?" + String(postData)
    }

    companion object {
        /**
         * Kept in a companion object, so it is shared across instances and outlives each test;
         * setUp clears it.
         */
        val posts = mutableListOf<String>()
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PostRecordingWebView::class])
class AppTest {
    private val app = RuntimeEnvironment.getApplication()

    companion object {
        private lateinit var backend: Process
        private lateinit var backendUrl: String

        // The backend stand-in, started as the README starts it, on a free port.
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // Port 0 lets the server choose a free port.
            backend = ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/BackendStub.java", "0", "stubs/accounts.properties").start()
            // readLine blocks until the server prints its address line, so no test starts before
            // it listens; the URL is the text after " on ".
            backendUrl = backend.inputStream.bufferedReader().readLine().substringAfter(" on ")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.destroy()
    }

    @Before
    fun setUp() {
        // Statics outlive a test in Robolectric's sandbox: the app starts afresh each time.
        AppRoomDatabase::class.java.getDeclaredField("database").apply { isAccessible = true }.set(null, null)
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance")
            .apply { isAccessible = true }.set(null, null)
        USER_AUTHORIZATION = false
        AUTH_STATUS_TABLE = "empty"
        TOKEN = ""
        PostRecordingWebView.posts.clear()
        // The host's part that Robolectric leaves out: Firebase's init provider.
        FirebaseApp.clearInstancesForTest()
        FirebaseApp.initializeApp(app)
        // RestApiService reads this property on each call. Single tests override it after setUp to
        // point at a port that refuses connections.
        System.setProperty("backend.url", backendUrl)
    }

    private fun idleUntil(condition: () -> Boolean) {
        // The main looper is pumped every 10 ms until the condition holds, and the test fails
        // after 10 seconds. The condition is checked first, so one that is already true returns
        // without any idling.
        val end = System.currentTimeMillis() + 10_000
        var met = condition()
        while (!met && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
            met = condition()
        }
        assertTrue(met)
    }

    /**
     * Reads row 1 with plain SQL rather than through the DAO, mapping a stored status of 1 to
     * true. null means no row with id 1.
     */
    private fun row(): AppUserAuthStatus? =
        AppRoomDatabase.getInstance(app).openHelper.readableDatabase
            .query("SELECT status, login, password FROM mobile_app_user WHERE id = 1").use {
                if (it.moveToFirst()) AppUserAuthStatus(1, it.getInt(0) == 1, it.getString(1), it.getString(2)) else null
            }

    private fun saveRow(status: AppUserAuthStatus) = runBlocking {
        AppRoomDatabase.getInstance(app).getAppRoomDao().insertAppUserAuth(status)
    }

    private var network: NetworkInfo? = null

    /**
     * Going offline saves the current active network so that going online can restore it. Calling
     * setOnline(true) before any setOnline(false) sets a null network, which also reads as
     * offline.
     */
    private fun setOnline(online: Boolean) {
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (!online) network = connectivity.activeNetworkInfo
        shadowOf(connectivity).setActiveNetworkInfo(if (online) network else null)
    }

    private var started: String? = null

    private fun opens(activity: Class<*>): Boolean {
        // nextStartedActivity removes the entry it returns, so started keeps the last class name
        // seen when nothing new was queued. A match therefore stays true until another activity
        // starts.
        started = shadowOf(app).nextStartedActivity?.component?.className ?: started
        return started == activity.name
    }

    private fun launchLoginScreen(): StartActivity {
        // With an empty database, MainActivity is expected to start StartActivity. The login
        // screen is then built here, since Robolectric only records started intents.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        idleUntil { opens(StartActivity::class.java) }
        return Robolectric.buildActivity(StartActivity::class.java).setup().get()
    }

    private fun StartActivity.logIn(login: String, password: String) = apply {
        findViewById<android.widget.EditText>(R.id.auth_login).setText(login)
        findViewById<android.widget.EditText>(R.id.auth_password).setText(password)
        findViewById<View>(R.id.btn_auth_app).performClick()
    }

    /**
     * A failed login must show the given message, bring the button back, hide the progress bar and
     * leave no row in the table.
     */
    private fun assertLoginFailed(screen: StartActivity, message: Int) {
        val error = screen.findViewById<android.widget.TextView>(R.id.auth_error_message)
        idleUntil { error.visibility == View.VISIBLE }
        assertEquals(screen.getString(message), error.text.toString())
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.btn_auth_app).visibility)
        assertEquals(View.INVISIBLE, screen.findViewById<View>(R.id.progressBarBtnAuth).visibility)
        assertNull(row())
    }

    @Test
    fun emptyDatabaseOpensLoginScreen() {
        launchLoginScreen()
    }

    @Test
    fun goodLoginSavesRowAndOpensAccountPage() {
        launchLoginScreen().logIn("100200", "secret")
        idleUntil { opens(MainActivity::class.java) }
        assertEquals(AppUserAuthStatus(1, true, "100200", "secret"), row())
        assertEquals("", TOKEN)
    }

    @Test
    fun wrongPasswordShowsErrorAndSavesNoLogin() {
        assertLoginFailed(launchLoginScreen().logIn("100200", "wrong"), R.string.message_error_auth)
    }

    @Test
    fun offlineWithNoAnswerShowsConnectionError() {
        // Loopback port 1 refuses connections, so the check gets no answer. With the network also
        // reported offline, the connection error is expected instead of the wrong-login one.
        System.setProperty("backend.url", "http://127.0.0.1:1/")
        val screen = launchLoginScreen()
        setOnline(false)
        screen.findViewById<View>(R.id.btn_auth_app).performClick()
        assertLoginFailed(screen, R.string.ethernet_error_auth)
    }

    private fun launchAccountPage(login: String = "100200", password: String = "secret"): MainActivity {
        saveRow(AppUserAuthStatus(1, true, login, password))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Returns only after the WebView has received at least one post.
        idleUntil { PostRecordingWebView.posts.isNotEmpty() }
        return activity
    }

    @Test
    fun savedLoginPostsAccountFormAndKeepsLoginScreenClosed() {
        System.setProperty("backend.url", "http://127.0.0.1:1/") // the check gets no answer: the login stays
        // The space and '&' show that the form is URL-encoded: "100 200" posts as 100+200 and
        // "p&ss" as p%26ss.
        launchAccountPage("100 200", "p&ss")
        assertEquals("https://stat.provider.example/auth/login?r=%2F&numid=100+200&p=p%26ss", PostRecordingWebView.posts[0])
        // The unanswered check leaves the login in place, so no login screen was started.
        assertEquals(false, opens(StartActivity::class.java))
        // Opening the login screen with a saved login sends the user straight back to
        // MainActivity.
        Robolectric.buildActivity(StartActivity::class.java).setup()
        idleUntil { opens(MainActivity::class.java) }
        assertEquals(AppUserAuthStatus(1, true, "100 200", "p&ss"), row())
    }

    @Test
    fun savedLoginRefusedByBackendIsClearedAndLoginScreenOpens() {
        // The backend accepts "secret" for 100200, as the successful-login test shows, so
        // "changed" is refused.
        launchAccountPage(password = "changed")
        idleUntil { opens(StartActivity::class.java) }
        // The refusal keeps row 1 but stores status false with empty login and password.
        assertEquals(AppUserAuthStatus(1, false, "", ""), row())
    }

    /**
     * A main-frame GET with no headers is enough for the page client's link handling.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun connectionOverlayAndRetry() {
        val activity = launchAccountPage()
        val page = activity.findViewById<WebView>(R.id.web_container)
        val overlay = listOf(R.id.fon_loading, R.id.ethernet_text_error, R.id.ethernet_test_btn).map { activity.findViewById<View>(it) }
        val client = shadowOf(page).webViewClient

        // While offline, following a link hides the page, shows all three overlay views and loads
        // nothing.
        setOnline(false)
        client.shouldOverrideUrlLoading(page, request("https://stat.provider.example/pay"))
        assertEquals(View.INVISIBLE, page.visibility)
        overlay.forEach { assertEquals(View.VISIBLE, it.visibility) }
        assertNull(shadowOf(page).lastLoadedUrl)
        // A page finishing its load does not lift the overlay while offline.
        client.onPageFinished(page, "https://stat.provider.example/")
        assertEquals(View.VISIBLE, overlay[0].visibility)
        val posts = PostRecordingWebView.posts.size
        overlay[2].performClick()
        // The condition is already true, so this returns without idling and the post count is
        // compared at once.
        idleUntil { true }
        assertEquals(posts, PostRecordingWebView.posts.size)

        // Back online, the retry button posts the form again; once the page finishes, the overlay
        // is gone and the page shows.
        setOnline(true)
        overlay[2].performClick()
        idleUntil { PostRecordingWebView.posts.size > posts }
        client.onPageFinished(page, "https://stat.provider.example/")
        overlay.forEach { assertEquals(View.GONE, it.visibility) }
        assertEquals(View.VISIBLE, page.visibility)
        // Online, the same link now loads in the WebView itself.
        client.shouldOverrideUrlLoading(page, request("https://stat.provider.example/pay"))
        assertEquals("https://stat.provider.example/pay", shadowOf(page).lastLoadedUrl)
    }

    @Test
    fun logoutLinkClearsLoginAndOpensLoginScreen() {
        val activity = launchAccountPage()
        val page = activity.findViewById<WebView>(R.id.web_container)
        // A retried page still opens one login screen on logout.
        activity.findViewById<View>(R.id.ethernet_test_btn).performClick()
        // The logout link is handled by the page client instead of being loaded.
        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, request("https://stat.provider.example/auth/logout"))
        idleUntil { opens(StartActivity::class.java) }
        // opens already took the one queued StartActivity; a second one would show up here.
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals(AppUserAuthStatus(1, false, "", ""), row())
        // Logging in again updates the row that now stands.
        Robolectric.buildActivity(StartActivity::class.java).setup().get().logIn("100200", "secret")
        idleUntil { opens(MainActivity::class.java) }
        assertEquals(AppUserAuthStatus(1, true, "100200", "secret"), row())
    }
}
