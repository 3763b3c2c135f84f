/*
 * Tells the JSP container to declare a new ResultSet scripting variable named by the searchTable
 * tag's id, usable after the tag ends.
 */
package com.garderen.vpswest.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/*
 * Custom TEI class associated with the SearchTableTag custom tag
 */
public class SearchTableTagTEI extends TagExtraInfo {

  public SearchTableTagTEI() {
  }

  public VariableInfo[] getVariableInfo(TagData tagData) {
      // AT_END matches SearchTableTag, which stores its CachedRowSet only in doEndTag.
      return new VariableInfo[] {new VariableInfo(tagData.getAttributeString("id"),
                             "java.sql.ResultSet",
                             true,
                             VariableInfo.AT_END)};
  }
}
