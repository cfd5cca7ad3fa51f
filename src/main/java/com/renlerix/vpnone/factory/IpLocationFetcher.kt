package com.renlerix.vpnone.factory

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.device.info.DeviceInfo
import app.net.Result
import com.google.gson.JsonObject
import com.renlerix.base114.net.api.IpLocation
import com.renlerix.base114.extend.sp
import com.renlerix.base114.net.createRetrofit
import retrofit2.http.Body
import retrofit2.http.POST

interface IpLocationApi {
    @POST("/one/location")
    suspend fun fetchLocation(@Body params: JsonObject): Result<IpLocation?>
}

/**
 * Looks up the location of the device's public IP on the backend and publishes it.
 */
object IpLocationFetcher {
    private val location = MutableLiveData<IpLocation>()

    fun getLocation(): LiveData<IpLocation> = location

    suspend fun requestLocation() {
        val result = createRetrofit().create(IpLocationApi::class.java)
            .fetchLocation(DeviceInfo.createRequestParams())
        // On failure or a null body nothing is posted, so observers keep the last location.
        if (result is Result.Success) {
            // postValue lets this run from any thread; the value reaches observers on the main
            // thread.
            result.data?.let { location.postValue(it) }
        }
    }

    // Keeps the user IP where the connection report reads it.
    @JvmStatic
    fun saveUserIp(location: IpLocation) {
        // apply() writes to disk asynchronously; reads in this process see the new value at once.
        sp.edit().putString("ONE_USER_IP", location.ip).apply()
    }
}
