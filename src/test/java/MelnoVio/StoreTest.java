/*
 * Drives in-app purchases through the billing stub: product registration, the unpaid answer the
 * stub gives to every purchase, a paid result handed in directly, a result that arrives before the
 * store canvas is initialized, and a phone without billing. Bought amounts are read back from the
 * NIAPExampleMIDlet record store, where each record holds a UTF product id followed by an int
 * count.
 */
package MelnoVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

import unnamed.BillingService;
import unnamed.PurchaseResult;

public class StoreTest {
	private static final String[] IDS = { "1243633", "1243634", "1243638", "1243640" };

	@Test
	public void productsAreRegisteredInTheStore() throws Exception {
		Host.boot();
		for (int i = 0; i < IDS.length; i++) {
			// amount throws after five seconds without a record, so the check passes only once
			// every id has a stored count.
			assertTrue(amount(IDS[i]) >= 0);
		}
	}

	@Test
	public void unpaidAnswerShowsFailedAlertOverTheMenu() throws Exception {
		ApplicationMidlet m = Host.boot();
		m.showMenuScreen();
		// The stub answers the purchase at once with status 1, which must bring up the failed
		// Alert.
		m.controller.buy("1243633");
		Alert a = (Alert) Host.waitFor(Alert.class);
		assertEquals("Purchase failed", a.getTitle());
		// The listener is fetched through the host's non-public getter and called as though the
		// user had pressed Dismiss; the menu must then return.
		listener(a).commandAction(Alert.DISMISS_COMMAND, a);
		Host.waitFor(Config.class);
	}

	@Test
	public void paidResultUnlocksCarAndCountsIt() throws Exception {
		ApplicationMidlet m = Host.boot();
		m.showMenuScreen();
		int before = amount("1243634");
		// Status 0 counts as paid. The count is stored after the screen changes, so the test polls
		// for it.
		m.controller.onPurchaseResult(new PurchaseResult(0, "1243634", ""));
		CharacterScreen cs = (CharacterScreen) Host.waitFor(CharacterScreen.class);
		cs.keyPressed(-3); // from car 0 back to car 2
		cs.keyPressed(-5); // car 2 is now free: on to the level choice
		Host.waitFor(LevelScreen.class);
		for (int i = 0; i < 100 && amount("1243634") != before + 1; i++) {
			Host.pause(50);
		}
		assertEquals(before + 1, amount("1243634"));
	}

	@Test
	public void resultBeforeReadyIsDeliveredOnceReady() {
		ApplicationMidlet m = Host.boot();
		m.showMenuScreen();
		StoreCanvas c = new StoreCanvas(m);
		// The result arrives before initialize and must be held: the menu stays current until
		// initialize delivers it and LevelScreen opens.
		c.onPurchaseResult(new PurchaseResult(0, "1243638", ""));
		Host.pause(200);
		assertTrue(Host.current() instanceof Config);
		c.initialize();
		Host.waitFor(LevelScreen.class);
	}

	@Test
	public void missingBillingOffersInstallAndExit() throws Exception {
		ApplicationMidlet m = Host.boot();
		// Billing is switched off only around initialize, so later tests see it available again.
		BillingService.available = false;
		new StoreCanvas(m).initialize();
		BillingService.available = true;
		Alert a = (Alert) Host.waitFor(Alert.class);
		listener(a).commandAction(command(a, "Install"), a);
		// Install must request the App_Store URL. Exit ends the MIDlet, which is why the test
		// reboots afterwards.
		Host.waitForUrl(ApplicationMidlet.App_Store);
		listener(a).commandAction(command(a, "Exit"), a);
		assertTrue(Host.exited());
		Host.reboot();
	}

	/** The stored amount of a product, waiting up to five seconds for its record. */
	private static int amount(String id) throws Exception {
		for (int i = 0; i < 100; i++) {
			try {
				// With false, openRecordStore throws while the store does not exist yet; the catch
				// treats that as not ready and retries after 50 ms.
				RecordStore rs = RecordStore.openRecordStore("NIAPExampleMIDlet", false);
				RecordEnumeration e = rs.enumerateRecords(null, null, false);
				while (e.hasNextElement()) {
					DataInputStream in = new DataInputStream(new ByteArrayInputStream(e.nextRecord()));
					if (in.readUTF().equals(id)) {
						rs.closeRecordStore();
						return in.readInt();
					}
				}
				rs.closeRecordStore();
			} catch (Exception notYet) {
			}
			Host.pause(50);
		}
		throw new AssertionError("no record for " + id);
	}

	private static CommandListener listener(Displayable d) throws Exception {
		Method get = Displayable.class.getDeclaredMethod("getCommandListener");
		get.setAccessible(true);
		return (CommandListener) get.invoke(d);
	}

	private static Command command(Displayable d, String label) throws Exception {
		Method get = Displayable.class.getDeclaredMethod("getCommands");
		get.setAccessible(true);
		Vector v = (Vector) get.invoke(d);
		for (int i = 0; i < v.size(); i++) {
			// Commands are matched by their exact label.
			if (((Command) v.elementAt(i)).getLabel().equals(label)) {
				return (Command) v.elementAt(i);
			}
		}
		throw new AssertionError("no command " + label);
	}
}
