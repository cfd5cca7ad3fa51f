/*
 * Sets up the application process: the VPN helper, the ad and analytics libraries, and a
 * background startup job. The init block sets the notification icon, the main activity class and
 * the light theme before onCreate runs. onCreate then stores the instance, registers lifecycle
 * callbacks, adds this object as a foreground listener, and launches executeMultiTask on the IO
 * scope. That job initializes the base module and then the cipher, in that order. It then starts
 * config, server, location and certificate loading side by side, and setUpCert depends on the
 * cipher being ready.
 */
package com.renlerix.vpnone

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.adjust.sdk.OnAttributionChangedListener
import com.base.ads.AdLifecycleCallbacks
import app.ads.EventReporter
import app.lifecycle.ForegroundListener
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.google.android.gms.ads.MobileAds
import com.module.vpncore.VpnHelper
import com.module.vpncore.impl.DefaultNotificationFactory
import app.log.core.Logger
import com.renlerix.Cryption
import com.renlerix.base114.BaseModuleHelper
import com.renlerix.base114.extend.activityLifecycleDelegate
import com.renlerix.base114.extend.app
import com.renlerix.base114.extend.sp
import com.renlerix.base114.net.api.LocalCertData
import com.renlerix.base114.util.GsonUtils
import com.renlerix.vpnone.factory.ConfigFactory
import com.renlerix.vpnone.factory.IpLocationFetcher
import com.renlerix.vpnone.factory.ServerFactory
import com.renlerix.vpnone.newAd.AdManage
import com.renlerix.vpnone.ui114.MainActivity
import com.renlerix.vpnone.ui114.StartActivity
import com.vpn.ikev2.CertInstance
import com.module.openvpn.ProfileHolder
import common.lib.base.util.ResultUtils
import com.module.vpncore.ActivityConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.FileNotFoundException
import java.io.InputStream

open class App114 :
    Application(),
    ForegroundListener {

    companion object {
        /**
         * Assigned in onCreate after vpnHelper and executeMultiTask, so reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var context: Context

        @JvmField var initialized = false
    }

    lateinit var vpnHelper: VpnHelper

    private val scope: CoroutineScope

    init {
        // This is a plain Job rather than a supervisor, so a failure in one child coroutine
        // cancels its siblings.
        scope = CoroutineScope(Job() + Dispatchers.IO)
        DefaultNotificationFactory.iconResId = R.drawable.ic_logo

        ActivityConfig.mainActivityClass = MainActivity::class.java
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
    }

    /**
     * Called by the lifecycle delegate this object joins in onCreate; each call starts
     * StartActivity from the activity passed in.
     */
    override fun onForeground(activity: Activity) {
        activity.startActivity(Intent(activity, StartActivity::class.java))
    }

    override fun onBackground(activity: Activity) {}

    // Makes sure the VPN helper exists before the ad adapters read the VPN state.
    fun initVpnManager() {
        // onCreate assigns vpnHelper without a check, so this guard only keeps an existing helper
        // from being replaced.
        if (!::vpnHelper.isInitialized) vpnHelper = VpnHelper(this)
    }

    override fun onCreate() {
        super.onCreate()
        // Must run before the next line, which reaches the registration through this property.
        app = this
        app.registerActivityLifecycleCallbacks(activityLifecycleDelegate)

        FacebookSdk.setAutoInitEnabled(true)
        FacebookSdk.setAutoLogAppEventsEnabled(true)

        activityLifecycleDelegate.addForegroundListener(this)

        vpnHelper = VpnHelper(this)
        executeMultiTask()
        context = this

        MobileAds.initialize(this) { }

        val adConfig = ResultUtils.getAdConfigs()
        // A null result leaves AdManage.adConfigs unchanged; otherwise a new ArrayList copy of the
        // configs is stored.
        if (adConfig != null) AdManage.adConfigs = ArrayList(adConfig)

        // observeForever has no lifecycle owner, so EventReporter keeps receiving location updates
        // for the life of the process.
        IpLocationFetcher.getLocation().observeForever(EventReporter.INSTANCE)

        try {
            // With no saved value, the default "a" yields the set {"a"}; a value such as "x,y"
            // yields {"x", "y"}. Any exception in this block is printed, and startup continues.
            val black_list = sp.getString("PackageBlock", "a")
            val split = black_list?.split(",")
            ResultUtils.setBlockedPackages(this, split?.toHashSet())
            Logger.log("blacklist", black_list)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val appToken = "YOUR_ADJUST_APP_TOKEN"
        val environment = AdjustConfig.ENVIRONMENT_PRODUCTION
        val config = AdjustConfig(this, appToken, environment)
        Adjust.onCreate(config)
        registerActivityLifecycleCallbacks(AdLifecycleCallbacks())
        config.setLogLevel(LogLevel.WARN)
        config.setOnAttributionChangedListener(OnAttributionChangedListener { attribution: AdjustAttribution? ->
            Log.d("adjust", attribution?.toString() ?: "null")
        })
        Log.d("load_ad", "loadfromApp")
        AppEventsLogger.activateApp(this)
    }

    // Initializes the base module and the cipher first, then loads configs, servers and certificates in parallel.
    private fun executeMultiTask() {
        scope.launch(Dispatchers.IO) {
            BaseModuleHelper.init()

            // Awaiting right after async makes this step sequential, because Cryption must be
            // initialized before setUpCert decrypts the asset.
            val cryptJob = async {
                Cryption.init(this@App114)
                Logger.log("App cryption key: ***")
            }
            cryptJob.await()

            // These tasks run concurrently and none is awaited, so their order is not fixed.
            async { ConfigFactory.reset() }
            async { ConfigFactory.getConfig() }
            async { ServerFactory.getServer() }
            // Here this is the async block's own scope, so any work requestInInterval starts in it
            // is cancelled along with that block.
            async { ConfigFactory.requestInInterval(this) }
            async { setUpCert() }
            async { IpLocationFetcher.requestLocation() }
        }
    }

    // Decrypts the bundled certificate and passes its parts to the IKEv2 and OpenVPN holders.
    private suspend fun setUpCert() {
        withContext(Dispatchers.IO) {
            try {
                val inputStream: InputStream? =
                    try {
                        // A missing file is printed and turned into null, so certificate setup is
                        // not aborted.
                        openFileInput("ONE_CERT_FILE")
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                        null
                    }
                // use accepts a null receiver, so the block still runs when the file is missing,
                // and use closes the stream only if one was opened.
                inputStream.use {
                    // The asset is read in full, decrypted, and turned into a String with the
                    // platform default charset.
                    val certStr = assets.open("LCert").use { stream ->
                        String(Cryption.decryptData(stream.readBytes()))
                    }
                    Logger.log("certStr: ***")
                    // ovpn goes to ProfileHolder; strongswan, remoteId, password and username go
                    // to CertInstance.
                    val certData = GsonUtils.fromJson<LocalCertData>(certStr)
                    val conf_path = certData.ovpn
                    val ikev2_key = certData.strongswan
                    val ikev2_remote_id = certData.remoteId
                    val ikev2_password = certData.password
                    val ikev2_username = certData.username
                    Logger.log("openvpn cert: ***")
                    Logger.log("ikev2 username: $ikev2_username, ikev2 password: ***, ikev2 remote Id: $ikev2_remote_id, ikev2 key: ***")
                    CertInstance.username = ikev2_username
                    CertInstance.password = ikev2_password
                    CertInstance.remoteId = ikev2_remote_id
                    CertInstance.setKey(ikev2_key)
                    ProfileHolder.setKey(conf_path)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
