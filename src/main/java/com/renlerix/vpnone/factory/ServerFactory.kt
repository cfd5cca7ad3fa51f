/*
 * Keeps the free and nice server lists that back the server-picker screens and publishes them
 * through LiveData. getServer fetches the list remotely, or on failure reads the encrypted copy
 * saved by the last successful fetch, or the bundled asset. dealData pings every server in
 * parallel and then builds both node lists concurrently. generateSimpleVpsList and
 * generateNiceVpsList rebuild the lists, choose a selected server and post both. serversLoaded
 * turns true only after both lists are built.
 */
package com.renlerix.vpnone.factory

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.chad.library.adapter.base.entity.node.BaseNode
import com.orhanobut.logger.Logger
import com.google.firebase.analytics.FirebaseAnalytics
import com.renlerix.Cryption
import com.renlerix.base114.bean.FirstNode
import com.renlerix.base114.bean.SecondNode
import com.renlerix.base114.extend.app
import com.renlerix.base114.extend.scope
import com.renlerix.base114.extend.sp
import com.renlerix.base114.net.api.Server
import com.renlerix.base114.net.api.VData
import com.renlerix.base114.net.api.VpsData
import com.renlerix.base114.net.createRetrofit
import com.renlerix.base114.util.GsonUtils
import com.renlerix.vpnone.App114
import app.net.Result
import app.ad.report.VpsListApi
import app.device.info.DeviceInfo
import app.convert.ServerVModel
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale
import java.util.Objects
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * maintain all server list and their status
 *
 */
internal object ServerFactory {

	/**
	 * Assigned only inside the generate functions, so reading these before the first successful
	 * build throws UninitializedPropertyAccessException.
	 */
	lateinit var freeServerNodeList: MutableList<BaseNode>
	lateinit var niceServerNodeList: MutableList<BaseNode>

	val freeServerNodesData = MutableLiveData<List<BaseNode>>()
	val niceServerNodesData = MutableLiveData<List<BaseNode>>()
	val freeServerSelected = MutableLiveData<Server>()
	val niceServerSelected = MutableLiveData<Server>()

	/**
	 * Starts false and is reset to false at the start of every getServer, so observers can wait
	 * for a fresh load.
	 */
	val serversLoaded = MutableLiveData<Boolean>().apply { postValue(false) }

	/**
	 * Position of the group that holds the selected free server in freeServerNodeList, copied to
	 * ServerVModel.selectedIndex once loading finishes.
	 */
	var fastServerIndex: Int = 0

	suspend fun getServer() {
		withContext(Dispatchers.IO) {
			serversLoaded.postValue(false)

			var fromServer = true
			// A Failure falls back to the local list, and fromServer=false stops that list from
			// being written back over the cache.
			var result = with(createRetrofit()) {
				create(VpsListApi::class.java).fetchVpsList(DeviceInfo.createRequestParams())
			}
			if (result is Result.Failure) {
				Logger.d("request vps server fail")
				Bundle().apply {
					putString("status", "fail")
					putString("msg", result.message)
				}.also {
					FirebaseAnalytics.getInstance(App114.context).logEvent("list_vps_Get", it)
				}
				result = parseLocalServerAsync().await()
				fromServer = false
			}
			// If neither source gives a Success, serversLoaded stays false. The success event
			// below is also logged when the data came from the local fallback.
			if (result !is Result.Success) {
				return@withContext
			}
			Bundle().apply {
				putString("status", "success")
			}.also {
				FirebaseAnalytics.getInstance(App114.context).logEvent("list_vps_Get", it)
			}
			Logger.d("request vps server success")
			result.data
				?.also { vpsData ->
					dealData(vpsData.data)
					if (fromServer) {
						saveToLocal(vpsData)
					}
				}
		}
	}

	/**
	 * Returns the launched Job, so callers can cancel or join a reload.
	 */
	fun refresh() = scope.launch(Dispatchers.IO) {
		getServer()
	}

