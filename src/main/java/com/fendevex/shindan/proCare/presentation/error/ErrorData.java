package com.fendevex.shindan.proCare.presentation.error;

import unnamed.ScreenModel;

/**
 * The termination screen's model: its title (the reason the session ended) and message. The
 * transfer screens have their own ErrorData in package unnamed.
 */
public class ErrorData extends ScreenModel {
    private String title;
    private String message;

    @Override
    protected void onInitialize() {
        title = request.getTitle() != null ? request.getTitle().getText() : "";
        message = request.getTexts() != null ? findStringItem("message") : "";
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
