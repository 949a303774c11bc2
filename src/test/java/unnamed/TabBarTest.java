/*
 * Tests TabBar and how it works with its TabButtons and TabListeners. It checks where addButton
 * places tabs, that selecting by name or by click disables and bolds the chosen tab and fires one
 * TabEvent to each listener, and how the bar paints its baseline and keeps or drops its buffer.
 */
package unnamed;

import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Vector;

import org.junit.Test;

public class TabBarTest {
    TabBar bar = new TabBar();
    /**
     * Collects one "listener:action:button name" string for each event a recorder receives, in the
     * order they arrive.
     */
    Vector got = new Vector();

    TabListener recorder(final String who) {
	return new TabListener() {
	    public void tabSelected(TabEvent evt) {
		got.addElement(who + ":" + evt.getAction() + ":" + ((TabButton)evt.getSource()).getName());
	    }
	};
    }

    void mouse(TabButton b, int id, int x, int y) {
	b.dispatchEvent(new MouseEvent(b, id, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
    }

    @Test
    public void addButtonPlacesTabsLeftToRight() {
	TabButton one = bar.addButton("One");
	TabButton two = bar.addButton("Two");
	assertEquals("One", one.getName());
	assertEquals("Two", two.getName());
	// Tabs sit at y 2 with height 25 and their preferred width; the first starts at x 1 and each
	// next one starts one pixel past the end of the one before.
	assertEquals(new java.awt.Rectangle(1, 2, one.preferredSize().width, 25), one.getBounds());
	assertEquals(new java.awt.Rectangle(one.getWidth() + 2, 2, two.preferredSize().width, 25), two.getBounds());
	assertSame(two, bar.lastB);
    }

    @Test
    public void selectByNameSelectsFirstMatchAndFiresToEachListener() {
	TabButton one = bar.addButton("One");
	TabButton two = bar.addButton("Two");
	TabButton oneAgain = bar.addButton("One");
	TabListener a = recorder("a");
	bar.addListener(a);
	bar.addListener(recorder("b"));

	// The selected tab is disabled and bold, and both listeners receive an event whose action and
	// source name are the tab's name.
	bar.selectByName("Two");
	assertFalse(two.isEnabled());
	assertSame(two.boldFont, two.getFont());
	assertEquals("[a:Two:Two, b:Two:Two]", got.toString());

	got.removeAllElements();
	// With two tabs named "One", only the first is selected; the tab selected before is enabled
	// again with its plain font.
	bar.selectByName("One");
	assertFalse(one.isEnabled());
	assertTrue(oneAgain.isEnabled());
	assertTrue(two.isEnabled());
	assertSame(two.plainFont, two.getFont());
	assertEquals("[a:One:One, b:One:One]", got.toString());

	got.removeAllElements();
	// An unknown name keeps the current selection and fires nothing.
	bar.selectByName("Nine");
	assertSame(one, bar.selectedB);
	assertEquals(0, got.size());

	bar.removeListener(a);
	bar.selectByName("Two");
	assertEquals("[b:Two:Two]", got.toString());
    }

    @Test
    public void clickSelectsOnlyWhenReleasedOverTheTab() {
	TabButton one = bar.addButton("One");
	bar.addListener(recorder("a"));

	// Pressing marks the tab as pressed; releasing outside its width clears that without selecting
	// it.
	mouse(one, MouseEvent.MOUSE_PRESSED, 5, 5);
	assertTrue(one.pressed);
	mouse(one, MouseEvent.MOUSE_RELEASED, one.getWidth() + 5, 5);
	assertFalse(one.pressed);
	assertTrue(one.isEnabled());
	assertEquals(0, got.size());

	mouse(one, MouseEvent.MOUSE_PRESSED, 5, 5);
	mouse(one, MouseEvent.MOUSE_RELEASED, 5, 5);
	assertFalse(one.pressed);
	assertFalse(one.isEnabled());
	assertEquals("[a:One:One]", got.toString());
    }

    @Test
    public void paintDrawsBaselineAcrossTheBarAndResizeDropsBuffer() {
	Frame f = new Frame();
	Panel page = new Panel(null);
	page.add(bar);
	bar.setBounds(0, 0, 300, 30);
	f.add(page);
	f.setSize(320, 120);
	f.setVisible(true);
	try {
	    BufferedImage img = new BufferedImage(300, 30, BufferedImage.TYPE_INT_RGB);
	    bar.paint(img.getGraphics());
	    // With no tabs, the bar draws no baseline at row 26.
	    assertEquals(0xc0c0c0, img.getRGB(299, 26) & 0xffffff);

	    bar.addButton("One");
	    bar.paint(img.getGraphics());
	    for (int x = 0; x < 300; x += 299) {
		assertEquals(0xc0c0c0, img.getRGB(x, 0) & 0xffffff);
		// Once a tab exists, rows 25 and 26 carry a white and then a grey line across the full
		// width, from x 0 to 299.
		assertEquals(0xffffff, img.getRGB(x, 25) & 0xffffff);
		assertEquals(0xb2b2b2, img.getRGB(x, 26) & 0xffffff);
		assertEquals(0xc0c0c0, img.getRGB(x, 27) & 0xffffff);
	    }

	    // Placed lower in the page, the bar still paints in its own coordinates.
	    bar.setLocation(10, 40);
	    img = new BufferedImage(300, 30, BufferedImage.TYPE_INT_RGB);
	    bar.paint(img.getGraphics());
	    assertEquals(0xc0c0c0, img.getRGB(0, 0) & 0xffffff);
	    assertEquals(0xffffff, img.getRGB(0, 25) & 0xffffff);

	    // Resizing to the same size keeps the buffer; a new width drops it, and the next paint
	    // makes one 250 wide.
	    java.awt.Image buffer = bar.buffer;
	    bar.setSize(300, 30);
	    assertSame(buffer, bar.buffer);
	    bar.setSize(250, 30);
	    assertNull(bar.buffer);
	    bar.paint(img.getGraphics());
	    assertEquals(250, bar.buffer.getWidth(null));
	} finally {
	    f.dispose();
	}
    }
}
