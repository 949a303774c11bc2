/*
 * Stand-in for the browser page that hosts an applet: it is the applet's AppletStub
 * and AppletContext. Its document base is a folder given to it, and it loads images
 * through the default Toolkit; every other member does nothing. Set it on an applet
 * with setStub.
 */
package browser;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Iterator;

public class BrowserPage implements AppletStub, AppletContext {
  public URL documentBase;

  /** @param documentBase a file: URL of the folder the page stands in */
  public BrowserPage(URL documentBase) {
    this.documentBase = documentBase;
  }

  public URL getDocumentBase() {
    return documentBase;
  }

  public Image getImage(URL url) {
    return Toolkit.getDefaultToolkit().getImage(url);
  }

  public AppletContext getAppletContext() {
    return this;
  }

  public boolean isActive() { return false; }
  public URL getCodeBase() { return null; }
  public String getParameter(String name) { return null; }
  public void appletResize(int width, int height) { }
  public AudioClip getAudioClip(URL url) { return null; }
  public Applet getApplet(String name) { return null; }
  public Enumeration<Applet> getApplets() { return null; }
  public void showDocument(URL url) { }
  public void showDocument(URL url, String target) { }
  public void showStatus(String status) { }
  public void setStream(String key, InputStream stream) { }
  public InputStream getStream(String key) { return null; }
  public Iterator<String> getStreamKeys() { return null; }
}
