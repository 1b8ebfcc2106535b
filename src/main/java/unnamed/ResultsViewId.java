/*
 * String ids under which the results screen looks up its panels, text items, results table and
 * image URLs; toString returns the id, which callers pass to the lookup methods.
 */
package unnamed;

public enum ResultsViewId {
    ZOOM_QR_BUTTON("ZoomQRCodeButtonID"),                 // ZoomQRCodeButton
    CHECK_AGAIN_BUTTON("CheckAgainButtonID"),    // CheckAgainButton
    EXIT_BUTTON("ExitButtonID"),  //ExitButton
    LOCATION_BUTTON("LocationButtonID"),  //LocationButton
    REPORT_BUTTON("ReportButtonID"),  //ReportButton
    MAIL_BUTTON("MailButtonID"),  //MailButton
    MODEL_DESCRIPTION("DeviceModelValueID"),        // DeviceModelValue
    MODEL_TITLE("ModelTitleID"),        // ModelTitle
    BUYBACK_CODE_DESCRIPTION("BuybackCodeValueID"),   // BuybackCodeValue
    BUYBACK_CODE_TITLE("BuybackCodeTitleID"),   // BuybackCodeTitle
    /**
     * Feeds the monetary value, while GET_DEVICE_VALUE below feeds the separate device value text.
     */
    DEVICE_MOBETARY_VALUE("DeviceMonetaryValueID"),     // DeviceMonetaryValue
    LIST_IMAGE_TITLE_DESCRIPTION("ResultsTableID"),    // ResultsTable
    GET_DEVICE_VALUE("GetTextID"),    // GetText
    /**
     * The results screen stores this URL, but its bitmap is requested with the device-info
     * screen's image id.
     */
    DEVICE_IMAGE("DeviceImageUrlID"),   // DeviceImageUrl
    QR_IMAGE("QRCodeImageUrlID");             // QRCodeImageUrl
    private final String text;


    ResultsViewId(String text) {
        this.text = text;
    }


    @Override
    public String toString() {
        return text;
    }
}
