// Stand-in for Facebook Audience Network's internal ad adapter (not served): one ad network's ad.
package unnamed;

public abstract class AdAdapter {
}
