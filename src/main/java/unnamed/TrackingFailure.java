/*
 * Click outcomes that count as failures; isFailure returns false for null.
 */
package unnamed;

public enum TrackingFailure {
    CANNOT_OPEN,
    CANNOT_TRACK;

    public static boolean isFailure(TrackingFailure outcome) {
        return CANNOT_OPEN.equals(outcome) || CANNOT_TRACK.equals(outcome);
    }
}
