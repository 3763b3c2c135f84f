package com.garderen.cds.client.beans;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
  Stand-in for the content server's document cache (not shipped in the war):
  one cache manager, the documents that TemplateContext#makeComponent keeps, by CURL.
*/
public class Cache {
  static final Map<String, String> DOCUMENTS = new ConcurrentHashMap<>();

  /**
  @return the cache managers
  */
  public List<Map<String, String>> getCacheManagers() {
    return Collections.singletonList(DOCUMENTS);
  }

  /**
  Removes every document whose CURL is one of the paths or a CURL of that path;
  the path "" removes all.
  */
  public void clearDocumentCache(String[] paths, List<Map<String, String>> managers) {
    for (Map<String, String> manager : managers) {
      for (String path : paths) {
        manager.keySet().removeIf(curl -> path.isEmpty() || curl.equals(path) || curl.startsWith(path + "?"));
      }
    }
  }
}
