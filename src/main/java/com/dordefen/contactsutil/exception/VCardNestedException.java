package com.dordefen.contactsutil.exception;

/**
 * Exception thrown when the vCard file contains nested attribute like below.
 * <pre class="prettyprint">BEGIN:VCARD
BEGIN:VCARD
...
END:VCARD
...
END:VCARD</pre>
 */
public class VCardNestedException extends VCardNotSupportedException {
    /**
     * Nesting is treated as unsupported, so a catch of the not supported exception also handles
     * it.
     */
    public VCardNestedException() {
        super();
    }

    public VCardNestedException(String message) {
        super(message);
    }
}
