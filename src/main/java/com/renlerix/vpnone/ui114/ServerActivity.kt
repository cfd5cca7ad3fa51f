/*
 * Shows the free server groups and lets the user switch to a whole group, to one server inside a
 * group, or to the fastest server from the list header. Data comes from LiveData in ServerFactory
 * and ServerVModel; loadData starts observing it and onDestroy stops. Every tap first passes
 * checkDataLoaded, then showNodeStateDialog when the VPN is connected, and for list taps
 * showPoorPingDialog. If no dialog appears the switch runs at once; otherwise it runs from the
 * dialog's confirm button. takeFirstNode and takeSecondNode post a ReconnectEvent, publish the
 * chosen server, refresh the affected rows, store the new group index and close the screen.
 */
package com.renlerix.vpnone.ui114

import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.ActivityServerBinding
import app.convert.ServerVModel
import app.listeners.FasterSelectObserver
import app.client.main.ui.FreeServerSelectedObserver
import app.listeners.LoadingObserver
import app.listeners.ServerBackClickListener
import app.listeners.ServerListObserver
import app.listeners.AllCheckClickListener
import app.listeners.SpacingDecoration
import app.startui.nodelist.NodeListAdapter
import app.ui.dialog.DisconnectDialog
import com.chad.library.adapter.base.entity.node.BaseNode
import com.google.firebase.analytics.FirebaseAnalytics
import com.renlerix.base114.bean.FirstNode
import com.renlerix.base114.bean.SecondNode
import com.renlerix.base114.binding.BaseBindingActivity
import com.renlerix.base114.event.DisconnectEvent
import com.renlerix.base114.event.ReconnectEvent
import com.renlerix.base114.extend.sp
import com.renlerix.vpnone.App114
import com.renlerix.vpnone.R
import com.renlerix.vpnone.factory.ServerFactory
import com.renlerix.vpnone.model.MainVModel
import com.renlerix.vpnone.newAd.AdManage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/**
 * Implements both adapter listener interfaces, so taps on group rows arrive in onFirstNodeClick
 * and taps on server rows in onSecondNodeClick.
 */