	private suspend fun dealData(data: VData) {
		withContext(Dispatchers.IO) {
			val nicePingJob = async {
				executePing(data.nice_servers?.toMutableList())
			}
			val simplePingJob = async {
				executePing(data.simple_servers?.toMutableList())
			}

			// Both ping jobs already run in parallel. Awaiting them in this order only fixes which
			// list is unwrapped first.
			simplePingJob.await()
				.also { simpleServers ->
					nicePingJob.await()
						.also { niceServers ->
							async {
								uploadPing(simpleServers, niceServers)
							}
							val freeVpsListJob = async {
								// A null list skips building that list, but the job still
								// completes normally, so serversLoaded is still posted true.
								simpleServers ?: return@async
								generateSimpleVpsList(simpleServers)
							}
							val niceVpsListJob = async {
								niceServers ?: return@async
								generateNiceVpsList(niceServers)
							}
							freeVpsListJob.join()
							niceVpsListJob.join()
							// Checked after both joins, so it runs only once both lists have been
							// built or skipped.
							if (freeVpsListJob.isCompleted
								&& niceVpsListJob.isCompleted
							) {
								serversLoaded.postValue(true)
								ServerVModel.selectedIndex = fastServerIndex
							}
						}

				}
		}
	}

	/**
	 * Each server is pinged in its own coroutine. Awaiting in list order keeps the result in the
	 * same order as the input, and a null input returns null.
	 */
	private suspend fun executePing(servers: List<Server>?): MutableList<Server>? =
		withContext(Dispatchers.IO) {
			servers ?: return@withContext null
			servers.map {
				async {
					pingServer(it)
				}
			}
				.map { it.await() }
				.toMutableList()
		}

	/**
	 * pings the host of the server from a shell and stores the parsed time as its ping,
	 * 1000 when no time could be parsed
	 */
	private fun pingServer(server: Server): Server {
		// library path and ping command are sent as one line
		val cmd = arrayOf(
			"LD_LIBRARY_PATH=/vendor/lib*:/system/lib* " +
				"ping -c 3 -i 0.2 -W 1 '${server.host.replace("'", "'\\''")}'"
		)

		var dataOutputStream: DataOutputStream? = null
		var bufferedReader1: BufferedReader? = null
		var bufferedReader2: BufferedReader? = null
		var result1: StringBuilder? = null
		var result2: StringBuilder? = null
		// Stays -1 if any step throws, which leads to a null result and a ping of 1000.
		var returnValue = -1
		var process: Process? = null

		try {
			// The command goes to the shell's stdin followed by exit, so waitFor blocks until ping
			// ends. The host is placed in single quotes with each quote written as '\'' so it
			// stays one argument. The flags send 3 probes 0.2 s apart with a 1 s wait.
			process = Runtime.getRuntime().exec("sh")
			dataOutputStream = DataOutputStream(process.outputStream)
			for (element in cmd) {
				dataOutputStream.write(element.toByteArray())
				dataOutputStream.writeBytes("\n")
				dataOutputStream.flush()
			}
			dataOutputStream.writeBytes("exit\n")
			dataOutputStream.flush()

			returnValue = process.waitFor()

			result1 = StringBuilder(); result2 = StringBuilder()
			bufferedReader1 = BufferedReader(InputStreamReader(process.inputStream))
			bufferedReader2 = BufferedReader(InputStreamReader(process.errorStream))
			var line: String?
			while (bufferedReader1.readLine().also { line = it } != null) {
				result1.append(line)
			}
			while (bufferedReader2.readLine().also { line = it } != null) {
				result2.append(line)
			}
		} catch (e: Exception) {
			e.printStackTrace()
		} finally {
			try {
				dataOutputStream?.close()
				bufferedReader1?.close()
				bufferedReader2?.close()
			} catch (e: IOException) {
				e.printStackTrace()
			}

			process?.destroy()
		}

		val resultStr =
			if (returnValue == 0)
				with(result1) { this?.toString() ?: result2?.toString() }
			else
				null
		/**
		 * the statistics line of ping looks like:
		 *      round-trip min/avg/max/stddev = 22.254/29.523/59.939/13.028 ms
		 *
		 * the first value after "=" is taken
		 */
		val pingTime = if (!TextUtils.isEmpty(resultStr)) {
			// On "= 22.254/29.523/59.939/13.028 ms", group 1 is 22.254, the min value of the
			// min/avg/max triple.
			val mc = Pattern.compile("=\\s*([\\d\\.]+)/([\\d\\.]+)/([\\d\\.]+)/.*\\s*ms")
				.matcher(resultStr!!)
			if (mc.find()) {
				Objects.requireNonNull(mc.group(1)).toFloat()
			} else {
				1000f
			}
		} else {
			1000f
		}
		server.ping = pingTime
		Logger.d("free server(${server.alias}) ping = ${server.ping}")
		return server
	}

