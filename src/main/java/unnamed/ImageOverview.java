package unnamed;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Hashtable;

import netscape.javascript.JSObject;

/**
 * ImageOverview - a displayable panel which shows a zoomed-out view
 * of an image.
 * <p>
 * The user can drag a movable rectangle over the zoomed-out view; the
 * image frame of the page is scrolled to match.
 *
 */
public class ImageOverview extends Panel {
  /**
   * Per-URL result of loadImage, so a cache hit restores every field without rescaling.
   */
  private class ImageInfo {
    public int width=0;
    public int height=0;
    public int sourceWidth=0;
    public int sourceHeight=0;
    public Image image=null;
    public double scale=1.0;

    public ImageInfo(Image i, int w, int h, double s, int sw, int sh) {
      image = i;
      width = w;
      height = h;
      scale = s;
      sourceWidth = sw;
      sourceHeight = sh;
    }

    public int getWidth() {
      return width;
    }

    public int getHeight() {
      return height;
    }

    public double getScale() {
      return scale;
    }

    public Image getImage() {
      return image;
    }

    public int getSourceWidth() {
      return sourceWidth;
    }

    public int getSourceHeight() {
      return sourceHeight;
    }
  }

  public Hashtable cache = new Hashtable();
  public Applet applet;
  public Image scaledImage = null;
  public int viewWidth = 0;
  public int viewHeight = 0;
  /**
   * Usable area inside the one-pixel border on each side; these are divisors in loadImage, hence
   * the nonzero start.
   */
  public int panelWidth = 1;
  public int panelHeight = 1;
  public int imageWidth = 0;
  public int imageHeight = 0;
  public double scale = 1.0;
  public int offsetX = 0;
  public int offsetY = 0;
  public Rectangle viewport = new Rectangle();
  public Point dragStart = new Point();
  public boolean dragging = false;
  public boolean suspended = false;
  public JSObject window;

  public ImageOverview(Applet app) {
    applet = app;
    window = JSObject.getWindow(applet);
    setBackground(Color.lightGray);
    setSize(200,200);
    // 200x200 leaves 198x198 for the image.
    panelWidth = getSize().width - 2;
    panelHeight = getSize().height - 2;

    addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        if (dragging) {
          dragStart = e.getPoint();
          // Keeps the grab point's offset from the rectangle's corner, so the rectangle does not
          // jump to the cursor.
          offsetX = dragStart.x - viewport.x;
          offsetY = dragStart.y - viewport.y;
        }
      }

