-- Example data of the stand-in database (pool "system"); run on every new connection, so idempotent.
CREATE TABLE IF NOT EXISTS rx529 (oid INT PRIMARY KEY, rx529 VARCHAR(100));
MERGE INTO rx529 KEY (oid) VALUES
  (1, 'alpha test'), (2, 'beta'), (3, 'gamma test'), (4, 'delta test'), (5, 'epsilon');
-- the content server's status table, read by ContentFilter
CREATE TABLE IF NOT EXISTS content_status (oid INT, tablename VARCHAR(64), keyword VARCHAR(64),
  status VARCHAR(64), version VARCHAR(64), PRIMARY KEY (oid, tablename));
MERGE INTO content_status KEY (oid, tablename) VALUES
  (1, 'rx529', 'news', 'published', '1'),
  (2, 'rx529', 'news', 'published', '2'),
  (3, 'rx529', 'news', 'draft', '2'),
  (4, 'rx529', 'sports', 'published', '2'),
  (5, 'other', 'news', 'published', '2');
