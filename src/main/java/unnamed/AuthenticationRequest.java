/*
 * Moshi-mapped request body with a code and a device id; both start as empty strings, and toString
 * prints both.
 */
package unnamed;

import com.squareup.moshi.Json;

public class AuthenticationRequest {
    @Json(name = "code")
    public String code = "";

    @Json(name = "deviceId")
    public String deviceId = "";

    @Override
    public String toString() {
        return "AuthenticationRequest{" +
                "code='" + code + '\'' +
                ", deviceId='" + deviceId + '\'' +
                '}';
    }
}
