import java.applet.Applet;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import browser.BrowserPage;
import unnamed.ImageOverview;
import unnamed.TabBar;
import unnamed.TabEvent;
import unnamed.TabListener;

/** Shows a TabBar with one tab per picture and an ImageOverview of the selected one,
  * on an applet hosted by the BrowserPage stand-in.
  * Arguments: a folder, then the names of picture files in it.
  */
public class OverviewExample {
    public static void main(String[] args) throws Exception {
	final File folder = new File(args[0]);
	Applet applet = new Applet();
	applet.setStub(new BrowserPage(folder.toURI().toURL()));
	applet.setLayout(null);

	TabBar bar = new TabBar();
	for (int i=1; i<args.length; i++)
	    bar.addButton(args[i]);
	bar.setBounds(0, 0, 400, 30);
	applet.add(bar);

	final ImageOverview overview = new ImageOverview(applet);
	overview.setLocation(0, 30);
	applet.add(overview);

	bar.addListener(new TabListener() {
	    public void tabSelected(TabEvent evt) {
		try {
		    BufferedImage picture = ImageIO.read(new File(folder, evt.getAction()));
		    overview.loadImage(evt.getAction(), picture.getWidth(), picture.getHeight());
		} catch (Exception e) {
		    e.printStackTrace();
		    return;
		}
		// The page's image frame shows 400x300 of the picture.
		overview.resizeViewport(400, 300);
		overview.moveViewport(0, 0);
		overview.repaint();
	    }
	});

	Frame frame = new Frame("Overview example");
	frame.addWindowListener(new WindowAdapter() {
	    public void windowClosing(WindowEvent e) {
		System.exit(0);
	    }
	});
	frame.add(applet);
	frame.setSize(420, 280);
	frame.setVisible(true);
	if (args.length > 1)
	    bar.selectByName(args[1]);
    }
}
