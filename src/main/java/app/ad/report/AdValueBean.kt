/*
 * Holds one ad revenue record: a value in micros with its currency and precision, plus ad
 * identifiers.
 */
package app.ad.report

data class AdValueBean(
        val remoteip: String,
        val advid : String,
        val currencycode: String,
        val precisiontype: Int,
        val valuemicros: Long,
        val adcode: String,
        val adformat: String        // 广告的类型
)
