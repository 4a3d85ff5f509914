// Stand-in for Facebook Audience Network's internal type for where an ad web view sends its events (not served); nothing is in it here.
package unnamed;

public class AdEventSink {
}
