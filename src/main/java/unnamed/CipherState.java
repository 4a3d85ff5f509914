/*
 * Holds a block of package-private int fields and nothing else: there is no constructor, method or
 * check, so every field starts at zero when the object is made and keeps whatever value was last
 * written to it. Any order of reads and writes is fixed outside this class.
 */
package unnamed;

/**
 * The fields shared by CipherRound, BitslicedRound and BitsliceSbox, one word each; every round
 * rewrites them in place.
 */
final class CipherState {
    /**
     * Each name is one 32-bit Java int, so arithmetic on these fields wraps around on overflow
     * instead of failing. The class is final, so no subclass can add fields or behaviour to the
     * state.
     */
    int A, B, C, D, E, F, G, H, I, J, K, L, M, N, O, P, Q, R, S, T, U, V, W, X, Y, Z, a, aA, aB;
    int aC, aD, aE, aF, aG, aH, aI, aJ, aK, aL, aM, aN, aO, aP, aQ, aR, aS, aT, aU, aV;
    int aW, aX, aY, aZ, aa, ab, ac, ad, ae, af, ag, ah, ai, aj, ak, al, am, an, ao, ap;
    int aq, ar, as, at, au, av, aw, ax, ay, az, b, bA, bB, bC, bD, bE, bF, bG, bH, bI, bJ;
    int bK, bL, bM, bN, bO, bP, bQ, bR, bS, bT, bU, bV, bW, bX, bY, bZ, ba, bb, bc, bd;
    int be, bf, bg, bh, bi, bj, bk, bl, bm, bn, bo, bp, bq, br, bs, bt, bu, bv, bw, bx;
    int by, bz, c, cA, cB, cC, cD, cE, cF, cG, cH, cI, cJ, cK, cL, cM, ca, cb, cc, cd, ce;
    int cf, cg, ch, ci, cj, ck, cm, cn, co, cp, cq, cr, ct, cu, cv, cx, cy, cz, d, e, f, g;
    int h, i, j, k, l, m, n, o, p, q, r, rA, rB, rC, rD, rE, rF, rH, rI, rJ, rK, rL, rM, rN;
    int rO, rP, rQ, rR, rS, rT, rV, rW, rX, rY, rZ, ra, raA, raD, raE, raF, raG, raH;
    int raI, raJ, raK, raL, raM, raN, raO, raP, raQ, raR, raS, raT, raU, raV, raW;
    int raX, raY, raa, rab, rad, rae, raf, rag, rai, ral, ram, ran, rao, rap, raq;
    int rar, ras, rat, rau, rav, raw, ray, rb, rbA, rbB, rbC, rbD, rbE, rbF, rbG;
    int rbH, rbI, rbJ, rbK, rbL, rbM, rbN, rbO, rbQ, rbR, rbS, rbT, rbU, rbV, rbX;
    int rbY, rbZ, rba, rbb, rbe, rbf, rbg, rbh, rbi, rbj, rbk, rbl, rbn, rbo, rbp;
    int rbr, rbs, rbt, rbu, rbv, rbw, rbx, rby, rc, rcA, rcB, rcC, rcD, rcE, rcF;
    int rca, rcb, rcc, rce, rcf, rcg, rch, rci, rcj, rck, rcl, rcm, rcp, rcq, rcr;
    int rcs, rct, rcu, rcv, rcw, rcx, rcy, rcz, rd, re, rf, rg, rh, ri, rk, rl, rm, rn;
    int ro, rp, rr, rs, rt, ru, rv, rx, ry, s, t, u, v, w, x, y, z;
}
