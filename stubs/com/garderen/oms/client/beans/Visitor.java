package com.garderen.oms.client.beans;

import java.io.File;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
  Stand-in for the personalization server's visitor profile (not shipped in the war).
  It keeps one visitor, whose profile is the XML file that the system property
  <code>oms.profile</code> names, or an empty profile.
*/
public class Visitor {
  private static Document profile;

  private static synchronized Document profile() throws Exception {
    if (profile == null) {
      DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
      String file = System.getProperty("oms.profile");
      profile = file == null ? builder.parse(new InputSource(new StringReader("<profile/>")))
                             : builder.parse(new File(file));
    }
    return profile;
  }

  /**
  Records a mark element with that category and keyword in the profile.
  @return "", nothing to show
  */
  public String profileMark(String cat, String keyword) throws Exception {
    Document doc = profile();
    synchronized (Visitor.class) {
      Element mark = doc.createElement("mark");
      mark.setAttribute("cat", cat);
      mark.setAttribute("keyword", keyword);
      doc.getDocumentElement().appendChild(mark);
    }
    return "";
  }

  /**
  doReplace: the string value of the XPath param in the profile.
  */
  public String personalize(String function, String param) throws Exception {
    if (!"doReplace".equals(function)) {
      throw new IllegalArgumentException("Visitor: unknown personalize function " + function);
    }
    Document doc = profile();
    synchronized (Visitor.class) {
      return XPathFactory.newInstance().newXPath().evaluate(param, doc);
    }
  }
}
