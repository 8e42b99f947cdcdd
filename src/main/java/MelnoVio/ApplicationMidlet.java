/*
 * Serves as the MIDlet entry point. The constructor reads descriptor properties into public
 * statics, builds each screen once and sets up the store controller. The show and Start methods
 * then switch the display and update ScreenNo. The rate-me flow keeps a launch count in a one-byte
 * record: checkRateMe raises it and prompts on the fifth count, and commandAction either opens the
 * comment URL and stores 6 or resets the count to 0. initRateMe has to run before checkRateMe or
 * commandAction, because it creates the strings, commands, panel and URL those two use.
 */
package MelnoVio;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import unnamed.BillingException;
import unnamed.LocalizedStrings;
import unnamed.RateMePanel;

/**
 * Owns every screen and the rate-me prompt. ScreenNo records the screen last shown (0 main menu, 1
 * menuScreen, 2 character, 3 level, 4 result, 5 game) so startApp and initRateMe can bring it
 * back.
 */
public class ApplicationMidlet extends MIDlet implements CommandListener {
	private MainMenuScreen mainMenu;
	private ImageAssets splashScreen;
	private Config menuScreen;
	GameCanvas2 gameScreen;
	CharacterScreen characterScreen;
	LevelScreen levelScreen;
	public static  String        Lifes="";      
	public static  String        App_ID="";
	public static  String        App_Store="";
	public static  String        Character="";
	public static  String        Screen="";
	public static  String        Collectable="";
	public static  String        PowerUps="";
	public static int ScreenNo=0;
	private GameOverPanel resultScreen;
	StoreCanvas controller;
	public static ApplicationMidlet instance;
	
