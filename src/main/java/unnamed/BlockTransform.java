package unnamed;

/**
 * One step over a shared CipherState; CipherRound, BitslicedRound and BitsliceSbox implement it.
 */
interface BlockTransform {
    void transform(byte[] input, byte[] output);
}
