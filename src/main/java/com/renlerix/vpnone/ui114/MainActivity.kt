/*
 * Main screen of the app. It sets up the toolbar and navigation drawer and sends every main-screen
 * tap through an actor scoped to the lifecycle. On first launch it adds a guide overlay, then
 * loads data in order: the info bar first, then VPN state and the update check side by side.
 * EventBus is registered in beforeLoad and unregistered in onDestroy, and it brings disconnect and
 * reconnect requests to onMessageEvent. onStart and onStop handle the banner ad and stop a
 * connection still being set up when the screen goes to the background.
 */
package com.renlerix.vpnone.ui114

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.GravityCompat
import androidx.lifecycle.lifecycleScope
import app.listeners.ExitClickListener
import app.listeners.MaskDismissListener
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.basic.utils.dp
import com.google.android.material.navigation.NavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.module.common.utils.ContextUtils
import com.module.vpncore.api.VpnController
import com.module.vpncore.base.VPN
import com.orhanobut.logger.Logger
import com.renlerix.base114.binding.BaseBindingActivity
import com.renlerix.base114.bus.AppEvent
import com.renlerix.base114.event.DisconnectEvent
import com.renlerix.base114.event.ReconnectEvent
import com.renlerix.base114.extend.sp
import com.renlerix.base114.util.ToolbarUtils
import com.renlerix.vpnone.App114
import com.renlerix.vpnone.R
import app.databinding.ActivityMainBinding
import com.renlerix.vpnone.model.MainVModel
import com.renlerix.vpnone.newAd.AdManage
import app.ui.dialog.DisconnectDialog
import app.ui.dialog.FullWidthDialog
import app.ui.dialog.NodeUnavailableDialog
import app.ui.dialog.NonCancelableDialog
import com.renlerix.vpnone.ui114.dialog.StayClickListener
import com.renlerix.vpnone.ui114.dialog.showAd
import app.ui.dialog.UpdateReminderDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseBindingActivity<ActivityMainBinding>(),
    NavigationView.OnNavigationItemSelectedListener {
    /**
     * Set to true only by the reconnect path below, just before an active connection is
     * disconnected.
     */
    var autoConnect = false
    /**
     * Each dialog is lazy, so it is built on first access and tied to this activity.
     */
    val updateDialog by lazy { UpdateReminderDialog(this) }
    val connectFailDialog by lazy { NodeUnavailableDialog(this) }
    val attentionDialog by lazy { NonCancelableDialog(this) }
    val disconnectDialog by lazy { DisconnectDialog(this) }
    val backDialog by lazy {
        FullWidthDialog(this)
    }
    var vpnState = VPN.VPNState.NOT_CONNECTED
    val viewModel by viewModels<MainVModel>()
    /**
     * Starts true and is set to true again by both EventBus paths in onMessageEvent.
     */
    var needRefresh = true
    /**
     * Activity already has setVisible(boolean), so the setter is renamed to avoid a JVM signature
     * clash. It is set true in onStart and false in onStop while connecting or disconnecting.
     */
    @set:JvmName("setVisibleState")
    var isVisible = true
    /**
     * Read from the application on every access. This throws ClassCastException if the application
     * is not App114.
     */
    val vpn: VpnController
        get() = (application as App114).vpnHelper

    /**
     * EventBus registration must happen only once per instance, because registering the same
     * subscriber twice throws. onDestroy undoes it.
     */
    override suspend fun beforeLoad() {
        ToolbarUtils.setupToolbar(this, binding.appBarMain.toolbar)
        EventBus.getDefault().register(this)
    }

    override fun initViews() {

        FirebaseAnalytics.getInstance(App114.context).logEvent("shouye_page_show", null)
        // The view model gets the controller here, before loadData starts any work that uses it.
        viewModel.vpnInstance = vpn

        val toolbar = binding.appBarMain.toolbar
        toolbar.title = ""
        delegate.setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationIcon(R.mipmap.ic_bar)
        val drawer = binding.drawerLayout
        drawer.setStatusBarBackgroundColor(Color.TRANSPARENT)
        val navigationView = binding.navView

        // The toggle listens to drawer slides, and syncState matches its indicator to the drawer's
        // current open or closed state.
        val toggle = ActionBarDrawerToggle(
            this,
            drawer,
            toolbar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close)
        drawer.addDrawerListener(toggle)
        toggle.syncState()

        navigationView.setNavigationItemSelectedListener(this)

        // Each click is passed through a rendezvous actor, so clicks arriving while one is handled are dropped
        val speedTestActor = lifecycleScope.actor<View>(Dispatchers.Main.immediate) {
            for (event in channel) startActivity(Intent(this@MainActivity, TestAnimActivity::class.java))
        }
        binding.appBarMain.speedTestIcon.setOnClickListener { speedTestActor.trySend(it) }
        // Each listener casts the clicked view to the type its actor expects. Changing the view's
        // type in the layout makes the click throw ClassCastException.
        val statusCheckActor = lifecycleScope.actor(Dispatchers.Main.immediate, block = MainActivityStatusCheckClick(this))
        binding.appBarMain.stateQueryIcon.setOnClickListener { statusCheckActor.trySend(it as AppCompatImageView) }
        sp.edit().putBoolean("FIRST_LUANCH", false).apply()
        val connectActor = lifecycleScope.actor(Dispatchers.Main.immediate, block = MainActivityConnectClick(this))
        binding.appBarMain.lottieButton.setOnClickListener { connectActor.trySend(it as LottieAnimationView) }
        val serverListActor = lifecycleScope.actor(Dispatchers.Main.immediate, block = MainActivityServerListClick(this))
        binding.appBarMain.infoBar.setOnClickListener { serverListActor.trySend(it as ConstraintLayout) }
        // This needs header 0 to exist and to contain nav_close. Otherwise it throws here or at
        // the !! below.
        val view = binding.navView.getHeaderView(0).findViewById<ImageView>(R.id.nav_close)
        val navCloseActor = lifecycleScope.actor(Dispatchers.Main.immediate, block = MainActivityNavCloseClick(this))
        view!!.setOnClickListener { navCloseActor.trySend(view) }

        // The guide overlay is shown only while isFirstMask is true, and a missing key counts as
        // true.
        if (sp.getBoolean("isFirstMask", true))  {
            FirebaseAnalytics.getInstance(App114.context).logEvent("yindao_page_show",null)
            val maskView = FrameLayout(this)
            val windowManager = App114.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
            val height : Int = run {
                windowManager?.let { wm ->
                    val point = Point()
                    wm.defaultDisplay.getSize(point)
                    return@run point.y
                }
                return@run ViewGroup.LayoutParams.MATCH_PARENT
            }
            // Integer division happens first: a display 2400 px tall gives 2400 / 3 = 800, times 2
            // = 1600 px of overlay height.
            val frameLayoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height / 3 * 2)
            maskView.layoutParams = frameLayoutParams

            maskView.setBackgroundColor(Color.parseColor("#00000000"))
            val lottieAnimationView = LottieAnimationView(this)
            val lottieAnimationViewParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            lottieAnimationViewParams.gravity = Gravity.RIGHT or Gravity.BOTTOM
            lottieAnimationView.layoutParams = lottieAnimationViewParams
            lottieAnimationView.repeatCount = LottieDrawable.INFINITE
            lottieAnimationView.setAnimation("114JRes/guide.json")
            lottieAnimationView.playAnimation()
            maskView.addView(lottieAnimationView)
            // A clickable overlay takes the touches, so views under it get none while it is shown.
            maskView.isClickable = true
            maskView.isEnabled = true
            val iv = ImageView(this)
            // A 40dp tap target in the top-right corner, inset 40dp, dismisses the overlay just as
            // a tap on the overlay does.
            val ivParams = FrameLayout.LayoutParams(40f.dp.toInt(), 40f.dp.toInt())
            ivParams.gravity = Gravity.RIGHT
            ivParams.marginEnd = 40f.dp.toInt()
            ivParams.topMargin = 40f.dp.toInt()
            iv.setOnClickListener(MaskDismissListener(maskView))
            iv.layoutParams = ivParams
            maskView.addView(iv)
            binding.appBarMain.rootView.addView(maskView)
            val maskActor = lifecycleScope.actor<View>(Dispatchers.Main.immediate) {
                for (event in channel) MaskDismissListener(maskView).onClick(event)
            }
            maskView.setOnClickListener { maskActor.trySend(it) }
        }
        Logger.d("initView finish")
    }


    /**
     * The info bar block is joined before anything else starts, so if it suspends forever, state
     * observation and the update check never begin. withContext waits for both children, and
     * observeState does not return, so loadData stays suspended until the scope is cancelled. The
     * log line runs right after the launches, not after they finish.
     */
    override suspend fun loadData() {
        withContext(Dispatchers.Default) {
            val job = launch(Dispatchers.Main.immediate) {
                MainActivityObserveInfoBar(this@MainActivity)(this)
            }
            job.join()
            launch {
                observeState()
            }
            launch {
                updateCheck()
            }
            Logger.d("initData finish")
        }
    }

    // Collects VPN state changes on the main thread; never returns
    suspend fun observeState() {
        withContext(Dispatchers.Main.immediate) {
            observeStateJob()
        }
    }

    /**
     * checkUpdate runs on the caller's dispatcher, which is Default when called from loadData.
     * Only the dialog is moved to the main thread.
     */
    suspend fun updateCheck() {
        if (viewModel.checkUpdate()) {
            withContext(Dispatchers.Main.immediate) {
                showUpdateDialog()
            }
        }
        Logger.d("updateCheck() finish")
    }

    /**
     * Every branch falls through to closing the drawer, and returning true marks the item as
     * handled. Unknown ids only close the drawer.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Handle navigation view item clicks here.
        when (item.itemId) {
            R.id.nav_share ->{
                // A plain-text send intent carries the store page link built from this app's
                // package name and opens through a chooser with its own title.
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    "https://play.google.com/store/apps/details?id=$packageName"
                )
                shareIntent.type = "text/plain"
                startActivity(
                    Intent.createChooser(
                        shareIntent,
                        resources.getString(R.string.intent_share_title)
                    )
                );
            }
            R.id.nav_feedback ->{
                var mail = getString(R.string.email);
                ContextUtils.sendEmail(this, mail);
            }
            R.id.nav_select_proxy -> {
                startActivity(Intent(this@MainActivity, FilterActivity::class.java));

            }
            R.id.nav_privacy -> {
                ContextUtils.openUrl(this, "http://www.vpnapp.example/Privacy.html");
            }
            R.id.nav_about -> {
                startActivity(Intent(this@MainActivity, AboutActivity::class.java));
            }
        }

        binding.drawerLayout.closeDrawer(GravityCompat.START)
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // No menu is inflated, so the toolbar shows no option items.
        return true;
    }

    /**
     * super is not called, so back never finishes the activity directly. The dialog decides: the
     * second button goes to ExitClickListener and the first keeps the user here. Listeners are set
     * again on every press.
     */
    override fun onBackPressed() {
        backDialog.show()
        backDialog.showAd()
        backDialog.binding.secondButton.setOnClickListener(
            ExitClickListener(backDialog,this)
        )
        backDialog.binding.firstButton.setOnClickListener(
            StayClickListener(backDialog)
        )
    }



    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    //接收消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: AppEvent) {
        // Delivered on the main thread. A disconnect request marks a refresh and disconnects in
        // the lifecycle scope.
        if(event is DisconnectEvent){
            needRefresh = true
            lifecycleScope.launch {
                vpn.disconnect()
            }

        }else if(event is ReconnectEvent){
            // launchWhenStarted suspends the block until the activity is at least STARTED. A live
            // connection is flagged and dropped, and with no connection a simulated tap on the
            // connect button sends the request through the connect actor.
            lifecycleScope.launchWhenStarted {
                if (vpn.state.isConnected()) {
                    needRefresh = true
                    autoConnect = true
                    vpn.disconnect()
                } else {
                    binding.appBarMain.lottieButton.performClick()
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Each new intent delivered to this activity runs the update check again.
        lifecycleScope.launch {
            launch {
                checkUpdateJob()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Reading isShowing creates the lazy dialog if it was never shown.
        if (disconnectDialog.isShowing) {
            disconnectDialog.dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        isVisible = true
        // The coroutine is not cancelled by onStop, so the started check matters. If the user
        // leaves within the one-second delay, no banner is loaded into the container that onStop
        // cleared.
        lifecycleScope.launch {
            delay(1000)
            if (started) {
                AdManage.show(
                    "ban",
                    "home",
                    this@MainActivity,
                    binding.appBarMain.adFrame
                )
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Ad views are removed on every stop. onStart loads a banner into the container again.
        binding.appBarMain.adFrame.removeAllViews()
        // A connection still being set up when the screen stops is cancelled. isVisible turns
        // false only after disconnect returns. A connection that is already up is left running.
        if (vpn.state == VPN.VPNState.CONNECTING) {
            lifecycleScope.launch {
                vpn.disconnect()
                isVisible = false
            }
        }
        // While disconnecting, only the flag changes, and the disconnect already under way
        // continues.
        if (vpn.state == VPN.VPNState.DISCONNECTING) {
            isVisible = false
        }
    }

    // OK on the attention dialog closes it.
    class AttentionClickListener(private val dialog: NonCancelableDialog) : View.OnClickListener {
        override fun onClick(v: View) = dialog.dismiss()
    }

    // Confirm on the disconnect dialog closes it and disconnects.
    class DisconnectClickListener(private val dialog: DisconnectDialog, private val activity: MainActivity) :
        View.OnClickListener {
        override fun onClick(v: View) {
            dialog.dismiss()
            // The follow-up block runs in the activity's lifecycle scope, so it is cancelled if
            // the activity is destroyed first.
            activity.lifecycleScope.launch(block = MainActivityStartVpn(activity))
        }
    }
}
