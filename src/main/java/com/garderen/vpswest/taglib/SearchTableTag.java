package com.garderen.vpswest.taglib;

import com.garderen.cds.client.beans.ContentFilter;
import com.garderen.cds.client.beans.DBConnection;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.sql.RowSetMetaData;
import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
  <p>Creates a ResultSet object based on the where or sql parameter and stores it
  as a page attribute under the tag's id.

  <p>for example -
  <pre>
     &lttrnscms:searchTable id="table" table="rx529"  where="rx529 like '%test%'"/>&gt
     &lttrnscms:foreachRow name="table">&gt
        &lttrnscms:field column="rx529"/&gt<br />
     &lt/trnscms:foreachRow&gt
  </pre>


<p>Allowed parameters: id, table, where, sql, byStatus, byVersion, poolName, rowCount


<p>The 'sql' and the 'where' parameters are mutually exclusive. However,
    the 'sql' parameter takes an entire SQL select statement but 'where'
    requires a table parameter. Also, if both the sql and where parameters are present,
    the where parameter will be used and the sql parameter will be ignored.
</p>

<p>
  The searchTable tag takes a byStatus and byVersion parameter. These are mutually
  exclusive parameters.
</p>
<p>
  Examples:

  <p>byStatus="a b c" (Keyword, Status, Version)
  <p>byStatus="a b"  (Keyword, Status)

<pre>
     &lttrnscms:searchTable  id="table" table="rx529"
                  byStatus="a b c" /&gt
</pre>

  <p>byVersion="a,b,c" (Version, Table, Table ...)

<pre>
     &lttrnscms:searchTable  id="table" table="rx529"
                  byVersion="version,table" /&gt
</pre>

  </p>

  <p>poolName - (optional & default="system")
     <pre>
       example: poolName="system"
     </pre>
  </p>

  <p>rowCount - (upper bound of rows retured -1 or nothing is all rows)
     <pre>
       example: rowCount="5"
     </pre>
  </p>

*/
public class SearchTableTag extends TagSupport {
   private String byStatus = null;
   private String byVersion = null;
   private String poolName = null;
   private String table = null;
   private String where = null;
   private String sql = null;
   private String query = "";
   private int rowCount = -1;
   /**
    * Every step is appended here, and the text is added to exception messages so a failure shows
    * how the query was built.
    */
   private String debugString = "";


  public SearchTableTag() {
    super();
  }

  /**
   * @return SKIP_BODY
   */
  public int doStartTag() {
    return SKIP_BODY;
  }

  /**
   * @return EVAL_PAGE
   * @throws JspException
   */
  public int doEndTag() throws JspException {

    debug("doEndTag() called");
    debug("building query");
    // When where is set it wins over sql, which is then ignored.
    query = buildQueryFromAttributes();

    debug("modifying query if necessary: " + query);
    // The byStatus or byVersion filter is applied to the built query, whether it came from where
    // or from sql.
    query = makeSQLModifications(query);

    Connection connection = null;
    DBConnection dbConnection = null;
    Statement stmt = null;

    debug("executing: " + query);

    //Default pool value is 'system'.
    if (poolName == null) {
        debug("no poolName specified. Using 'system'.");
        // Set through the field so that freeConnection below returns the connection to the same
        // pool it came from.
        setPoolName("system");
    }

    try {
      dbConnection = new DBConnection();
      connection = dbConnection.getConnection(poolName);
      stmt = connection.createStatement();

      // Zero or a negative value applies no limit here. rowCount="5" returns at most five rows.
      if (getRowCount() > 0) {
          stmt.setMaxRows(getRowCount());
      }

      ResultSet myRS = stmt.executeQuery(query);

      // the rows are read after the connection is back in the pool: keep a copy of them, by column label
      CachedRowSet rows = RowSetProvider.newFactory().createCachedRowSet();
      // populate reads every row now, because the finally block returns the connection before the
      // page reads anything.
      rows.populate(myRS);
      RowSetMetaData columns = (RowSetMetaData) rows.getMetaData();
      // JDBC columns are numbered from 1. After this, field column="x" matches a column selected
      // "as x".
      for (int i = 1; i <= columns.getColumnCount(); i++) {
          columns.setColumnName(i, columns.getColumnLabel(i));
      }
      // Stored in page scope under the id, which is where foreachRow and field look it up by name.
      pageContext.setAttribute(getId(), rows);

    } catch (Exception e) {
      throw new JspTagException("SearchTableTag: " + e + "\n" + getDebugString());
    } finally {
      // A failing close is ignored so that the connection is still returned to the pool.
      try {
        if (stmt != null) {
          stmt.close();
        }
      } catch (SQLException sqle) {
      }
      // connection is non-null only if getConnection succeeded, and dbConnection is always set by
      // then.
      if (connection != null) {
        dbConnection.freeConnection(poolName, connection);
      }
    }

    return EVAL_PAGE;
  }

  /**
  * This will build a sql query Statement.
  * @return String
  */
  private String buildQueryFromAttributes() throws JspTagException {
    String query = null;

    if (where == null && sql == null) {
         throw new JspTagException("SearchTableTag: no sql or where clause specified");
    }
    else if (where != null) {
         debug("where clause specified: " + where);
         if (table == null)  {
            throw new JspTagException("SearchTableTag: where clause specified with invalid table!");
         }
         debug("table OK: " + table);
         // For example, table="rx529" where="a = 1" gives "select * from rx529 where a = 1".
         query = "select * from " + table + " where " + where;
    } else if (sql == null) {
        throw new JspTagException("SearchTableTag: no sql or where clause specified");
    }
    else {
         debug("sql specified: " + sql);
        query = sql;
    }
    return query;
  }

