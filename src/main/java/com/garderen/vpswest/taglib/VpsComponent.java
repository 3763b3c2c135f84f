package com.garderen.vpswest.taglib;

import com.garderen.cds.client.beans.TemplateContext;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
  Gets a String of HTML for a component using it's <code>path</code> to identify the component and
  it's <code>oid</code> to identify the current object.<br>
  The attribute values are accessed with "setter" and "getter" methods.<br>
  The user of the custom tag defines the values for the attributes while
  developing their JSPs.<br><br>
  See @link TemplateContext#makeComponent
 * <p>Example -
  <pre>
    &lt;vps:vpsComponent <B>Path</B>="/x/y/z" <B>Oid</B>="##"/&gt;
  </pre>
  Path and Oid are required.

 */
public class VpsComponent extends TagSupport {

    private String templatePath = "";
    private String oid = "";
    /**
     * Keeps the last TemplateContext created by doStartTag. A new one is made on every call.
     */
    TemplateContext tc = null;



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
  Processes the start tag.
  @return SKIP_BODY
 * @exception JspException
  */
  public int doStartTag() throws JspException {

    String componentStr = "";

    try {
            tc = new TemplateContext();
            // The component HTML is printed as returned, without escaping. Any tag body is
            // skipped.
            componentStr = tc.makeComponent(templatePath, oid);
            pageContext.getOut().print(componentStr);
    } catch(Exception e) {

      // Every failure, not only I/O ones, surfaces as this one message.
      throw new JspException("Taglib VpsComponent.java: IO problems");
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
  }

}
