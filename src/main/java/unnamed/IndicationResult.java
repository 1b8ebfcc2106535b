/*
 * Read-only indication entry that Moshi maps from capitalised JSON names.
 */
package unnamed;

import com.squareup.moshi.Json;

public class IndicationResult {
    @Json(name = "Indication")
    private Integer indication;

    @Json(name = "Label")
    private String label;

    @Json(name = "Value")
    private String value;

    @Json(name = "IndicationReason")
    private String indicationReason;

    /**
     * Converts the code through MessageLevel.fromCode on every call; an absent Indication reaches
     * fromCode as null.
     */
    public MessageLevel getIndication() {
        return MessageLevel.fromCode(indication);
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public String getIndicationReason() {
        return indicationReason;
    }

}
