package com.garderen.vpswest.taglib;

import com.garderen.cds.client.beans.Cache;
import com.garderen.cds.client.beans.TemplateContext;

import javax.servlet.jsp.tagext.TagSupport;

/**
  Clears the Server's document cache.  If supplied a path it clears the pathed object. <code>Oid="Oid#"</code> will build a CURL from the path and Oid and clear that object.<br><br>
  See @link com.garderen.cds.client.beans.Cache#clearDocumentCache<br><br>
  
 * <p>Example -
  <pre>
    &lt;trnscms:vpsClearCache/&gt;
  </pre>
  or
  <pre>
    &lt;trnscms:<B>vpsClearCache</B> <B>Path</B>="/x/y/z" <B>Oid</B>=##/&gt;
  </pre>
  The Oid is optional and only used together with a path.
  
 */
public class VpsClearCache extends TagSupport {


  private String[] clearPaths = {""};
  private String path = "";
  private String oid = "";
  

  /**
  Sets the cached path to clear
  @param path
  */
  public void setPath(String path){
    this.path = path;
    }


  /**
  Returns the current path
  @return path
  */
  public String getPath(){
    return path;
    }


  /**
  Sets an Oid which will be combined with the cache clear path
  @param oid
  */
  public void setOid(String oid) {
    this.oid = oid;
    }


  /**
  Returns the current oid that is combined with the path
  @return oid
  */
  public String getOid() {
    return oid;
    }

  

  /**
  Processes the start tag.
  @return SKIP_BODY
  */
  public int doStartTag() {
    try {
      // An oid is used only together with a path. The CURL built from both also replaces path, so
      // getPath returns the CURL afterwards.
      if (!"".equals(path))  {
        if ("".equals(oid))
          clearPaths[0] = path;
        else {
          // No query string is added to the CURL that is cleared.
          path = new TemplateContext().makeCURL(path, oid, "");
          clearPaths[0] = path;
          }
        }
  
        Cache cache = new Cache();
        // The clear is sent to every cache manager that Cache reports.
        cache.clearDocumentCache(clearPaths, cache.getCacheManagers());
  
      }
      catch (Exception e){
      // Failures are printed and not rethrown, so a failed clear never stops the page.
      e.printStackTrace();
    }
    return SKIP_BODY;
  }



/**
 *  Release all allocated resources.
*/
  public void release() {
    super.release();
    clearPaths = null;
    path = "";
    oid = "";
  }

}
