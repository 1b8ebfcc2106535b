package com.dordefen.contactsutil;

/**
 * Receives the progress of a vCard export run by {@link ExportVcardProcessor}.
 */
public interface ExportVCardListener {

    void onExportFailed();

    void onExportFinished(Integer count);

    void onExportBatchFinished(int count, String concatenatedVCardsAsString);

    void onExportBatchError(int count);

    void onExportContactsIds(String[] contactsIds, boolean isIdsOfContactsLinkedToExtAccount);
}
