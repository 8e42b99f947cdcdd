/*
 * Drives the MIDlet's launch paths inside the shared headless host: the splash leading to the
 * menu, the rate-me prompt with its count kept in a record store, and resuming onto the last shown
 * screen. Every test gets the same booted MIDlet from Host, so the screen and stores one test
 * leaves behind are what the next test starts from.
 */
package MelnoVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class LaunchTest {

	@Test
	public void launchGoesToSplashAndKeyOrTapOpensMenu() {
		ApplicationMidlet m = Host.boot();
		// With ScreenNo at 0, startApp is expected to pass through MainMenuScreen and then show
		// the ImageAssets splash.
		ApplicationMidlet.ScreenNo = 0;
		m.startApp();
		Host.waitFor(MainMenuScreen.class);
		ImageAssets splash = (ImageAssets) Host.waitFor(ImageAssets.class);
		// 53 is the MIDP code for the 5 key; pressing it must leave the splash for the Config
		// menu.
		splash.keyPressed(53);
		Host.waitFor(Config.class);
		// Putting the splash back lets the same screen be checked again, this time by a tap
		// instead of a key.
		Display.getDisplay(m).setCurrent(splash);
		Host.waitFor(ImageAssets.class);
		splash.pointerPressed(5, 5);
		Host.waitFor(Config.class);
	}

	@Test
	public void fifthCheckShowsRateAlertAndItsCommandsStoreTheCount() throws Exception {
		ApplicationMidlet m = Host.boot();
		m.showMenuScreen();
		Displayable menu = Host.waitFor(Config.class);
		// Deleting the store restarts the count, so the first four checks must leave the menu
		// current and only the fifth brings up the Alert.
		RecordStore.deleteRecordStore("RameMyApp1");
		for (int i = 0; i < 4; i++) {
			m.checkRateMe();
		}
		Host.pause(200);
		assertEquals(menu, Host.current());
		m.checkRateMe();
		m.commandAction(ApplicationMidlet.RATEME_CANCEL, Host.waitFor(Alert.class));
		// Cancel stores 0 in the first element, and five more checks bring the prompt back; Rate
		// now then stores 6 there.
		assertEquals(0, GameOverPanel.loadRecord("RameMyApp1")[0]);
		assertEquals(menu, Host.waitFor(Config.class));

		Host.urls.removeAllElements();
		for (int i = 0; i < 5; i++) {
			m.checkRateMe();
		}
		m.commandAction(ApplicationMidlet.RATEME_NOW, Host.waitFor(Alert.class));
		assertEquals(6, GameOverPanel.loadRecord("RameMyApp1")[0]);
		// The URL arrives in Host.urls through the host's message listener, so the test polls for
		// up to five seconds before looking at it.
		for (int i = 0; i < 100 && Host.urls.isEmpty(); i++) {
			Host.pause(50);
		}
		assertTrue(Host.urls.toString(), ((String) Host.urls.firstElement())
				.endsWith("/" + m.getAppProperty("contentNo") + "/comments/add"));
	}

	@Test
	public void resumeShowsTheLastScreen() {
		ApplicationMidlet m = Host.boot();
		m.showMenuScreen();
		Host.waitFor(Config.class);
		// A foreign Form replaces the menu as it would while the MIDlet is paused, and startApp
		// must then bring the Config menu back.
		Display.getDisplay(m).setCurrent(new Form("host"));
		Host.waitFor(Form.class);
		m.startApp();
		Host.waitFor(Config.class);
	}
}
