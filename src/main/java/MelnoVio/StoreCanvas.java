package MelnoVio;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;

import unnamed.BillingException;
import unnamed.BillingListener;
import unnamed.BillingService;
import unnamed.ProductInfo;
import unnamed.PurchaseResult;

/**
 * Canvas that queries the product inventory and initiates purchases.
 */
public final class StoreCanvas extends Canvas 
    implements  BillingListener,
                CommandListener,
                ItemCommandListener
{
    /**
     * Set once in the constructor; used to build the billing service, open the display and switch
     * screens.
     */
    private ApplicationMidlet midlet;

    /* ProductIds of the available products. */    
    private static String [] productIds = new String[4];

    /* Commands for purchasing. */    
    private Command [] commands = new Command[productIds.length];

    /* Local record store. */
    private ProductStore store = null;

    /* The billing service. */
    private BillingService billing;

    /* The previous result, if any. */
    private PurchaseResult pendingResult = null;

    /* ready is true when the application is ready to display purchase 
     * results, false otherwise.
     */
    private boolean ready = false;

    private Alert alert;
    private Display display;
    
    /**
     * Constructor. 
     *
     * @param app   The instantiating MIDlet.
     */
    public StoreCanvas(ApplicationMidlet app){
        setCommandListener(this);
        midlet = app;
    }

    /**
     * Check for billing components in the phone.
     */
    public final void checkBilling(){
        // Uses the billing field, so it must only run after initialize() has created it; before
        // that this line throws a NullPointerException.
        if(!billing.isAvailable()){
            showMissingComponentAlert();
            return;
        }
    }

    /**
     * Initialize MIDP building blocks and display up the store UI when
     * available.
     */
    public final void initialize(){
        // The store is created before billing so that registerProducts and purchase results can
        // reach it once the listener is set.
        store = new ProductStore("NIAPExampleMIDlet");

        /* Create the billing service and add this application
         * as the billing listener.
         */
        billing = new BillingService(midlet);
        // The listener is set before requestProducts so no product or purchase callback is missed.
        billing.setListener(this);

        // Without the billing components, nothing further is set up: no ids are requested and the
        // sync thread never starts, so ready stays false.
        if(!billing.isAvailable()){
            showMissingComponentAlert();
            return;
        }
 
        /* This example uses default product ids.
            */
        if ((productIds[0]==null) ||
            (productIds[1]==null) ||
            (productIds[2]==null) ||
            (productIds[3]==null)) {
            // The ids are static and shared by every instance; they are filled only if any slot is
            // still null, so values set earlier are kept.
            productIds[0] = "1243633";
            productIds[1] = "1243634";
            productIds[2] = "1243638";
            productIds[3] = "1243640";
            }

        /* Request the product data for the product ids. Handle any exceptions.
         */
        try {
            // On a BillingException the method returns before the sync thread starts, so ready is
            // never set and later results stay queued in pendingResult.
            billing.requestProducts(productIds);
        } catch(BillingException x) {
            x.printStackTrace();
            return;
        }
                
        // The sync runs off the UI thread; the InitTask gets this canvas so it can mark it ready
        // and deliver a queued result afterwards.
        new ProductSyncThread(store,
            new InitTask(this)).start();
    }

    /**
     * Display an alert when the billing service components are missing.
     */
    private void showMissingComponentAlert(){
        /* Create an alert telling the user to install components. */
        alert = new Alert("Missing component",
                "You need to install Nokia In App Payment support to " +
                "use this application!",
                null,AlertType.CONFIRMATION);
        // The commands are passed to the listener so it can tell Install from Exit by identity.
        Command installCommand = new Command("Install", Command.OK, 1);
        Command exitCommand = new Command("Exit", Command.CANCEL, 2);

        /* Add the commands to the alert screen */
        alert.addCommand(installCommand);
        alert.addCommand(exitCommand);
        // FOREVER keeps the alert up until the user picks a command; a timed alert would return to
        // the previous screen on its own.
        alert.setTimeout(Alert.FOREVER);

        /* Add a command listener to the alert */
        alert.setCommandListener(
            new MissingComponentListener(this,installCommand,exitCommand));

        /* Display the alert */
        display = Display.getDisplay(midlet);
        display.setCurrent(alert);
    }

    /**
     * Register products with StoreCanvas. Create a record for
     * each product.
     *
     * @param   info    An array of product information objects.
     */
    public final void registerProducts(ProductInfo [] info){
        // Records are keyed by product id, so a repeated id in the array or repeated calls add no
        // duplicates.
        for(int i=0; i<info.length; i++){
            ProductInfo p = info[i];
            
            /* Create a record if the product is not already in the store.
             */
            ProductRecord ri = store.findRecord(p.getProductId());
            // Existing records are left untouched, so amounts stored before survive a new product
            // query.
            if(ri == null){
                ri = new ProductRecord();
                ri.id = p.getProductId();                
                store.addRecord(ri);
            }
        }
    }

    /**
     * Handle the purchase result. The variable ready allows the application to
     * display result only when it is ready. The application is ready when 
     * StoreCanvas is initialized.
     *
     * @param result    The result object.
     */
    public final void onPurchaseResult(PurchaseResult result){
        // Only the latest result is held; a second result arriving before ready replaces the
        // first, which is then never processed.
        if(ready == false){
            pendingResult = result;
            return;
        }else{
            processPurchase(result);
        }
    }

    /**
     * Handle each result type: success, restore and failure.
     */
    private void processPurchase(PurchaseResult result) {
        /* Statuses 0 and 2 deliver the product, status 1 is a failure. */
        if (result.getStatus() == 0 || result.getStatus() == 2)
        {
            /* The purchase was successful. */
            int amount = 0;
            String product_id  = result.getProductId();

            // The amount is read on this thread and passed to PurchaseThread, which does the store
            // update off the UI thread.
            amount = store.getAmount(product_id);
            new PurchaseThread(store, product_id, amount).start();
            
        
        // Each known id maps to one unlock, e.g. "1243638" gives case 3 and unlocks level 1; an
        // unknown id gives 0 and only the store update above happens.
        switch("1243633".equals(product_id) ? 1 : 
            "1243634".equals(product_id) ? 2 : 
            "1243638".equals(product_id) ? 3 : 
            "1243640".equals(product_id) ? 4 : 0) {
            
            
            case 1:
                CharacterScreen.unlock(1);
                midlet.StartCharacterScreen();
                break;
            case 2:
                CharacterScreen.unlock(2);
                midlet.StartCharacterScreen();
                break;
            case 3:
                LevelScreen.unlock(1);
                midlet.StartLevelScreen();
                break;
            case 4:
                LevelScreen.unlock(2);
                midlet.StartLevelScreen();
                break;
            default:
                break;
        }
  
            
        } /* end if success */
        else if(result.getStatus() == 1) {
            /* The purchase failed. */
            Alert failedAlert = new Alert(
                "Purchase failed",result.getMessage(),null,null);
            // Queued after the menu screen, so the failed alert shows over it and returns to it.
            failedAlert.setTimeout(Alert.FOREVER);
            midlet.showMenuScreen();
            Display.getDisplay(midlet).setCurrent(failedAlert);
        }
    }

    /**
     * Listen for commands from the item list.
     */
    public final void commandAction(Command c, Item i){
        // Index j of commands must match index j of productIds, since the id is taken from that
        // position.
        for(int j=0; j<commands.length; j++){
            if(c == commands[j]){
                startBuyThread(productIds[j]);
            }
        }
    }

    /**
     * @param pid    The product id of the item to be bought
     */
    public final void buy(String pid){        
         startBuyThread(pid);
    }


    public final void commandAction(Command c, Displayable d){
    }

    /**
     * Buy a product on a separate thread.
     */
    private void startBuyThread(String pid) {
        new BuyThread(this, pid).start();
    }

    protected final void paint(Graphics g){
        // Any repaint of this canvas throws, so it must never become the current displayable.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    
    /**
     * Sets ready to true whatever the second argument is, and always returns true.
     */
    static boolean markReady(StoreCanvas canvas, boolean value)
    {
        canvas.ready = true;
        return true;
    }

    /**
     * These static accessors let helper classes in the package reach private state; the pending
     * result may be null if none arrived before ready.
     */
    static PurchaseResult getPendingResult(StoreCanvas canvas)
    {
        return canvas.pendingResult;
    }

    static void deliverResult(StoreCanvas canvas, PurchaseResult pendingResult)
    {
        // Runs processPurchase on the calling thread, with the same effects as a live result.
        canvas.processPurchase(pendingResult);
    }

    static BillingService getBilling(StoreCanvas canvas)
    {
        return canvas.billing;
    }

    static ApplicationMidlet getMidlet(StoreCanvas canvas)
    {
        return canvas.midlet;
    }

    
}
