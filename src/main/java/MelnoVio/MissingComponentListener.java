/*
 * Handles the two commands of the missing-component alert. The install command asks the platform
 * to open the App_Store link, and the exit command quits the midlet. The canvas is used only to
 * reach its midlet.
 */
package MelnoVio;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/** Commands of the missing-component alert: Install opens the App-Store page, Exit quits. */
final class MissingComponentListener implements CommandListener {
    private final StoreCanvas canvas;
    private final Command install;
    private final Command exit;

    MissingComponentListener(StoreCanvas canvas, Command install, Command exit) {
        this.canvas = canvas;
        this.install = install;
        this.exit = exit;
    }

    public void commandAction(Command c, Displayable d) {
        ApplicationMidlet midlet = StoreCanvas.getMidlet(canvas);
        // Commands are compared by identity, so only the objects passed to the constructor match.
        // Any other command does nothing.
        if (c == install) {
            try {
                midlet.platformRequest(ApplicationMidlet.App_Store);
            } catch (ConnectionNotFoundException x) {
                x.printStackTrace();
            }
        } else if (c == exit) {
            midlet.quit();
        }
    }
}
