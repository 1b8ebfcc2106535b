/*
 * Moshi-mapped authentication reply: a list of apps, each with a name and integer features, plus
 * an error code and several string fields. formatFeatures flattens the features of every app into
 * one string and, as a side effect, records a lone feature in AppState.
 */
package unnamed;

import com.squareup.moshi.Json;

import java.util.ArrayList;
import java.util.List;

public class AuthenticationResponse {

    @Json(name="app")
    public List<App2> apps = null;

    /**
     * Null apps give the empty string, and apps with null features are skipped. Each feature
     * becomes "(n)," with the trailing comma kept, so features [3, 7] give "(3),(7),". When there
     * is exactly one feature in total, it is stored in AppState.singleFeature; any other count
     * leaves that field as it was.
     */
    public String formatFeatures() {
        if (apps == null)
            return "";

        List<Integer> features = new ArrayList<>();
        for (App2 app : apps) {
            if (app.features != null) {
                features.addAll(app.features);
            }
        }

        if (features.size() == 1)
            AppState.singleFeature = features.get(0);

        StringBuilder builder = new StringBuilder();
        if (!features.isEmpty()) {
            for (Integer feature : features) {
                String ac = String.format("(%s)", feature);
                builder.append(ac + ",");
            }
        }

        return builder.toString();
    }

    public static class App2 {

        @Json(name="name")
        public String name;

        @Json(name="features")
        public List<Integer> features = null;

        @Override
        public String toString() {
            return "App{" +
                    "name='" + name + '\'' +
                    ", features=" + features +
                    '}';
        }
    }

    /**
     * Stays 0 when the reply omits it.
     */
    @Json(name="errorCode")
    public int errorCode;

    @Json(name="customerRefId")
    public String customerRefId;

    @Json(name="shop")
    public String shop;

    @Json(name="cda_url")
    public String cdaUrl;

    @Json(name="diagnosticId")
    public String diagnosticId;

    @Json(name="brand_url")
    public String brandUrl;

    @Override
    public String toString() {
        return "AuthenticationResponse{" +
                "app=" + apps +
                ", errorCode='" + errorCode + '\'' +
                ", customerRefId='" + customerRefId + '\'' +
                ", shop='" + shop + '\'' +
                ", cda_url='" + cdaUrl + '\'' +
                ", diagnosticId='" + diagnosticId + '\'' +
                ", brand_url='" + brandUrl + '\'' +
                '}';
    }
}
