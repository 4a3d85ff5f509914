// Stand-in for Facebook Audience Network's internal type for an ad's listener (not served); nothing is in it here.
package unnamed;

public class AdListenerHolder {
}