class ServerActivity : BaseBindingActivity<ActivityServerBinding>(),
    NodeListAdapter.FirstNodeListener, NodeListAdapter.SecondNodeListener {

    /**
     * One dialog is shared by the switch, poor-ping and refresh prompts. Each use dismisses it if
     * it is showing, shows it again and replaces the confirm listener, so only the latest prompt's
     * action can run.
     */
    private val dialog by lazy {
        DisconnectDialog(this)
    }

    /**
     * Exposed as a JvmField because takeFirstNode and takeSecondNode reach it through their
     * activity parameter. Only the node_select view of group rows is registered for child clicks.
     */
    @JvmField
    var adapter: NodeListAdapter = NodeListAdapter().apply {
        val firstNodeProvider = FirstNodeProvider()
        val secondNodeProvider = SecondNodeProvider()
        addNodeProvider(firstNodeProvider)
        addNodeProvider(secondNodeProvider)
        intArrayOf(
            R.id.node_select
        ).forEach {
            firstNodeProvider.addChildClickViewIds(it)
        }
        firstNodeListener = this@ServerActivity
        secondNodeListener = this@ServerActivity
    }

    companion object {
        /**
         * Passed as the payload to notifyItemRangeChanged so the adapter can rebind just the
         * selection state instead of whole rows.
         */
        private const val PAYLOAD_NODE_SELECT = "PAYLOAD_NODE_SELECT"
    }

    val viewModel by viewModels<ServerVModel>()

    /**
     * All four observers take this activity as both lifecycle owner and constructor argument;
     * onDestroy removes exactly these four sources.
     */
    override suspend fun loadData() {
        ServerFactory.serversLoaded.observe(this, LoadingObserver(this))
        ServerFactory.freeServerNodesData.observe(this, ServerListObserver(this))
        ServerFactory.freeServerSelected.observe(this, FreeServerSelectedObserver(this))
        viewModel.fasterSelectedData.observe(this, FasterSelectObserver(this))
    }

    /**
     * Sets up the toolbar with a custom back icon and handler, then attaches the adapter and
     * spacing decoration to the recycler.
     */
    override fun initViews() {
        FirebaseAnalytics.getInstance(App114.context).logEvent("vps_Vpn_click", null)
        binding.run {
            toolbar.title = getString(R.string.change_server)
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            toolbar.setNavigationIcon(R.mipmap.ic_return)

            toolbar.setNavigationOnClickListener(ServerBackClickListener(this@ServerActivity))

            recycler.layoutManager = LinearLayoutManager(this@ServerActivity)
            recycler.addItemDecoration(SpacingDecoration(recycler))
            recycler.adapter = adapter
            // The fastest-server header: FasterSelectObserver ticks it, a tap switches to it.
            adapter.addHeaderView(layoutInflater.inflate(R.layout.server_header, recycler, false))
            // The header's click listener gets an actor whose body is onFasterHeaderClick. Header
            // taps are therefore read one at a time from a channel on the main thread, within
            // lifecycleScope.
            adapter.headerLayout?.findViewById<View>(R.id.faster_select)?.setOnClickListener(
                AllCheckClickListener(lifecycleScope.actor(Dispatchers.Main.immediate) { onFasterHeaderClick(channel) })
            )
        }
    }


    /**
     * Returns false only when serversLoaded holds exactly false, and shows a long toast in that
     * case; a null value, meaning nothing has been posted yet, counts as loaded.
     */
    private fun checkDataLoaded() = (ServerFactory.serversLoaded.value != false).apply {
        if (!this) {
            Toast.makeText(
                this@ServerActivity,
                getString(R.string.toast_data_is_loading2),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Handles queued header clicks in order. Each click must come from an AppCompatImageView. It
     * takes the group at fastServerIndex and uses its first SecondNode marked isFast; if none is
     * marked, nothing happens. Unlike list taps this path skips the poor-ping check. After each
     * click the loop waits one second before reading the next one.
     */
    private suspend fun onFasterHeaderClick(clicks: ReceiveChannel<View>) {

        for (view in clicks) {
            (view as AppCompatImageView).takeIf { checkDataLoaded() }?.run {
                val fastGroup =
                    (ServerFactory.freeServerNodeList[ServerFactory.fastServerIndex] as FirstNode)
                fastGroup.second
                    .filter {
                        // 筛选出最快一条
                        it is SecondNode && it.isFast
                    }.firstOrNull()?.let {
                        if (!showNodeStateDialog(it, null, false)) {
                            lifecycleScope.launch {
                                takeSecondNode(this@ServerActivity, it as SecondNode)
                            }
                        }
                    }
            }
            delay(1000)
        }
    }

    /**
     * indexOf returns -1 if the group is not in freeServerNodeList, and that -1 is passed on as
     * the position. The ping of the group's first child stands for the whole group in the
     * poor-ping check.
     */
    override fun onFirstNodeClick(firstNode: FirstNode) {

        if (!checkDataLoaded()) {
            return
        }

        val position = ServerFactory.freeServerNodeList.indexOf(firstNode)

        if (!showNodeStateDialog(firstNode, position, true)) {
            if (!showPoorPingDialog(
                    (firstNode.second[0] as SecondNode).baseServer.ping,
                    firstNode,
                    position,
                    true
                )
            ) {
                lifecycleScope.launch {
                    takeFirstNode(this@ServerActivity, firstNode, position)
                }
            }
        }
    }

    /**
     * Same flow as onFirstNodeClick but with no list position, because takeSecondNode finds the
     * parent group through the view model.
     */
    override fun onSecondNodeClick(secondNode: SecondNode) {
        if (!checkDataLoaded()) {
            return
        }
        if (!showNodeStateDialog(secondNode, null, false)) {
            if (!showPoorPingDialog(
                    secondNode.baseServer.ping,
                    secondNode,
                    null,
                    false
                )
            ) {
                lifecycleScope.launch {
                    takeSecondNode(this@ServerActivity, secondNode)
                }
            }
        }
    }

    /**
     * The range is inclusive at both ends: a ping of 500 or 750 shows the warning, while 499.9 or
     * 1200 returns false and the caller switches at once. A true result means the switch now waits
     * on the dialog's OK button. position must be non-null whenever isFirstNode is true.
     */
    private fun showPoorPingDialog(
        ping: Float,
        node: BaseNode,
        position: Int?,
        isFirstNode: Boolean
    ): Boolean {
        return if (ping in 500.0..1000.0) {
            dialog.run {
                if (isShowing) {
                    dismiss()
                }
                show()
                setDesc(context.getString(R.string.dialog_poor_toast))
                setRight(context.getString(R.string.ok))
                rightText.setOnClickListener { _ ->

                    lifecycleScope.launch {

                        if (isFirstNode) {
                            takeFirstNode(this@ServerActivity, node as FirstNode, position!!)
                        } else {
                            takeSecondNode(this@ServerActivity, node as SecondNode)
                        }
                    }

                    dismiss()
                }
            }
            true
        } else {
            false
        }
    }

    /**
     * Returns true whenever the VPN is connected, so on that path the poor-ping check is never
     * reached. The dialog names the country of the group at ServerVModel.selectedIndex as the
     * current server, and the target's country as the new one. Confirming runs the switch
     * directly.
     */
    private fun showNodeStateDialog(
        node: BaseNode,
        position: Int?,
        isFirstNode: Boolean
    ): Boolean {

        return if ((application as App114).vpnHelper.isConnected) {
            val selectFreeServer = (ServerFactory.freeServerNodeList[ServerVModel.selectedIndex] as FirstNode)
            dialog.run {
                if (isShowing) {
                    dismiss()
                }
                show()

                if (isFirstNode) {
                    showSwitchingServer(
                        selectFreeServer.country,
                        (node as FirstNode).country
                    )

                    rightText.setOnClickListener { _ ->
                        lifecycleScope.launch {
                            val firstNode = (node as FirstNode)

                            takeFirstNode(this@ServerActivity, firstNode, position!!)
                        }
                        dismiss()
                    }
                } else {
                    showSwitchingServer(
                        selectFreeServer.country,
                        (node as SecondNode).baseServer.country
                    )
                    rightText.setOnClickListener { _ ->
                        lifecycleScope.launch {
                            takeSecondNode(this@ServerActivity, node as SecondNode)
                        }
                        dismiss()
                    }
                }

            }

            true
        } else {
            false
        }
    }

    /**
     * Runs on the main thread. If the tapped group is already the selected one, it only
     * reconnects, republishes the group's first server and closes, with no view-model switch and
     * no row refresh.
     */
    private suspend fun takeFirstNode(
        activity: ServerActivity,
        firstNode: FirstNode,
        position: Int
    ) {
        withContext(Dispatchers.Main.immediate) {

            if (position == ServerVModel.selectedIndex && firstNode.isSelect) {
                //关闭当前Activity
                EventBus.getDefault().post(ReconnectEvent())

                MainVModel.serverLiveData.value =
                    (firstNode.childNode[0] as SecondNode).baseServer

                finish()
                return@withContext
            }

            EventBus.getDefault().post(ReconnectEvent())

            // The group's first child is published as the server to use, before the view model
            // switch.
            MainVModel.serverLiveData.value =
                (firstNode.childNode[0] as SecondNode).baseServer

            // Starting async and awaiting it at once simply waits for switchFirstNode before the
            // rows are refreshed.
            val selected = async {
                viewModel.switchFirstNode(
                    firstNode,
                    position
                )
            }
            selected.await()
            val firstPosition = activity.adapter.getItemPosition(firstNode)

            // selectedIndex still holds the previous group here because it is reassigned only
            // after the refresh, so prePosition finds the old selection; swapping these steps
            // would refresh the wrong rows.
            if (ServerVModel.selectedIndex != -1) {

                //上一个位置
                val preSelectedNode =
                    (ServerFactory.freeServerNodeList[ServerVModel.selectedIndex])

                val prePosition = activity.adapter.getItemPosition(preSelectedNode)
                // Covers both groups in one range. Example: new group at adapter row 10 with 3
                // children, previous group at row 4, gives min 4 and increase 10 - 4 + 3 = 9, so
                // 11 rows from 4 to 14 get the payload. When the new group lies above the old one,
                // the old group's child count is used instead.
                val minPosition: Int = if (firstPosition > prePosition) prePosition else {
                    firstPosition
                }
                val increase: Int = if (firstPosition > prePosition) {
                    firstPosition - prePosition + firstNode.second.size
                } else {
                    prePosition - firstPosition + (preSelectedNode as FirstNode).second.size
                }
                activity.adapter.notifyItemRangeChanged(
                    minPosition,
                    increase + 2,
                    PAYLOAD_NODE_SELECT
                )

            } else {
                //上一个选中的位置没有选中项,需要重新刷一下界面
                activity.adapter.notifyItemRangeChanged(
                    firstPosition,
                    (firstNode.second.size) + 2,
                    PAYLOAD_NODE_SELECT
                )
            }

            ServerVModel.selectedIndex = position

            finish()
        }
    }

    /**
     * Has no early return for an already selected server; it always switches through the view
     * model, which returns the server's parent group.
     */
    private suspend fun takeSecondNode(
        activity: ServerActivity,
        secondNode: SecondNode
    ) {
        withContext(Dispatchers.Main.immediate) {

            EventBus.getDefault().post(ReconnectEvent())

            MainVModel.serverLiveData.value = secondNode.baseServer

            val selected = async {
                viewModel.switchSecondNode(
                    secondNode
                )
            }

            // The awaited result is cast to FirstNode and used as the parent group whose rows are
            // refreshed.
            val parentNode = selected.await() as FirstNode
            val firstPosition = activity.adapter.getItemPosition(parentNode)

            if (ServerVModel.selectedIndex != -1) {
                //上一个位置
                val preSelectedNode =
                    (ServerFactory.freeServerNodeList[ServerVModel.selectedIndex])

                val prePosition = activity.adapter.getItemPosition(preSelectedNode)

                // When the new server is in the same group as the previous selection, only that
                // group's row, its children and two more rows are refreshed. Example: group at row
                // 6 with 4 children refreshes 6 rows starting at 6.
                if (firstPosition == prePosition) {
                    activity.adapter.notifyItemRangeChanged(
                        firstPosition,
                        parentNode.second.size + 2,
                        PAYLOAD_NODE_SELECT
                    )
                } else {
                    val minPosition: Int = if (firstPosition > prePosition) prePosition else {
                        firstPosition
                    }
                    val increase: Int = if (firstPosition > prePosition) {
                        firstPosition - prePosition + parentNode.second.size
                    } else {
                        prePosition - firstPosition + (preSelectedNode as FirstNode).second.size
                    }
                    activity.adapter.notifyItemRangeChanged(
                        minPosition,
                        increase + 2,
                        PAYLOAD_NODE_SELECT
                    )
                }

            } else {
                //上一个选中的位置没有选中项,需要重新刷一下界面
                activity.adapter.notifyItemRangeChanged(
                    firstPosition,
                    parentNode.second.size + 2,
                    PAYLOAD_NODE_SELECT
                )
            }

            // The stored index comes from the server's parentPos, not from a list lookup as in
            // takeFirstNode.
            ServerVModel.selectedIndex = secondNode.parentPos

            finish()
        }
    }

    /**
     * super runs first, so the screen closes before the interstitial is requested. The ad is
     * requested only when the ONE_EXTRA_SHOW flag is true, and true is the default when the flag
     * is missing.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (sp.getBoolean("ONE_EXTRA_SHOW", true))
            lifecycleScope.launch {  AdManage.show("int",
                "connect",
               this@ServerActivity) }
    }

    /**
     * Returning true makes the inflated menu appear.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.server_activity, menu)
        return true
    }

    /**
     * Removes every observer this activity registered on the four LiveData sources that loadData
     * observes.
     */
    override fun onDestroy() {
        super.onDestroy()
        ServerFactory.serversLoaded.removeObservers(this)
        ServerFactory.freeServerNodesData.removeObservers(this)
        ServerFactory.freeServerSelected.removeObservers(this)
        viewModel.fasterSelectedData.removeObservers(this)

    }

    /**
     * The refresh item asks for confirmation only while connected. Confirming posts
     * DisconnectEvent before ServerFactory.refresh; when not connected, refresh runs directly. The
     * method returns true for every item, including ones it does not handle.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_refresh) {
            if ((application as App114).vpnHelper.isConnected) {
                dialog.run {
                    if (isShowing) {
                        dismiss()
                    }
                    show()
                    desc.text = context.getString(R.string.dialog_disconnect_refresh_toast)
                    rightText.text = context.getString(R.string.disconnect)

                    rightText.setOnClickListener {
                        EventBus.getDefault().post(DisconnectEvent())
                        ServerFactory.refresh()
                        dismiss()
                    }
                }
            } else {
                ServerFactory.refresh()
            }
        }
        return true
    }

}
