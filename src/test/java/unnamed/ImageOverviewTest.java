/*
 * Tests ImageOverview, a panel that shows a shrunk copy of a picture with a rectangle over it that
 * marks the part the page shows. Each test gets a fresh overview in a visible 300x300 frame that
 * showOverview builds from two solid red pictures written to a temporary folder; closeFrame
 * disposes of the frame afterwards. The tests check the scale and view size chosen on loading, how
 * resizeViewport and moveViewport scale and clamp the rectangle, dragging it with the mouse, and
 * painting.
 */
package unnamed;

import static org.junit.Assert.*;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import browser.BrowserPage;

public class ImageOverviewTest {
  /**
   * JUnit makes a new empty folder for each test and deletes it afterwards, so pictures never
   * carry over between tests.
   */
  @Rule public TemporaryFolder folder = new TemporaryFolder();
  Frame frame = new Frame();
  ImageOverview ov;

  @Before
  public void showOverview() throws Exception {
    picture("big.png", 990, 396);
    picture("small.png", 100, 50);
    Applet applet = new Applet();
    // The applet's document base is the temporary folder that holds the pictures picture writes.
    applet.setStub(new BrowserPage(folder.getRoot().toURI().toURL()));
    ov = new ImageOverview(applet);
    frame.setLayout(null);
    frame.add(ov);
    frame.setSize(300, 300);
    frame.setVisible(true);
  }

  @After
  public void closeFrame() {
    frame.dispose();
  }

  /**
   * Writes a w by h PNG of solid red, which is why paint checks expect red for the picture and
   * cyan where it is inverted.
   */
  void picture(String name, int w, int h) throws Exception {
    BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
    Graphics g = img.getGraphics();
    g.setColor(Color.red);
    g.fillRect(0, 0, w, h);
    ImageIO.write(img, "png", new File(folder.getRoot(), name));
  }

  /** The big picture at scale 5 (197x78), with a 66x26 rectangle at the top left. */
  void loadBig() {
    ov.loadImage("big.png", 990, 396);
    ov.resizeViewport(330, 132);
    ov.moveViewport(0, 0);
  }

