package com.fendevex.diagnostics.sdk.businessEntities.base;

import java.util.ArrayList;
import java.util.List;

/**
 * The output keys of an action that the caller asks to have encrypted.
 */
public class EncryptOutputValues {

    public List<String> keysToEncrypt = new ArrayList<>();
}
