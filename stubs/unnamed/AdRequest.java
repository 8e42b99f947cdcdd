// Stand-in for the ad service: answers each request with a plain image ad and a local link.
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/** One ad request for an area of width x height. */
public final class AdRequest {
	private final int width;
	private final int height;
	private final AdListener listener;

	public AdRequest(MIDlet midlet, String publisher, int width, int height, AdListener listener, String space, String test) {
		this.width = width;
		this.height = height;
		this.listener = listener;
	}

	/** Hands the listener an ad three quarters of the height, or an error while the size is unset. */
	public void requestAd() {
		if (width == 0 || height == 0) {
			listener.adsReceivedError(1);
			return;
		}
		Image ad = Image.createImage(width, height * 3 / 4);
		Graphics g = ad.getGraphics();
		g.setColor(0x30C0B0);
		g.fillRect(0, 0, width, height * 3 / 4);
		Vector ads = new Vector();
		ads.addElement(ad);
		ads.addElement("http://localhost/melnovio/ad");
		listener.adsReceived(ads);
	}
}
