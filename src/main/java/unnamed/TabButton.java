package unnamed;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

/**
  * A TabButton is a simple artistic extension to Canvas, designed to look like
  * the file tabs typically featured in tabSelection components, as the first tab
  * in the diagram below:
  * <pre>
  * ___________________
  * | One | Two | Three|
  * |     |     |      |
  * |     |     |      |
  * |_____|_____|________
  * </pre>
  * It shows either an image or a text label.
  */

public class TabButton extends Canvas {
  public Image icon;
  public String label;
  public int labelX, labelY;
  public Font boldFont, plainFont;
  public int boundsX, boundsY, boundsWidth, boundsHeight;
  public boolean pressed;
  
  public TabButton(String text) {
    setBackground(Color.lightGray);
    // -1 marks the label position as not yet computed; paint computes it on first use.
    labelX = labelY = -1;
    int s = defaultFontSize();
    boldFont = new Font(defaultFontName(), Font.BOLD, s);
    plainFont = new Font(defaultFontName(), Font.PLAIN, s);
    setFont(plainFont);
    label = text;
  }
  
  public void reshape(int x, int y, int w, int h) {
    // super.reshape runs first because updateLabelPosition reads the new bounds().
    super.reshape(x, y, w, h);
    boundsX = x;
    boundsY = y;
    boundsWidth = w;
    boundsHeight = h;
    
    updateLabelPosition();
  }
  
  public static int defaultFontSize() {
    int size = 12;
    
    // The size is 10 on Windows unless java.version is exactly "1.1.4", and 12 everywhere else.
    if (System.getProperty("os.name").startsWith("Windows") &&
        !System.getProperty("java.version").equals("1.1.4"))
      size = 10;
    return size;
  }
  
  public static String defaultFontName() {
    return "Dialog";
  }
  
  public void paint(Graphics g) {

    // Start by filling in the entire bounds with the correct background.

    // Draw any button-specific stuff directly to Graphics.

    g.setColor(getBackground());
    g.fillRect(0, 0, bounds().width, bounds().height);
    
    if (icon != null) {
      // The 2-pixel inset matches the 4 pixels preferredSize adds to the icon size.
      g.drawImage(icon, 2, 2, null);
    } else if (label != null) {
      if ((labelX == -1) || (labelY == -1))
        updateLabelPosition();
      g.setColor(getForeground());
      g.setFont(getFont());
      g.drawString(label, labelX, labelY);
    }
    // The edges are drawn after the content so they sit on top of it.
    if (pressed) paintPressed(g);
    else paintRaised(g);
  }

  public void paintRaised(Graphics g) {
    Rectangle b = bounds();
    Color c = getBackground().brighter();
    Color c1 = c.darker();
    Color c2 = c1.darker();
    Color c3 = c2.darker();

    // Start with the edges of the button, and work your way in.

    // Draw right side.
    g.setColor(c2);
    g.drawLine(b.width-2, 1, b.width-2, b.height-2);
    g.setColor(c3);
    g.drawLine(b.width-1, 1, b.width-1, b.height-2);

    // Draw inner top and left sides.
    g.setColor(c1);
    g.drawLine(1, 1, b.width-2, 1);
    g.drawLine(1, 1, 1, b.height-2);

    // Draw bottom side.
    if (isEnabled()) {
    g.drawLine(0, b.height-1, b.width, b.height-1);
    }
    
    // Draw outer top and left sides.
    g.setColor(c);
    g.drawLine(1, 0, b.width-2, 0);
    g.drawLine(0, 1, 0, b.height-2);
    
    // Draw bottom side.
    if (isEnabled()) {
    g.drawLine(0, b.height-2, b.width, b.height-2);
    }
  }    

  public void paintPressed(Graphics g) {

    Rectangle b = bounds();
    Color c = getBackground().brighter();
    Color c1 = c.darker();
    Color c2 = c1.darker();

    g.setColor(c2.darker());
    g.drawLine(0, 0, b.width-1, 0);
    g.drawLine(0, 0, 0, b.height-1);

    g.setColor(c2);
    g.drawLine(1, 1, b.width-2, 1);
    g.drawLine(1, 1, 1, b.height-2);

    g.setColor(c1);
    g.drawLine(b.width-2, 1, b.width-2, b.height-2);

    g.setColor(c);
    g.drawLine(b.width-1, 1, b.width-1, b.height-1);
  }

  public void setEnabled(boolean tf) {
    if (tf)
      setFont(plainFont);
    else
      setFont(boldFont);
    // A font swap changes the text width, so the label is re-centred. The button width is not
    // recomputed.
    updateLabelPosition();
    repaint();
    super.setEnabled(tf);
  }

  public Dimension preferredSize() {
    try {
      if (icon != null) {
        return new Dimension(icon.getWidth(this) + 4, icon.getHeight(this) + 4);
      } else if (label != null) {
        FontMetrics fm = getFontMetrics(getFont());
        final int space = 2;
        int textWidth = fm.stringWidth(label);
        // A label 30 wide with maxAdvance 10 gives 30 + 4 + 20 = 54.
        int w = textWidth + (2*space) + (2*fm.getMaxAdvance());
        int h = fm.getMaxAscent() + 4 + fm.getMaxDescent();
        return new Dimension(w, h);
      } else {
        return new Dimension(20, 20);
      }
    } catch(Exception e) {
      return new Dimension(20, 20);
    }
  }

  public void updateLabelPosition() {
    Rectangle bounds = bounds();
    FontMetrics fm = getFontMetrics(getFont());
    int w = (label == null) ? 0 : fm.stringWidth(label);
    int ascent = fm.getMaxAscent();
    // Vertical centring of the baseline: height 25 and ascent 12 give (25-12)/2 + 12 = 18. labelX
    // is likewise (width - textWidth) / 2.
    labelY = bounds.height - ascent;
    labelY /= 2;
    labelY += ascent;
    labelX = bounds.width - w;
    labelX /= 2;
  }

  /** Sets whether the button is drawn pressed.
    * The caller must repaint() the button to see the change.
    */
  public void setPressed(boolean pressed) {
    this.pressed = pressed;
  }

  public String getName() {
    return label;
  }
}
