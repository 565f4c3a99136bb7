/*
 * Defines a fixed set of color constants, each computed once during class initialization by
 * passing a long literal to ColorConversions.toColor. The first 26 are set by field initializers.
 * The remaining 32 are declared blank and assigned in the static block, which runs after those
 * initializers in textual order. The class is abstract and has no instance members, so callers
 * only read its static fields. Many constants are built from the same argument as another one:
 * colorB, colorF, colorJ and colorO share one literal, and colorUpperA and colorC0 reuse colorA's
 * literal.
 */
package unnamed;

public abstract class ColorTokens {
    /**
     * First group of 26 constants, colorA through colorZ, each assigned where it is declared.
     * colorQ and colorS share an argument, as do colorR and colorT.
     */
    public static final long colorA = ColorConversions.toColor(4285095680L);
    public static final long colorB = ColorConversions.toColor(4294967295L);
    public static final long colorC = ColorConversions.toColor(4294567220L);
    public static final long colorD = ColorConversions.toColor(4280294400L);
    public static final long colorE = ColorConversions.toColor(4278218268L);
    public static final long colorF = ColorConversions.toColor(4294967295L);
    public static final long colorG = ColorConversions.toColor(4287953296L);
    public static final long colorH = ColorConversions.toColor(4278198788L);
    public static final long colorI = ColorConversions.toColor(4282602937L);
    public static final long colorJ = ColorConversions.toColor(4294967295L);
    public static final long colorK = ColorConversions.toColor(4292796671L);
    public static final long colorL = ColorConversions.toColor(4278194268L);
    public static final long colorM = ColorConversions.toColor(4290386458L);
    public static final long colorN = ColorConversions.toColor(4294957782L);
    public static final long colorO = ColorConversions.toColor(4294967295L);
    public static final long colorP = ColorConversions.toColor(4282449922L);
    public static final long colorQ = ColorConversions.toColor(4294966271L);
    public static final long colorR = ColorConversions.toColor(4280097814L);
    public static final long colorS = ColorConversions.toColor(4294966271L);
    public static final long colorT = ColorConversions.toColor(4280097814L);
    public static final long colorU = ColorConversions.toColor(4293452496L);
    public static final long colorV = ColorConversions.toColor(4283057978L);
    public static final long colorW = ColorConversions.toColor(4286281576L);
    public static final long colorX = ColorConversions.toColor(4294308071L);
    public static final long colorY = ColorConversions.toColor(4281479210L);
    public static final long colorZ = ColorConversions.toColor(4292593930L);
    /**
     * These 32 fields are blank finals. Java requires the static block to assign each of them
     * exactly once, or the class does not compile.
     */
    public static final long colorUpperA;
    public static final long colorUpperB;
    public static final long colorUpperC;
    public static final long colorUpperD;
    public static final long colorUpperE;
    public static final long colorUpperF;
    public static final long colorUpperG;
    public static final long colorUpperH;
    public static final long colorUpperI;
    public static final long colorUpperJ;
    public static final long colorUpperK;
    public static final long colorUpperL;
    public static final long colorUpperM;
    public static final long colorUpperN;
    public static final long colorUpperO;
    public static final long colorUpperP;
    public static final long colorUpperQ;
    public static final long colorUpperR;
    public static final long colorUpperS;
    public static final long colorUpperT;
    public static final long colorUpperU;
    public static final long colorUpperV;
    public static final long colorUpperW;
    public static final long colorUpperX;
    public static final long colorUpperY;
    public static final long colorUpperZ;
    public static final long colorA0;
    public static final long colorB0;
    public static final long colorC0;
    public static final long colorD0;
    public static final long colorE0;
    public static final long colorF0;

    static {
        // Some conversions are made without keeping the result.
        ColorConversions.toColor(4278190080L);
        // Assignments run top to bottom, so every toColor call here happens after all
        // field-initializer calls above.
        colorUpperA = ColorConversions.toColor(4285095680L);
        colorUpperB = ColorConversions.toColor(4291544757L);
        colorUpperC = ColorConversions.toColor(4278190080L);
        colorUpperD = ColorConversions.toColor(4292593930L);
        colorUpperE = ColorConversions.toColor(4281741568L);
        colorUpperF = ColorConversions.toColor(4283385856L);
        colorUpperG = ColorConversions.toColor(4294567220L);
        colorUpperH = ColorConversions.toColor(4286110839L);
        colorUpperI = ColorConversions.toColor(4278204682L);
        colorUpperJ = ColorConversions.toColor(4278211347L);
        colorUpperK = ColorConversions.toColor(4287953296L);
        colorUpperL = ColorConversions.toColor(4290429951L);
        colorUpperM = ColorConversions.toColor(4278722954L);
        colorUpperN = ColorConversions.toColor(4280892576L);
        colorUpperO = ColorConversions.toColor(4292796671L);
        colorUpperP = ColorConversions.toColor(4294948011L);
        colorUpperQ = ColorConversions.toColor(4287823882L);
        colorUpperR = ColorConversions.toColor(4285071365L);
        colorUpperS = ColorConversions.toColor(4294957782L);
        colorUpperT = ColorConversions.toColor(4280097814L);
        colorUpperU = ColorConversions.toColor(4293386969L);
        // colorUpperV repeats colorUpperT's argument. colorUpperU, colorUpperW and colorB0 also
        // share one literal.
        colorUpperV = ColorConversions.toColor(4280097814L);
        colorUpperW = ColorConversions.toColor(4293386969L);
        colorUpperX = ColorConversions.toColor(4283057978L);
        colorUpperY = ColorConversions.toColor(4291544757L);
        colorUpperZ = ColorConversions.toColor(4287992193L);
        colorA0 = ColorConversions.toColor(4280097814L);
        colorB0 = ColorConversions.toColor(4293386969L);
        colorC0 = ColorConversions.toColor(4285095680L);
        // This discarded call sits between the colorC0 and colorD0 assignments, so it still runs
        // in that position during initialization.
        ColorConversions.toColor(4278190080L);
        colorD0 = ColorConversions.toColor(4292593930L);
        colorE0 = ColorConversions.toColor(4283057978L);
        colorF0 = ColorConversions.toColor(4278190080L);
        ColorConversions.toColor(4294961979L);
    }
}
