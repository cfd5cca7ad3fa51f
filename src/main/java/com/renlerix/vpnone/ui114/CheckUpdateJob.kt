/*
 * Runs the activity's update check as a suspending job.
 */
package com.renlerix.vpnone.ui114

internal suspend fun MainActivity.checkUpdateJob() {
    updateCheck()
}