	private suspend fun uploadPing(simpleServers: List<Server>?, niceServers: List<Server>?) {
		withContext(Dispatchers.IO) {
			val ls = mutableListOf<Server>()
			if (!simpleServers.isNullOrEmpty()) {
				ls.addAll(simpleServers)
			}
			if (!niceServers.isNullOrEmpty()) {
				ls.addAll(niceServers)
			}
		}
	}

	private suspend fun generateNiceVpsList(niceVpsList: MutableList<Server>) {
		withContext(Dispatchers.Default) {
			if (niceVpsList.isEmpty()) {
				return@withContext
			}
			// search the fastest server
			if (niceVpsList.size > 1) {
				// Sorts the list from executePing in place, fastest first, so index 0 is the
				// fastest server.
				niceVpsList.sortWith(NiceVpsPingComparator())
			}
			val fastNiceVps = niceVpsList[0]
			// group servers by their group
			val serverNodesMap = mutableMapOf<String, MutableList<Server>>()
			// mutableMapOf keeps insertion order, so groups appear in the order of their first
			// server after the ping sort. Each group's index is also passed to its SecondNode.
			niceVpsList.forEach { aServer ->
				val group = aServer.group
				if (serverNodesMap.containsKey(group)) {
					serverNodesMap[group]?.add(aServer)
				} else {
					serverNodesMap[group] = mutableListOf(aServer)
				}
			}
			// map server to node
			// and merge them by group
			niceServerNodeList = mutableListOf()
			serverNodesMap.toList().forEachIndexed { index, pair ->
				val nodes = mutableListOf<BaseNode>()
				for (server in pair.second) {
					SecondNode(server.isSelect, server, index)
						.apply {
							// Compared with ==. The nice list sets no isSelect here, so each
							// SecondNode keeps the flag the Server already had.
							if (fastNiceVps == server) {
								isFast = true
							}
						}
						.also { nodes.add(it) }
				}
				// The group header takes the country of its first server and starts collapsed.
				FirstNode(false, nodes, pair.second[0].country)
					.apply {
						isExpanded = false
					}
					.also { niceServerNodeList.add(it) }
			}
			niceServerNodesData.postValue(niceServerNodeList)
			niceServerSelected.postValue(fastNiceVps)
			Logger.d("finally nice list node is：$niceServerNodeList")
		}
	}

	/**
	 * selects the best free server and builds the grouped node list
	 */
	private suspend fun generateSimpleVpsList(simpleVpsList: List<Server>) {
		withContext(Dispatchers.Default) {
			if (simpleVpsList.isEmpty()) {
				return@withContext
			}
			// Comma-separated country list, default "US". A country listed twice adds its servers
			// twice.
			val priorityCountries = (sp.getString("ONE_PRIORITY_COUNTRY", "US")!!).split(",")
			val priorityList: MutableList<Server> = mutableListOf()
			for (oneCountry in priorityCountries) {
				for (aServer in simpleVpsList) {
					// Countries and preference entries are both lowercased before the comparison.
					// When none match, every server is treated as priority.
					if (aServer.country.lowercase(Locale.ENGLISH) == oneCountry.lowercase(Locale.ENGLISH)) {
						priorityList += aServer
					}
				}
			}
			if (priorityList.isEmpty()) {
				priorityList.addAll(simpleVpsList)
			}
			if (priorityList.size > 1) {
				priorityList.sortWith(SimpleVpsPingComparator())
			}
			// Threshold is 1.2 × the fastest ping. Fastest 50 gives 60, so servers under 60 are
			// kept and the lowest weights value wins. A fastest ping of 0 keeps none, and the
			// fallback is simpleVpsList[0] in input order.
			var fastServers: List<Server> = mutableListOf()
			run {
				priorityList[0].ping.times(1.2).also { goodPing ->
					fastServers = priorityList.filter {
						it.ping < goodPing
					}
				}
			}
			if (fastServers.size > 1) {
				(fastServers as MutableList<Server>).sortWith(SimpleVpsWeightsComparator())
			}
			// found the best server
			// if fastServers is empty, choose the first server of the whole list
			val bestServer = with(fastServers) {
				// Sets isSelect on the shared Server object, so the same flag is read by the
				// grouping below and by the node constructors.
				val bestVps = if (this.isNotEmpty()) this[0] else simpleVpsList[0]
				bestVps.apply {
					isSelect = true
				}
			}

			/* deal node */
			// group servers by their group
			// and sort every group by ping
			val serverNodesMap = mutableMapOf<String, MutableList<Server>>()
			simpleVpsList.forEach { aServer ->
				with(serverNodesMap) {
					val group = aServer.group
					if (containsKey(group)) {
						this[group]?.add(aServer)
						// Re-sorting on each insert keeps every group in ascending ping order.
						this[group]?.takeIf {
							it.size > 1
						}?.sortWith(GroupPingComparator())
					} else {
						put(group, mutableListOf(aServer))
					}
					// Entry positions match the order of toList below, because the map keeps
					// insertion order. If several servers carry isSelect, the last one visited
					// sets the index.
					if (aServer.isSelect) {
						entries.forEachIndexed { pos, entry ->
							if (entry.value.contains(aServer)) {
								Logger.d("fast server index is $pos")
								fastServerIndex = pos
							}
						}
					}
				}
			}
			// all node in list are prepared
			// map the server list to node list
			freeServerNodeList = mutableListOf()
			serverNodesMap.toList().forEachIndexed { i, pair ->
				// inject select status to each server node
				val nodes = mutableListOf<BaseNode>()
				for (server in pair.second) {
					SecondNode(server.isSelect, server, i)
						.apply {
							if (server.isSelect) {
								isFast = true
							}
						}
						.also { nodes.add(it) }
				}
				nodes
					.run {
						// Only the header of the group holding the selected server is created with
						// true.
						if (i == fastServerIndex) {
							FirstNode(true, this, pair.second[0].country)
						} else {
							FirstNode(false, this, pair.second[0].country)
						}
					}
					.apply {
						isExpanded = false
					}
					.also { freeServerNodeList.add(it) }
			}
			freeServerNodesData.postValue(freeServerNodeList)
			freeServerSelected.postValue(bestServer)
			Logger.d("finally simple list node：$freeServerNodeList")
		}
	}

