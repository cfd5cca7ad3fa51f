/*
 * A ViewModel that mirrors the shared VPN manager's state into a flow, turns the selected server
 * and the auto-connect rules into connection configs, reports connection outcomes to a remote
 * service and checks whether an update applies. On construction it registers itself as a state and
 * traffic listener and becomes the companion's forwarding target, so states pushed through the
 * companion reach the most recently built instance, and onCleared undoes this. connect needs a
 * server already chosen in serverLiveData, and the traffic cap needs vpnInstance assigned by the
 * caller. upStateData reads and trims the manager's list of connection attempts after each
 * connected or failed state.
 */
package com.renlerix.vpnone.model

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.google.gson.JsonObject
import app.net.Result
import app.ad.report.ApiService
import app.device.info.DeviceInfo
import com.module.vpncore.StateNotifier
import com.google.firebase.analytics.FirebaseAnalytics
import app.log.core.Logger
import com.module.ikev2.Ikev2
import com.module.openvpn.OpenVpn
import com.module.vpncore.base.VPN
import com.renlerix.base114.extend.app
import com.renlerix.base114.extend.scope
import com.renlerix.base114.extend.sp
import com.renlerix.base114.net.api.Server
import com.renlerix.base114.net.api.StateBean
import com.renlerix.base114.net.createRetrofit
import com.renlerix.base114.util.GsonUtils
import com.renlerix.vpnone.factory.ConfigFactory
import com.renlerix.vpnone.factory.ServerFactory
import com.module.vpncore.VpnManager
import com.module.vpncore.model.ConnectEndpoint
import com.module.vpncore.model.ConnectionConfig
import com.module.vpncore.api.VpnController
import com.module.openvpn.ProfileHolder
import java.util.Collections
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

class MainVModel : ViewModel(), VPN.VPNStateListener, VPN.TrafficListener {

    /**
     * Created by the first onStateChanged call, which the init block makes, so it is set before
     * the constructor returns.
     */
    lateinit var vpnState: MutableStateFlow<VPN.VPNState>

    //将状态变化转发给当前实例
    companion object : VPN.VPNStateListener {

        // An identity mapping of the factory's selected free server, held in the companion so
        // every instance shares it; the cast lets connect and upStateData read it as a
        // MutableLiveData.
        val serverLiveData = Transformations.map(ServerFactory.freeServerSelected) {
            it
        } as MutableLiveData<Server>

        //持有对自身的引用
        var instance: VPN.VPNStateListener? = null

        // Lets code with no instance at hand push a state; the call is dropped while no instance
        // is registered.
        override fun onStateChanged(state: VPN.VPNState) {
            //需要改变状态时调用
            instance?.onStateChanged(state)
        }
    }

    //初始化
    init {
        //持有对自身的引用
        instance = this

        //绑定状态监听器
        VpnManager.stateListeners.add(this)
        // Seeds the flow with the manager's current state instead of waiting for the next
        // callback.
        onStateChanged(VpnManager.state)

        // 绑定流量监听器
        VpnManager.trafficListeners.add(this)
        // Seeds the cap check with the current counters; if totalIn is already over the cap here,
        // vpnInstance is not yet assigned and the access throws, which onTrafficUpdate catches and
        // prints.
        onTrafficUpdate(
            VpnManager.totalIn,
            VpnManager.totalOut,
            VpnManager.rateIn,
            VpnManager.rateOut,
        )
    }

    /**
     * Must be assigned from outside before traffic passes the cap, because onTrafficUpdate uses it
     * to stop the tunnel.
     */
    lateinit var vpnInstance: VpnController

    //当VPN状态改变
    override fun onStateChanged(state: VPN.VPNState) {
        if (!::vpnState.isInitialized) {
            vpnState = MutableStateFlow(VPN.VPNState.NOT_CONNECTED)
        }
        // Each callback overwrites the value, and publish below runs every time, even when the
        // state equals the previous one.
        vpnState.value = state
        StateNotifier.publish(vpnState.value)
    }

