/*
 * Sends a batch of ad value records to the report service. reportAdValue merges the device params
 * with a dataList array holding one object per bean. It then converts that tree to a Gson
 * JsonObject for the lazily built Retrofit call.
 */
package com.renlerix.base114.net.api

import app.net.Result
import app.ad.report.AdValueBean
import app.ad.report.AdValueReportApi
import app.device.info.DeviceInfo
import com.google.gson.JsonObject
import com.renlerix.base114.net.createRetrofit
import com.renlerix.base114.util.GsonUtils
import org.json.JSONArray
import org.json.JSONObject

/**
 * Created on the first .value access and reused afterwards.
 */
val valueRetrofit = lazy {
    createRetrofit().create(AdValueReportApi::class.java)
}


suspend fun reportAdValue(
    list:List<AdValueBean>
): Result<Response> {
    // The common params plus the ad value list are sent as a Gson JsonObject body
    return valueRetrofit.value.reportAdValues(
        GsonUtils.gson.fromJson<JsonObject>(DeviceInfo.createJsonParams().apply {
            // An empty list still sends an empty dataList array. Seven fields are copied from each
            // bean.
            put("dataList", JSONArray().apply {
                list.forEach {
                    put(JSONObject().apply {
                        put("remoteip",it.remoteip)
                        put("advid",it.advid)
                        put("currencycode",it.currencycode)
                        put("precisiontype",it.precisiontype)
                        put("valuemicros",it.valuemicros)
                        put("adcode",it.adcode)
                        put("adformat",it.adformat)
                    })
                }
            })
        }.toString(), GsonUtils.getParameterized(JsonObject::class.java))
    )
}
