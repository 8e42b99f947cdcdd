package MelnoVio;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

/**
 * Test helper: boots the real MIDlet once per JVM in MicroEmulator's headless host (memory RMS,
 * the project's JAD) and records the URLs the MIDlet hands to platformRequest.
 */
final class Host {
	/**
	 * Filled by the message listener below, oldest first; waitForUrl takes out only what it
	 * matches, so tests clear it before they rely on its order.
	 */
	static final Vector urls = new Vector();
	private static boolean booted;
	/** Host arguments that choose the device for the next boot. */
	static String[] device = { "--device", "org/microemu/device/default/device.xml" };

	/**
	 * Starts the host only once per JVM and returns only after the splash is current, so instance
	 * is set by then.
	 */
	static synchronized ApplicationMidlet boot() {
		if (!booted) {
			booted = true;
			String[] args = { "--appclassloader", "system", "--rms", "memory",
					"MelnoVio.ApplicationMidlet", "--propertiesjad", "MelnoVio.jad" };
			// The device arguments go last: the 7 fixed arguments plus the 2 default ones give 9.
			String[] all = new String[args.length + device.length];
			System.arraycopy(args, 0, all, 0, args.length);
			System.arraycopy(device, 0, all, args.length, device.length);
			Headless.main(all);
			waitFor(ImageAssets.class);
		}
		return ApplicationMidlet.instance;
	}

	static {
		Message.addListener(new MessageListener() {
			public void showMessage(int level, String title, String text, Throwable t) {
				// Keeps the text after the first colon, trimmed; with no colon indexOf gives -1,
				// so the whole text is kept.
				urls.addElement(text.substring(text.indexOf(':') + 1).trim());
			}
		});
	}

	/** True once the host has destroyed the MIDlet (it then shows its own launcher); waits up to five seconds. */
	static boolean exited() {
		for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == ApplicationMidlet.instance; i++) {
			pause(50);
		}
		return MIDletBridge.getCurrentMIDlet() != ApplicationMidlet.instance;
	}

	/** Boots a fresh MIDlet, as after an exit. */
	static synchronized ApplicationMidlet reboot() {
		booted = false;
		// With instance null, waitFor counts no screen as shown until the new MIDlet sets it.
		ApplicationMidlet.instance = null;
		return boot();
	}

	static Displayable current() {
		return Display.getDisplay(ApplicationMidlet.instance).getCurrent();
	}

	/** Waits up to five seconds for a screen of the given class to be current. */
	static Displayable waitFor(Class type) {
		for (int i = 0; i < 100; i++) {
			Displayable d = ApplicationMidlet.instance == null ? null : current();
			if (type.isInstance(d)) {
				return d;
			}
			pause(50);
		}
		throw new AssertionError("screen " + type.getName() + " not shown; current " + current());
	}

	/** Waits up to five seconds for platformRequest to be handed the given URL. */
	static void waitForUrl(String url) {
		for (int i = 0; i < 100; i++) {
			if (urls.contains(url)) {
				urls.removeElement(url);
				return;
			}
			pause(50);
		}
		throw new AssertionError("URL not requested: " + url + " in " + urls);
	}

	static void pause(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}
}
