package com.garderen.vpswest.taglib;

/**
 Escapes text for HTML display.
*/
public class HtmlEscape {

  /**
   * Turns &amp; &lt; &gt; " and ' into HTML entities.
   * @param text
   * @return java.lang.String
   */
  public static String escape(String text) {
    // Null text throws NullPointerException here. The capacity is only a starting size, since each
    // entity lengthens the output: one "<" becomes four characters.
    StringBuilder escaped = new StringBuilder(text.length());
    for (char c : text.toCharArray()) {
      switch (c) {
        case '&': escaped.append("&amp;"); break;
        case '<': escaped.append("&lt;"); break;
        case '>': escaped.append("&gt;"); break;
        case '"': escaped.append("&quot;"); break;
        case '\'': escaped.append("&#39;"); break;
        default: escaped.append(c);
      }
    }
    return escaped.toString();
  }
}
