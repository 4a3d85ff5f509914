// Stand-in for Facebook Audience Network's internal error codes (not served).
package unnamed;

public class ErrorCodes {
    public static final int INVALIDATION_ERROR = 2006;
}
