/*
 * Checks that escape turns each of the five markup characters into its entity within one mixed
 * string.
 */
package com.garderen.vpswest.taglib;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HtmlEscapeTest {

  @Test
  public void escapesMarkupCharacters() {
    assertEquals("&lt;b&gt;&quot;Tom&quot; &amp; &#39;Jerry&#39;&lt;/b&gt;",
        HtmlEscape.escape("<b>\"Tom\" & 'Jerry'</b>"));
  }
}
