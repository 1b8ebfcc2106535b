/*
 * Builds branding colours, text styles and button styles from a flat JSON document. For each key
 * in a fixed table, init reads one line from response.branding, converts its value to an Integer
 * or a String by value type, validates it, and routes it into the colour, text style or button
 * maps or starts an image download. Table order matters, because later lines resolve names stored
 * by earlier ones. The first init creates a shared instance whose maps persist across later calls.
 * Any rejected or unresolved line clears the valid flag that init returns, while the remaining
 * lines are still applied.
 */
package unnamed;

import com.fendevex.shindan.proCare.layers.network.ImageDescriptor;
import com.dordefen.bonsai.Bonsai;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Customization {


    private static Customization instance;
    /**
     * Set to true at the start of each init; any failing line clears it, and nothing within the
     * same parse sets it back.
     */
    private boolean valid;

    /**
     * Keyed by the text after the last dot of a colour key; text styles and buttons hold these
     * same ColorValue objects, not copies.
     */
    private Map<String, ColorValue> colors;
    /**
     * Buttons and text styles are keyed by the segment that CustomizationUtils.splitSegment
     * returns for index 2 of their configuration key.
     */
    private Map<String, ButtonStyle> buttons;
    private Map<String, TextStyle> textStyles;

    /**
     * Every colour key comes before the text style keys, which come before the button keys, and
     * each button's textStyle key precedes its textStyleOverride.color key. parseFlatJson relies
     * on this order to resolve references, and setProperty needs the base text style already set.
     */
    private static final String[] propertyKeys = {
            "branding.color.divider1",
            "branding.color.textNegative",
            "branding.color.textSecondary",
            "branding.color.toggle1",
            "branding.color.divider3",
            "branding.color.graphic2",
            "branding.color.graphic5",
            "branding.color.textElasticCTA",
            "branding.color.textDisable",
            "branding.color.shadow",
            "branding.color.textCTA",
            "branding.color.graphic1",
            "branding.color.textPrimary",
            "branding.color.CTATouch",
            "branding.logo",
            "branding.color.textElastic",
            "branding.color.divider2",
            "branding.color.textPositive",
            "customerId",
            "branding.color.background",
            "branding.color.textOnCTA",
            "branding.color.graphic4",
            "branding.color.textTitle",
            "branding.color.graphic3",
            "branding.color.textNeutral",
            "branding.color.elastic",
            "branding.color.CTA",
            "branding.color.toggle2",
            "branding.textStyle.default.weight",
            "branding.textStyle.default.size",
            "branding.textStyle.default.color",
            "branding.textStyle.link.weight",
            "branding.textStyle.link.size",
            "branding.textStyle.link.color",
            "branding.textStyle.largeText.weight",
            "branding.textStyle.largeText.size",
            "branding.textStyle.largeText.color",
            "branding.textStyle.comments.weight",
            "branding.textStyle.comments.size",
            "branding.textStyle.comments.color",
            "branding.textStyle.defaultBold.weight",
            "branding.textStyle.defaultBold.size",
            "branding.textStyle.defaultBold.color",
            "branding.textStyle.dialogText.weight",
            "branding.textStyle.dialogText.size",
            "branding.textStyle.dialogText.color",
            "branding.textStyle.pageTitle.weight",
            "branding.textStyle.pageTitle.size",
            "branding.textStyle.pageTitle.color",
            "branding.buttons.btn_main.textStyle",
            "branding.buttons.btn_main.textStyleOverride.color",
            "branding.buttons.btn_main.fillColor",
            "branding.buttons.btn_main.fillColorHover",
            "branding.buttons.btn_main.borderColor",
            "branding.buttons.btn_main.size.width",
            "branding.buttons.btn_main.size.height",
            "branding.buttons.btn_action.textStyle",
            "branding.buttons.btn_action.textStyleOverride.color",
            "branding.buttons.btn_action.fillColor",
            "branding.buttons.btn_action.fillColorHover",
            "branding.buttons.btn_action.borderColor",
            "branding.buttons.btn_action.size.width",
            "branding.buttons.btn_action.size.height",
            "branding.buttons.btn_secondary.textStyle",
            "branding.buttons.btn_secondary.textStyleOverride.color",
            "branding.buttons.btn_secondary.fillColor",
            "branding.buttons.btn_secondary.borderColor",
            "branding.buttons.btn_secondary.size.width",
            "branding.buttons.btn_secondary.fillColorHover",
            "branding.buttons.btn_secondary.size.height",
    };

    public Customization() {
        valid = true;
        initMaps();
    }

    private void initMaps() {
        colors = new HashMap<>();
        buttons = new HashMap<>();
        textStyles = new HashMap<>();
    }

    public static boolean isInitialized()
    {
        return (instance != null);
    }



    /**
     * Throws instead of returning null when init has not run; isInitialized lets callers check
     * this first.
     */
    public static Customization getInstance(){
        if(instance == null){
            throw new RuntimeException("Call init before using");
        }
        return instance;
    }

    /**
     * Maps are reused between calls, so styles and colours from an earlier init remain, and a
     * colour name stored earlier keeps its first value because addColor skips duplicates.
     * Malformed JSON, or a missing response or branding object, throws JSONException, which makes
     * init return false.
     */
    public static boolean init(String flatJson){
        if(instance == null){
            instance = new Customization();
        }
        boolean result = false;
        instance.valid = true;
        try {
            instance.parseFlatJson(flatJson);
        } catch (IOException e) {
            Bonsai.e("Customization", "error parsing flat branding json ", e);
            instance.valid = false;
            return result;
        } catch (JSONException e) {
            Bonsai.e("Customization", "error parsing flat branding json ", e);
            instance.valid = false;
            return result;
        }
        // Failed lines do not undo the others, so false can come back with partly filled maps.
        result = instance.isValid();
        return result;
    }

    /**
     * Returns null, after logging an error, for a null or unknown key; getButton and getTextStyle
     * follow the same rule.
     */
    public ColorValue getColor(String key){
        ColorValue color = null;
        if(key==null || colors==null || !colors.containsKey(key))
        {
            Bonsai.e("Customization", "Color "+key+" not found.");
        }
        else
        {
            color = colors.get(key);
        }
        return color;
    }

    public ButtonStyle getButton(String key){
        ButtonStyle style = null;
        if(key==null || buttons==null || !buttons.containsKey(key))
        {
            Bonsai.e("Customization", "Button "+key+" not found.");
        }
        else
        {
            style = buttons.get(key);
        }
        return style;
    }

    public TextStyle getTextStyle(String key){
        TextStyle style = null;
        if(key==null || textStyles==null || !textStyles.containsKey(key))
        {
            Bonsai.e("Customization", "TextStyle "+key+" not found.");
        }
        else
        {
            style = textStyles.get(key);
        }
        return style;
    }


    /**
     * Expects an object holding response.branding, whose members are named by the table keys and
     * each hold one line object; branding members not in the table are never read.
     */
    private void parseFlatJson(String flatJson) throws IOException, JSONException {
        JSONObject json = new JSONObject(flatJson);
        // An empty top-level object returns before response is read, so init reports success with
        // nothing stored.
        if(json==null || json.length()==0){
            return;
        }
        JSONObject response = json.getJSONObject("response");
        JSONObject branding = response.getJSONObject("branding");
        // kept across lines; reset to null when a line has no usable valueType
        Object value = "";
        for (int i=0;i<propertyKeys.length;i++){
            // A missing or non-object member is only logged at debug level and does not clear
            // valid.
            JSONObject line = branding.optJSONObject(propertyKeys[i]);
            if(line==null){
                Bonsai.d("Customization", "error processing null flat json line at index "+i);
                continue;
            }

            // 195940365 marks a line without an id
            int id = line.optInt("id", 195940365);
            // Absent strings come back as null here and are rejected by validateLine.
            String key = line.optString("configurationKey", null);
            String businessType = line.optString("configurationBusinessType", null);
            String fontType = line.optString("valueType", null);

            // A line with no valueType has no value and is rejected by validation below.
            if(fontType == null){
                value = null;
            }
            else if(fontType.contentEquals("number")){
                // A number line without a value becomes 0, so it passes the null check in
                // validateLine.
                int num = line.optInt("value", 0);
                value = new Integer(num);
            }
            else if(fontType.contentEquals("String") || fontType.contentEquals("color") || fontType.contentEquals("colorPicker")){
                value = line.optString("value", null);
            }
            else if(fontType.contentEquals("url") || fontType.contentEquals("image")){
                value = line.optString("value", null);
                propertyKeys[i] = "";
            }
            else{
                // An unknown valueType also leaves value null, so validateLine rejects the line
                // and it is skipped; a valueType of boolean, for example, takes this path.
                Bonsai.d("Customization", "unknown format "+fontType+" for json line "+line.toString());
                valid = false;
                value = null;
            }

            // Validation failure flags the instance and the line is skipped.
            if(!validateLine(id, key, businessType, value, fontType)){
                Bonsai.e("Customization", "error parsing flat json line " + line.toString());
                valid = false;
                continue;
            }

            if(!applyLine(id, key, businessType, value, fontType)){
                Bonsai.e("Customization", "error processing flat json line " + line.toString());
                valid = false;
            }

        }
    }

    /**
     * Colours need an exact business type match, the other kinds a prefix match; a type matching
     * none is ignored. Colour and image lines cast the value to String, so their valueType must be
     * a string kind, or a ClassCastException escapes init, which catches only IOException and
     * JSONException.
     */
    private boolean applyLine(int id, String key, String businessType, Object value, String fontType) {

        if(businessType.contentEquals("BRANDING_COLOR_PROP")){
            addColor(key, (String)value);
        }
        else if(businessType.startsWith("BRANDING_TEXT_STYLE_PROP")){
           applyTextStyle(key, value, fontType);
        }
        else if(businessType.startsWith("BRANDING_BUTTONS_PROP")){
            applyButton(key, value, fontType);
        }
        else if(businessType.startsWith("BRANDING_IMAGE_PROP")){
            this.downloadImage(key, (String)value, fontType);
        }
        return true;
    }

    /**
     * Only issues the request; results arrive through the callback. onResult logs the download
     * error and stores ImageLoader's "logo" bitmap in ImageCache under the configuration key,
     * while onMessage only logs the URL.
     */
    private void downloadImage(final String key, final String url, String fontType) {

        ImageDescriptor descriptor = new ImageDescriptor(url, key);
        ImageLoader.getInstance().requestImage(descriptor, new NetworkCallback() {
            @Override
            public void onResult(DownloadError downloadError) {
                Bonsai.e("Customization", "customization failed to download image "+downloadError.toString());
                ImageCache.getInstance().put(key, ImageLoader.getInstance().getBitmap("logo"));
            }

            @Override
            public void onMessage(Object o) {
                Bonsai.d("Customization", "download image "+url);
            }
        });
    }

    /**
     * Finds or creates the style named by key segment 2 and sets the property named by segment 3.
     * Weight must be a string line, converted by parseFontStyle, and size must be a number line.
     * Colour is a reference resolved through splitSegment against colors; an unknown one leaves
     * the colour unset and clears valid. Other property names are ignored.
     */
    private void applyTextStyle(String key, Object value, String fontType) {
        TextStyle style = null;
        String styleName = CustomizationUtils.splitSegment(key, 2);
        if(textStyles.containsKey(styleName)){
            style = textStyles.get(styleName);
        }
        else{
            style = new TextStyle(styleName);
            textStyles.put(style.getName(), style);
        }

        String property = CustomizationUtils.splitSegment(key, 3);
        if(property.contentEquals("weight")){
            style.setWeight(CustomizationUtils.parseFontStyle((String)value));
        }
        else if(property.contentEquals("size")){
            style.setSize((Integer)value);
        }
        else if(property.contentEquals("color")){
            String colorKey = CustomizationUtils.splitSegment((String)value, 2);
            if(colors.containsKey(colorKey)){
                style.setColor(colors.get(colorKey));
            }
            else{
                Bonsai.d("Customization", "color "+(String)value + " referenced by "+key + " does not exist.");
                valid = false;
            }
        }
    }

    /**
     * Finds or creates the button named by key segment 2 and dispatches on segment 3, with size
     * and textStyleOverride also reading segment 4. Each text style or colour reference must
     * already be stored; a miss logs, clears valid and leaves that property unchanged. Unknown
     * property names are ignored.
     */
    private void applyButton(String key, Object value, String fontType) {
        ButtonStyle style = null;
        String styleName = CustomizationUtils.splitSegment(key, 2);
        if(buttons.containsKey(styleName)){
            style = buttons.get(styleName);
        }
        else{
            style = new ButtonStyle(styleName);
            buttons.put(style.getKey(), style);
        }

        String property = CustomizationUtils.splitSegment(key, 3);
        if(property.contentEquals("textStyle")){
            String styleKey = CustomizationUtils.splitSegment((String)value, 2);
            if(textStyles.containsKey(styleKey)){
                style.setTextStyle(textStyles.get(styleKey));
            }
            else{
                valid = false;
                Bonsai.d("Customization", "text style "+(String)value + " referenced by "+key + " does not exist.");
            }
        }
        else if(property.contentEquals("textStyleOverride")){
            // Only a color override is handled. setProperty copies the button's base text style on
            // its first call, so the textStyle line must have been applied already.
            String newProperty = CustomizationUtils.splitSegment(key, 4);
           if(newProperty.contentEquals("color")){
               String colorKey = CustomizationUtils.splitSegment((String)value, 2);
               if(colors.containsKey(colorKey)){
                   style.setProperty(TextAttribute.color, colors.get(colorKey));
               }
               else{
                   valid = false;
                   Bonsai.d("Customization", "color "+(String)value + " referenced by "+key + " does not exist.");
               }
           }
        }
        else if(property.contentEquals("fillColor")){
            String colorKey = CustomizationUtils.splitSegment((String)value, 2);
            if(colors.containsKey(colorKey)){
                style.setFillColor(colors.get(colorKey));
            }
            else{
                valid = false;
                Bonsai.d("Customization", "color "+(String)value + " referenced by "+key + " does not exist.");
            }
        }
        else if(property.contentEquals("fillColorHover")){
            String colorKey = CustomizationUtils.splitSegment((String)value, 2);
            if(colors.containsKey(colorKey)){
                style.setFillColorHover(colors.get(colorKey));
            }
            else{
                valid = false;
                Bonsai.d("Customization", "color "+(String)value + " referenced by "+key + " does not exist.");
            }
        }
        else if(property.contentEquals("borderColor")){
            String colorKey = CustomizationUtils.splitSegment((String)value, 2);
            if(colors.containsKey(colorKey)){
                style.setBorderColor(colors.get(colorKey));
            }
            else{
                valid = false;
                Bonsai.d("Customization", "color "+(String)value + " referenced by "+key + " does not exist.");
            }
        }
        else if(property.contentEquals("size")){
            // Width and height need number lines; any other fourth segment clears valid.
            String sizeSelector = CustomizationUtils.splitSegment(key, 4);
            if(sizeSelector.contentEquals("width")){
                style.setWidth((Integer)value);
            }
            else if(sizeSelector.contentEquals("height")){
                style.setHeight((Integer)value);
            }
            else{
                valid = false;
                Bonsai.d("Customization", "size "+sizeSelector + " illegal.");
            }
        }



    }

    /**
     * Stores the colour under the text after the last dot: for branding.color.CTA the last dot is
     * at index 14, giving CTA. A repeated name is logged at debug level and skipped, so the first
     * value stays and valid is untouched.
     */
    private void addColor(String key, String value) {

        int split = key.lastIndexOf('.');
        String name = key.substring(split + 1, key.length());
        if(colors.containsKey(name)){
            Bonsai.d("Customization", "duplicate color "+name);
        }
        else{
            colors.put(name, new ColorValue(name, value));
        }
    }

    /**
     * Runs every check instead of stopping at the first, so each problem on a line is logged, and
     * every failed check clears valid. The id check uses the same default that parseFlatJson
     * passes to optInt.
     */
    private boolean validateLine(int id, String key, String businessType, Object value, String fontType) {
        boolean result = true;
        if(id==195940365){
            Bonsai.d("Customization", "bad ID in flat json line");
            result = false;
            valid = false;
        }
        if(key==null){
            Bonsai.d("Customization", "bad configurationKey in flat json line ");
            valid = false;
            result = false;
        }
        if(businessType==null){
            Bonsai.d("Customization", "bad configurationBusinessType in flat json line ");
            valid = false;
            result = false;
        }
        if(value==null){
            Bonsai.d("Customization", "bad value in flat json line ");
            result = false;
            valid = false;
        }
        if(fontType==null){
            Bonsai.d("Customization", "bad valueType in flat json line ");
            valid = false;
            result = false;
        }
        return result;
    }

    /**
     * Reflects only the most recent init, which resets the flag first.
     */
    public boolean isValid() {
        return valid;
    }
}
