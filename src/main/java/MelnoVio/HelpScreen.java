package MelnoVio;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Help screen to display some helping information for the game.
 */
public final class HelpScreen {

    private Config host;

    int screenHeight = Constants.SCREEN_HEIGHT;  //current screen height

    
    private int screenWidth = Constants.SCREEN_WIDTH;      //current screen width

    /**
     * Each "!" placed right after a space forces a line break in wrapText.
     */
    private String helpText = "How to use application : !1. Launch application by clicking the app ico n. ! 2. Select Start Game to begi n. ! 3. Touch buttons to Run player either use 4,6 to move player, Ok to SpeedUp .";

    private String [] wrappedLines;

    private Font font;

    private int lineIndex,  y;

    /** Creates a new instance of HelpScreen */
    public HelpScreen(Config menu) {
        host = menu;
        font = Font.getFont(
                Font.FACE_MONOSPACE,
                Font.STYLE_PLAIN,
                Font.SIZE_SMALL);
    }

    /**
     * This method draws the help text and required images on the screen.
     */
    final void drawHelp(Graphics g) {
        g.setColor(255, 255, 255);
        // The text is re-wrapped on every draw; the result only changes if the width or font
        // changes.
        wrappedLines = wrapText(helpText, font, screenWidth);
        // Text starts at y 60, below the 50 pixel top banner area.
        y = 60;
        lineIndex = 0;
        /* Draw the wrapped help text one line at a time. */
        g.setFont(font);
        while (lineIndex < wrappedLines.length) {
            g.drawString(wrappedLines[lineIndex], 2, y, Graphics.LEFT | Graphics.TOP);
            y += font.getHeight();
            lineIndex++;
        }

        // The image's top-left corner sits at its width and height from the bottom-right corner.
        g.drawImage(ImageAssets.backIcon, screenWidth - ImageAssets.backIcon.getWidth(), screenHeight - ImageAssets.backIcon.getHeight(), Graphics.TOP | Graphics.LEFT);

        /* Fill in system soft key area */
        try {
            if (Config.topBanner != null) {
                g.setColor(246, 234, 46);
                // bannerOffset moves the top line up and the bottom line down by the same amount.
                g.fillRect(0, 50 - Config.bannerOffset, screenWidth, 2);
            }

            if (Config.bottomBanner != null) {
                g.setColor(246, 234, 46);
                g.fillRect(0, screenHeight - 50 - 2 + Config.bannerOffset, screenWidth, 2);
            }
        } catch (Exception e) {
        }

    }

   // Handle keyboard keys
    protected final void handleKey(int key) {
        switch (key) {
            // -7 and -5 are handled as right soft key and select; any other key is ignored.
            case -7:
                host.currentScreen = host.menuScreen;
                break;
            case -5:
                try {
                    host.midlet.platformRequest(Config.bottomBannerUrl);
                } catch (Exception e) {
                    System.out.println("Add");
                }
                break;

        }
    }
    
    
    // This method handles the Touch pointer events.
    protected final void handlePointer(int x, int y){
        // Branches are tested in order: taps in the bottom 50 pixels outside the back button, or
        // in the top 50, open the bottom banner link; only the corner under the back button
        // returns to the menu.
        if((x > 0 && x < screenWidth) && (y > screenHeight - 50 && y< screenHeight - ImageAssets.backIcon.getHeight()))
            handleKey(-5);
        else if((x > 0 && x < screenWidth - ImageAssets.backIcon.getWidth()) && (y > screenHeight - 50 && y< screenHeight))
            handleKey(-5);
        else if((x > 0 && x < screenWidth) && (y > 0 && y< 50))
            handleKey(-5);
        else if(x > screenWidth - ImageAssets.backIcon.getWidth() && y > screenHeight - ImageAssets.backIcon.getHeight())
            host.currentScreen = host.menuScreen;


    }

    /* Wrap a long text into several shorter lines without breaking words.
     * A "!" after a space starts a new line.
    */
    public static String[] wrapText(String text, Font f, int w) {

        // A break occurs only when the word after a space is exactly "!"; "!" glued to a word
        // stays as text.
        String nl_char = "!";
        String next = "";

        Vector wrappedLines = new Vector();
        StringBuffer sb = new StringBuffer();
        int sw = 0;
        // starting index of substring to check
        int startidx = 0;
        // index of last space in substring
        int lastspace;
        // width of substring
        int sww = 0;
        // width of a single space
        int spw = f.stringWidth(" ");

        // get index of first space in text. if there was no
        // space, take the whole text
        lastspace = text.indexOf(' ');
        if (lastspace == -1) {
            lastspace = text.length();
        }

        while (lastspace != -1) {
            String sub = text.substring(startidx, lastspace);

            // next is only read when at least three characters follow the space; near the end it
            // is empty, so no marker is seen there.
            if (lastspace < (text.length() - 3)) {
                next = text.substring(lastspace + 1, lastspace + 2);
            } else {
                next = "";
            }
            // trim returns a new string and the result is discarded, so next is unchanged.
            next.trim();

            sww = f.stringWidth(sub);
            sw += sww;

            //increase with width of a single space if there is something
            // already on the line
            if (sb.length() > 0) {
                sw += spw;
            }

            // A lone word wider than w is still put on an empty line, since sb must be non-empty
            // to break on width.
            if ((sb.length() > 0 && sw > w) || (nl_char.equalsIgnoreCase(next))) {
                if (nl_char.equalsIgnoreCase(next)) {
                    // On a forced break the current word ends this line; on a width break it
                    // starts the next one.
                    sb.append(sub);
                }
                wrappedLines.addElement(sb.toString());
                sb.setLength(0);
                if (!nl_char.equalsIgnoreCase(next)) {
                    sb.append(sub);
                }

                // The new line's width restarts at the word carried over; after a forced break it
                // is empty and starts at 0.
                sw = nl_char.equalsIgnoreCase(next) ? 0 : sww;


            } else {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(sub);
            }


            if (lastspace == text.length()) {
                break;
            }
            if (nl_char.equalsIgnoreCase(next)) {
                // Skips the space and the "!" marker so it never appears in the output.
                startidx = lastspace + 2;
            } else {
                startidx = lastspace + 1;
            }

            lastspace = text.indexOf(' ', startidx);
            // With no space left, the rest of the text is taken as the final word and the loop
            // ends after it.
            if (lastspace == -1) {
                lastspace = text.length();
            }
        }
        // If something remains in the buffer, add buffer
        // content to the lines array as the last line
        if (sb.length() > 0) {
            wrappedLines.addElement(sb.toString());
        }
        // convert the vector into an array
        String[] lines = new String[wrappedLines.size()];
        wrappedLines.copyInto(lines);

        return lines;
    }
}