  /**
   * Sends a button-1 event with a click count of one straight to the panel, so its mouse listeners
   * run without a real mouse.
   */
  void mouse(int id, int x, int y) {
    ov.dispatchEvent(new MouseEvent(ov, id, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
  }

  @Test
  public void loadImageShrinksToThePanelAndCaches() {
    ov.loadImage("big.png", 990, 396);
    // 990x396 is shrunk by 5 to fit the panel; the expected view is one less than each size
    // divided by the scale, as 198 less 1 is 197.
    assertEquals(5.0, ov.scale, 0);
    assertEquals(197, ov.viewWidth);
    assertEquals(78, ov.viewHeight);

    // A picture that already fits keeps scale 1.
    ov.loadImage("small.png", 100, 50);
    assertEquals(1.0, ov.scale, 0);
    assertEquals(99, ov.viewWidth);
    assertEquals(49, ov.viewHeight);

    // A name that was loaded before keeps its first sizes, so the sizes passed here are ignored.
    ov.loadImage("big.png", 10, 10);
    assertEquals(5.0, ov.scale, 0);
    assertEquals(197, ov.viewWidth);
    assertEquals(78, ov.viewHeight);
    assertEquals(990, ov.imageWidth);
    assertEquals(396, ov.imageHeight);
  }

  @Test
  public void resizeViewportScalesWithinTheView() {
    loadBig();
    // 330x132 divided by 5 gives 66x26, placed at 1,1.
    assertEquals(new Rectangle(1, 1, 66, 26), ov.viewport);
    ov.resizeViewport(2000, 1000);
    // A viewport larger than the picture is cut to the whole view.
    assertEquals(new Rectangle(1, 1, 197, 78), ov.viewport);
    ov.resizeViewport(1, 1);
    assertEquals(new Rectangle(1, 1, 1, 1), ov.viewport);

    ov.resizeViewport(330, 132);
    // Clamped to the bottom right, so the rectangle ends at 199,80.
    ov.moveViewport(10000, 10000);
    assertEquals(new Rectangle(133, 54, 66, 26), ov.viewport);
    // Growing keeps the far edges at 199,80: 68 plus 131 is 199 and 28 plus 52 is 80.
    ov.resizeViewport(660, 264);
    assertEquals(new Rectangle(68, 28, 131, 52), ov.viewport);
  }

  @Test
  public void resizeViewportRedrawsTheRectangleAtItsNewSize() throws Exception {
    // The panel draws the rectangle on a picture of its screen, where only the rectangle is white.
    final BufferedImage screen = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
    Applet applet = new Applet();
    applet.setStub(new BrowserPage(folder.getRoot().toURI().toURL()));
    // Drawing that happens outside paint goes through getGraphics, so it lands on screen, where
    // the test can read it.
    ov = new ImageOverview(applet) {
      public Graphics getGraphics() {
        return screen.getGraphics();
      }
    };
    loadBig();
    ov.moveViewport(10000, 10000);
    Graphics g = screen.getGraphics();
    g.setColor(Color.black);
    g.fillRect(0, 0, 200, 200);
    g.setColor(Color.white);
    g.fillRect(ov.viewport.x, ov.viewport.y, ov.viewport.width, ov.viewport.height);

    ov.resizeViewport(660, 264);
    assertEquals(new Rectangle(68, 28, 131, 52), ov.viewport);
    // Only the new rectangle may be white: the old one, which lay inside it, is redrawn and no
    // stray pixels remain.
    for (int x = 0; x < 200; x++)
      for (int y = 0; y < 200; y++)
        assertEquals(x + "," + y, ov.viewport.contains(x, y) ? 0xffffff : 0, screen.getRGB(x, y) & 0xffffff);
  }

  @Test
  public void moveViewportScalesAndClamps() {
    loadBig();
    // Page coordinates are divided by 5 and offset by 1: 100/5+1 is 21 and 52/5+1, rounded down,
    // is 11.
    ov.moveViewport(100, 52);
    assertEquals(new Rectangle(21, 11, 66, 26), ov.viewport);
    // A negative x clamps to the left edge at 1; a large y clamps to 54.
    ov.moveViewport(-100, 10000);
    assertEquals(new Rectangle(1, 54, 66, 26), ov.viewport);

    // While suspended, moveViewport leaves the rectangle where it is.
    ov.suspended = true;
    ov.moveViewport(0, 0);
    assertEquals(new Rectangle(1, 54, 66, 26), ov.viewport);
  }

  @Test
  public void draggingTheRectangleScrollsThePage() {
    loadBig();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream stdout = System.out;
    // The scroll script that the page's window receives is written to standard output, so it is
    // captured here and restored in the finally block.
    System.setOut(new PrintStream(out, true));
    try {
      mouse(MouseEvent.MOUSE_MOVED, 10, 10);
      assertEquals(Cursor.MOVE_CURSOR, ov.getCursor().getType());
      mouse(MouseEvent.MOUSE_PRESSED, 10, 10);
      mouse(MouseEvent.MOUSE_DRAGGED, 50, 30);
      assertEquals(new Rectangle(41, 21, 66, 26), ov.viewport);
      // Moving by 40,20 puts the rectangle at 41,21; back in page coordinates (41-1)*5 is 200 and
      // (21-1)*5 is 100.
      assertEquals("parent.imageFrame.scroll(200.0, 100.0)", out.toString().trim());

      // During a drag, moves from the page are ignored; once the button is released they apply
      // again.
      ov.moveViewport(0, 0);
      assertEquals(41, ov.viewport.x);
      mouse(MouseEvent.MOUSE_RELEASED, 50, 30);
      ov.moveViewport(0, 0);
      assertEquals(1, ov.viewport.x);

      out.reset();
      // A point outside the rectangle gives the default cursor, and dragging from it moves nothing
      // and prints nothing.
      mouse(MouseEvent.MOUSE_MOVED, 150, 60);
      assertEquals(Cursor.DEFAULT_CURSOR, ov.getCursor().getType());
      mouse(MouseEvent.MOUSE_PRESSED, 150, 60);
      mouse(MouseEvent.MOUSE_DRAGGED, 160, 70);
      assertEquals(new Rectangle(1, 1, 66, 26), ov.viewport);
      assertEquals("", out.toString());
    } finally {
      System.setOut(stdout);
    }
  }

  @Test
  public void paintDrawsImageInvertedRectangleAndBlueBorder() throws Exception {
    loadBig();
    // The scaled image may load in the background, so the test waits for it before painting.
    MediaTracker tracker = new MediaTracker(ov);
    tracker.addImage(ov.scaledImage, 0);
    tracker.waitForAll();
    BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
    ov.paint(img.getGraphics());
    assertEquals(0xff0000, img.getRGB(100, 50) & 0xffffff);  // picture
    // Inside the rectangle the red picture shows inverted, as cyan; the blue border runs along the
    // left, right and bottom edges.
    assertEquals(0x00ffff, img.getRGB(10, 10) & 0xffffff);   // rectangle
    assertEquals(0x0000ff, img.getRGB(0, 40) & 0xffffff);    // border
    assertEquals(0x0000ff, img.getRGB(199, 40) & 0xffffff);
    assertEquals(0x0000ff, img.getRGB(100, 80) & 0xffffff);
  }
}
