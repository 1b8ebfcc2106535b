package com.dordefen.contactsutil;

import java.util.List;

/**
 * Receives the results of a vCard import run by {@link ImportVCardProcessor}, one batch at a time.
 */
public interface ImportVCardListener {

    void onImportSuccess(int countSuccess);

    void onImportFailed(int countFailed);

    /** Nothing could be imported (the data holds no readable vCard). */
    void onImportFailed();

    void onImportFinished(int totalImportCount);

    /** Ids (CP-id attribute or saved ids) of the contacts of a committed batch. */
    void onImportSuccess(List<String> successfullyInsertedIds);

    /** Ids of the contacts of a batch that could not be committed. */
    void onImportFailed(List<String> unsuccessfullyInsertedIds);
}
