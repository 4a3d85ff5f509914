// Stand-in for Facebook Audience Network's internal type for an ad request's parameters (not served); nothing is in it here.
package unnamed;

public class AdRequestParams {
}
