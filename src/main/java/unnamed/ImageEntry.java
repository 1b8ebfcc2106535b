/*
 * Moshi model pairing an image id with its URL, read from the ID and ImageURL keys.
 */
package unnamed;

import com.squareup.moshi.Json;

public class ImageEntry {

    @Json(name = "ID")
    private String id;
    @Json(name = "ImageURL")
    private String imageURL;

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageURL;
    }
}
