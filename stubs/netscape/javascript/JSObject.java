/*
 * Stand-in for the browser's JavaScript window of the page that holds the applet,
 * which came with the browser's Java plug-in. It runs no script: the browser is not
 * rebuilt, and eval only writes the script it is given to standard output.
 */
package netscape.javascript;

import java.applet.Applet;

public class JSObject {
  /** Returns the window of the page that holds the given applet. */
  public static JSObject getWindow(Applet applet) {
    return new JSObject();
  }

  /** Writes the script to standard output and returns null. */
  public Object eval(String script) {
    System.out.println(script);
    return null;
  }
}