	/**
	 * The order of construction matters: GameOverPanel reads gameScreen's size in its constructor,
	 * so gameScreen must exist first. getAppProperty returns null for any property missing from
	 * the descriptor, so these statics can end up null.
	 */
	public ApplicationMidlet() {
		ScreenNo = 0;
		instance = this;
		App_ID=getAppProperty("App-ID");
		App_Store=getAppProperty("App-Store");
		Character=getAppProperty("Character_Number");
		Screen=getAppProperty("View");
		Collectable=getAppProperty("Collectables");
		PowerUps=getAppProperty("PowerUps");
		Lifes=getAppProperty("Lifes");
		mainMenu = new MainMenuScreen(this);
		splashScreen = new ImageAssets(this);
		menuScreen = new Config(this);
		gameScreen = new GameCanvas2(this);
		resultScreen = new GameOverPanel(gameScreen);
		levelScreen = new LevelScreen(this);
		characterScreen = new CharacterScreen(this);

		controller = new StoreCanvas(this); 
	     // A BillingException is printed and swallowed, so construction still completes.
	     try {
	    	 controller.initialize();
	     } catch (BillingException e) {
	         e.printStackTrace();
	     }
	}
	public void constructorMainApp()
	{
	}
	
	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}

	/** Opens the given URL through the platform */
	public void iOpenUrl(String url) {
		System.out.println("oepn URL"+url);
		 try {
		        
		        // Every exception, ConnectionNotFoundException included, is swallowed, so a failed
		        // request leaves the current screen as it was.
		        platformRequest(url);   	
		 }catch(Exception e){}
		         
	}

	

	/** Handles the rate-me commands */
	public void commandAction(Command c, Displayable d) {
		
		// The command fields are null until initRateMe creates them, and matching is done by
		// identity against those instances.
		if(c == RATEME_NOW) {
			rateMePanel.hide();
			// Trying to open the application's store page.
			try {
				boolean success
					= platformRequest(
						commentUrl);

				// Storing 6, one past the trigger value, stops the next increment from landing on
				// 5. Because the count is kept as a signed byte, it only comes back to 5 after
				// wrapping from 127 to -128.
				saveRateCount(6);

				// platformRequest returns true when the MIDlet has to exit before the request can
				// be served, so it exits in that case and only pauses otherwise.
				if (success) {
					notifyDestroyed();
				} else {
					notifyPaused();
				}
			} catch (Exception e) {
				// On failure an error alert shows for 3000 ms and then hands the display back to
				// rateForm.
				Alert a = new Alert(strings.getString("RATE_ERROR_TITLE"));
				a.setString(strings.getString("RATE_ERROR_MESSAGE"));
				a.setType(AlertType.ERROR);
				a.setTimeout(3000);
				Display.getDisplay(this).setCurrent(a, rateForm);
			}
		}
		else if(c == RATEME_LATER || c == RATEME_CANCEL) {
			// Later and Cancel both reset the count to 0, so five more checkRateMe calls bring the
			// prompt back.
			rateMeCounter = 0;
			saveRateCount(rateMeCounter);
			rateMePanel.hide();
		}
	}

	/**
	 * destroyApp is empty, so quit only tells the platform that the MIDlet has ended.
	 */
	final void quit() {
		destroyApp(false);
		notifyDestroyed();
	}
	/**
	 * Each show and Start method sets ScreenNo before switching the display, so a later startApp
	 * or initRateMe returns to the same screen.
	 */
	public void StartLevelScreen() {
		ScreenNo = 3;
		levelScreen.reset();
		Display.getDisplay(this).setCurrent(levelScreen);
	}
	public void StartCharacterScreen()
	{
		
		ScreenNo = 2;
		characterScreen.reset();
		Display.getDisplay(this).setCurrent(characterScreen);
		
	}
	
	/** Shows the result screen */
	final void showResultScreen() {
		ScreenNo = 4;
		resultScreen.reset();
		Display.getDisplay(this).setCurrent(resultScreen);
	}
	
	/** Shows the menu screen */
	final void showMenuScreen() {
		ScreenNo = 1;
		Display.getDisplay(this).setCurrent(menuScreen);
	}

	/**
	 * Prepares the gameScreen and shows it to display
	 */
	final void showGameScreen() {
		ScreenNo = 5;
		// startGame runs only on this path; startApp resumes state 5 by showing gameScreen as it
		// is, which keeps the game in progress.
		gameScreen.startGame();
		Display.getDisplay(this).setCurrent(gameScreen);
	}
	private static String contentNo="";
	
	private LocalizedStrings strings;

	private Form rateForm = null;
	// Rating panel.
	private RateMePanel rateMePanel = null;

	private int rateMeCounter;
	private static String commentUrl = "";
	
	
	public static Command RATEME_NOW = null;
	public static Command RATEME_LATER = null;
	public static Command RATEME_CANCEL = null;
	
	protected final void initRateMe() {
		
		// The property is spliced into the comment URL, and a missing property is concatenated as
		// the text null.
		contentNo=getAppProperty("contentNo");
		System.out.println("contentNo"+contentNo);
		commentUrl = "http://store.ovi.mobi/content/" + contentNo + "/comments/add";
		
		strings = LocalizedStrings.getInstance(null);

		// Commands
		RATEME_NOW = new Command(strings.getString("RATE_ME_NOW"), Command.OK, 2);
		// Lower priority numbers rank higher, so Now (2) is favoured over Later (3) and Cancel
		// (4).
		RATEME_LATER = new Command(strings.getString("RATE_ME_LATER"), Command.CANCEL, 3);
		RATEME_CANCEL = new Command(strings.getString("RATE_ME_CANCEL"), Command.CANCEL, 4);

		rateMePanel = new RateMePanel(this);
		rateForm = new Form(strings.getString("HighwayRoadRace"));
		rateForm.setCommandListener(this);
		StringItem content = new StringItem(strings.getString("LABEL"), strings.getString("CONTENT"));
		rateForm.append(content);
		rateMePanel.show(rateForm);
		// This mirrors startApp except for state 0, which shows the splash screen here instead of
		// the main menu.
		if(ScreenNo==1){
			showMenuScreen();
		}else if(ScreenNo==2){
			StartCharacterScreen();
		}else if(ScreenNo==3){
			StartLevelScreen();
		}else if(ScreenNo==4){
			showResultScreen();
		}else if(ScreenNo==5){
			Display.getDisplay(this).setCurrent(gameScreen);
		}else{
		Display.getDisplay(this).setCurrent(splashScreen);}
	}

	public void startApp() {
		// A ScreenNo outside 0 to 5 matches no branch and leaves the display unchanged.
		if(ScreenNo==0)
		{
		mainMenu.setActive(true);
		Display.getDisplay(this).setCurrent(mainMenu);
		}
		else if(ScreenNo==1)
		{
			
			showMenuScreen();
		}
		else if(ScreenNo==2)
		{
			
			StartCharacterScreen();
			StartCharacterScreen();
		}
		else if(ScreenNo==3)
		{
			
			StartLevelScreen();
		}
		else if(ScreenNo==4)
		{
			
			showResultScreen();
		}
		else if(ScreenNo==5)
		{
			
			Display.getDisplay(this).setCurrent(gameScreen);
		}
	}

	public void checkRateMe() {
	
		// loadRecord returns null for an empty store, so the first launch counts up from 0 to 1.
		byte[] recordData = GameOverPanel.loadRecord("RameMyApp1");

		int rateCounter = 0;
		if(recordData != null) {
			// The byte is signed, so any stored count above 127 is read back as a negative number.
			rateCounter = recordData[0];
		}

		rateCounter++;
		
		saveRateCount(rateCounter);

		// The alert appears only on the exact count of 5.
		if(rateCounter == 5) {
			// Creates an alert for rating the game.
			Alert rateAlert = new Alert(strings.getString
				("RATE_ME_TITLE"));
			rateAlert.setString(strings.getString
				("RATE_ME_MESSAGE"));
			rateAlert.setCommandListener(this);
			rateAlert.addCommand(RATEME_NOW);
			rateAlert.addCommand(RATEME_CANCEL);
			// FOREVER keeps the alert on screen until one of its commands is chosen.
			rateAlert.setTimeout(Alert.FOREVER);

			rateMePanel.show(rateAlert);

		}
	}
	/**
	 * Replaces the store's contents with a single record holding the count. If a record already
	 * exists, the store is closed, deleted and created again, so a successful save leaves exactly
	 * one record for loadRecord to return.
	 */
	private static void saveRateCount(int count){
		// Stores the counter as a single byte.
		byte[] recordData = new byte[1];
		recordData[0] = (byte)count;
		String recordName = "RameMyApp1";

		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(recordName, true);
			// Clears the previous stored records.
			if(rs.getNumRecords() != 0) {
				rs.closeRecordStore();
				RecordStore.deleteRecordStore(recordName);
				rs = RecordStore.openRecordStore(recordName, true);
			}
			rs.addRecord(recordData, 0, recordData.length);
			rs.closeRecordStore();

		} catch (RecordStoreException e) {
			try {
				if (rs != null) {
					rs.closeRecordStore();
				}
			} catch (RecordStoreException e1) {
			}
			try {
				RecordStore.deleteRecordStore(recordName);
			} catch (RecordStoreException e1) {
			}
		}
	}
	
}
