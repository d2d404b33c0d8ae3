/*
 * Holds a device imei and a free-form attribute map, and reads typed values from that map,
 * returning 0.0 or null when the key is absent.
 */
package app.track.model

open class DeviceReport {

    var imei: String? = null    //设备的 imei
    var attributes: MutableMap<String, Any>? = mutableMapOf()   // 其他属性

    fun getDouble(key: String): Double {
        if (attributes != null && attributes!!.containsKey(key)) {
            return attributes!![key] as Double
        }
        return 0.0
    }

    fun getString(key: String): String? {
        if (attributes!!.containsKey(key)) {
            return attributes!![key] as String?
        }
        return null
    }
}
