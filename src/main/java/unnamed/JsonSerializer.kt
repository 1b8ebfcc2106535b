/*
 * Produces a JSONArray; checkJson is an optional hook, empty by default.
 */
package unnamed

import org.json.JSONArray

interface JsonSerializer {
    fun toJsonArray(): JSONArray

    fun checkJson(json: JSONArray) {}
}
