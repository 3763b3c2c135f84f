package com.garderen.cds.client.beans;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
  Stand-in for the content server's connection pools (not shipped in the war).
  The JDBC URL of pool NAME is the system property <code>cds.pool.NAME</code>.
*/
public class DBConnection {
  private static final Map<String, Deque<Connection>> FREE = new HashMap<>();

  /**
  Hands out a free connection of the named pool, or opens a new one.
  @param poolName
  */
  public Connection getConnection(String poolName) throws SQLException {
    synchronized (FREE) {
      Connection free = FREE.computeIfAbsent(poolName, name -> new ArrayDeque<>()).poll();
      if (free != null) {
        return free;
      }
    }
    String url = System.getProperty("cds.pool." + poolName);
    if (url == null) {
      throw new SQLException("DBConnection: unknown pool " + poolName);
    }
    return DriverManager.getConnection(url);
  }

  /**
  Puts the connection back on the pool's free list, open for the next caller.
  @param poolName
  @param connection
  */
  public void freeConnection(String poolName, Connection connection) {
    synchronized (FREE) {
      FREE.computeIfAbsent(poolName, name -> new ArrayDeque<>()).push(connection);
    }
  }
}
