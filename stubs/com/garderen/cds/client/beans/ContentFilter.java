package com.garderen.cds.client.beans;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;
import java.util.Vector;

/**
  Stand-in for the content server's status and version filter (not shipped in the war).
  It narrows a query to the content objects whose oids the status table
  <code>content_status</code> of the <code>system</code> pool lists.
*/
public class ContentFilter {

  /**
  Narrows the query to the objects with that keyword and status.
  */
  public String modifySQLByStatus(String sql, String keyword, String status) throws SQLException {
    return modifySQLByStatus(sql, keyword, status, null);
  }

  /**
  Narrows the query to the objects with that keyword, status and version.
  */
  public String modifySQLByStatus(String sql, String keyword, String status, String version) throws SQLException {
    List<String> values = new ArrayList<>();
    values.add(keyword);
    values.add(status);
    String lookup = "select oid from content_status where keyword = ? and status = ?";
    if (version != null) {
      values.add(version);
      lookup += " and version = ?";
    }
    return narrow(sql, lookup, values);
  }

  /**
  Narrows the query to the objects of that version in one of the tables.
  */
  public String modifySQLByVersion(String sql, String version, Vector tables) throws SQLException {
    List<String> values = new ArrayList<>();
    values.add(version);
    StringJoiner marks = new StringJoiner(", ", "(", ")");
    for (Object table : tables) {
      values.add(table.toString());
      marks.add("?");
    }
    return narrow(sql, "select oid from content_status where version = ? and tablename in " + marks, values);
  }

  private String narrow(String sql, String lookup, List<String> values) throws SQLException {
    DBConnection pool = new DBConnection();
    Connection connection = pool.getConnection("system");
    StringJoiner oids = new StringJoiner(", ");
    try (PreparedStatement stmt = connection.prepareStatement(lookup)) {
      for (int i = 0; i < values.size(); i++) {
        stmt.setString(i + 1, values.get(i));
      }
      try (ResultSet rs = stmt.executeQuery()) {
        while (rs.next()) {
          oids.add(Integer.toString(rs.getInt(1)));
        }
      }
    } finally {
      pool.freeConnection("system", connection);
    }
    String filter = oids.length() == 0 ? "1 = 0" : "oid in (" + oids + ")";
    return "select * from (" + sql + ") filtered where " + filter;
  }
}
