package com.garderen.vpswest.taglib;

import com.garderen.oms.client.beans.Visitor;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
  Uses the Server's Visitor profile
  to mark the profile with the passed category and or keyword.<br><br>
  See @link com.garderen.oms.client.beans.Visitor#profileMark<br><br>
 * <p>Example -
  <pre>
    &lt;trnscms:vpsProfileMark <B>cat</B>="sports" <B>keyword</B>="football"/&gt;
  </pre>
  Nothing is marked if both cat and keyword are empty.

 */
public class VpsProfileMark extends TagSupport {

  private String cat = "";
  private String keyword = "";


  /**
  Sets the optional category to be marked in the profile.
  @param cat
  */
  public void setCat(String cat) {
    this.cat = cat;
    }


  /**
  Returns the current category
  @return category
  */
  public String getCat(){
    return cat;
    }


    /**
  Sets the optional keyword to be marked in the profile.
  @param keyword
  */
  public void setKeyword(String keyword) {
    this.keyword = keyword;
    }


  /**
  Returns the current keyword
  @return keyword
  */
  public String getKeyword(){
    return keyword;
    }


  /**
  Processes the start tag.
  @return SKIP_BODY
 * @exception JspException
  */
  public int doStartTag() throws JspException {

    String mark = "";
    try {
            // The Visitor is created before the check, so a construction failure surfaces even
            // when both attributes are empty.
            Visitor myVisitor = new Visitor();
            // One non-empty attribute is enough. keyword="football" with no cat still marks the
            // profile, and the result is printed.
            if (!"".equals(cat) || !"".equals(keyword))  {
                mark = myVisitor.profileMark(cat, keyword);
                pageContext.getOut().print(mark);
            }
    } catch(Exception e) {

      // Every failure, not only I/O ones, surfaces as this one message.
      throw new JspException("Taglib VpsProfileMark.java: IO problems");
    }
      return SKIP_BODY;
    }


/**
 *  Release all allocated resources.
*/
  public void release() {
    super.release();

    // The empty defaults mean that nothing is marked until an attribute is set again.
    cat = "";
    keyword = "";
  }
}
