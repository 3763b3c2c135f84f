/*
 * Checks that VpsNeedsLogin lets a signed-in visitor through. With a session-scoped cms object
 * whose isConnected returns true, doEndTag must continue the page and forward nowhere.
 */
package com.garderen.vpswest.taglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.garderen.cms.client.beans.CMS;

import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;

public class VpsNeedsLoginTest {

  @Test
  public void signedInVisitorStaysOnThePage() throws Exception {
    MockPageContext page = new MockPageContext();
    // This anonymous subclass reports a connected visitor, which the base CMS never does.
    page.setAttribute("cms", new CMS() {
      public boolean isConnected() {
        return true;
      }
    }, PageContext.SESSION_SCOPE);
    VpsNeedsLogin tag = new VpsNeedsLogin();
    tag.setPageContext(page);
    tag.setRedirectPath("/login.jsp");

    assertEquals(Tag.EVAL_PAGE, tag.doEndTag());
    // A null forwarded URL shows that the tag did not forward to /login.jsp.
    assertNull(((MockHttpServletResponse) page.getResponse()).getForwardedUrl());
  }
}
