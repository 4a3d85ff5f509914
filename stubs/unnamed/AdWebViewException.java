// Stand-in for Facebook Audience Network's internal web view exception (not served).
package unnamed;

public class AdWebViewException extends Exception {
    public AdWebViewException(String message, Throwable cause) {
        super(message, cause);
    }
}
