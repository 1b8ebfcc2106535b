/*
 * Small helpers: two JSONObject setters that remove the key before putting the new value, and a
 * shallow copy of a Map into a new HashMap.
 */
package unnamed

import org.json.JSONObject

internal fun JSONObject.replaceString(key: String, newValue: String) {
    remove(key)
    put(key, newValue)
}

internal fun JSONObject.replaceObject(key: String, newValue: JSONObject) {
    remove(key)
    put(key, newValue)
}

internal fun <K, V> Map<K, V>.copyToHashMap(): HashMap<K, V> {
    return HashMap<K,V>().also {
        for (entry in this.entries) {
            it[entry.key] = entry.value
        }
    }
}
