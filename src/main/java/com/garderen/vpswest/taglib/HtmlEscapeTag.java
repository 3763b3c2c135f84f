package com.garderen.vpswest.taglib;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 This custom tag escapes its body text to be appropriate for HTML display
 and writes the result to the enclosing output.
*/
public class HtmlEscapeTag extends BodyTagSupport {
  public HtmlEscapeTag() {
    super();
  }

  /**
   * @return EVAL_BODY_BUFFERED
   */
  public int doStartTag() {
    // The body must be buffered so that doAfterBody can read it as a whole string before anything
    // reaches the page.
    return EVAL_BODY_BUFFERED;
  }

  /**
   * @return SKIP_BODY
   * @throws JspTagException
   */
  public int doAfterBody() throws JspTagException {
    try {
      BodyContent body = getBodyContent();
      if (body == null) {
        throw new JspTagException("HtmlEscapeTag Error: body content is null");
      }
      String sText = body.getString();
      if (sText == null) {
        throw new JspTagException("HtmlEscapeTag Error: body is null");
      }
      sText = HtmlEscape.escape(sText);
      // The escaped text goes to the writer outside the buffer, and the raw buffered body is never
      // written. SKIP_BODY evaluates the body once.
      JspWriter out = getPreviousOut();
      out.print(sText);
    } catch(Exception oEx) {
      throw new JspTagException("HtmlEscapeTag Error: " + oEx.getMessage());
    }
    return SKIP_BODY;
  }
}
