package com.garderen.vpswest.taglib;

import java.sql.ResultSet;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
  <p>Provides access to a result set's column.
  <p>for example -
  <pre>
     &lttrnscms:searchTable id="table" table="rx529" where="rx529 like '%test%'"/>&gt
     &lttrnscms:foreachRow name="table">&gt
        &lttrnscms:field column="rx529"/&gt<br />
     &lt/trnscms:foreachRow&gt
  </pre>
  <p>OR
  <pre>
     &lttrnscms:searchTable id="rs" table="rx529"  where="rx529 like '%test%'"/&gt
     &lttrnscms:field search="rs" column="rx529"/&gt<br />
  </pre>
*/

public class FieldTag extends TagSupport {
  private String search = null;
  private String column = null;

/**
  Skips the tag body.
  @return SKIP_BODY
*/
  public int doStartTag() {
    return SKIP_BODY;
  }

/**
  Prints the column value of the enclosing foreachRow tag's ResultSet, or of the
  ResultSet stored under the search name if there is no enclosing foreachRow tag.
  @return EVAL_PAGE
*/
  public int doEndTag() throws JspTagException {
    // An enclosing foreachRow tag takes precedence; the search attribute is read only when there
    // is no such ancestor.
    ForeachRowTag prt = (ForeachRowTag) TagSupport.findAncestorWithClass(this, ForeachRowTag.class);
    if (prt == null) {
      if (getSearch() == null) {
        throw new JspTagException("FieldTag: no foreachRow tag found or ResultSet specified");
      }
      try {
        // The name is looked up in page scope only. An unknown name leaves myRS null, and the
        // resulting exception is rethrown as a JspTagException.
        ResultSet myRS = (ResultSet) pageContext.getAttribute(getSearch());
        // Reads the row the cursor is currently on, so a ResultSet that has not been advanced with
        // next() fails here. A SQL NULL prints as the text null.
        String s = myRS.getString(getColumn());
        pageContext.getOut().print(s);
      } catch (Exception e) {
        throw new JspTagException("FieldTag: exception getting column value: " + e);
      }
    }
    else  {
      try {
         // Reads whichever row the ancestor's loop is on, so this tag only makes sense inside the
         // foreachRow body.
         ResultSet myRS = prt.getResultSet();
         String s = myRS.getString(getColumn());
         pageContext.getOut().print(s);
      } catch (Exception e) {
        throw new JspTagException("FieldTag: exception getting column value: " + e);
      }
    }
      return EVAL_PAGE;
  }

  public void release() {
    super.release();
  }

/**
  Sets the result set name to read from.
  @param search
*/
  public void setSearch(String search) {
    this.search = search;
  }

/**
  Gets the result set name to read from.
  @return java.lang.String
*/
  public String getSearch() {
    return search;
  }

/**
  Sets the sql column name used.
  @param column
*/
  public void setColumn(String column) {
    this.column = column;
  }

/**
  Gets the sql column name used.
  @return java.lang.String
*/
  public String getColumn() {
    return column;
  }


}
