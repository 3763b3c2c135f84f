package com.garderen.vpswest.taglib;

import com.garderen.cds.client.beans.TemplateContext;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/** Prints the content id of the current template context.
  See @link TemplateContext#getContentIdAsString<br><br>

 * <p>Example -
  <pre>
    &lt;trnscms:vpsGetOid/&gt;
  </pre>

*/



public class VpsGetOid extends TagSupport {
    private TemplateContext tc;

    public VpsGetOid(){
    }

  /**
  Processes the start tag.
  @return SKIP_BODY
 * @exception JspException
  */
  public int doStartTag() throws JspException {
    String oid = null;
    try {
        tc = new TemplateContext();
        // The id is printed as returned, so a null id prints the text null.
        oid = tc.getContentIdAsString();

        pageContext.getOut().print(oid);

    } catch(Exception e) {
      // Every failure, not only I/O ones, surfaces as this one message.
      throw new JspException("IO problems");
    }

    return SKIP_BODY;
  }
}
