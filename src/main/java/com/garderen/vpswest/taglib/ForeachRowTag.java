package com.garderen.vpswest.taglib;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
  <p>Iterates untill last row of a ResultSet object.

  <p>for example -
  <pre>
     &lttrnscms:searchTable id="table" table="rx529"  where="rx529 like '%test%'"/>&gt
     &lttrnscms:foreachRow name="table">&gt
        &lttrnscms:field column="rx529"/&gt<br />
     &lt/trnscms:foreachRow&gt
  </pre>

  <p>The ForeachRowTag takes a name parameter corresponding to the ResultSet
     name. The name-value pair should be a page scope pageContext attribute (i.e.
     <%  pageContext.setAttribute(name, resultSet);
         %>).

*/
public class ForeachRowTag extends BodyTagSupport {
  private String name;
  /**
   * Holds the cursor between doStartTag and doAfterBody. FieldTag reads the current row through
   * getResultSet.
   */
  private ResultSet rs;

  public ForeachRowTag() {
    super();
  }

  public int doStartTag() throws JspTagException {
    setBodyContent(null); // a pooled handler may still hold the body of its last use
    try {
      rs = (ResultSet) pageContext.getAttribute(getName());
      // The first next() moves onto row one, so an empty ResultSet skips the body entirely and
      // prints nothing.
      if (rs.next())
         return EVAL_BODY_TAG;
      else
         return SKIP_BODY;
    }
    catch (Exception e) {
       throw new JspTagException("ForeachRowTag: exception getting ResultSet in doStartTag()" + e);
    }
  }
    
  public int doAfterBody() throws JspTagException {
      try {
          // Each call advances one row, and the body is evaluated again while rows remain. Three
          // rows evaluate the body three times.
          if (rs.next()) 
            return EVAL_BODY_TAG;
          else 
            return SKIP_BODY;
      } catch(Exception e) {
          throw new JspTagException("ForeachRowTag: exception getting ResultSetRow in doAfterBody()" + e);
      }
  }

  public int doEndTag() throws JspTagException {
    try {
        // All iterations are buffered in one body and written to the enclosing writer only here.
        // The body is null when it was never evaluated.
        if (bodyContent != null) {
          bodyContent.writeOut(bodyContent.getEnclosingWriter());
        }
        return EVAL_PAGE;
     } catch(Exception e) {
          throw new JspTagException("ForeachRowTag: exception " + e);
     }
  }

 public void release() {
     // This closes the same object that is stored in the page attribute, so it cannot be iterated
     // again afterwards. Close errors are ignored.
     if (rs != null) {
         try {
             rs.close();
         }
         catch (SQLException sqle) {
         }
         rs = null;
    }
    super.release();
  }

 /**
  Gets the result set being iterated.
  @return java.sql.ResultSet
*/
  public ResultSet getResultSet() {
    return rs;
  }

 
 /**
  Sets the name of the ResultSet attribute
  @param name
*/
  public void setName(String name) {
    this.name = name;
  }

 /**
  Gets the name of the ResultSet attribute
  @return java.lang.String
*/
  public String getName() {
    return name;
  }  
}
