/*
 * Gives callers a controller over VpnStatusService. It reads the state from VpnManager, binds to
 * the service through a ServiceBindHolder, hands connect and disconnect work to the bound service,
 * and waits for the returned jobs. Before connecting, autoConnect secures the system VPN
 * permission. It shows the consent screen either in a VpnPermissionFragment, whose callback
 * resumes the waiting coroutine, or as a new-task activity when the context is not a
 * FragmentActivity.
 */
package com.module.vpncore

import android.content.Context
import android.content.Intent
import android.net.VpnService
import androidx.fragment.app.FragmentActivity
import com.module.vpncore.api.VpnController
import com.module.vpncore.model.ConnectionConfig
import com.module.vpncore.permission.VpnPermissionCallback
import com.module.vpncore.permission.VpnPermissionFragment
import com.module.vpncore.base.VPN.VPNState
import com.module.vpncore.util.ServiceBindHolder
import kotlinx.coroutines.suspendCancellableCoroutine

class VpnHelper(private val context: Context):VpnController {

    /**
     * Holds the binding to VpnStatusService. checkBind starts it, and the connect and disconnect
     * paths read its binder.
     */
    private val serviceHolder=ServiceBindHolder<VpnStatusService.LocalBinder>(context)
    override val isConnected: Boolean
        get() = state.isActive()

    override val state: VPNState
        get() = VpnManager.state

    override fun isRunning(): Boolean = state.isActive()

    /**
     * 选择节点增加连接，如果当前IDLE自动连接
     */
    override suspend fun autoConnect(context: Context, configList: List<ConnectionConfig>) {
        //检查重要属性
        if(!checkAndRequestPermission(context)) return
        // Only an idle VPN is connected; any other state returns without action.
        if(!VpnManager.state.isIdle()) return
        // The result is ignored, and the binder is read right after.
        checkBind()
        //修改当前VPN服务，并连接VPN服务
        serviceHolder.service!!.service.autoConnect(configList).join()

    }

    /**
     * 断开当前VPN
     */
    override suspend fun disconnect() {
        // Returns early when already disconnecting or idle, so repeated calls send only one
        // request.
        if(VpnManager.state==VPNState.DISCONNECTING||VpnManager.state.isIdle()) return
        // The state is set before binding, so a second call made meanwhile stops at the check
        // above.
        VpnManager.state = VPNState.DISCONNECTING
        checkBind()
        serviceHolder.service!!.service.launchDisconnect().join()
    }

    /**
     * 检测权限
     */
    private suspend fun checkAndRequestPermission(context: Context):Boolean{
        val intent = VpnService.prepare(context)
        // prepare returns null when the permission is already held.
        if(intent==null) return true
        //如果不确认，就提示权限
        if(context !is FragmentActivity){
            // Outside a FragmentActivity, the consent screen opens as a new task and this returns
            // false, so autoConnect stops and must be called again after the user grants
            // permission.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            return false
        }
        // Suspends until VpnPermissionCallback resumes the continuation with the user's answer.
        // The fragment that hosts the request is added over android.R.id.content.
        return suspendCancellableCoroutine {
            val callback = VpnPermissionCallback(it)
            val fragment=VpnPermissionFragment()
            fragment.callback=callback
            val manager = context.supportFragmentManager
            val transaction = manager.beginTransaction()
            transaction.add(android.R.id.content,fragment)
            transaction.commit()
        }
    }

    /**
     * 检查绑定服务
     */
    override suspend fun checkBind():Boolean{
        // Returns true only when already bound. False means binding was only just started.
        if(serviceHolder.isBound()) return true
        val intent = Intent(context, VpnStatusService::class.java)
        serviceHolder.bind(intent)
        return false
    }
}
