/*
 * Action output whose value is an XML element, serialized to bytes by XMLHelper and Base64-encoded
 * each time getValue is called.
 */
package com.fendevex.diagnostics.sdk.businessEntities.base;

import android.util.Base64;

import com.fendevex.diagnostics.sdk.utils.XMLHelper;
import com.dordefen.bonsai.Bonsai;

import org.kxml2.kdom.Element;

public class ActionOutputComplex extends ActionOutput {
  Element element;

  public ActionOutputComplex(int id, Element element) {
    // The base string is never read, because getValue below is overridden.
    super(id, "");
    this.element = element;
  }

  @Override
  public String getValue() {

    String res = "";

    try {
      res = Base64.encodeToString(XMLHelper.getBytes(element), Base64.DEFAULT);
    } catch (Throwable e) {
      Bonsai.e("ActionComplexValue","getValue() error while converting xml to Base 64.",e);
    }
    return res;
  }
}
