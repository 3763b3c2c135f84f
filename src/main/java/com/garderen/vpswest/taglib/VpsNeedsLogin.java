package com.garderen.vpswest.taglib;

import com.garderen.cms.client.beans.CMS;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

/**
  Checks whether the session's CMS bean is connected and forwards to the redirect path if not.<br><br>
  See @link com.garderen.cms.client.beans.CMS#isConnected<br><br>
 * <p>Example -
  <pre>
    &lt;trnscms:vpsNeedsLogin <B>redirectPath</B>="/x/y/z"/&gt;
  </pre>
  the redirect path is required.
 */
public class VpsNeedsLogin extends TagSupport {

    private String redirectPath = "";


  /**
  Sets a the redirect path if user is not logged-in.
  @param path
  */
  public void setRedirectPath(String path)
  {
    this.redirectPath = path;
    }

  /**
  Returns the redirect path
  @return redirectPath
  */
  public String getRedirectPath()
  {
    return redirectPath;
  }


  /**
  Processes the end tag and evaluates the user autentication.
  @return EVAL_PAGE, or SKIP_PAGE after forwarding
 * @exception JspException
  */
  public int doEndTag() throws JspException
  {
    int rv = EVAL_PAGE;

    // The bean is shared in session scope under "cms". Any other page that uses that name sees the
    // same object.
    CMS cmsUser = (CMS) pageContext.getAttribute("cms", PageContext.SESSION_SCOPE);
    if (cmsUser == null)
    {
        try {
            cmsUser = new CMS();
        }
        catch (Exception e)
        {
            throw new JspException("VpsNeedsLogin Tag Library: Cannot create bean of class com.garderen.cms.client.beans.CMS");
        }

        // Stored before the check, so later requests in the session reuse this bean instead of
        // creating a new one.
        pageContext.setAttribute("cms", cmsUser, PageContext.SESSION_SCOPE);
    }
    try {
    if (! cmsUser.isConnected())
    { // not logged in: send to the redirect path
        // Forward first, then SKIP_PAGE, so that none of the rest of this page is rendered after
        // the forward.
        pageContext.forward(redirectPath);
        rv = SKIP_PAGE;
    }
    } catch (Exception e) {
      // Failures from isConnected and from forward are both reported with this message.
      throw new JspException("IO problems: VpsNeedsLogin Tag Library");
    }

    return rv;
  }

/**
 *  Release all allocated resources.
*/
  public void release() {
    super.release();

    redirectPath = "";
  }
}
