package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

/** Presents a series of TabButtons, one of which is
  * labeled active (as dented) at any given time. Selecting
  * a new tab active fires an event, where the event string
  * is the name of the newly selected tab.  Double-buffers
  * its drawing to minimize flicker.  Tabs can be added or
  * selected with addButton and selectByName.
  */

public class TabBar extends Panel {
    /**
     * x of the next tab. It starts at 1, and each added tab advances it by its width plus 1,
     * leaving a one-pixel gap. Tabs 40 and 50 wide land at x=1 and x=42, and nextX ends at 93.
     */
    public int nextX = 1;
    public Image buffer;
    /**
     * The last tab added; paint takes the baseline height from it. While null, no baseline is
     * drawn.
     */
    public TabButton lastB = null;
    public TabButton selectedB = null;
    public Vector v = new Vector();

    public TabBar() {
	setLayout(null);
	setBackground(Color.lightGray);
    }

    public void paint(Graphics g) {
	super.paint(g);
	
	// Double buffer the image, because it will get
	// arbitrarily updated from buttons, even during
	// a repaint().  This prevents flicker.
	
	if (buffer==null) {
	    try {
		buffer = createImage(bounds().width, bounds().height);
	    } catch(Throwable t) {
		buffer = null;
	    }
	    if (buffer == null) return;
	}

	Color brighter = getBackground().brighter();
	Color darker = brighter.darker();
	Graphics bufferg = buffer.getGraphics();
	Rectangle bounds = bounds();
	
	// Paint the bar's background.
	bufferg.setColor(getBackground());
	bufferg.fillRect(0, 0, bounds.width, bounds.height);

	bufferg.setColor(brighter);
	if (lastB != null) {
	    // Draw a line from the last tab to the end of the bar...
	    bounds = lastB.bounds();
	    int x = 0;
	    int y = bounds.y + bounds.height;
	    // With tabs at y=2 and 25 high, y is 27, so the lines fall on rows 25 and 26. These
	    // colours match the two bottom rows an enabled TabButton draws, so only the selected tab
	    // looks open to the bar.
	    bufferg.drawLine(x, y-2, bounds().width, y-2);
	    // ... then bump it down a pixel.
	    bufferg.setColor(darker);
	    bufferg.drawLine(x, y-1, bounds().width, y-1);
	}

	bufferg.dispose();
	g.drawImage(buffer, 0, 0, this);
    }

    /** Creates a button with the given label and adds it to the panel.
      * The added button selects itself in this bar when the mouse is
      * released over it.  Each button is assumed to be 25 pixels high.
      * @see TabButton
      */
    public TabButton addButton(String label) {
	TabButton b = new TabButton(label);
	b.addMouseListener(new MouseAdapter() {
	    public void mousePressed(MouseEvent evt) {
		if (evt.getSource() instanceof TabButton) {
		    TabButton s = (TabButton)evt.getSource();
		    s.setPressed(true);
		    s.repaint();
		}
	    }
	    public void mouseReleased(MouseEvent evt) {
		if (evt.getSource() instanceof TabButton) {
		    TabButton s = (TabButton)evt.getSource();
		    s.setPressed(false);
		    s.repaint();
		    Rectangle r = s.bounds();
		    
		    // If mouse was released while still over button, fire.
		    if (!r.inside(evt.getX() + r.x, evt.getY() + r.y))
			return;
		    setSelected(s);
		}
	    }
	});


	lastB = b;
	super.add(b);
	// Height is fixed at 25; only the width follows the label.
	b.setSize(b.preferredSize().width, 25);
	b.setLocation(nextX, 2);
	nextX += b.getSize().width + 1;
	b.setEnabled(true);
	repaint();

	return b;
    }

    /** Selects the tab button that matches the given name.
      */
    public void selectByName(String name) {
	Component[] c = getComponents();
	for (int i=0; i<c.length; i++) {
	    if (!(c[i] instanceof TabButton))
		continue;
	    // Matches on the label. The first match wins, and an unknown name selects nothing and
	    // fires nothing.
	    if (((TabButton)c[i]).getName().equals(name)) {
		setSelected((TabButton)c[i]);
		break;
	    }
	}
    }

    /** Sets the given TabButton as selected and fires an event.
      */
    private void setSelected(TabButton b) {
	// Selection is shown by disabling the tab, which switches it to bold and drops its bottom
	// edge. Reselecting the current tab still fires.
	if (selectedB != null)
	    selectedB.setEnabled(true);
	selectedB = b;
	selectedB.setEnabled(false);
	fireEvent(b, b.getName());
    }

    /** Handles resizing, reallocating drawing buffer.
      */
    public synchronized void resize(int width, int height) {
	// The buffer is dropped only on a real size change; paint then allocates one of the new size.
	if ((buffer != null) &&
	    ((bounds().width != width) || (bounds().height != height)))
	{
	    buffer.flush();
	    buffer = null;
	}
	super.resize(width, height);
    }

    /** Handles resizing, reallocating drawing buffer.
      */
    public synchronized void reshape(int x, int y, int w, int h) {
	if ((buffer != null) &&
	    ((bounds().width != w) || (bounds().height != h)))
	{
	    buffer.flush();
	    buffer = null;
	}
	super.reshape(x, y, w, h);
    }

    public void fireEvent(Object src, String action) {
	TabEvent evt = new TabEvent(src, action);
	// Listeners run in the order added, on the calling thread.
	for (int i=0; i<v.size(); i++)
	    ((TabListener)v.elementAt(i)).tabSelected(evt);
    }
    public void addListener(TabListener l) {
	v.addElement(l);
    }
    public void removeListener(TabListener l) {
	v.removeElement(l);
    }
}
