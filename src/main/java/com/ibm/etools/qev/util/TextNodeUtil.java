package com.ibm.etools.qev.util;

import com.ibm.etools.qev.model.adapters.EventsDocumentAdapter;

import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * Utility methods for operating on text nodes in a DOM.
 *
 */
public class TextNodeUtil {

  /**
   * Creates a TEXT node for the passed in node.
   * @param n the parent node to create the text node on
   * @return the TEXT node
   */
  public static Node createChildTextNode(Node n) {
    // The text node must come from the parent's own document, or DOM appendChild rejects it.
    Document d = n.getOwnerDocument();
    // The node starts empty and is appended last, so findChildTextNode returns it only when no
    // earlier text child exists.
    Text textNode = d.createTextNode(""); //$NON-NLS-1$
    n.appendChild(textNode);
    return textNode;
  }

  /**
   * Returns the first child text node of a node.
   * @param n
   * @return the first TEXT child, or null if there is none
   */
  public static Node findChildTextNode(Node n) {
    // Returns the first text child in document order. It is null when n is null or has no text
    // child, and CDATA sections are not matched.
    Node candidateNode = null;
    // find the text node for this node
    if (n != null) {
      for (Node child = n.getFirstChild(); child != null; child = child
          .getNextSibling()) {
        if (child.getNodeType() == Node.TEXT_NODE) {
          candidateNode = child;
          break;
        }
      }
    }
    return candidateNode;
  }

  /**
   * Builds a string suitable for use as a unique function ID
   * 
   * @param pageInfo
   * @return string with format: func_<1-based number>
   */
  public static String generateUniqueFunctionName(
      EventsDocumentAdapter pageInfo) {
    // determine if there's a function in the script with a name of the form
    // "func_N" (where N is an integer). If there is, generate a new
    // function name based on the maximum suffix value.
    int maxFunctionNumber = 0;
    if (pageInfo != null) {
      final String prefix = "func_"; //$NON-NLS-1$
      Iterator names = pageInfo.getFunctionNames();
      while (names.hasNext()) {
        String name = (String) names.next();
        // Only names like func_<digits> count. Example: func_3 and func_10 give func_11.
        if (name.startsWith(prefix)) {
          String candidateString = name.substring(prefix.length(), name
              .length());
          try {
            // A negative suffix parses but never raises the maximum above 0. A suffix too large
            // for an int throws and is ignored.
            int candidateValue = Integer.parseInt(candidateString);
            if (candidateValue > maxFunctionNumber) {
              maxFunctionNumber = candidateValue;
            }
          } catch (NumberFormatException e) {
            // do nothing, we ignore functions with names that don't fit in
            // the known pattern
          }
        }
      }
    }
    // With a null adapter or no matching names, the result is func_1.
    return "func_" + String.valueOf(maxFunctionNumber + 1); //$NON-NLS-1$
  }


}
