package com.garderen.vpswest.taglib;

import com.garderen.oms.client.beans.Visitor;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Prints the output of the visitor's personalize function.<br><br>
  See @link com.garderen.oms.client.beans.Visitor#personalize<br><br>
 * <p>Example -
  <pre>
    &lt;trnscms:vpsPersonalize <B>function</B>="doReplace" <B>param</B>="/myObject/myName/text()"/&gt;
  </pre>
   Nothing is printed if both function and param are empty.
 */
public class VpsPersonalize extends TagSupport {

  private String function = "";
  private String param = "";


  /**
  Sets the function to be called to personalize the placed var.
  @param function
  */
  public void setFunction(String function) {
    this.function = function;
    }


  /**
  Returns the current function
  @return function
  */
  public String getFunction(){
    return function;
    }


    /**
  Sets the param that the function will work on (ex. xpath).
  @param param
  */
  public void setParam(String param) {
    this.param = param;
    }


  /**
  Returns the current param
  @return param
  */
  public String getParam(){
    return param;
    }


  /**
  Processes the start tag.
  @return SKIP_BODY
 * @exception JspException
  */
  public int doStartTag() throws JspException {

    String personalize = "";

    try {
            // The Visitor is created before the check, so a construction failure surfaces even
            // when both attributes are empty.
            Visitor myVisitor = new Visitor();
            // One non-empty attribute is enough. function="doReplace" with no param still calls
            // personalize.
            if (!"".equals(function) || !"".equals(param))  {
                personalize = myVisitor.personalize(function, param);
                pageContext.getOut().print(personalize);
            }
    } catch(Exception e) {

      // Every failure, not only I/O ones, surfaces as this one message.
      throw new JspException("Taglib VpsPersonalize.java: IO problems");
    }
      return SKIP_BODY;
    }


/**
 *  Release all allocated resources.
*/
  public void release() {
    super.release();

    // The empty defaults mean that nothing is printed until an attribute is set again.
    function = "";
    param = "";
  }

}