  /**
   * byStatus is split on whitespace into exactly two or three tokens, for example "a b c" gives
   * keyword a, status b, version c. byVersion is split on commas.
   */
  private String makeSQLModifications(String sql) throws JspTagException {
      if (byStatus != null) {
          debug("byStatus specified: " + byStatus );

          // byStatus is checked first, so when both attributes are set the error is raised here.
          if (byVersion != null) {
               throw new JspTagException("SearchTableTag: byStatus and byVersion are mutually exclusive");
          }

          debug("splitting String");

          try {
            StringTokenizer st = new StringTokenizer(byStatus);
            ContentFilter cf = new ContentFilter();

            if (st.countTokens() == 2) {

              debug("2 parameters specified. filtering: " + cf + " " + st);

              // Java evaluates arguments left to right, so the first token is passed as the first
              // filter argument.
              sql = cf.modifySQLByStatus(sql, st.nextToken(), st.nextToken());
            }
            else if (st.countTokens() == 3) {

              debug("3 parameters specified. filtering: " + cf + " " + st);

              sql = cf.modifySQLByStatus(sql, st.nextToken(), st.nextToken(), st.nextToken());
            }
            else {
                 // Thrown inside the try, so the catch below wraps it again with the debug text.
                 throw new JspTagException("SearchTableTag: invalid byStatus String: " + byStatus);
            }

          } catch (Exception e) {
              throw new JspTagException("SearchTableTag: " + e + "\n" + getDebugString());
          }
      }

      if (byVersion != null) {

        debug("byVersion specified: " + byVersion );

        if (byStatus != null) {
          throw new JspTagException("SearchTableTag: byStatus and byVersion are mutually exclusive");
        }

        debug("splitting String");

        try {
          // Empty tokens between consecutive commas are dropped. "version,t1,t2" gives the key
          // "version" and the tables [t1, t2].
          StringTokenizer st = new StringTokenizer(byVersion, ",");
          ContentFilter cf = new ContentFilter();

          if (st.countTokens() >= 2 ) {

            Vector tableVector = new Vector();
            String versionKey = st.nextToken();

            debug("got version name: " + versionKey );

            while (st.hasMoreTokens()) {
                 tableVector.addElement(st.nextToken());
            }

            if ( tableVector.size() == 0) {
                throw new JspTagException("SearchTableTag: invalid byVersion String - no tables found: " + byVersion);
            }

            debug("got table names: " + tableVector );

            debug("filtering " + cf );

            sql = cf.modifySQLByVersion(sql, versionKey, tableVector);
          }
          else {
            throw new JspTagException("SearchTableTag: invalid byVersion String - insufficient elements: " + byVersion);
          }
        } catch (Exception e) {
            throw new JspTagException("SearchTableTag: " + e + "\n" + getDebugString());
        }
      }

      return sql;
  }

  /************************************************
  *  The JSP tag attribute methods
  *************************************************/

  /**
   * Sets The table of this tag
   * @param table
   */
  public void setTable(String table) {
    this.table = table;
  }

  /**
   * Gets The table of this tag
   * @return java.lang.String
   */
  public String getTable() {
    return table;
  }

  /**
   * Sets The where of this tag
   * @param where
   */
  public void setWhere(String where) {
    this.where = where;
  }

  /**
   * Gets The where of this tag
   * @return java.lang.String
   */
  public String getWhere() {
    return where;
  }

  /**
   * Sets The sql statement for this tag
   * @param sql
   */
  public void setSql(String sql) {
    this.sql = sql;
  }

  /**
  * Gets The sql parameter for this tag
  * @return java.lang.String
  */
  public String getSql() {
    return sql;
  }

  /**
  * Sets the status filter for the SQL query. The parameters are separated by whitespace:
  * [keyword] [status] [version] - version is optional.
  * @param byStatus
  */
 public void setByStatus(String byStatus) {
   this.byStatus = byStatus;
 }

 /**
  Gets the status filter of this tag
  @return java.lang.String
*/
 public String getByStatus() {
   return byStatus;
 }

 /**
  Sets the version filter for the SQL query. The parameters are separated by commas:
  [VersionName,TableName,TableName, etc]
  * @param byVersion
  */
 public void setByVersion(String byVersion) {
   this.byVersion = byVersion;
 }

 /**
  Gets the version filter of this tag
  @return java.lang.String
*/
 public String getByVersion() {
   return byVersion;
 }

 /**
  Sets The poolName of this tag
  @param poolName
*/
 public void setPoolName(String poolName) {
   this.poolName = poolName;
 }

/**
  Returns the poolName of this tag
  @return java.lang.String
*/
 public String getPoolName() {
   return poolName;
 }

 /**
  Sets The row count of this tag
  @param max
*/
 public void setRowCount(int max) {
   this.rowCount = max;
 }

/**
  Returns the row count of this tag
  @return int
*/
 public int getRowCount() {
   return rowCount;
 }


/**
  Returns a String of debug information.
  @return java.lang.String
*/
 public String getDebugString() {
   return debugString;
 }

 /**
  * Each call adds one line. All callers pass a concatenated string, so o is never null.
  */
 private void debug(Object o) {
  debugString = debugString + "\n" + o.toString();
 }

}
