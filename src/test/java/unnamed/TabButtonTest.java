/*
 * Tests TabButton: that its preferred size and label position follow its plain font, and which
 * edge colours paint draws when it is raised, selected (disabled) or pressed.
 */
package unnamed;

import static org.junit.Assert.*;

import java.awt.FontMetrics;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class TabButtonTest {
    TabButton b = new TabButton("Images");

    /**
     * Paints the button into an image of exactly its size so single pixels can be read back.
     */
    BufferedImage paint() {
	BufferedImage img = new BufferedImage(b.getWidth(), b.getHeight(), BufferedImage.TYPE_INT_RGB);
	b.paint(img.getGraphics());
	return img;
    }

    int rgb(BufferedImage img, int x, int y) {
	return img.getRGB(x, y) & 0xffffff;
    }

    @Test
    public void sizeAndLabelFollowTheFont() {
	FontMetrics fm = b.getFontMetrics(b.plainFont);
	// The width is the label plus 4 plus two of the font's widest characters; the height is ascent
	// plus 4 plus descent.
	assertEquals(fm.stringWidth("Images") + 4 + 2 * fm.getMaxAdvance(), b.preferredSize().width);
	assertEquals(fm.getMaxAscent() + 4 + fm.getMaxDescent(), b.preferredSize().height);
	// A null label gives a fixed 20x20.
	assertEquals(new java.awt.Dimension(20, 20), new TabButton(null).preferredSize());

	b.setSize(100, 25);
	// The label is centred; its baseline lies half the spare height below the top, plus the
	// ascent.
	assertEquals((100 - fm.stringWidth("Images")) / 2, b.labelX);
	assertEquals((25 - fm.getMaxAscent()) / 2 + fm.getMaxAscent(), b.labelY);

	// An image tab has no label to measure.
	TabButton imageTab = new TabButton(null);
	imageTab.setSize(24, 24);
	imageTab.setEnabled(false);
	assertEquals(12, imageTab.labelX);
    }

    @Test
    public void paintDrawsRaisedPressedAndSelectedEdges() {
	b.setSize(60, 25);
	BufferedImage img = paint();
	assertEquals(0xffffff, rgb(img, 0, 5));   // outer left
	assertEquals(0xb2b2b2, rgb(img, 1, 5));   // inner left
	assertEquals(0x7c7c7c, rgb(img, 58, 5));  // right
	assertEquals(0x565656, rgb(img, 59, 5));
	assertEquals(0xffffff, rgb(img, 2, 23));  // bottom rows
	assertEquals(0xb2b2b2, rgb(img, 2, 24));

	// A disabled tab, as the bar uses for the selected one, paints both bottom rows in the
	// background grey.
	b.setEnabled(false);
	img = paint();
	assertEquals(0xc0c0c0, rgb(img, 2, 23));
	assertEquals(0xc0c0c0, rgb(img, 2, 24));

	// Pressing swaps the edges: dark on the left and light on the right.
	b.setPressed(true);
	img = paint();
	assertEquals(0x565656, rgb(img, 0, 5));
	assertEquals(0x7c7c7c, rgb(img, 1, 5));
	assertEquals(0xb2b2b2, rgb(img, 58, 5));
	assertEquals(0xffffff, rgb(img, 59, 5));
    }
}
