/*
 * Moshi model of one animation entry: an id and its list of texts, both null when the JSON omits
 * them.
 */
package unnamed;

import com.squareup.moshi.Json;

import java.util.List;

public class AnimationDefinition {

    @Json(name = "ID")
    private String id;
    @Json(name = "Texts")
    private List<TextEntry> animationTexts = null;

    public String getId() {
        return id;
    }

    public List<TextEntry> getTexts() {
        return animationTexts;
    }
}
