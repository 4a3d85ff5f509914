// Stand-in for Facebook Audience Network's internal type for an ad's metadata (not served); nothing is in it here.
package unnamed;

public class AdMetadata {
}
