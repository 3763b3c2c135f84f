/*
 * Checks the JspException messages that SearchTableTag and FieldTag give for bad attribute
 * combinations, on tags with no page context set. assertRefused runs a call, requires a
 * JspException and checks that its message contains the expected phrase. search builds a tag with
 * only the where, table, byStatus and byVersion attributes set.
 */
package com.garderen.vpswest.taglib;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import javax.servlet.jsp.JspException;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;

/** Error paths that the tags check before any database is touched. */
public class TagErrorsTest {

  private static void assertRefused(String expected, ThrowingRunnable call) {
    JspException e = assertThrows(JspException.class, call);
    assertTrue(e.getMessage(), e.getMessage().contains(expected));
  }

  private static SearchTableTag search(String where, String table, String byStatus, String byVersion) {
    SearchTableTag tag = new SearchTableTag();
    tag.setWhere(where);
    tag.setTable(table);
    tag.setByStatus(byStatus);
    tag.setByVersion(byVersion);
    return tag;
  }

  @Test
  public void searchTableNeedsAQuery() {
    // The first tag has neither sql nor a where clause, and the second has a where clause but no
    // table.
    assertRefused("no sql or where clause", search(null, "rx529", null, null)::doEndTag);
    assertRefused("where clause specified with invalid table", search("oid = 1", null, null, null)::doEndTag);
  }

  @Test
  public void searchTableRefusesBadFilters() {
    // Setting both byStatus and byVersion is refused. byStatus values of one word and of four
    // words are each refused as invalid.
    assertRefused("mutually exclusive", search("oid = 1", "rx529", "news published", "2,rx529")::doEndTag);
    assertRefused("invalid byStatus", search("oid = 1", "rx529", "news", null)::doEndTag);
    assertRefused("invalid byStatus", search("oid = 1", "rx529", "news published 2 more", null)::doEndTag);
    // The byVersion value "2" has no table after the version, unlike "2,rx529" above.
    assertRefused("insufficient elements", search("oid = 1", "rx529", null, "2")::doEndTag);
  }

  @Test
  public void fieldNeedsARowSource() {
    FieldTag field = new FieldTag();
    field.setColumn("rx529");
    // With no enclosing foreachRow tag, the field has no row to read its column from.
    assertRefused("no foreachRow tag found", field::doEndTag);
  }
}
