package unnamed;

class MathUtils {

    /** The value a fraction t of the way from a to b. */
    static float lerp(float a, float b, float t) {
        return a + (b - a) * t;
    }
}
