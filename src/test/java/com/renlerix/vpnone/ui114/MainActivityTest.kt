/*
 * Drives MainActivity through its bar icons, drawer items, guide overlay, connect button, VPN
 * state display, session time limit, back dialog and update reminder. Each test checks which
 * activity an action starts or what the screen shows. open() waits for serversLoaded(), builds and
 * sets up the activity, records its controller and waits until the server alias is filled in.
 * Tests set shared state directly: VpnManager.state, App114.initialized,
 * ServerFactory.serversLoaded and the preferences behind sp. close() resets the first two, tears
 * down every opened activity and clears the preferences, so each test starts from the same state.
 */
package com.renlerix.vpnone.ui114

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.GravityCompat.START
import app.device.info.DeviceInfo
import com.module.vpncore.VpnManager
import com.module.vpncore.base.VPN
import com.module.vpncore.base.VPN.VPNState.*
import com.renlerix.base114.extend.sp
import com.renlerix.vpnone.App114
import com.renlerix.vpnone.R
import com.renlerix.vpnone.factory.ServerFactory
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Every activity opened through open() in the current test, so close() can tear each one down;
     * guideOverlayGoesAwayForGood and the update test open two.
     */
    private val controllers = mutableListOf<ActivityController<MainActivity>>()

    private fun open(): MainActivity {
        serversLoaded()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { controllers += it }.get()
        // Tests start only once the app bar shows a non-empty alias, so they never act on a
        // half-bound screen.
        until { main.binding.appBarMain.alias.text.isNotEmpty() }
        return main
    }

    @After
    fun close() {
        VpnManager.state = NOT_CONNECTED
        App114.initialized = false
        // Each controller goes through pause, stop and destroy in that order, the order the
        // Android lifecycle expects.
        controllers.forEach { it.pause().stop().destroy() }
        // commit() writes synchronously, unlike apply(), so the cleared preferences are in place
        // before the next test reads them.
        sp.edit().clear().commit()
    }

    @Test
    fun buttonsAndDrawerItemsOpenWhatTheySay() {
        val main = open()
        val bar = main.binding.appBarMain
        bar.speedTestIcon.performClick()
        main.opens(TestAnimActivity::class.java)
        bar.stateQueryIcon.performClick()
        main.opens(LocationAnimActivity::class.java)
        bar.infoBar.performClick()
        main.opens(ServerActivity::class.java)
        // performIdentifierAction runs the item's action as a tap would, with no flags.
        fun item(id: Int) = main.binding.navView.menu.performIdentifierAction(id, 0)
        item(R.id.nav_select_proxy)
        main.opens(FilterActivity::class.java)
        item(R.id.nav_about)
        main.opens(AboutActivity::class.java)
        item(R.id.nav_share)
        // Share goes through a chooser, so the text is read from the inner intent; it must end
        // with the store query for the app id.
        assertTrue(main.started()!!.inner.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("?id=com.renlerix.vpnone"))
        item(R.id.nav_feedback)
        assertEquals("mailto:" + main.getString(R.string.email), main.started()!!.inner.dataString)
        item(R.id.nav_privacy)
        // For privacy only the VIEW action is checked, not the link.
        assertEquals(Intent.ACTION_VIEW, main.started()!!.action)
        val drawer = main.binding.drawerLayout
        drawer.openDrawer(START, false)
        main.binding.navView.getHeaderView(0).findViewById<View>(R.id.nav_close)!!.performClick()
        // The drawer slides while it is drawn.
        val canvas = Canvas(Bitmap.createBitmap(drawer.width, drawer.height, Bitmap.Config.ARGB_8888))
        // The bitmap is the drawer's size; every 100 ms step redraws the window until
        // isDrawerOpen(START) turns false.
        until { main.window.decorView.draw(canvas); !drawer.isDrawerOpen(START) }
    }

    @Test
    fun guideOverlayGoesAwayForGood() {
        val root = open().binding.appBarMain.rootView
        // The overlay is taken as the last child of the app bar's root, a FrameLayout whose second
        // child dismisses it.
        val mask = root.getChildAt(root.childCount - 1) as FrameLayout
        mask.getChildAt(1).performClick()
        assertEquals(View.GONE, mask.visibility)
        // The default here is true, so reading false proves the dismissal was stored.
        assertFalse(sp.getBoolean("isFirstMask", true))
        // The first root still holds its now GONE overlay, so a second screen without one has
        // exactly one child fewer.
        assertEquals(root.childCount - 1, open().binding.appBarMain.rootView.childCount)
    }

    @Test
    fun connectButtonBranchesThatNeedNoEngine() {
        val main = open()
        val button = main.binding.appBarMain.lottieButton
        // With servers marked as not loaded, a tap must only show the loading toast.
        ServerFactory.serversLoaded.value = false
        button.performClick()
        assertEquals(main.getString(R.string.toast_data_is_loading), ShadowToast.getTextOfLatestToast())
        ServerFactory.serversLoaded.value = true
        // A second of looper time lets work posted after the flag change settle before the next
        // branch is tried.
        idle()
        // With ONE_IS_CN true the tap shows the attention dialog, and its OK button must close it.
        sp.edit().putBoolean("ONE_IS_CN", true).commit()
        button.performClick()
        assertTrue(main.attentionDialog.isShowing)
        main.attentionDialog.binding.okButton.performClick()
        assertFalse(main.attentionDialog.isShowing)
        sp.edit().putBoolean("ONE_IS_CN", false).commit()
        idle()
        // Setting CONNECTED directly sends the tap down the disconnect branch; cancelling must
        // leave the state CONNECTED and App114.initialized false.
        VpnManager.state = CONNECTED
        button.performClick()
        val dialog = main.disconnectDialog
        assertEquals(main.getString(R.string.dialog_disconnect_desc), dialog.desc.text)
        dialog.binding.cancelButton.performClick()
        assertFalse(dialog.isShowing || App114.initialized)
        assertEquals(CONNECTED, VpnManager.state)
    }

    @Test
    fun vpnStatesShowOnScreen() {
        val main = open()
        val bar = main.binding.appBarMain
        // As the core does: the state goes to VpnManager, whose listeners feed MainVModel's flow.
        fun push(state: VPN.VPNState, text: Int, shown: Int) {
            VpnManager.state = state
            // 100 ms of looper time lets the posted state change reach statusText before the
            // checks.
            idle(100)
            assertEquals(main.getString(text), bar.statusText.text.toString())
            assertEquals(shown, bar.secondaryGroup.visibility)
        }
        push(CONNECTING, R.string.one_connecting, View.GONE)
        App114.initialized = true
        push(CONNECTED, R.string.one_connected, View.VISIBLE)
        // A connect while App114.initialized is true is expected to open ReportActivity and clear
        // the flag.
        main.opens(ReportActivity::class.java)
        assertFalse(App114.initialized)
        App114.initialized = true
        push(DISCONNECTING, R.string.one_disconnecting, View.GONE)
        push(NOT_CONNECTED, R.string.one_not_connected, View.GONE)
        // With the flag set again, DISCONNECTING followed by NOT_CONNECTED also opens
        // ReportActivity.
        main.opens(ReportActivity::class.java)
        push(CONNECT_FAIL, R.string.one_connect_fail, View.GONE)
        main.connectFailDialog.binding.contactButton.performClick()
        assertFalse(main.connectFailDialog.isShowing)
        push(NOT_CONNECTED, R.string.one_not_connected, View.GONE)
        // Neither the fail dialog's contact button nor the final NOT_CONNECTED may start an
        // activity.
        assertNull(main.started())
    }

    @Test
    fun aNewSessionIsNotCutByTheLastSessionsTimeLimit() {
        val main = open()
        // ONE_LIMIT_TIME must exist once before it is overridden with 1.
        until { sp.contains("ONE_LIMIT_TIME") }
        sp.edit().putInt("ONE_LIMIT_TIME", 1).commit()
        fun connect() { App114.initialized = true; VpnManager.state = CONNECTED; idle(100) }
        connect()
        VpnManager.state = NOT_CONNECTED
        // Worked timeline: session one starts at 0 s and ends; 30 s later session two starts, and
        // 40 s after that it is about 70 s from the first start but only 40 s into the second.
        idle(30_000)
        connect()
        // past the first session's minute, within the second's
        idle(40_000)
        assertEquals(CONNECTED, VpnManager.state)
        assertEquals(main.getString(R.string.one_connected), main.binding.appBarMain.statusText.text.toString())
    }

    @Test
    fun backAsksBeforeLeaving() {
        val main = open()
        val dialog = main.backDialog
        // The first button must dismiss the dialog and keep the activity; the second must finish
        // it.
        main.onBackPressed()
        assertTrue(dialog.isShowing)
        dialog.binding.firstButton.performClick()
        assertFalse(dialog.isShowing || main.isFinishing)
        main.onBackPressed()
        dialog.binding.secondButton.performClick()
        assertTrue(main.isFinishing)
    }

    @Test
    fun updateReminderWhenTheVersionIsInTheConfiguredRange() {
        // Waits for ONE_UPDATE_TITLE to be stored; with the version range left as stored, the
        // dialog must stay hidden.
        until { sp.getString("ONE_UPDATE_TITLE", null) != null }
        assertFalse(open().updateDialog.isShowing)
        val version = DeviceInfo.versionCode
        // Start and end both set to the installed versionCode form a one-version range, e.g. 7 to
        // 7 for version 7, which the next open() must match.
        sp.edit().putInt("ONE_UPDATE_START_VER", version).putInt("ONE_UPDATE_END_VER", version).commit()
        val main = open()
        until { main.updateDialog.isShowing }
        assertEquals("A new version is available.", main.updateDialog.binding.message.text.toString())
        main.updateDialog.binding.updateButton.performClick()
        // The update button must open the store page for the app id.
        assertTrue(main.started()!!.dataString!!.endsWith("?id=com.renlerix.vpnone"))
    }
}
