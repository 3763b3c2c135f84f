package com.garderen.cds.client.beans;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.servlet.ServletRequestEvent;
import javax.servlet.ServletRequestListener;
import javax.servlet.annotation.WebListener;
import javax.servlet.http.HttpServletRequest;

/**
  Stand-in for the content server's template context of the request being served
  (not shipped in the war). As a request listener it keeps the current request.
*/
@WebListener
public class TemplateContext implements ServletRequestListener {
  private static final ThreadLocal<HttpServletRequest> REQUEST = new ThreadLocal<>();

  public void requestInitialized(ServletRequestEvent event) {
    REQUEST.set((HttpServletRequest) event.getServletRequest());
  }

  public void requestDestroyed(ServletRequestEvent event) {
    REQUEST.remove();
  }

  /**
  @return the URL of the object oid shown through the template at path
  */
  public String makeCURL(String path, String oid, String query) {
    String curl = path + "?oid=" + oid;
    return query.isEmpty() ? curl : curl + "&" + query;
  }

  /**
  @return the oid parameter of the current request
  */
  public String getContentIdAsString() {
    return REQUEST.get().getParameter("oid");
  }

  /**
  @return the HTML that the site serves for the component, kept in the document cache
  */
  public String makeComponent(String path, String oid) throws IOException {
    String curl = makeCURL(path, oid, "");
    String html = Cache.DOCUMENTS.get(curl);
    if (html == null) {
      HttpServletRequest request = REQUEST.get();
      URL url = new URL(request.getScheme(), request.getServerName(), request.getServerPort(),
          request.getContextPath() + curl);
      try (InputStream in = url.openStream()) {
        html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
      }
      Cache.DOCUMENTS.put(curl, html);
    }
    return html;
  }
}
