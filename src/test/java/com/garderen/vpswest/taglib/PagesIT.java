/*
 * Integration tests that fetch pages over HTTP from localhost, on the port given by the jetty.port
 * system property, and check the rendered HTML. get reads a whole page as UTF-8. find asserts that
 * a regex matches and returns its first group, so tests can compare values such as render times
 * and mark counts across two requests.
 */
package com.garderen.vpswest.taglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** Requests the example pages from Jetty, started by the build. */
public class PagesIT {

  private static String get(String path) throws IOException {
    URL url = new URL("http://localhost:" + System.getProperty("jetty.port") + path);
    try (InputStream in = url.openStream()) {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
  }

  private static String find(String regex, String page) {
    Matcher m = Pattern.compile(regex).matcher(page);
    // Failing here, with the regex as the message, stops the test before group(1) is read from a
    // failed match.
    assertTrue(regex, m.find());
    return m.group(1);
  }

  @Test
  public void htmlEscapeShowsMarkupAsText() throws IOException {
    assertTrue(get("/index.jsp").contains("htmlEscape: &lt;b&gt;&quot;Tom&quot; &amp; &#39;Jerry&#39;&lt;/b&gt;</p>"));
  }

  @Test
  public void dataTagsShowTheRowsTheyShould() throws IOException {
    String page = get("/index.jsp");
    assertTrue(page.contains("where: alpha test;gamma test;delta test;</p>"));
    assertTrue(page.contains("rowCount first: alpha test, rest: beta;</p>"));
    assertTrue(page.contains("byStatus 2: alpha test;beta;epsilon;</p>"));
    assertTrue(page.contains("byStatus 3: beta;epsilon;</p>"));
    assertTrue(page.contains("byStatus none: </p>"));
    assertTrue(page.contains("byVersion: beta;gamma test;delta test;</p>"));
  }

  @Test
  public void templateContextTags() throws IOException {
    // The oid=5 parameter lets vpsGetOid show the request's own oid, while the component tags
    // still name component 7.
    String page = get("/index.jsp?oid=5");
    assertTrue(page.contains("vpsCurl: /component.jsp?oid=7</p>"));
    assertTrue(page.contains("vpsCurl link: <a href=/component.jsp?oid=7&a=b>component 7</a></p>"));
    assertTrue(page.contains("vpsGetOid: 5</p>"));
    assertTrue(page.contains("vpsComponent: \n<span>component 7 rendered at "));
  }

  @Test
  public void componentIsCachedUntilCleared() throws IOException {
    // The render time is the run of non-space characters after "rendered at" up to the next '<'.
    // The same value on a second fetch shows that the cached HTML was served.
    String rendered = "component 7 rendered at (\\S+)<";
    String first = find(rendered, get("/index.jsp"));
    assertEquals(first, find(rendered, get("/index.jsp")));
    get("/clear.jsp");
    // The test expects the clear.jsp request to drop the cached component, so a fresh render gives
    // a different time.
    assertNotEquals(first, find(rendered, get("/index.jsp")));
  }

  @Test
  public void visitorTags() throws IOException {
    String page = get("/index.jsp");
    assertTrue(page.contains("vpsPersonalize: Ann</p>"));
    int marks = Integer.parseInt(find("sports marks: (\\d+)", page));
    // Each fetch of index.jsp is expected to record one more sports mark, so the count on a second
    // fetch must be one higher.
    assertEquals(marks + 1, Integer.parseInt(find("sports marks: (\\d+)", get("/index.jsp"))));
  }

  @Test
  public void membersPageShowsTheLoginPage() throws IOException {
    String page = get("/members.jsp");
    // A visitor who has not signed in must get the sign-in page's text and not the members
    // content.
    assertTrue(page.contains("Sign-in is needed"));
    assertFalse(page.contains("Members only"));
  }
}
