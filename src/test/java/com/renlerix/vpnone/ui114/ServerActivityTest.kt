/*
 * Exercises ServerActivity's list of free servers grouped by country. open() waits for the server
 * list, gives every server in a group the same ping and builds the activity. It then waits for
 * four rows: the header at position 0 and three groups. Tapping a group row expands it; tapping a
 * server posts a ReconnectEvent on EventBus, stores the server in MainVModel and the group in
 * ServerVModel, and finishes. ServerFactory's groups are shared objects, so tests set or clear
 * their flags directly.
 */
package com.renlerix.vpnone.ui114

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.convert.ServerVModel
import com.renlerix.base114.bean.FirstNode
import com.renlerix.base114.bean.SecondNode
import com.renlerix.base114.bus.AppEvent
import com.renlerix.base114.event.ReconnectEvent
import com.renlerix.vpnone.HostApp
import com.renlerix.vpnone.R
import com.renlerix.vpnone.factory.ServerFactory
import com.renlerix.vpnone.model.MainVModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ServerActivityTest {
    /**
     * Collects every AppEvent posted while registered, so a test can demand exactly one.
     */
    class Events {
        val got = mutableListOf<AppEvent>()
        @Subscribe
        fun on(event: AppEvent) { got += event }
    }

    /**
     * The free list's top-level nodes; each is a FirstNode whose second holds its SecondNode
     * servers.
     */
    private val groups get() = ServerFactory.freeServerNodeList.map { it as FirstNode }

    private fun open(pings: List<Float> = listOf(50f, 50f, 50f)): ServerActivity {
        serversLoaded()
        // zip stops at the shorter list, so only the first three groups get a ping, and each
        // server in a group gets the group's value.
        groups.zip(pings).forEach { (group, ping) -> group.second.forEach { (it as SecondNode).baseServer.ping = ping } }
        return Robolectric.buildActivity(ServerActivity::class.java).setup().get().also { a -> until { a.rows == 4 } }
    }

    private val ServerActivity.rows get() = binding.recycler.childCount
    private fun ServerActivity.row(position: Int) = binding.recycler.findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun listsServersByCountryWithPingColoursAndTheFastestTicked() {
        val activity = open(listOf(120f, 300f, 700f))
        val rows = (1..3).map { activity.row(it) }
        assertEquals(listOf("US", "GB", "JP"), groups.map { it.country })
        // takeLast(3) keeps the count suffix, e.g. "(2)" for the two US servers.
        assertEquals(listOf("(2)", "(1)", "(1)"), rows.map { it.requireViewById<TextView>(R.id.node_country).text.takeLast(3).toString() })
        // Pings of 120, 300 and 700 must colour green, yellow and red in that order.
        assertEquals(listOf(R.color.color_green, R.color.color_yellow, R.color.color_red).map { ContextCompat.getColor(activity, it) },
            rows.map { it.requireViewById<TextView>(R.id.node_delay).currentTextColor })
        // Only the group at fastServerIndex shows its select mark, and the header's faster_select
        // must be selected as well.
        assertEquals((0..2).map { it == ServerFactory.fastServerIndex }, rows.map { it.requireViewById<View>(R.id.node_select).isSelected })
        assertTrue(activity.adapter.headerLayout!!.requireViewById<View>(R.id.faster_select).isSelected)
        activity.binding.toolbar.tapBack()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun tappingAServerSelectsItAndAsksForAReconnect() {
        val activity = open()
        // A group other than the fastest, so the selection visibly moves.
        val target = (0..2).first { it != ServerFactory.fastServerIndex }
        // Positions are group index plus 1 for the header; once the group is expanded, its first
        // server sits right below it at target + 2.
        activity.row(target + 1).performClick()
        until { activity.rows == 5 }
        // Registered after the expanding tap, so only events from the server tap are counted.
        val events = Events().also { EventBus.getDefault().register(it) }
        activity.row(target + 2).performClick()
        until { activity.isFinishing }
        EventBus.getDefault().unregister(events)
        assertTrue(events.got.single() is ReconnectEvent)
        // assertSame demands the very same server object, not an equal one.
        assertSame((groups[target].second[0] as SecondNode).baseServer, MainVModel.serverLiveData.value)
        assertEquals(target, ServerVModel.selectedIndex)
        assertEquals((0..2).map { it == target }, groups.map { it.isSelect })
    }

    @Test
    fun aGroupOrServerIsTakenWhenNoGroupIsMarkedSelected() {
        // No group stored yet (-1), or the stored group no longer marked, when group 1 or its server is tapped.
        fun take(stored: Int, tap: ServerActivity.() -> Unit) {
            val activity = open()
            // Clears every group and server mark, so the tap finds nothing selected.
            groups.forEach { group -> group.isSelect = false; group.second.forEach { (it as SecondNode).isSelect = false } }
            ServerVModel.selectedIndex = stored
            activity.tap()
            until { activity.isFinishing }
            assertEquals(listOf(false, true, false), groups.map { it.isSelect })
            assertTrue((groups[1].second[0] as SecondNode).isSelect)
            assertEquals(1, ServerVModel.selectedIndex)
        }
        // Three paths: group 1's select mark with no stored index, the same with index 1 stored,
        // and expanding group 1 and then tapping its first server at row 3.
        take(-1) { row(2).requireViewById<View>(R.id.node_select).performClick() }
        take(1) { row(2).requireViewById<View>(R.id.node_select).performClick() }
        take(-1) { row(2).performClick(); until { rows == 5 }; row(3).performClick() }
    }

    @Test
    fun refreshReloadsTheList() {
        val activity = open()
        // Counts the /one/list requests so far, so the wait below needs at least one new request.
        val requests = HostApp.backend.received("/one/list").size
        shadowOf(activity).clickMenuItem(R.id.action_refresh)
        // Allows up to 60 s for the new request and for serversLoaded to be true again; the
        // loading view must then hide.
        until(60) { HostApp.backend.received("/one/list").size > requests && ServerFactory.serversLoaded.value == true }
        until { activity.binding.loadView.visibility == View.GONE }
    }
}