      public void mouseReleased(MouseEvent e) {
        suspended = false;
      }
    });

    addMouseMotionListener(new MouseMotionAdapter() {
      public void mouseMoved(MouseEvent e) {
        // Hovering decides whether a press starts a drag: only a press inside the rectangle
        // records offsets.
        if (viewport.contains(e.getPoint())) {
          setCursor(new Cursor(Cursor.MOVE_CURSOR));
          dragging = true;
        } else {
          setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
          dragging = false;
        }
      }

      public void mouseDragged(MouseEvent e) {
        if (dragging) {
          suspended = true;
          Graphics g = getGraphics();
          // In XOR mode, drawing the rectangle twice restores the pixels, so the first draw erases
          // and the second draws at the new spot.
          g.setXORMode(Color.white);
          paintViewport(g);
          dragStart = e.getPoint();
          placeViewport(e.getX() - offsetX, e.getY()- offsetY);
          paintViewport(g);
          g.dispose();
          try {
            if (window != null) {
              // scroll the main window
              window.eval("parent.imageFrame.scroll("+Math.round(viewport.x-1.0)*scale+", "+Math.round(viewport.y-1.0)*scale+")");
            }
          } catch (Exception x) {
          }
        }
      }

    });
  }

  public void paint(Graphics g) {
    // Only the rectangle uses XOR, inverting whatever image lies under it.
    g.setPaintMode();

    if (scaledImage != null) {
      g.drawImage(scaledImage, 1, 1, viewWidth, viewHeight, this);
    }
    paintViewport(g);
    
    g.setPaintMode();
    g.setColor(Color.blue);
    g.drawRect(0, 0, viewWidth + 2, viewHeight + 2);
  }

  private void paintViewport(Graphics g) {
    g.setXORMode(Color.white);
    g.setColor(Color.black);
    g.fillRect(viewport.x, viewport.y, viewport.width, viewport.height);
  }

  /**
   * Loads an image into the navigator.
   * <p>
   * It caches the image to avoid having to reload it later if needed
   * @param url  The image URL for which the navigator is 'built'
   * @param imageWidth  width of original image
   * @param imageHeight  height of original image
   */
  public void loadImage(String url, int imageWidth, int imageHeight) {
    // The cache is keyed by URL string. A hit ignores the sizes passed in.
    if (cache.containsKey(url)) {
      // we already have this image cached
      ImageInfo info = (ImageInfo)cache.get(url);
      scaledImage = info.getImage();
      viewWidth = info.getWidth();
      viewHeight = info.getHeight();
      scale = info.getScale();
      this.imageWidth = info.getSourceWidth();
      this.imageHeight = info.getSourceHeight();
    } else {
      // first time we've seen this image
      try {
        Image sourceImage = applet.getImage(applet.getDocumentBase(),url);

        if (sourceImage == null) return;

        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;

        double sw = ((double)this.imageWidth / panelWidth);
        if (sw < 1) sw = 1;
        double sh = ((double)this.imageHeight / panelHeight);
        if (sh < 1) sh = 1;

        // The larger ratio wins, and neither goes below 1, so images are only shrunk. 990x396 into
        // 198x198 gives sw=5, sh=2, scale 5. That makes viewWidth 198-1=197 and viewHeight
        // round(79.2)-1=78.
        scale = Math.max(sw,sh);
        viewHeight = (int)Math.round(this.imageHeight / scale) - 1;
        viewWidth =  (int)Math.round(this.imageWidth / scale) - 1;
        scaledImage = sourceImage.getScaledInstance(viewWidth, viewHeight, Image.SCALE_SMOOTH);

        sourceImage.flush();

      } catch(OutOfMemoryError e) {

      }

      // Only results larger than 1x1 are cached, so other results are recomputed on the next call.
      if (viewHeight > 1 && viewWidth > 1) {
        ImageInfo info = new ImageInfo(scaledImage, viewWidth, viewHeight, scale, this.imageWidth, this.imageHeight);
        cache.put(url, info);
      }
    }
  }

  /**
   * Scale the moveable rectangle of the overview image based on the view width and height.
   * @param viewWidth  visible width of the panel to which the navigator is attached
   * @param viewHeight  visible height of the panel to which the navigator is attached
   */
  public void resizeViewport(int viewWidth, int viewHeight) {
    // The parameters shadow the fields: they are the visible area of the main view, while
    // this.viewWidth is the overview size. An image 990 wide, 330 visible and an overview 197 wide
    // give ratio 3 and a rectangle round(65.67)=66 wide.
    double xRatio = (double)imageWidth / viewWidth;
    double yRatio = (double)imageHeight / viewHeight;

    int newWidth = (int)Math.round(this.viewWidth / xRatio);
    int newHeight = (int)Math.round(this.viewHeight / yRatio);

    // don't scale beyond the navigator image boundaries
    newWidth = Math.min(newWidth,this.viewWidth);
    newHeight = Math.min(newHeight,this.viewHeight);

    // At least 1 pixel, so the rectangle stays visible and can still be grabbed.
    if (newWidth <= 1) newWidth = 1;
    if (newHeight <= 1) newHeight = 1;

    Graphics g = this.getGraphics();
    g.setXORMode(Color.white);
    paintViewport(g); // erase at the old size
    viewport.setSize(newWidth,newHeight);
    paintViewport(g); // draw at the new size
    g.dispose();
    // Negative when the rectangle's far edge passes the border at viewWidth+2; shifting by that
    // amount pulls it back inside.
    int diffX = this.viewWidth + 2 - viewport.x - viewport.width;
    int diffY = this.viewHeight + 2  - viewport.y - viewport.height;

    // prevent overhang of the viewport
    if (diffX >= 0) diffX = 0;
    if (diffY >= 0) diffY = 0;

    if (diffX < 0 || diffY < 0)
      shiftViewport(diffX,diffY);
  }

  /**
   * Move the viewport rectangle to indicate what part of the image is being actively viewed.
   * @param x  the x-axis coordinate of the viewport rectangle (upper left corner)
   * @param y  the y-axis coordinate of the viewport rectangle (upper left corner)
   */
  public void moveViewport(int x, int y) {
    // Ignored while a drag is in progress, so outside moves do not fight the mouse. mouseDragged
    // sets the flag and mouseReleased clears it.
    if (suspended == false) {
      Graphics g = this.getGraphics();
      g.setXORMode(Color.white);
      // The erase must happen before placeViewport changes the coordinates, or the old spot would
      // stay inverted.
      paintViewport(g); // erase
      // compute the offset
      x = (int)Math.round(x / scale);
      y = (int)Math.round(y / scale);
      x = x + 1; // add for border
      y = y + 1; // add for border
      placeViewport(x,y); // move it
      paintViewport(g); // draw the new spot
      g.dispose();
    }
  }

  private void shiftViewport(int x, int y) {
    if (suspended == false) {
      Graphics g = this.getGraphics();
      g.setXORMode(Color.white);
      paintViewport(g); // erase
      placeViewport(viewport.x + x, viewport.y + y); // move it
      paintViewport(g); // draw the new spot
      g.dispose();
    }
  }

  /**
   * Clamps the corner between 1 and viewWidth+2 minus the rectangle size. The low bound is checked
   * first and wins.
   */
  private void placeViewport(int x, int y) {
    int xx = x;
    int yy = y;

    // keep the moving rectangle from going beyond the boundary of the navigation image
    if (x < 1) xx = 1;
    else if ((x + viewport.width) > viewWidth + 2) {
      xx = viewWidth + 2 - viewport.width;
    }

    if (y < 1) yy = 1;
    else if ((y + viewport.height) > viewHeight + 2) {
      yy = viewHeight + 2 - viewport.height;
    }
    
    viewport.setLocation(xx,yy);
  }
} // end class
