/*
 * Runs SearchTableTag against an in-memory H2 database built by the system.sql script and checks
 * how the tag handles the pool's connection. Rows it stores must stay readable after that
 * connection is taken from the pool and closed. A failing query must still put its connection back
 * on the free list.
 */
package com.garderen.vpswest.taglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.garderen.cds.client.beans.DBConnection;

import java.sql.ResultSet;

import javax.servlet.jsp.JspException;

import org.junit.Test;
import org.springframework.mock.web.MockPageContext;

/** How searchTable uses the pool's connection. */
public class SearchTableTagTest {
  /**
   * Because the in-memory database has no name, each new connection gets its own private database,
   * which the INIT script fills on connect.
   */
  private static final String DATABASE = "jdbc:h2:mem:;INIT=RUNSCRIPT FROM 'stubs/system.sql'";

  private static SearchTableTag search(MockPageContext page, String poolName, String sql) {
    // DBConnection reads this URL only when the named pool has no free connection to hand out.
    System.setProperty("cds.pool." + poolName, DATABASE);
    SearchTableTag tag = new SearchTableTag();
    tag.setPageContext(page);
    tag.setId("table");
    tag.setPoolName(poolName);
    tag.setSql(sql);
    return tag;
  }

  @Test
  public void rowsStayReadableWhenTheNextUserClosesTheConnection() throws Exception {
    MockPageContext page = new MockPageContext();
    search(page, "read", "select rx529 as title from rx529 where oid = 2").doEndTag();
    // Takes the connection the tag freed from the pool and closes it, as a later caller might. The
    // page attribute read below must still give rows.
    new DBConnection().getConnection("read").close();

    ResultSet rs = (ResultSet) page.getAttribute("table");
    assertTrue(rs.next());
    assertEquals("beta", rs.getString("title"));
  }

  @Test
  public void failedQueryGivesTheConnectionBack() throws Exception {
    SearchTableTag tag = search(new MockPageContext(), "failed", "select * from no_such_table");
    assertThrows(JspException.class, tag::doEndTag);

    // Without the URL property, DBConnection cannot open a new connection and throws SQLException
    // for the unknown pool.
    System.clearProperty("cds.pool.failed");
    new DBConnection().getConnection("failed"); // only a connection given back to the pool can be had now
  }
}