	private suspend fun saveToLocal(data: VpsData) {
		withContext(Dispatchers.IO) {
			try {
				// A failure to open the file skips the save. MODE_PRIVATE replaces the previous
				// content, which is JSON encrypted with Cryption.
				app.openFileOutput("ONE_SERVER_FILE", Context.MODE_PRIVATE)
			} catch (e: Exception) {
				e.printStackTrace()
				null
			}?.use { stream ->
				GsonUtils.gsonCreator.toJson(data)
					.toByteArray()
					.let { aData ->
						Cryption.encryptData(aData)
							.also {
								stream.write(it)
								stream.flush()
							}
					}
			}
		}
	}

	private fun CoroutineScope.parseLocalServerAsync() = async {
		try {
			// Only a missing file falls through to the asset. Any other error, including decrypt
			// or JSON failure, becomes Failure(0, ...) below.
			val localStream = try {
				app.openFileInput("ONE_SERVER_FILE")
			} catch (e: FileNotFoundException) {
				e.printStackTrace()
				null
			}
			localStream.use {
				// The list saved by the last successful fetch, else the bundled one.
				val parseVps = (it ?: app.assets.open("LServer"))
					.use { stream ->
						Cryption.decryptData(stream.readBytes())
							.decodeToString()
					}
					.let { aData ->
						GsonUtils.gsonCreator.fromJson<VpsData>(
							aData,
							GsonUtils.getParameterized(VpsData::class.java)
						)
					}
				Result.Success(parseVps)
			}
		} catch (e: Exception) {
			Result.Failure(0, "open local server file fail!")
		}
	}


	/**
	 * Ascending ping order, so after sortWith the fastest server is first.
	 */
	private class NiceVpsPingComparator : Comparator<Server> {
		override fun compare(o1: Server, o2: Server): Int {
			return compareValues(o1.ping, o2.ping)
		}
	}

	private class SimpleVpsPingComparator : Comparator<Server> {
		override fun compare(o1: Server, o2: Server): Int {
			return compareValues(o1.ping, o2.ping)
		}
	}

	/**
	 * Ascending weights order, so the server with the lowest weights value is chosen as best.
	 */
	private class SimpleVpsWeightsComparator : Comparator<Server> {
		override fun compare(o1: Server, o2: Server): Int {
			return compareValues(o1.weights, o2.weights)
		}
	}

	private class GroupPingComparator : Comparator<Server> {
		override fun compare(o1: Server, o2: Server): Int {
			return compareValues(o1.ping, o2.ping)
		}
	}

}
