package com.garderen.vpswest.taglib;

import com.garderen.cds.client.beans.TemplateContext;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
  Gets a URL using it's <code>path</code> to identify the component and
  it's <code>oid</code> to identify the current object.<br>
  An optional query can be added into the URL.<br><br>
  See @link TemplateContext#makeCURL
 * <p>Example -
  <pre>
    &lt;vps:vpsCurl <B>Path</B>="/x/y/z" <B>Oid</B>="##"/&gt;
  </pre>
  Path and Oid are required. Query is optional.

 */
public class VpsCurl extends BodyTagSupport {

  private String templatePath = "";
  private String oid = "";
  private String queryString = "";
  TemplateContext tc = null;
  /**
   * The href value is not quoted. curl "/x" with body "Home" gives <a href=/x>Home</a>.
   */
  private static String BEGIN_LINK_PARAM_TAG = "<a href=";
  private static String END_LINK_PARAM_TAG = ">";
  private static String END_LINK_TAG = "</a>";


  /**
  Sets a the path to a component.
  @param path
  */
  public void setPath(String path){
    this.templatePath = path;
    }


  /**
  Returns the current templatePath
  @return templatePath
  */
  public String getPath(){
    return templatePath;
    }


  /**
  Sets the Oid for a component.
  @param oid
  */
  public void setOid(String oid) {
    this.oid = oid;
    }


  /**
  Returns the current instance Oid
  @return Oid
  */
  public String getOid() {
    return oid;
    }


  /**
  Sets the queryString to append to the current curl link generated.
  @param query
  */
  public void setQuery(String query) {
    this.queryString = query;
    }


  /**
  Returns the current query string
  @return queryString
  */
  public String getQuery() {
    return queryString;
    }


  /**
  Processes the start tag.
  @return EVAL_BODY_TAG
  */
  public int doStartTag() {
    // Clears any body left from an earlier use, so that doEndTag can tell whether a body was
    // evaluated for this tag.
    setBodyContent(null);
    return EVAL_BODY_TAG;
    }


  /**
  Prints the URL when the tag has no body, for which doAfterBody is not called.
  @return EVAL_PAGE
  */
  public int doEndTag() throws JspException {
    try {
      // Prints only when no body was evaluated. Otherwise doAfterBody has already printed the URL
      // or link.
      if (getBodyContent() == null)
        pageContext.getOut().print(new TemplateContext().makeCURL(templatePath, oid, queryString));
    }
    catch(Exception e) {
      throw new JspException("IO problems");
    }
    return EVAL_PAGE;
    }


/**
 * Generates a URL; prints it as is when the body is empty, otherwise prints
 * the body wrapped in a link to that URL.
 */
  public int doAfterBody() throws JspException {

    String curl = "";
    StringBuffer curlLink = new StringBuffer();
  	BodyContent bodyContent = getBodyContent();
    String bc = bodyContent.getString();
    // Clearing after reading keeps the raw body from reaching the page a second time.
    bodyContent.clearBody();



    try {
            tc = new TemplateContext();
            curl = tc.makeCURL(templatePath, oid, queryString);

        	// Only an exactly empty body prints the bare URL. A body of whitespace still gets
        	// wrapped in a link.
        	if (bc.equals("")) {
                curlLink = new StringBuffer(curl);
        	}
        	else {
            	curlLink = curlLink.insert(0, (BEGIN_LINK_PARAM_TAG + curl + END_LINK_PARAM_TAG)).
                                append((bc + END_LINK_TAG));
            }

            // Writes past the buffer to the enclosing output. SKIP_BODY below evaluates the body
            // only once.
            JspWriter out = getPreviousOut();
            out.print(curlLink.toString());

     }
     catch(Exception e) {
       throw new JspException("IO problems");
    }

  	return SKIP_BODY;
  }


/**
 *  Release all allocated resources.
*/
  public void release() {
    super.release();

    // Resets the attributes to their empty defaults for reuse of the handler.
    oid = "";
    templatePath = "";
    queryString = "";
  }

}
