// Stand-in for the ad service: the callback an AdRequest answers.
package unnamed;

/** Receives the outcome of an AdRequest. */
public interface AdListener {

	/** ads: element 0 the ad Image, element 1 its link String. */
	void adsReceived(java.util.Vector ads);

	void adsReceivedError(int reason);
}
