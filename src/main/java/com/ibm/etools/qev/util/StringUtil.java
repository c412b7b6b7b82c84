package com.ibm.etools.qev.util;

/**
 * Utility methods for working with Strings.
 *
 */
public class StringUtil {

  /**
   * Strips CR characters from given String.
   * @param source
   * @return the parameter String with CR chars stripped out
   */
  public static String stripCRs(String source) {
    // Every carriage return is removed, so CRLF line ends become plain LF.
    return source.replaceAll("\r", "");
  }

}
