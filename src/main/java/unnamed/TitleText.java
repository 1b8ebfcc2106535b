/*
 * Wraps a single title string read from the Text key, with a getter and a setter.
 */
package unnamed;

import com.squareup.moshi.Json;

public class TitleText {

    @Json(name = "Text")
    private String text;

    public String getText() {
        return text;
    }
    public void setText(String text){
        this.text=text;
    }
}
