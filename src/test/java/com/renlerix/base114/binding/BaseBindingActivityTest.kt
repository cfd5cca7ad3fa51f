/*
 * Defines probe subclasses of the base binding activity, fragment and quick adapter, each with
 * ItemFilterBinding as type argument. One test checks that each probe gets a binding of that type,
 * wired in as its view, along with the activity's hook order, the fragment's load and binding
 * release, and the activity's started flag.
 */
package com.renlerix.base114.binding

import android.widget.FrameLayout
import com.renlerix.vpnone.R
import app.databinding.ItemFilterBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

class ProbeActivity : BaseBindingActivity<ItemFilterBinding>() {
    /**
     * Records hook calls in order for the assertion after setup.
     */
    val calls = mutableListOf<String>()
    override fun preCreate() = setTheme(R.style.AppTheme)
    override suspend fun beforeLoad() { calls += "beforeLoad" }
    override suspend fun loadData() { calls += "loadData" }
    override fun initViews() { calls += "initViews" }
}

class ProbeFragment : BaseBindingFragment<ItemFilterBinding>() {
    var loaded = false
    override suspend fun loadData() { loaded = true }
    override fun initViews() {}
}

/**
 * One item, "a"; convert does nothing because only view creation is checked.
 */
class ProbeAdapter : BaseBindingQuickAdapter<String, ItemFilterBinding>(mutableListOf("a")) {
    override fun convert(holder: BaseBindingHolder<ItemFilterBinding>, item: String) {}
}

@RunWith(RobolectricTestRunner::class)
class BaseBindingActivityTest {
    @Test
    fun screensFragmentsAndItemsGetTheBindingOfTheirTypeArgument() {
        val screen = Robolectric.buildActivity(ProbeActivity::class.java).setup()
        val activity = screen.get()
        // The binding's root is the activity's content view.
        assertSame(activity.binding.root, activity.findViewById<FrameLayout>(android.R.id.content)!!.getChildAt(0))
        // Expected order after setup: initViews first, then beforeLoad, then loadData.
        assertEquals(listOf("initViews", "beforeLoad", "loadData"), activity.calls)
        assertTrue(activity.started)

        val fragment = ProbeFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The fragment's view is its binding root, and loadData has run by the time commitNow
        // returns.
        assertSame(fragment.binding!!.root, fragment.view)
        assertTrue(fragment.loaded)
        activity.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        // Removing the fragment releases its binding.
        assertNull(fragment.binding)

        // A plain FrameLayout parent and view type 0 are enough to inflate the item binding.
        val holder = ProbeAdapter().onCreateViewHolder(FrameLayout(activity), 0)
        assertNotNull(holder.binding.root)
        assertSame(holder.itemView, holder.binding.root)

        screen.pause().stop()
        // started turns false once the activity is paused and stopped.
        assertFalse(activity.started)
    }
}