    //当VPN流量变化
    override fun onTrafficUpdate(totalIn: Long, totalOut: Long, rateIn: Long, rateOut: Long) {
        try {
            // Only incoming bytes count. The default 10 gives 10 × 1024³ = 10,737,418,240 bytes;
            // starting with 1024L makes the product a Long, since an Int product would already
            // overflow at 2 GiB.
            if (totalIn > sp.getInt("ONE_FLOW_LIMIT", 10) * 1024L * 1024 * 1024) {
                if (vpnInstance.isRunning()) {
                    // disconnect is launched in scope because it suspends and this listener
                    // callback does not.
                    scope.launch {
                        vpnInstance.disconnect()
                    }
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //连接
    suspend fun connect(vpn: VpnController, application: Context) {
        // With no server selected, nothing is built and autoConnect is not called.
        serverLiveData.value?.let { server ->

            val configs = mutableListOf<ConnectionConfig>().apply {

                // One ConnectionConfig per rule, kept in rule order; model 1 selects OpenVPN and
                // any other value IKEv2.
                ConfigFactory.autoRule.forEach { rule ->

                    val type = if (rule.model == 1) {
                        OpenVpn
                    } else {
                        Ikev2
                    }
                    ConnectionConfig(
                        type,
                        ArrayList<ConnectEndpoint>().apply {
                            // Each content entry adds at most one endpoint: mode 1 asks for a TCP
                            // port, any other mode a UDP port.
                            rule.content.forEach { cfg ->
                                if (cfg.mode == 1) {
                                    //取出所有 tcp 端口
                                    val tcpPorts =
                                        filterTcpPorts(
                                            if (filterTcpPorts(server.encryptPort).isNotEmpty()) {
                                                server.encryptPort
                                            } else {
                                                server.open_tports
                                            }
                                        )
                                    // encryptPort is used when it holds any tcp entry, otherwise
                                    // open_tports. Example: encryptPort "udp:53", open_tports
                                    // "tcp:443,tcp:80"; cfg.num 80 gives "80", while cfg.num 22
                                    // gives a random pick of "443" or "80". With no tcp port, no
                                    // endpoint is added.
                                    if (tcpPorts.isNotEmpty()) {
                                        if (tcpPorts.contains(cfg.num.toString())) {
                                            cfg.num.toString()
                                        } else {
                                            tcpPorts[Random.nextInt(tcpPorts.size)]
                                        }.apply {
                                            add(
                                                ConnectEndpoint(
                                                    server.alias, server.host,
                                                    this, false, cfg.timeout ?: 15
                                                )
                                            )
                                        }
                                    }
                                } else {
                                    if (rule.model == 1) {
                                        //取出所有 udp 端口
                                        val udpPorts =
                                            filterUdpPorts(
                                                if (filterUdpPorts(server.encryptPort).isNotEmpty()) {
                                                    server.encryptPort
                                                } else {
                                                    server.open_uports
                                                }
                                            )
                                        // The same choice applies to UDP ports, with "0" marking
                                        // that none exists so the check below skips the endpoint.
                                        val port: String = if (udpPorts.isNotEmpty()) {
                                            if (udpPorts.contains(cfg.num.toString())) {
                                                cfg.num.toString()
                                            } else {
                                                udpPorts[Random.nextInt(udpPorts.size)]
                                            }
                                        } else {
                                            "0"
                                        }
                                        if (port != "0") {
                                            add(
                                                ConnectEndpoint(
                                                    server.alias, server.host, port,
                                                    true, cfg.timeout ?: 15
                                                )
                                            )
                                        }
                                    } else {
                                        //IKEv2 只取 "udp:" 开头的端口
                                        val udpPorts =
                                            server.ikev_ports.split(",").filter { portSplice ->
                                                portSplice.startsWith("udp:")
                                            }.map {
                                                // Only entries that start exactly with "udp:"
                                                // survive: "udp:500,tcp:443,udp:4500" gives ["500",
                                                // "4500"]. An empty ikev_ports splits into [""],
                                                // which the filter drops.
                                                it.replace("udp:", "")
                                            }
                                        val port: String = if (udpPorts.isNotEmpty()) {
                                            if (udpPorts.contains(cfg.num.toString())) {
                                                cfg.num.toString()
                                            } else {
                                                udpPorts[Random.nextInt(udpPorts.size)]
                                            }
                                        } else {
                                            "0"
                                        }
                                        if (port != "0") {
                                            add(
                                                ConnectEndpoint(
                                                    server.alias, server.host, port,
                                                    true, cfg.timeout ?: 15
                                                )
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    ).apply {
                        // Here this is the ConnectionConfig and add appends it to configs, even
                        // when it has no endpoints; those are removed below.
                        add(this)
                    }
                }
            }

            configs.apply {
                // Dropping endpoint-less configs means autoConnect only receives configs it can
                // try, which may be an empty list.
                removeAll { it: ConnectionConfig -> it.endpoints.isEmpty() }
                forEach {
                    Logger.log("zfs type:${it.type.name}")
                    it.endpoints.forEach { endpoint ->
                        Logger.log(
                            "zfs connects ==>>> name:${endpoint.name}, host:${endpoint.host}, " +
                                "port:${endpoint.port}, isUseUdp:${endpoint.useUdp}, timeout:${endpoint.timeout}"
                        )
                    }
                }
            }.toMutableList().let { connectConfigs ->
                ProfileHolder.profile?.apply {
                    // These profile fields are set before autoConnect is called, and skipped when
                    // no profile is held.
                    mCheckRemoteCN = false
                    mUsername = server.userName
                    mPassword = server.passWord
                    // The authentication type depends only on whether the username is blank: 5 if
                    // it has text, 0 otherwise.
                    mAuthenticationType = if (!mUsername.isNullOrBlank()) 5 else 0
                }

                vpn.autoConnect(
                    application,
                    connectConfigs
                )
            }
        }
    }


    fun filterTcpPorts(tcp: String): List<String> {
        // Keeps comma-separated entries whose start matches "tcp" in any case and strips "tcp:",
        // so "tcp:443,udp:1194,tcp:80" gives ["443", "80"]; empty input returns at once.
        if (tcp.isEmpty()) return mutableListOf()
        //取出所有 tcp 端口
        return ArrayList<String>().apply {
            tcp.split(",").forEach {
                if (it.startsWith("tcp", true)) {
                    this.add(it.replace("tcp:", ""))
                }
            }
        }
    }

    /**
     * Mirrors filterTcpPorts for "udp": "udp:1194,tcp:443" gives ["1194"].
     */
    fun filterUdpPorts(udp: String): List<String> {
        if (udp.isEmpty()) return mutableListOf()
        //取出所有 udp 端口
        return ArrayList<String>().apply {
            udp.split(",").forEach {
                if (it.startsWith("udp", true)) {
                    this.add(it.replace("udp:", ""))
                }
            }
        }
    }

    fun upStateData(state: VPN.VPNState) {
        // Only a connected or failed state is reported, and the work runs on IO in scope, so this
        // returns at once.
        if (state == VPN.VPNState.CONNECTED || state == VPN.VPNState.CONNECT_FAIL) {
            scope.launch(Dispatchers.IO) {
                // With no recorded attempts nothing is reported; the first attempt's server serves
                // as the address fallback.
                val connectionServer = VpnManager.connections.firstOrNull()
                    ?.server
                    ?: return@launch
                val list = Collections.synchronizedList(VpnManager.connections)
                // Each attempt becomes one entry: state 0 for success and 1 for failure, type 1
                // for UDP and 2 otherwise, the port parsed to an Int.
                val listPort = mutableListOf<StateBean.PortInfo>().apply {
                    list.forEach {
                        add(
                            StateBean.PortInfo(
                                it.time.toString(),
                                if (it.isSuccess) 0 else 1,
                                it.port.toInt(),
                                if (it.useUdp) 1 else 2
                            )
                        )
                    }
                }
                val server = serverLiveData.value
                // model is always 0; ping falls back to 1000 and address to the attempt's server
                // when no server or field is set.
                val stateBean = StateBean(
                    listPort,
                    0,
                    server?.ping?.toInt() ?: 1000,
                    server?.alias ?: "",
                    server?.country ?: "",
                    server?.host ?: connectionServer
                )

                Logger.log("stateBean -> $stateBean")

                // The reported attempts are cleared after three seconds, so the next report starts
                // with those made since; a failure while clearing is only logged.
                delay(3_000)
                try {
                    list.subList(0, listPort.size).clear()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                val userIp = sp.getString("ONE_USER_IP", "")!!
                // The body holds the device parameters plus a nested "one_info" object, built from
                // the stateBean captured before the delay, and "one_user_ip".
                val result = createRetrofit().create(ApiService::class.java)
                    .uploadState(
                        DeviceInfo.createJsonParams().apply {
                            put("one_info", JSONObject().apply {
                                put("model", stateBean.model)
                                put("ping", stateBean.ping)
                                put("address", stateBean.address)
                                put("country", stateBean.country)
                                put("alias", stateBean.alias)
                                put("port_info", JSONArray().apply {
                                    stateBean.port_info.forEach {
                                        val portObject = JSONObject()
                                        portObject.put("port", it.port)
                                        portObject.put("state", it.state)
                                        portObject.put("time", it.time)
                                        portObject.put("type", it.type)
                                        put(portObject)
                                    }
                                })
                            })
                            put("one_user_ip", userIp)
                        }.let {
                            // The request parameters are serialized to a JSON string and parsed
                            // back as a JsonObject to form the request body.
                            GsonUtils.gson.fromJson<JsonObject>(
                                it.toString(),
                                GsonUtils.getParameterized(
                                    JsonObject::class.java
                                )
                            )
                        }
                    )
                // Both outcomes log the same Firebase event, differing only in the status value; a
                // failure also logs its code and message.
                if (result is Result.Success) {
                    Logger.log("upload ping success")
                    //达标连接成功埋点
                    FirebaseAnalytics.getInstance(app).logEvent(
                        "Vpn_connect_status",
                        Bundle().apply {
                            putString("status", "success")
                        }
                    )
                } else if (result is Result.Failure) {
                    //达标连接失败埋点
                    FirebaseAnalytics.getInstance(app).logEvent(
                        "Vpn_connect_status",
                        Bundle().apply {
                            putString("status", "fail")
                        }
                    )
                    Logger.log("Failed to upload, error code ${result.code}, error message ${result.message}")
                }
            }
        }
    }


    suspend fun checkUpdate(): Boolean = withContext(Dispatchers.IO) {
        // Both bounds default to 1, so with nothing stored only version code 1 is in range.
        val startVer = sp.getInt("ONE_UPDATE_START_VER", 1)
        val endVer = sp.getInt("ONE_UPDATE_END_VER", 1)
        Logger.log("startVer is $startVer, endVer is $endVer")
        val versionCode = DeviceInfo.versionCode
        // The range is inclusive: with bounds 5 and 8, codes 5 to 8 continue and 9 returns false.
        if (versionCode < startVer || versionCode > endVer) {
            return@withContext false
        }
        //版本在范围内时两种更新类型都返回 true
        when (sp.getBoolean("ONE_UPDATE_TYPE", false)) {
            false -> true
            true -> true
        }
    }

    override fun onCleared() {
        //移除流量监听器
        VpnManager.trafficListeners.remove(this)
        VpnManager.stateListeners.remove(this)
        // The identity check keeps a newer instance registered since then from being cleared by an
        // older one.
        if (instance === this) instance = null
    }
}
