/*
 * Named colour whose hex string is normalised on construction and parsed into an Android colour
 * int on each getColor call.
 */
package unnamed;

import android.graphics.Color;

public class ColorValue  {
    private String hexValue;
    private String name;

    public ColorValue(String key,String hex){
        hexValue = CustomizationUtils.normalizeColor(hex);
        name = key;
    }

    public int getColor(){
        return Color.parseColor(hexValue);
    }

}
