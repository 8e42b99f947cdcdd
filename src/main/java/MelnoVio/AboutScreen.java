/*
 * Draws the game's about page and lets the user move a selection among three targets: the top
 * banner (0), the privacy-policy link (1) and the bottom banner (2). Keys -1 and -2 move the
 * selection, -5 opens the selected target through the host MIDlet, and -7 or a tap on the back
 * icon returns to the host's menu screen. selectedItem is the state shared by all three methods:
 * drawAbout highlights it, and handlePointer sets it before calling handleKey(-5).
 */
package MelnoVio;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * About screen to display the About information of some help links.
 */
public final class AboutScreen {

    private Config host;
    int screenHeight = Constants.SCREEN_HEIGHT;   //current screen height
    private int screenWidth = Constants.SCREEN_WIDTH;       //current screen width
    Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    /**
     * Starts on the privacy-policy link; index 0 is the top banner and menuSize + 1 is the bottom
     * banner.
     */
    int selectedItem = 1;
    private int menuSize = 1;
    private int firstIndex;
private int lastIndex;
private boolean [] enabled = {true, true };
/** Creates a new instance of AboutScreen */
public AboutScreen(Config menu) {
host = menu;

// Both entries of enabled are true, so firstIndex is 0 and lastIndex is menuSize + 1 = 2, and the
// selection cycles over 0, 1, 2.
if( enabled[0]){
firstIndex = 0;
} else {
firstIndex = 1;
}

if( enabled[1]){
lastIndex = menuSize + 1;
} else {
lastIndex = menuSize;
}
}

 /**
     * This method draws the about text and required images on the screen.
     */
final void drawAbout(Graphics g) {

g.setColor(255, 255, 255);
g.setFont(font);

g.drawString("Highway Road Race", screenWidth/2, 55 - Config.bannerOffset, Graphics.HCENTER | Graphics.TOP);
g.drawString("Version: 1.0.0", screenWidth/2, 55 + 1 * (font.getHeight() + 5) - Config.bannerOffset, Graphics.HCENTER | Graphics.TOP);
g.drawString("Developed By:", screenWidth/2, 55 + 2 * (font.getHeight() + 5) - Config.bannerOffset, Graphics.HCENTER | Graphics.TOP);
g.drawString("Bluefinch Games", screenWidth/2, 55 + 3 * (font.getHeight() + 5) - Config.bannerOffset, Graphics.HCENTER | Graphics.TOP);

g.setColor(255, 255, 255);
g.drawString("Read Privacy policy", screenWidth/2, screenHeight - 50 - (font.getHeight() + 5) + Config.bannerOffset, Graphics.HCENTER | Graphics.TOP);



g.drawImage(ImageAssets.backIcon, screenWidth - ImageAssets.backIcon.getWidth(), screenHeight - ImageAssets.backIcon.getHeight(), Graphics.TOP | Graphics.LEFT);

// Only one highlight is drawn: a yellow bar under the top banner for 0, a yellow bar above the
// bottom banner for 2, and otherwise a white underline under the privacy text. A selection of 0 or
// 2 with no banner present also falls through to the underline.
try{
if (Config.topBanner != null && selectedItem == 0) {
g.setColor(246, 234, 46);
g.fillRect(0, 50 - Config.bannerOffset, screenWidth, 2);
}


else if (Config.bottomBanner != null && selectedItem == menuSize + 1){
g.setColor(246, 234, 46);
g.fillRect(0, screenHeight - 50 - 2 + Config.bannerOffset, screenWidth, 2);
}

else{
g.fillRect(screenWidth/2 - font.stringWidth("Read Privacy policy")/2,
       	screenHeight - 50 - 5 + Config.bannerOffset, font.stringWidth("Read Privacy policy"), 2);
}
}catch(Exception e){}

}

// Handle keyboard events

protected final void handleKey(int key) {

switch (key){

case -2:
// Wraps past lastIndex to firstIndex, so 2 becomes 0; the -1 case below wraps 0 back to 2.
selectedItem++;
if(selectedItem > lastIndex)
    selectedItem = firstIndex;
break;
case -1:
selectedItem--;
if(selectedItem < firstIndex)
    selectedItem = lastIndex;
break;

case -7:
host.currentScreen = host.menuScreen;
break;

case -5:
// Select acts on the current selection; a tap first selects the band it hit.
if(selectedItem == 0){

try {
host.midlet.platformRequest(Config.topBannerUrl);
} catch (Exception e) {
System.out.println("Add");
}
}
else if(selectedItem == 1){

try {
host.midlet.platformRequest("http://www.bluefinch.example/privacy-policy.html");
} catch (Exception e) {
System.out.println("Add");
}
}
else if(selectedItem == menuSize+1){

try {
host.midlet.platformRequest(Config.bottomBannerUrl);
} catch (Exception e) {
System.out.println("Add");
}
}

break;

}
}

// This method handles the Touch pointer events.

protected final void handlePointer(int x, int y) {

// Branch order matters. The first two bands cover the bottom 50 pixels except the back icon's
// corner and open the bottom banner. The text line above them opens the privacy link, and the top
// 50 pixels open the top banner. Only a tap in the icon corner that no earlier band catches
// returns to the menu.
if((x > 0 && x < screenWidth) && (y > screenHeight - 50 && y< screenHeight - ImageAssets.backIcon.getHeight()))
    { selectedItem = menuSize + 1; handleKey(-5); }
else if((x > 0 && x < screenWidth - ImageAssets.backIcon.getWidth()) && (y > screenHeight - 50 && y< screenHeight))
    { selectedItem = menuSize + 1; handleKey(-5); }
else if(y >= screenHeight - 50 - (font.getHeight() + 5) && y < screenHeight - 50)
    { selectedItem = 1; handleKey(-5); }
else if((x > 0 && x < screenWidth) && (y > 0 && y< 50))
    { selectedItem = 0; handleKey(-5); }
else if(x > screenWidth - ImageAssets.backIcon.getWidth() && y > screenHeight - ImageAssets.backIcon.getHeight())
    host.currentScreen = host.menuScreen;

}

}
