/*
 * Runs one fixed round of Boolean logic over the fields of a shared CipherState. Every step
 * applies a single AND, OR, XOR or NOT to fields and stores the result in a field, so each bit
 * position is computed independently of the others. The constructor binds the round to one state
 * object. transform then rewrites that object's fields in a fixed order, and many fields serve in
 * turn as inputs, scratch values and results. Values pass between steps only through those fields,
 * and most steps read a field that an earlier step has just overwritten, so the statements cannot
 * be reordered freely.
 */
package unnamed;

/**
 * Package-private and final, so instances are made only inside this package and no subclass can
 * change the order of steps in transform.
 */
final class CipherRound implements BlockTransform
  {

  /**
   * The only data the round holds. Since it is a reference, every other holder of the same
   * CipherState sees the fields exactly as transform leaves them, and a second call starts from
   * the values the first one stored unless something else changes them in between.
   */
  private CipherState   state;

  /**
   * Keeps the given reference without checking it; with a null state, the first field access
   * inside transform throws a NullPointerException.
   */
  CipherRound(CipherState state)
  {
    this.state = state;
  }

  /**
   * Advances the shared state by one round. There are no shifts and no arithmetic, so bit k of
   * every result depends only on bit k of its operands. The method therefore acts as one Boolean
   * circuit evaluated for every bit position at once, and its only effect is the new contents of
   * the state fields.
   */
  @Override
  public final void transform(byte[] input, byte[] output)
  {
             // With 4-bit values rA = 1100, rao = 1010, rbJ = 0110, rQ = 0001 and rbu = 0011, rb
             // becomes 1000, then 1110 after the XOR, then 1111 after the OR, and finally 1100
             // after the bits of rbu are cleared. Each step reads the rb written just before it.
             state.rb  =  state.rA & state.rao;
    state.rb  =  state.rbJ ^ state.rb;
    state.rb  =  state.rb | state.rQ;
    state.rb  =  state.rb & ~state.rbu;
    state.rcv  =  state.rA & ~state.re;
    state.rcv  =  state.rY ^ state.rcv;
    // rbO has not been written earlier in the call, so this XOR flips the entry value of rbO at
    // exactly the bits set in rcv. The same x = t ^ x form recurs throughout the method wherever a
    // field keeps its old contents and takes in a new term.
    state.rbO  =  state.rcv ^ state.rbO;
    state.rb  =  state.rbO ^ state.rb;
    // rcz is read before it is written, so the AND-NOT uses its entry value: rA = 1100 with an old
    // rcz of 0110 gives 1000, the bits of rA not covered by the old rcz.
    state.rcz  =  state.rA & ~state.rcz;
    state.rcz  =  state.rcC ^ state.rcz;
    state.rbI  =  state.rcz ^ state.rbI;
    state.rcs  =  state.rbI ^ state.rcs;
    // The scratch value in rbI was just folded into rcs, so rbI can be overwritten here; a field
    // may be reused only after the last reader of its previous value has run.
    state.rbI  =  state.rA & ~state.re;
    state.rbI  =  state.rao ^ state.rbI;
    state.raW  =  state.rbI ^ state.raW;
    state.rbS  =  state.raW ^ state.rbS;
    state.raW  =  state.rA & ~state.rY;
    state.rS  =  state.raW ^ state.rS;
    state.ram  =  state.rS ^ state.ram;
    // The entry value of rbJ was already consumed at the top of the method, so reusing the field
    // here leaves that earlier result unchanged. rbJ now carries a scratch value until it is
    // folded into rv further down.
    state.rbJ  =  state.rA & state.rbJ;
    state.rbJ  =  state.rcy ^ state.rbJ;
    state.rcm  =  state.rbJ ^ state.rcm;
    state.rbJ  =  state.rQ & state.rbJ;
    state.rbJ  =  state.rat ^ state.rbJ;
    // Doing the XOR before the AND-NOT keeps the bits of rQ where the old rcE and rA are equal,
    // since ~(rcE ^ rA) is set exactly there. For example, old rcE = 1100 and rA = 1010 give 0110,
    // whose complement 1001 is then masked by rQ.
    state.rcE  =  state.rcE ^ state.rA;
    state.rcE  =  state.rQ & ~state.rcE;
    state.rcE  =  state.rbx ^ state.rcE;
    state.rcE  =  state.rbu | state.rcE;
    state.rcE  =  state.rcm ^ state.rcE;
    // These four XORs form a chain in which each result feeds the next, so rf ends up flipped by
    // the XOR of the entry values of rbs, rby, raX and raE. With those equal to 0001, 0010, 0100
    // and 1000, all four low bits of rf are flipped.
    state.rby  =  state.rbs ^ state.rby;
    state.raX  =  state.rby ^ state.raX;
    state.raE  =  state.raX ^ state.raE;
    state.rf  =  state.raE ^ state.rf;
    // From here rf is mainly a mask and operand for the following block. rf is updated once more
    // near the end of the method, and only the steps after that update see the newer value.
    state.raE  =  state.rv | state.rf;
    state.raX  =  state.rL | state.raE;
    // raE holds rv | rf at this point, so rby becomes rf & ~rv: for rv = 1100 and rf = 1010, raE =
    // 1110 and rby = 0010.
    state.rby  =  state.raE & ~state.rv;
    state.raE  =  state.raE & ~state.rL;
    state.raE  =  state.rf ^ state.raE;
    state.rbs  =  state.rf & state.rv;
    state.rcm  =  state.rL | state.rbs;
    state.rcm  =  state.rby ^ state.rcm;
    state.rcj  =  state.rcm ^ state.rcj;
    state.rby  =  state.rL | state.rbs;
    state.rby  =  state.rbs ^ state.rby;
    state.rbx  =  state.rbs & ~state.rL;
    state.rat  =  state.rL | state.rbs;
    state.rat  =  state.rD & state.rat;
    // These two lines leave rcy equal to rbs & rL, since the XOR with rbs & ~rL removes the bits
    // outside rL. For example, rbs = 1010 and rL = 0110 give 1000 and then 0010.
    state.rcy  =  state.rbs & ~state.rL;
    state.rcy  =  state.rbs ^ state.rcy;
    state.rcy  =  state.rD & ~state.rcy;
    state.rbs  =  state.rbY & ~state.rf;
    state.rX  =  state.rbs ^ state.rX;
    state.rX  =  state.rbr | state.rX;
    // rH & ~rbs shares no set bit with rbs, so the XOR on the next line equals rH | rbs. With rH =
    // 1100 and rbs = 0110 that is 1000 ^ 0110 = 1110, which is then cleared wherever rbr is set.
    state.rS  =  state.rH & ~state.rbs;
    state.rS  =  state.rbs ^ state.rS;
    state.rS  =  state.rS & ~state.rbr;
    state.raW  =  state.rH & ~state.rbs;
    state.raW  =  state.rf ^ state.raW;
    state.rX  =  state.raW ^ state.rX;
    // Recomputes rH & ~rbs because the copy made a few lines up was overwritten by its XOR with
    // rf. rbs has not changed in between, so raW gets the same value again.
    state.raW  =  state.rH & ~state.rbs;
    state.rbI  =  state.rf | state.rbs;
    state.rao  =  state.rbI & ~state.rbr;
    state.rC  =  state.rbI ^ state.rC;
    state.rcz  =  state.rbI ^ state.rH;
    state.rbI  =  state.rH & state.rbI;
    state.rbI  =  state.rbs ^ state.rbI;
    state.rcC  =  state.rbI & ~state.rbr;
    state.rbO  =  state.rH & ~state.rf;
    state.rcv  =  state.rbr | state.rbO;
    state.rcv  =  state.rcz ^ state.rcv;
    state.rcv  =  state.rZ | state.rcv;
    // rcz now holds rf ^ rv and feeds many lines below. It is masked by ~rL into raa twice,
    // because the first raa is overwritten before the second use. It is also used to clear bits of
    // rD and is folded into raX and rbx.
    state.rcz  =  state.rf ^ state.rv;
    state.raa  =  state.rcz & ~state.rL;
    state.raa  =  state.rf ^ state.raa;
    state.rck  =  state.rD & ~state.rcz;
    state.rck  =  state.raE ^ state.rck;
    state.rck  =  state.raG & ~state.rck;
    state.raX  =  state.rcz ^ state.raX;
    state.raX  =  state.rD & ~state.raX;
    state.raX  =  state.raa ^ state.raX;
    state.raa  =  state.rcz & ~state.rL;
    state.raa  =  state.rv ^ state.raa;
    state.raE  =  state.rD & ~state.raa;
    state.raE  =  state.rf ^ state.raE;
    state.raE  =  state.raG & state.raE;
    state.raE  =  state.rcj ^ state.raE;
    state.raa  =  state.rD & ~state.raa;
    state.raa  =  state.rby ^ state.raa;
    state.raa  =  state.raG & ~state.raa;
    state.rby  =  state.rD & ~state.rcz;
    state.rby  =  state.rcm ^ state.rby;
    state.rby  =  state.raG & state.rby;
    state.rby  =  state.raX ^ state.rby;
    // raX must read rby before the next line masks it. Together the two lines give raX = rbr | rby
    // and leave in rby only the bits that are also set in rbr.
    state.raX  =  state.rbr | state.rby;
    state.rby  =  state.rby & state.rbr;
    state.rbx  =  state.rcz ^ state.rbx;
    state.rcy  =  state.rbx ^ state.rcy;
    state.rck  =  state.rcy ^ state.rck;
    state.rcy  =  state.rbr | state.rck;
    state.rcy  =  state.raE ^ state.rcy;
    // rbe is updated from its entry value and at once XORed with raP into rcy, so rcy sees the new
    // rbe rather than the old one.
    state.rbe  =  state.rcy ^ state.rbe;
    state.rcy  =  state.raP ^ state.rbe;
    state.rck  =  state.rbr & state.rck;
    state.rck  =  state.raE ^ state.rck;
    // rci takes its new value here and then splits the following group. Several lines take rM &
    // rci, rM & ~rci or rci & ~x for some entry value x, so each result depends on rci bit by bit.
    state.rci  =  state.rck ^ state.rci;
    state.rbp  =  state.rci & state.rbp;
    state.rbp  =  state.rbB ^ state.rbp;
    state.rP  =  state.rbp ^ state.rP;
    state.rbp  =  state.rci ^ state.rM;
    state.rbB  =  state.rM & state.rci;
    state.rg  =  state.rci & ~state.rg;
    state.rg  =  state.rcr ^ state.rg;
    state.raG  =  state.rg ^ state.raG;
    // rg and rcr receive the same value, rM & ~rci, and they agree only until one of them is
    // changed further down.
    state.rg  =  state.rM & ~state.rci;
    state.rcr  =  state.rM & ~state.rci;
    state.rag  =  state.rci & ~state.rag;
    state.rag  =  state.rcq ^ state.rag;
    state.rF  =  state.rag ^ state.rF;
    state.rag  =  state.rM & state.rci;
    // Clears raF wherever rci is set before mixing in rcq and rbY; raF is both read and written
    // here, so the result depends on its entry value.
    state.raF  =  state.raF & ~state.rci;
    state.raF  =  state.rcq ^ state.raF;
    state.raF  =  state.raF ^ state.rbY;
    state.rat  =  state.rbx ^ state.rat;
    state.raa  =  state.rat ^ state.raa;
    state.raX  =  state.raa ^ state.raX;
    // rI is folded here and then selects in the next group. rbS and rcs keep only their bits where
    // rI is set, while ram becomes set where rI is set and the old ram is clear. Each is then
    // XORed with another term.
    state.rI  =  state.raX ^ state.rI;
    state.rbS  =  state.rI & state.rbS;
    state.rbS  =  state.raq ^ state.rbS;
    state.rcf  =  state.rbS ^ state.rcf;
    state.rcs  =  state.rI & state.rcs;
    state.rcs  =  state.rcE ^ state.rcs;
    state.rh  =  state.rcs ^ state.rh;
    state.ram  =  state.rI & ~state.ram;
    state.ram  =  state.raw ^ state.ram;
    state.rV  =  state.ram ^ state.rV;
    // Four fields start from the same value rV & rF. Each copy then follows its own path of
    // updates further down, so they agree only until the first of those updates.
    state.ram  =  state.rV & state.rF;
    state.raw  =  state.rV & state.rF;
    state.rcs  =  state.rV & state.rF;
    state.rcE  =  state.rV & state.rF;
    state.rbJ  =  state.rI & ~state.rbJ;
    state.rbJ  =  state.rb ^ state.rbJ;
    state.rv  =  state.rbJ ^ state.rv;
    state.rbJ  =  state.raG | state.rv;
    state.rby  =  state.raa ^ state.rby;
    state.rbT  =  state.rby ^ state.rbT;
    // In the following groups an entry value is masked by rbT or ~rbT, XORed with a partner and
    // usually combined with rc. rc is never written in this method, so it acts as one fixed mask
    // for the whole group.
    state.rbk  =  state.rbk & state.rbT;
    state.rbk  =  state.rcp ^ state.rbk;
    state.rai  =  state.rai & state.rbT;
    state.rai  =  state.raT ^ state.rai;
    state.rai  =  state.rai & ~state.rc;
    state.rai  =  state.rbk ^ state.rai;
    state.rbk  =  state.rbT & ~state.raD;
    state.rbk  =  state.rct ^ state.rbk;
    state.rbk  =  state.rbk | state.rc;
    state.rct  =  state.rbT & ~state.rbM;
    state.rct  =  state.rt ^ state.rct;
    state.rct  =  state.rct | state.rc;
    state.raQ  =  state.rbT & ~state.raQ;
    state.raQ  =  state.rbM ^ state.raQ;
    state.raQ  =  state.rc & state.raQ;
    state.rae  =  state.rae & state.rbT;
    state.rae  =  state.rO ^ state.rae;
    state.rcp  =  state.rbT | state.rcp;
    state.rcp  =  state.raD ^ state.rcp;
    state.rbk  =  state.rcp ^ state.rbk;
    state.raQ  =  state.rcp ^ state.raQ;
    // raY flips exactly the bits set in rbT, and the flipped value is then folded into rct.
    state.raY  =  state.raY ^ state.rbT;
    state.rct  =  state.raY ^ state.rct;
    state.rcl  =  state.rbT & state.rcl;
    state.rcl  =  state.raT ^ state.rcl;
    state.rcl  =  state.rcl | state.rc;
    state.rcl  =  state.rae ^ state.rcl;
    state.rae  =  state.rt & ~state.rbT;
    state.rae  =  state.rc | state.rae;
    state.raT  =  state.rbT & ~state.raT;
    state.raT  =  state.raR ^ state.raT;
    state.rae  =  state.raT ^ state.rae;
    state.raT  =  state.rbT & ~state.ry;
    state.raT  =  state.rau ^ state.raT;
    state.raT  =  state.raT & ~state.rc;
    state.rt  =  state.rt ^ state.rbT;
    state.raT  =  state.rt ^ state.raT;
    state.rbG  =  state.rbT & ~state.rbG;
    state.rbG  =  state.rcc ^ state.rbG;
    state.rbG  =  state.rc | state.rbG;
    state.rcB  =  state.rbT & state.rcB;
    state.rcB  =  state.rcD ^ state.rcB;
    state.rbG  =  state.rcB ^ state.rbG;
    // rcB and rcD both start as rH & ~rf; rcD is then reshaped on its own while rcB waits for a
    // later XOR with raN.
    state.rcB  =  state.rH & ~state.rf;
    state.rcD  =  state.rH & ~state.rf;
    state.rcD  =  state.rbs ^ state.rcD;
    state.rcD  =  state.rcD & ~state.rbr;
    // rcc = rbY | rf is the mask for the next three lines, which give rt, rau and rbs the same
    // value rH & ~rcc before they diverge. Since rH & ~rcc has no bits in common with rcc, the XOR
    // that follows leaves rbs equal to rH | rcc.
    state.rcc  =  state.rbY | state.rf;
    state.rt  =  state.rH & ~state.rcc;
    state.rau  =  state.rH & ~state.rcc;
    state.rau  =  state.rbs ^ state.rau;
    state.rbs  =  state.rH & ~state.rcc;
    state.rbs  =  state.rcc ^ state.rbs;
    // rcc is reused for rbY & rf, and raR takes rf & ~rbY. Together they split rf into the bits
    // shared with rbY and the bits only rf has: rbY = 1100 and rf = 1010 give 1000 and 0010.
    state.rcc  =  state.rbY & state.rf;
    state.raR  =  state.rf & ~state.rbY;
    state.rcD  =  state.raR ^ state.rcD;
    state.rcD  =  state.rZ | state.rcD;
    state.rcD  =  state.rX ^ state.rcD;
    state.rX  =  state.rH & ~state.raR;
    state.rX  =  state.raR ^ state.rX;
    state.rX  =  state.rbr & ~state.rX;
    state.rX  =  state.rbO ^ state.rX;
    state.rX  =  state.rZ | state.rX;
    state.rbO  =  state.rf & ~state.raR;
    state.raY  =  state.rbr | state.rbO;
    state.raN  =  state.rbO ^ state.raN;
    state.rcv  =  state.raN ^ state.rcv;
    state.raN  =  state.rH & state.raR;
    state.raN  =  state.raR ^ state.raN;
    state.rcp  =  state.raN & state.rbr;
    state.rcp  =  state.rbO ^ state.rcp;
    state.rcp  =  state.rZ | state.rcp;
    state.rao  =  state.raN ^ state.rao;
    state.rao  =  state.rZ | state.rao;
    state.rbO  =  state.rbr | state.raN;
    state.rbO  =  state.rbI ^ state.rbO;
    state.rcp  =  state.rbO ^ state.rcp;
    state.raY  =  state.raN ^ state.raY;
    state.raY  =  state.raY & ~state.rZ;
    // raN keeps rbY ^ rf, computed from the values those fields have at this point. rbY and rf
    // change later, but raN is only read until the last statement of the method.
    state.raN  =  state.rbY ^ state.rf;
    state.raW  =  state.raN ^ state.raW;
    state.raW  =  state.raW & ~state.rbr;
    state.raW  =  state.rbs ^ state.raW;
    state.raY  =  state.raW ^ state.raY;
    state.raY  =  state.rbt & ~state.raY;
    state.raY  =  state.rcp ^ state.raY;
    // rbF is folded here and then, with rA, rk, rI and rbb, is the main input of the next block.
    // rA is never written in this method, so every use of it sees the entry value.
    state.rbF  =  state.raY ^ state.rbF;
    state.raY  =  state.rA & state.rbF;
    state.raY  =  state.raY & ~state.rI;
    state.raY  =  state.rbb | state.raY;
    state.rcp  =  state.rk ^ state.rbF;
    state.raW  =  state.rA & state.rcp;
    state.rbs  =  state.rcp ^ state.rA;
    state.rbO  =  state.rk & ~state.rbF;
    state.rbI  =  state.rA & state.rbO;
    state.rbI  =  state.rk ^ state.rbI;
    state.raD  =  state.rbI | state.rI;
    state.raD  =  state.rk ^ state.raD;
    state.raD  =  state.rbb | state.raD;
    state.rbM  =  state.rA & state.rbO;
    state.rby  =  state.rI & ~state.rbM;
    state.rby  =  state.rk ^ state.rby;
    state.raa  =  state.rI & ~state.rbM;
    state.raa  =  state.rcp ^ state.raa;
    state.rbM  =  state.rI & state.rbM;
    state.rbM  =  state.rA ^ state.rbM;
    state.rbM  =  state.rbM & ~state.rbb;
    state.rbM  =  state.raa ^ state.rbM;
    state.raa  =  state.rA & ~state.rbO;
    state.raa  =  state.rbF ^ state.raa;
    // rA & ~rbF has no bits in common with rbF, so the XOR that follows makes rb equal to rbF |
    // rA: rA = 1100 and rbF = 1010 give 0100 and then 1110.
    state.rb  =  state.rA & ~state.rbF;
    state.rb  =  state.rbF ^ state.rb;
    state.rbS  =  state.rb & ~state.rI;
    state.rbS  =  state.rA ^ state.rbS;
    state.rbS  =  state.rbb | state.rbS;
    state.rb  =  state.rb & ~state.rI;
    state.rct  =  state.rbF & ~state.rct;
    state.rct  =  state.raQ ^ state.rct;
    // rL takes its new value here. rct keeps rh ^ rL, and the lines after it derive the other
    // combinations of rh and rL.
    state.rL  =  state.rct ^ state.rL;
    state.rct  =  state.rh ^ state.rL;
    // With rh = 1100 and rL = 1010, these lines give raQ = 1000, raq = 0010, raX = 0010, rat =
    // 1110, rbx = 0100 and rcq = 0100. raq and raX both equal rL & ~rh, rbx and rcq both equal rh
    // & ~rL, and each copy is changed separately later.
    state.raQ  =  state.rh & state.rL;
    state.raq  =  state.rL & ~state.raQ;
    state.raX  =  state.rL & ~state.rh;
    state.rat  =  state.rh | state.rL;
    state.rbx  =  state.rat & ~state.rL;
    state.rcq  =  state.rh & ~state.rL;
    state.rcl  =  state.rbF & ~state.rcl;
    state.rcl  =  state.rbk ^ state.rcl;
    state.raL  =  state.rcl ^ state.raL;
    state.rcl  =  state.rbF & state.rk;
    state.rcl  =  state.rA & state.rcl;
    state.rcl  =  state.rbO ^ state.rcl;
    state.rcl  =  state.rI & state.rcl;
    state.rbk  =  state.rk | state.rbF;
    state.rck  =  state.rA & ~state.rbk;
    state.rck  =  state.rbO ^ state.rck;
    state.rck  =  state.rck & ~state.rI;
    state.rbO  =  state.rbk ^ state.rA;
    state.rcl  =  state.rbO ^ state.rcl;
    state.raD  =  state.rcl ^ state.raD;
    state.raW  =  state.rbk ^ state.raW;
    state.raW  =  state.raW | state.rI;
    state.raW  =  state.rbI ^ state.raW;
    state.rai  =  state.rbF & ~state.rai;
    state.rai  =  state.rbG ^ state.rai;
    state.rap  =  state.rai ^ state.rap;
    state.rai  =  state.rA & ~state.rbF;
    state.rai  =  state.rI & ~state.rai;
    state.rbG  =  state.rA & state.rbF;
    state.rbG  =  state.rcp ^ state.rbG;
    state.rbG  =  state.rbG | state.rI;
    state.rbG  =  state.rk ^ state.rbG;
    state.rbG  =  state.rbG & ~state.rbb;
    state.rbG  =  state.raW ^ state.rbG;
    state.rbG  =  state.rc & ~state.rbG;
    state.rbG  =  state.raD ^ state.rbG;
    // rbE is folded here and later serves, together with rl and rP, as a mask in many lines.
    state.rbE  =  state.rbG ^ state.rbE;
    state.raT  =  state.rbF & ~state.raT;
    state.raT  =  state.rae ^ state.raT;
    state.rp  =  state.raT ^ state.rp;
    state.raT  =  state.rbF & ~state.rk;
    state.rae  =  state.rbF & ~state.raT;
    state.rae  =  state.rI & ~state.rae;
    state.rae  =  state.rbb | state.rae;
    state.rae  =  state.rby ^ state.rae;
    state.rae  =  state.rc & ~state.rae;
    state.rb  =  state.raT ^ state.rb;
    state.rb  =  state.rbb | state.rb;
    state.rb  =  state.rck ^ state.rb;
    state.rb  =  state.rc & state.rb;
    state.rb  =  state.rbM ^ state.rb;
    // rN takes its new value here and is the main input of the next block, together with rV, rF,
    // rh and raL. None of those five is written again in the rest of the method, so every later
    // use sees the same values.
    state.rN  =  state.rb ^ state.rN;
    state.rb  =  state.rN & state.rF;
    state.rbM  =  state.rV & state.rb;
    state.rbM  =  state.rN ^ state.rbM;
    state.rbM  =  state.raL & ~state.rbM;
    state.rck  =  state.rV & state.rb;
    state.rby  =  state.rV & ~state.rN;
    state.rby  =  state.rF ^ state.rby;
    state.rby  =  state.rby | state.raL;
    // rbG = rN & rh makes raD equal to rh & ~rN: rh = 1100 and rN = 1010 give rbG = 1000 and raD =
    // 0100.
    state.rbG  =  state.rN & state.rh;
    state.raD  =  state.rh & ~state.rbG;
    state.rcE  =  state.rN ^ state.rcE;
    state.raW  =  state.rV & ~state.rN;
    state.rcp  =  state.rN & ~state.rh;
    state.rcl  =  state.rF ^ state.rN;
    state.rbO  =  state.rV & ~state.rcl;
    state.rbO  =  state.rF ^ state.rbO;
    state.rbO  =  state.raL & state.rbO;
    state.rbO  =  state.rN ^ state.rbO;
    state.raE  =  state.rV & ~state.rcl;
    state.raE  =  state.rb ^ state.raE;
    state.raE  =  state.raE & ~state.raL;
    state.rcz  =  state.rV & state.rcl;
    state.rcm  =  state.rV & state.rcl;
    state.raw  =  state.rcl ^ state.raw;
    state.raw  =  state.raw & ~state.raL;
    state.rcj  =  state.rV & ~state.rcl;
    state.rcu  =  state.rN & state.rp;
    state.rcA  =  state.rF | state.rN;
    state.raW  =  state.rcA ^ state.raW;
    state.rbh  =  state.raW | state.raL;
    state.rbh  =  state.rcm ^ state.rbh;
    state.rbM  =  state.raW ^ state.rbM;
    state.rcA  =  state.rV & ~state.rcA;
    state.rcA  =  state.rb ^ state.rcA;
    state.raw  =  state.rcA ^ state.raw;
    state.rcA  =  state.raL & state.rcA;
    state.rb  =  state.rh & ~state.rN;
    state.raW  =  state.rF & ~state.rN;
    state.rcz  =  state.raW ^ state.rcz;
    state.rby  =  state.rcz ^ state.rby;
    state.rcz  =  state.raW | state.raL;
    state.rcw  =  state.rV & ~state.raW;
    state.rcs  =  state.raW ^ state.rcs;
    state.raV  =  state.rcs & ~state.raL;
    state.raV  =  state.rcE ^ state.raV;
    state.rcs  =  state.rcs & ~state.raL;
    state.rcs  =  state.rF ^ state.rcs;
    state.raW  =  state.raW | state.rN;
    state.rch  =  state.rV & state.raW;
    state.rch  =  state.rch & ~state.raL;
    state.rcj  =  state.raW ^ state.rcj;
    state.rcj  =  state.raL & state.rcj;
    state.rcj  =  state.rcm ^ state.rcj;
    state.rcm  =  state.rV & state.raW;
    state.rcm  =  state.raW ^ state.rcm;
    state.rcm  =  state.rcm & ~state.raL;
    state.rcm  =  state.rcE ^ state.rcm;
    // rcE is reused for rN | rh, so raW becomes rN & ~rh, which is then ORed with rp into rbj.
    state.rcE  =  state.rN | state.rh;
    state.raW  =  state.rcE & ~state.rh;
    state.rbj  =  state.rp | state.raW;
    state.rbZ  =  state.rN & ~state.rF;
    state.rck  =  state.rbZ ^ state.rck;
    state.rcA  =  state.rck ^ state.rcA;
    state.rck  =  state.rck & ~state.raL;
    state.rck  =  state.rN ^ state.rck;
    state.rcw  =  state.rbZ ^ state.rcw;
    state.rcz  =  state.rcw ^ state.rcz;
    state.rcw  =  state.rV & state.rbZ;
    state.rcw  =  state.rcl ^ state.rcw;
    state.rch  =  state.rcw ^ state.rch;
    state.ram  =  state.rbZ ^ state.ram;
    state.rcw  =  state.ram & ~state.raL;
    state.rcw  =  state.rbZ ^ state.rcw;
    state.ram  =  state.ram & ~state.raL;
    state.ram  =  state.rV ^ state.ram;
    // rbZ held rN & ~rF for the lines above that built rck, rcw and ram. All of them have read it,
    // so the field is reused for rN ^ rh.
    state.rbZ  =  state.rN ^ state.rh;
    state.rcl  =  state.rA & state.raT;
    state.rai  =  state.rcl ^ state.rai;
    state.rai  =  state.rai & ~state.rbb;
    state.rcl  =  state.rI & ~state.raT;
    state.rcl  =  state.rbs ^ state.rcl;
    state.rai  =  state.rcl ^ state.rai;
    state.rae  =  state.rai ^ state.rae;
    // The XOR with rH ends this group; rH is only read in this method, never written.
    state.rae  =  state.rae ^ state.rH;
    state.raT  =  state.rA & ~state.raT;
    state.raT  =  state.rbk ^ state.raT;
    state.rbk  =  state.rI & ~state.raT;
    state.rbk  =  state.raa ^ state.rbk;
    state.rbS  =  state.rbk ^ state.rbS;
    state.rbS  =  state.rc & ~state.rbS;
    state.raT  =  state.rI & state.raT;
    state.raT  =  state.rbI ^ state.raT;
    state.raY  =  state.raT ^ state.raY;
    state.rbS  =  state.raY ^ state.rbS;
    // rT is folded here. rbS and raY both take rh & rT, and rbx becomes set where rT is set and
    // its previous value is clear.
    state.rT  =  state.rbS ^ state.rT;
    state.rbS  =  state.rh & state.rT;
    state.raY  =  state.rh & state.rT;
    state.rbx  =  state.rT & ~state.rbx;
    state.rt  =  state.raN ^ state.rt;
    state.rcC  =  state.rt ^ state.rcC;
    state.rcB  =  state.raN ^ state.rcB;
    state.rS  =  state.rcB ^ state.rS;
    state.rX  =  state.rS ^ state.rX;
    state.rS  =  state.rH & ~state.raN;
    state.rS  =  state.rbY ^ state.rS;
    state.rS  =  state.rS & ~state.rZ;
    state.rS  =  state.rau ^ state.rS;
    state.rS  =  state.rbt & ~state.rS;
    state.rS  =  state.rX ^ state.rS;
    state.ru  =  state.rS ^ state.ru;
    // With re = 1100 and ru = 1010, rS becomes 1110 and then, after the bits of re are cleared,
    // 0010, which is ru & ~re.
    state.rS  =  state.re | state.ru;
    state.rS  =  state.rS & ~state.re;
    state.rX  =  state.rK | state.rS;
    state.rX  =  state.re ^ state.rX;
    state.rau  =  state.rK | state.rS;
    state.rbY  =  state.rK | state.rS;
    state.rcB  =  state.rK | state.rS;
    state.rt  =  state.re & ~state.ru;
    state.rt  =  state.rt & ~state.rK;
    state.rt  =  state.rS ^ state.rt;
    state.rt  =  state.rbK & ~state.rt;
    // rS = ru & re makes raT equal to re & ~ru: with re = 1100 and ru = 1010, rS = 1000 and raT =
    // 0100. rS is later set back to ru & ~re, the value it held a few lines earlier.
    state.rS  =  state.ru & state.re;
    state.raT  =  state.re & ~state.rS;
    state.rbI  =  state.rK | state.raT;
    state.rbI  =  state.rS ^ state.rbI;
    state.rS  =  state.ru & ~state.re;
    state.rau  =  state.rS ^ state.rau;
    state.rau  =  state.rbK & ~state.rau;
    state.rbk  =  state.rS & ~state.rK;
    state.rbk  =  state.rbK & ~state.rbk;
    state.rS  =  state.rS & ~state.rK;
    state.rS  =  state.raT ^ state.rS;
    state.rau  =  state.rS ^ state.rau;
    state.rbk  =  state.rS ^ state.rbk;
    state.rS  =  state.rbK & state.ru;
    state.raT  =  state.ru ^ state.re;
    state.rbY  =  state.raT ^ state.rbY;
    state.rS  =  state.rbY ^ state.rS;
    state.rbY  =  state.rbK & state.raT;
    state.rbY  =  state.rX ^ state.rbY;
    state.rbY  =  state.rbY & state.rm;
    state.rX  =  state.rK | state.raT;
    state.rX  =  state.ru ^ state.rX;
    state.rt  =  state.rX ^ state.rt;
    state.rbY  =  state.rt ^ state.rbY;
    // rt must read rbY before the next line masks it. Together the two lines split rbY by rbu: rt
    // gets the bits of rbu where rbY is clear, and rbY keeps only its bits outside rbu.
    state.rt  =  state.rbu & ~state.rbY;
    state.rbY  =  state.rbY & ~state.rbu;
    state.rX  =  state.rK | state.raT;
    state.rX  =  state.re ^ state.rX;
    state.raa  =  state.rbK & ~state.rX;
    state.raa  =  state.rcB ^ state.raa;
    state.raa  =  state.rm & state.raa;
    state.raa  =  state.rau ^ state.raa;
    state.rt  =  state.raa ^ state.rt;
    // ral is folded here and then chooses bit by bit in each following pair. A value is masked by
    // ral or ~ral and another value is XORed in, so wherever ral is 0 the AND term is 0 and the
    // result equals the XORed value, as with rcw becoming rck.
    state.ral  =  state.rt ^ state.ral;
    state.rcw  =  state.ral & state.rcw;
    state.rcw  =  state.rck ^ state.rcw;
    state.rbM  =  state.ral & state.rbM;
    state.rbM  =  state.rcz ^ state.rbM;
    state.raV  =  state.ral & ~state.raV;
    state.raV  =  state.rcm ^ state.raV;
    state.rcs  =  state.ral & ~state.rcs;
    state.rcs  =  state.rch ^ state.rcs;
    state.raE  =  state.ral & ~state.raE;
    state.raE  =  state.raw ^ state.raE;
    state.rbh  =  state.ral & state.rbh;
    state.rbh  =  state.rcj ^ state.rbh;
    state.rcA  =  state.ral & ~state.rcA;
    state.rcA  =  state.rby ^ state.rcA;
    state.ram  =  state.ral & state.ram;
    state.ram  =  state.rbO ^ state.ram;
    state.rbY  =  state.raa ^ state.rbY;
    state.rab  =  state.rbY ^ state.rab;
    state.rX  =  state.rbK & ~state.rX;
    state.rX  =  state.re ^ state.rX;
    state.rX  =  state.rm & ~state.rX;
    state.rX  =  state.rS ^ state.rX;
    state.raT  =  state.rbK & state.raT;
    state.raT  =  state.rbI ^ state.raT;
    state.raT  =  state.rm & state.raT;
    state.raT  =  state.rbk ^ state.raT;
    state.rbk  =  state.rbu & ~state.raT;
    state.rbk  =  state.rX ^ state.rbk;
    // rl is folded here. rl & ~rP has no bits in common with rP, so the next line makes rbk equal
    // to rl | rP: rl = 1100 and rP = 1010 give 0100 and then 1110.
    state.rl  =  state.rbk ^ state.rl;
    state.rbk  =  state.rl & ~state.rP;
    state.rbk  =  state.rP ^ state.rbk;
    // rbI and rS both start as rl & rP. XORing rP into rS then leaves rP & ~rl, so with rl = 1100
    // and rP = 1010, rS goes from 1000 to 0010.
    state.rbI  =  state.rl & state.rP;
    state.rS  =  state.rl & state.rP;
    state.rS  =  state.rP ^ state.rS;
    state.rbY  =  state.rS & ~state.rbE;
    state.rbY  =  state.rbI ^ state.rbY;
    state.rS  =  state.rS & ~state.rbE;
    state.rbI  =  state.rl & ~state.rP;
    state.raT  =  state.raT & ~state.rbu;
    state.raT  =  state.rX ^ state.raT;
    // raT is flipped by rbt and then paired with raF throughout the next group.
    state.raT  =  state.raT ^ state.rbt;
    // raa and rbO receive the same value, raT | raF, because rX = raT & ~raF adds nothing that raF
    // does not already cover. rby and rcj likewise both receive rap | rbO.
    state.rX  =  state.raT & ~state.raF;
    state.raa  =  state.rX | state.raF;
    state.rbO  =  state.raT | state.raF;
    state.rby  =  state.rap | state.rbO;
    state.rcj  =  state.rap | state.rbO;
    state.raw  =  state.raT ^ state.raF;
    // rcz ends equal to rch, because raF & ~(raF & ~raT) is raF & raT. For example, raF = 1100 and
    // raT = 1010 give rcm = 0100 and rcz = 1000.
    state.rch  =  state.raF & state.raT;
    state.rcm  =  state.raF & ~state.raT;
    state.rcj  =  state.rcm ^ state.rcj;
    state.rcz  =  state.raF & ~state.rcm;
    state.rck  =  state.rH & state.raN;
    state.rck  =  state.rcc ^ state.rck;
    state.rbv  =  state.rck ^ state.rbv;
    state.rbv  =  state.rbv & ~state.rZ;
    state.rbv  =  state.rcC ^ state.rbv;
    state.rbv  =  state.rbt & state.rbv;
    state.rbv  =  state.rcD ^ state.rbv;
    // rbC is folded here and drives the largest block. Many following groups start from rbC & x or
    // rbC & ~x for some field x and then XOR in another field, so each of those results depends on
    // rbC bit by bit.
    state.rbC  =  state.rbv ^ state.rbC;
    state.rbv  =  state.ra ^ state.rbC;
    state.rcD  =  state.rK | state.rbC;
    state.rcC  =  state.rbC & ~state.rW;
    state.rcC  =  state.rbL ^ state.rcC;
    state.rcC  =  state.rE | state.rcC;
    state.rck  =  state.rba & ~state.rbC;
    state.rck  =  state.rcF ^ state.rck;
    state.rck  =  state.rE | state.rck;
    state.rca  =  state.rbC & ~state.rca;
    state.rca  =  state.rd ^ state.rca;
    state.rcC  =  state.rca ^ state.rcC;
    state.rca  =  state.rbC & state.ro;
    state.rca  =  state.rs ^ state.rca;
    state.rca  =  state.rE | state.rca;
    state.rca  =  state.rbv ^ state.rca;
    state.rbL  =  state.rbC & ~state.rbL;
    state.rbL  =  state.rW ^ state.rbL;
    state.rbL  =  state.rE | state.rbL;
    state.rW  =  state.rbC & state.rba;
    state.rW  =  state.rba ^ state.rW;
    state.rbv  =  state.rW & ~state.rE;
    state.rbv  =  state.rW ^ state.rbv;
    state.rbv  =  state.rbv | state.rM;
    state.rW  =  state.rbC & ~state.raP;
    state.rs  =  state.rbe & state.rW;
    state.rd  =  state.rW ^ state.rbe;
    state.rd  =  state.rd & state.rK;
    state.rd  =  state.rd & ~state.rcF;
    state.rcc  =  state.rW & state.rK;
    state.rcg  =  state.rbC & ~state.rcg;
    state.rcg  =  state.rbH ^ state.rcg;
    state.rr  =  state.rcg ^ state.rr;
    state.rbv  =  state.rr ^ state.rbv;
    // rbi is folded here. rbv then takes rP ^ rbi, and the lines after it combine rl, rP, rbi and
    // rbE.
    state.rbi  =  state.rbv ^ state.rbi;
    state.rbv  =  state.rP ^ state.rbi;
    state.rr  =  state.rbv ^ state.rl;
    state.rr  =  state.rr | state.rbE;
    state.rcg  =  state.rl & ~state.rbv;
    state.rbH  =  state.rl & ~state.rbv;
    state.rbH  =  state.rbv ^ state.rbH;
    state.rbH  =  state.rbH | state.rbE;
    state.rt  =  state.rbi & ~state.rP;
    state.rbI  =  state.rt ^ state.rbI;
    state.rbI  =  state.rbE & state.rbI;
    state.rbI  =  state.rbk ^ state.rbI;
    state.rau  =  state.rbi & ~state.rt;
    state.rau  =  state.rl & ~state.rau;
    state.rau  =  state.rt ^ state.rau;
    state.rau  =  state.rau | state.rbE;
    state.rcB  =  state.rl & state.rt;
    state.rcB  =  state.rcB & ~state.rbE;
    state.rai  =  state.rt & ~state.rbE;
    state.rai  =  state.rl ^ state.rai;
    state.rcl  =  state.rt ^ state.rl;
    state.rbs  =  state.rcl | state.rbE;
    state.rbs  =  state.rbk ^ state.rbs;
    state.rbk  =  state.rl & ~state.rt;
    state.rbk  =  state.rbv ^ state.rbk;
    state.rbv  =  state.rbk | state.rbE;
    state.rbk  =  state.rbk ^ state.rbE;
    state.ri  =  state.rP & ~state.rbi;
    state.rcg  =  state.ri ^ state.rcg;
    state.rS  =  state.rcg ^ state.rS;
    state.rcg  =  state.rbi | state.ri;
    state.raH  =  state.rl & state.rcg;
    state.raH  =  state.ri ^ state.raH;
    state.rcx  =  state.rbE & state.rcg;
    state.rcx  =  state.rcl ^ state.rcx;
    state.rcl  =  state.rl & state.rcg;
    state.rcl  =  state.rt ^ state.rcl;
    state.rcl  =  state.rcl ^ state.rbE;
    state.rce  =  state.rl & state.rcg;
    state.rce  =  state.rbi ^ state.rce;
    state.rce  =  state.rce | state.rbE;
    state.ri  =  state.rl & state.ri;
    state.ri  =  state.rt ^ state.ri;
    state.rce  =  state.ri ^ state.rce;
    state.ri  =  state.rl & state.rbi;
    state.rau  =  state.ri ^ state.rau;
    state.ri  =  state.rl & state.rbi;
    state.rt  =  state.rP & state.rbi;
    state.ri  =  state.rt ^ state.ri;
    state.rbH  =  state.ri ^ state.rbH;
    state.rt  =  state.rt ^ state.rl;
    state.rbv  =  state.rt ^ state.rbv;
    state.rt  =  state.rbi | state.rP;
    state.rt  =  state.rl & ~state.rt;
    state.rt  =  state.rcg ^ state.rt;
    state.rt  =  state.rt & ~state.rbE;
    state.rt  =  state.raH ^ state.rt;
    state.raS  =  state.rbC & ~state.raS;
    state.raS  =  state.raU ^ state.raS;
    state.raS  =  state.raS & ~state.rE;
    state.raU  =  state.raP ^ state.rbC;
    state.rcc  =  state.raU ^ state.rcc;
    state.rcc  =  state.rcF | state.rcc;
    state.raH  =  state.rbe & state.rbC;
    state.rcg  =  state.raP & state.rbC;
    state.raH  =  state.rcg ^ state.raH;
    state.raH  =  state.rK | state.raH;
    state.ri  =  state.rbe & ~state.rcg;
    state.ri  =  state.rcg ^ state.ri;
    state.ri  =  state.ri & ~state.rcF;
    state.rbX  =  state.rbe & ~state.rcg;
    state.rbX  =  state.rW ^ state.rbX;
    state.rbX  =  state.rbX & ~state.rK;
    state.rbD  =  state.rbe & ~state.rcg;
    state.rbD  =  state.rbC ^ state.rbD;
    state.rbX  =  state.rbD ^ state.rbX;
    state.rd  =  state.rbX ^ state.rd;
    state.rd  =  state.rbK | state.rd;
    state.rbX  =  state.rbe & state.rcg;
    state.rbX  =  state.rW ^ state.rbX;
    state.rbX  =  state.rbX & ~state.rK;
    state.rbD  =  state.rbC & ~state.rcg;
    state.rbD  =  state.rbe & ~state.rbD;
    state.rbU  =  state.rbe & state.rcg;
    state.rbU  =  state.rK | state.rbU;
    state.rbU  =  state.raU ^ state.rbU;
    state.ri  =  state.rbU ^ state.ri;
    state.rd  =  state.ri ^ state.rd;
    // rbn is folded here and, together with rap, selects in the next group. Each result is masked
    // by rbn or ~rbn and XORed with a partner, and those also ORed with rap have every bit set
    // wherever rap is set.
    state.rbn  =  state.rd ^ state.rbn;
    state.raa  =  state.rbn & state.raa;
    state.raa  =  state.rcm ^ state.raa;
    state.raa  =  state.rap | state.raa;
    state.rd  =  state.rbn & ~state.rcm;
    state.rd  =  state.rcm ^ state.rd;
    state.ri  =  state.rap | state.rd;
    state.rbU  =  state.rbn & ~state.rcm;
    state.raU  =  state.rbn & state.rcm;
    state.raU  =  state.raF ^ state.raU;
    state.rau  =  state.rbn & state.rau;
    state.rau  =  state.rbv ^ state.rau;
    state.rbv  =  state.rbn & state.raT;
    state.rbv  =  state.raw ^ state.rbv;
    state.rbQ  =  state.rap | state.rbv;
    state.rbw  =  state.rap | state.rbv;
    state.ran  =  state.rbn & state.raw;
    state.rby  =  state.ran ^ state.rby;
    state.ran  =  state.rbn & state.rX;
    state.rbN  =  state.rbn & state.raT;
    state.rbN  =  state.rbN & ~state.rap;
    state.rbN  =  state.raU ^ state.rbN;
    state.rr  =  state.rbn & ~state.rr;
    state.rr  =  state.ri ^ state.rr;
    state.rr  =  state.rcf & state.rr;
    state.rX  =  state.rX ^ state.rbn;
    state.rX  =  state.rap | state.rX;
    state.rX  =  state.rd ^ state.rX;
    state.rd  =  state.rbn & state.rcm;
    state.rd  =  state.rcm ^ state.rd;
    state.rd  =  state.rd & ~state.rap;
    state.ri  =  state.rap & ~state.rbn;
    state.rcm  =  state.rbn & state.rcm;
    state.rcm  =  state.raT ^ state.rcm;
    state.rcm  =  state.rap | state.rcm;
    state.raU  =  state.rbn & ~state.raT;
    state.raU  =  state.raF ^ state.raU;
    state.raM  =  state.raU & state.rap;
    state.raM  =  state.rbv ^ state.raM;
    state.rbw  =  state.raU ^ state.rbw;
    state.rch  =  state.rbn & state.rch;
    state.rch  =  state.rbO ^ state.rch;
    state.rbQ  =  state.rch ^ state.rbQ;
    state.rch  =  state.rbn & ~state.raF;
    state.rch  =  state.raT ^ state.rch;
    state.rcm  =  state.rch ^ state.rcm;
    state.rce  =  state.rbn & ~state.rce;
    state.rce  =  state.rt ^ state.rce;
    state.rch  =  state.rbn & ~state.raT;
    state.rch  =  state.rbO ^ state.rch;
    state.rcB  =  state.rbn & ~state.rcB;
    state.rcB  =  state.rbk ^ state.rcB;
    state.rr  =  state.rcB ^ state.rr;
    state.ro  =  state.rr ^ state.ro;
    state.rr  =  state.rbn & ~state.raw;
    state.rr  =  state.rcz ^ state.rr;
    state.rr  =  state.rap | state.rr;
    state.rr  =  state.rch ^ state.rr;
    state.rch  =  state.rbn & state.raT;
    state.rch  =  state.raT ^ state.rch;
    state.ri  =  state.rch ^ state.ri;
    state.rcl  =  state.rcl | state.rbn;
    state.rcl  =  state.rt ^ state.rcl;
    state.rbH  =  state.rbn & ~state.rbH;
    state.rbH  =  state.rbI ^ state.rbH;
    state.rbH  =  state.rbH & state.rcf;
    state.rbH  =  state.rau ^ state.rbH;
    state.rbb  =  state.rbH ^ state.rbb;
    state.rS  =  state.rbn & state.rS;
    state.rS  =  state.rbY ^ state.rS;
    state.rS  =  state.rcf & ~state.rS;
    state.rS  =  state.rce ^ state.rS;
    state.rS  =  state.rS ^ state.ray;
    // rce holds the complement of rS, so each bit that is 0 in rS is 1 in rce and the reverse; an
    // rS of 0 gives an rce with every bit set.
    state.rce  =  ~state.rS;
    state.rbs  =  state.rbn & ~state.rbs;
    state.rbs  =  state.rcx ^ state.rbs;
    state.rbs  =  state.rcf & ~state.rbs;
    state.rbs  =  state.rcl ^ state.rbs;
    state.rbs  =  state.rbs ^ state.rK;
    state.rcl  =  ~state.rbs;
    state.raw  =  state.raw ^ state.rbn;
    state.raa  =  state.raw ^ state.raa;
    state.rbR  =  state.rbC & state.rbR;
    state.rbR  =  state.rcF ^ state.rbR;
    state.rbL  =  state.rbR ^ state.rbL;
    state.rbL  =  state.rM | state.rbL;
    state.rbR  =  state.rbe & state.rbC;
    state.rbR  =  state.rbC ^ state.rbR;
    state.rbR  =  state.rbR & ~state.rK;
    state.rbR  =  state.raP ^ state.rbR;
    state.rbR  =  state.rcF | state.rbR;
    state.raw  =  state.rbe & ~state.rbC;
    state.raw  =  state.raw & ~state.rK;
    state.ra  =  state.rbC & ~state.ra;
    state.ra  =  state.rB ^ state.ra;
    state.rck  =  state.ra ^ state.rck;
    state.rbL  =  state.rck ^ state.rbL;
    // rZ is folded here and, with rf, rae, raG and rv, drives the block that follows the next
    // update of rf.
    state.rZ  =  state.rbL ^ state.rZ;
    state.rbL  =  state.rZ & ~state.rae;
    state.rck  =  state.rZ & ~state.rae;
    state.rav  =  state.rbC & ~state.rav;
    state.rav  =  state.rba ^ state.rav;
    state.rav  =  state.rav & ~state.rE;
    state.rbA  =  state.rbC & ~state.rbA;
    state.rbA  =  state.raf ^ state.rbA;
    state.raS  =  state.rbA ^ state.raS;
    state.raS  =  state.raS & ~state.rM;
    state.raS  =  state.rcC ^ state.raS;
    // rad is folded here. The next groups select with rad, and three times a field's complement is
    // stored right after the field is updated: rcs from rbu, raE from ram and rcw from raI.
    state.rad  =  state.raS ^ state.rad;
    state.rcs  =  state.rad & ~state.rcs;
    state.rcs  =  state.rcA ^ state.rcs;
    state.rbu  =  state.rcs ^ state.rbu;
    state.rcs  =  ~state.rbu;
    state.ram  =  state.rad & state.ram;
    state.ram  =  state.raE ^ state.ram;
    state.ram  =  state.ram ^ state.rcF;
    state.raE  =  ~state.ram;
    state.rcw  =  state.rad & ~state.rcw;
    state.rcw  =  state.rbh ^ state.rcw;
    state.raI  =  state.rcw ^ state.raI;
    state.rcw  =  ~state.raI;
    state.raV  =  state.rad & state.raV;
    state.raV  =  state.rbM ^ state.raV;
    // rk is written only here, so all of its uses in the earlier block saw the entry value of rk.
    state.rk  =  state.raV ^ state.rk;
    state.raV  =  state.rbC ^ state.rbe;
    state.raH  =  state.raV ^ state.raH;
    state.raV  =  state.raP | state.rbC;
    state.rbM  =  state.rbe & ~state.raV;
    state.rbM  =  state.rcg ^ state.rbM;
    state.rcg  =  state.rbe & state.raV;
    state.rcg  =  state.raV ^ state.rcg;
    state.rcg  =  state.rK | state.rcg;
    state.rcg  =  state.rbM ^ state.rcg;
    state.rs  =  state.raV ^ state.rs;
    state.rs  =  state.rs & ~state.rcF;
    state.rs  =  state.rcg ^ state.rs;
    state.rcg  =  state.rbe & ~state.raV;
    state.rcg  =  state.raP ^ state.rcg;
    state.rcg  =  state.rcg & ~state.rK;
    state.rcg  =  state.rcy ^ state.rcg;
    state.rcc  =  state.rcg ^ state.rcc;
    state.rcg  =  state.rbe & ~state.raV;
    state.rcg  =  state.rW ^ state.rcg;
    state.rcg  =  state.rcg & state.rK;
    state.rcg  =  state.raP ^ state.rcg;
    state.rbR  =  state.rcg ^ state.rbR;
    state.rbR  =  state.rbR | state.rbK;
    state.rbR  =  state.rs ^ state.rbR;
    // rf takes its second new value of the round here. The lines that follow read this newer rf,
    // while all earlier uses saw the value from the first update.
    state.rf  =  state.rbR ^ state.rf;
    state.rbR  =  state.rf & ~state.raG;
    // rs = rf & ~rae makes the next line set rcg to rf & rae before it is masked by rZ: rf = 1100
    // and rae = 1010 give rs = 0100 and rcg = 1000.
    state.rs  =  state.rf & ~state.rae;
    state.rcg  =  state.rf & ~state.rs;
    state.rcg  =  state.rZ & ~state.rcg;
    state.rck  =  state.rs ^ state.rck;
    state.rW  =  state.rs ^ state.rZ;
    state.rcy  =  state.rZ & state.rs;
    state.rbM  =  state.rZ & state.rs;
    state.rbh  =  state.rf & ~state.raG;
    state.rbh  =  state.rv ^ state.rbh;
    state.rcA  =  state.rf & ~state.rv;
    state.raS  =  state.rf ^ state.rv;
    state.rcC  =  state.raG | state.raS;
    state.rbA  =  state.raS & ~state.raG;
    state.raf  =  state.raG | state.raS;
    state.rba  =  state.raS & ~state.raG;
    // ra, raS and raK all start as rZ & rf, while rcx, rbI and rt start as rZ & ~rf. Neither rZ
    // nor rf changes in between, so each group holds equal values until its fields are updated
    // separately.
    state.ra  =  state.rZ & state.rf;
    state.rcx  =  state.rZ & ~state.rf;
    state.rbY  =  state.raG | state.rf;
    state.rbY  =  state.raS ^ state.rbY;
    state.raS  =  state.rv | state.rf;
    state.rbH  =  state.raG | state.raS;
    state.raS  =  state.raS & ~state.rv;
    state.rau  =  state.raG | state.raS;
    state.rbH  =  state.raS ^ state.rbH;
    state.raS  =  state.rZ & state.rf;
    state.rbI  =  state.rZ & ~state.rf;
    state.rt  =  state.rae | state.rf;
    state.rch  =  state.rt ^ state.rZ;
    state.rcz  =  state.rZ & ~state.rt;
    state.rcz  =  state.rae ^ state.rcz;
    state.rcB  =  state.rZ & ~state.rt;
    state.rbL  =  state.rt ^ state.rbL;
    state.rbL  =  state.raT & ~state.rbL;
    state.rt  =  state.rZ & ~state.rf;
    state.rt  =  state.rs ^ state.rt;
    state.rbk  =  state.rf & state.rv;
    state.rbO  =  state.rv & ~state.rbk;
    state.rcC  =  state.rbO ^ state.rcC;
    state.rba  =  state.rbO ^ state.rba;
    state.raU  =  state.raG | state.rbO;
    state.raU  =  state.rbO ^ state.raU;
    state.rbJ  =  state.rbk ^ state.rbJ;
    state.rbk  =  state.rae & ~state.rf;
    state.rbO  =  state.rZ & ~state.rbk;
    state.rcg  =  state.rbk ^ state.rcg;
    state.raS  =  state.rbk ^ state.raS;
    state.rbM  =  state.rbk ^ state.rbM;
    state.rbv  =  state.rbk | state.rf;
    state.rcy  =  state.rbv ^ state.rcy;
    state.rbO  =  state.rbv ^ state.rbO;
    state.rbO  =  state.raT & state.rbO;
    state.rbv  =  state.rZ & ~state.rbk;
    state.rbv  =  state.rbk ^ state.rbv;
    state.ras  =  state.rZ & state.rbk;
    state.ras  =  state.rs ^ state.ras;
    state.rbI  =  state.rbk ^ state.rbI;
    state.rcb  =  state.rbk ^ state.rZ;
    state.raK  =  state.rZ & state.rf;
    state.raK  =  state.rae ^ state.raK;
    state.raJ  =  state.rae ^ state.rf;
    state.rR  =  state.rZ & state.raJ;
    state.rR  =  state.rae ^ state.rR;
    state.raO  =  state.raJ ^ state.rZ;
    state.rcx  =  state.raJ ^ state.rcx;
    state.raJ  =  state.rv & ~state.rf;
    state.rbR  =  state.raJ ^ state.rbR;
    state.rar  =  state.rf ^ state.raG;
    // raV still holds raP | rbC, so clearing rbC leaves raP & ~rbC. rK then takes its new value
    // through the following chain and is folded into rbl.
    state.raV  =  state.raV & ~state.rbC;
    state.rK  =  state.rK | state.raV;
    state.rK  =  state.rbD ^ state.rK;
    state.rK  =  state.rK & ~state.rcF;
    state.rbD  =  state.rbe & ~state.rbC;
    state.rbD  =  state.rbC ^ state.rbD;
    state.rbX  =  state.rbD ^ state.rbX;
    state.rK  =  state.rbX ^ state.rK;
    state.rK  =  state.rK & ~state.rbK;
    state.rK  =  state.rcc ^ state.rK;
    state.rbl  =  state.rK ^ state.rbl;
    // With raL = 1100 and rbl = 1010, rK, rbD, rbf and rJ first get raL & ~rbl = 0100, rbX and rbo
    // get 1110, and rcc gets 0110. The XOR with raL then turns rJ into raL & rbl = 1000 before it
    // is masked by rbi and rbE.
    state.rK  =  state.raL & ~state.rbl;
    state.rcc  =  state.raL ^ state.rbl;
    state.rbX  =  state.rbl | state.raL;
    state.rbD  =  state.raL & ~state.rbl;
    state.rbo  =  state.rbl | state.raL;
    state.rbf  =  state.raL & ~state.rbl;
    state.rJ  =  state.raL & ~state.rbl;
    state.rJ  =  state.raL ^ state.rJ;
    state.rJ  =  state.rJ & state.rbi;
    state.rJ  =  state.rbE & ~state.rJ;
    state.raA  =  state.rbC & ~state.raA;
    state.raA  =  state.rB ^ state.raA;
    state.rav  =  state.raA ^ state.rav;
    state.rav  =  state.rav | state.rM;
    state.rav  =  state.rca ^ state.rav;
    // rD is folded here and selects in the long block that follows, together with rT, rab, rh, rL
    // and rat; rat still holds rh | rL.
    state.rD  =  state.rav ^ state.rD;
    state.rav  =  state.rat & ~state.rD;
    state.rav  =  state.rL ^ state.rav;
    state.rav  =  state.rT | state.rav;
    state.rca  =  state.rcq & ~state.rD;
    state.rca  =  state.rcq ^ state.rca;
    state.raA  =  state.rca & ~state.rT;
    state.rcA  =  state.rcA & state.rD;
    state.rcA  =  state.raU ^ state.rcA;
    state.rcA  =  state.rL & state.rcA;
    // With rat = rh | rL, rB becomes rD | rh | rL, and the XOR with rh leaves (rD | rL) & ~rh. For
    // example, rh = 1100, rL = 1010 and rD = 0001 give 1111 and then 0011, and that result then
    // clears bits of rT.
    state.rB  =  state.rD | state.rat;
    state.rB  =  state.rh ^ state.rB;
    state.rB  =  state.rT & ~state.rB;
    state.rbA  =  state.rD & ~state.rbA;
    state.rbA  =  state.rbH ^ state.rbA;
    state.rbH  =  state.raX & ~state.rD;
    state.rbV  =  state.rD | state.rL;
    state.rbV  =  state.rL ^ state.rbV;
    state.raA  =  state.rbV ^ state.raA;
    state.rbS  =  state.rbV ^ state.rbS;
    state.rbS  =  state.rab & ~state.rbS;
    state.rbS  =  state.raA ^ state.rbS;
    state.rbV  =  state.rbV & ~state.rT;
    state.raA  =  state.rD | state.rh;
    state.rbg  =  state.rT & ~state.raA;
    state.rbg  =  state.raX ^ state.rbg;
    state.rbg  =  state.rab & state.rbg;
    state.rn  =  state.rT & ~state.raA;
    state.rn  =  state.rbH ^ state.rn;
    state.rbg  =  state.rn ^ state.rbg;
    state.raA  =  state.rT & ~state.raA;
    state.raA  =  state.rL ^ state.raA;
    state.raA  =  state.rab & ~state.raA;
    state.raq  =  state.rD | state.raq;
    state.raq  =  state.rat ^ state.raq;
    state.rbx  =  state.raq ^ state.rbx;
    state.raA  =  state.rbx ^ state.raA;
    // rct still holds rh ^ rL here, so rbx becomes rh ^ rL ^ rD.
    state.rbx  =  state.rct ^ state.rD;
    state.rbV  =  state.rbx ^ state.rbV;
    state.rcC  =  state.rcC & ~state.rD;
    state.rcC  =  state.raU ^ state.rcC;
    state.rcC  =  state.rL & ~state.rcC;
    state.raU  =  state.raQ & ~state.rD;
    state.raU  =  state.rcq ^ state.raU;
    state.raY  =  state.raU ^ state.raY;
    state.raY  =  state.rab & state.raY;
    state.rav  =  state.raU ^ state.rav;
    state.raQ  =  state.raQ & ~state.rD;
    state.raQ  =  state.rT & ~state.raQ;
    state.raQ  =  state.rbx ^ state.raQ;
    state.rbh  =  state.rD & state.rbh;
    state.rbh  =  state.rar ^ state.rbh;
    // rar's earlier value, rf ^ raG, was consumed by the line above, so the field is reused for rT
    // | rD.
    state.rar  =  state.rT | state.rD;
    state.raY  =  state.rar ^ state.raY;
    state.raf  =  state.rD | state.raf;
    state.raf  =  state.raJ ^ state.raf;
    state.raf  =  state.rL & state.raf;
    state.raf  =  state.rbh ^ state.raf;
    state.raJ  =  state.rD & state.raJ;
    state.raJ  =  state.rau ^ state.raJ;
    state.raJ  =  state.rL & ~state.raJ;
    state.raJ  =  state.rbA ^ state.raJ;
    state.rbA  =  state.rcq & ~state.rD;
    state.rbA  =  state.rct ^ state.rbA;
    state.rbA  =  state.rbA & ~state.rT;
    state.rbA  =  state.rca ^ state.rbA;
    state.rbA  =  state.rab & ~state.rbA;
    state.rbR  =  state.rD & state.rbR;
    state.rbR  =  state.rbY ^ state.rbR;
    state.rcC  =  state.rbR ^ state.rcC;
    state.rba  =  state.rD & ~state.rba;
    state.rba  =  state.rbJ ^ state.rba;
    state.rcA  =  state.rba ^ state.rcA;
    state.rba  =  state.rat & ~state.rD;
    state.rba  =  state.raX ^ state.rba;
    state.rba  =  state.rba & ~state.rT;
    state.rba  =  state.rbx ^ state.rba;
    state.rbA  =  state.rba ^ state.rbA;
    state.rct  =  state.rD | state.rct;
    state.rct  =  state.rat ^ state.rct;
    state.rB  =  state.rct ^ state.rB;
    state.rB  =  state.rab & ~state.rB;
    state.rB  =  state.rbV ^ state.rB;
    state.rbV  =  state.rh & ~state.rD;
    state.rbV  =  state.rh ^ state.rbV;
    state.rbV  =  state.rbV & ~state.rT;
    state.rbV  =  state.rD ^ state.rbV;
    state.rbV  =  state.rab & state.rbV;
    state.rbV  =  state.rav ^ state.rbV;
    // Clears rcq where rD is set and keeps it only where rT is set; rcq then becomes rab & ~rcq
    // before the XOR with raQ.
    state.rcq  =  state.rcq & ~state.rD;
    state.rcq  =  state.rcq & state.rT;
    state.rcq  =  state.rab & ~state.rcq;
    state.rcq  =  state.raQ ^ state.rcq;
    state.raQ  =  state.raP & ~state.rbC;
    state.raQ  =  state.rbe & state.raQ;
    state.rcD  =  state.raQ ^ state.rcD;
    state.rcD  =  state.rcF | state.rcD;
    state.rcD  =  state.raV ^ state.rcD;
    state.rcD  =  state.rcD & ~state.rbK;
    state.raw  =  state.raQ ^ state.raw;
    state.raw  =  state.rcF | state.raw;
    state.raw  =  state.raH ^ state.raw;
    state.rcD  =  state.raw ^ state.rcD;
    // rx takes in the last rcD of the round, which this chain builds from raQ, rcF, raV, rbK, raw
    // and raH.
    state.rx  =  state.rcD ^ state.rx;
    // raN still holds rbY ^ rf as computed long before, not the current rbY and rf. It is combined
    // with rH here, and the result stays in the state for the next reader.
    state.raN  =  state.rH & ~state.raN;
 }

}
