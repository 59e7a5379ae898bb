/*
 * Declares a fixed table of public static data with no methods and no behavior: int arrays, each
 * filled from a literal list, and small int constants whose values are fixed at compile time. The
 * two kinds of member are reached in different ways. Reading any array makes the JVM run the class
 * initializer, which allocates every array at once in declaration order. Each int constant is a
 * compile-time constant that the Java compiler copies into every class that reads it, so reading
 * one alone does not initialize this class. Every reader of an array gets the same shared
 * instance, and nothing here needs calls in any order.
 */
package app.resources;

/**
 * Marked final, so no subclass can extend it. No constructor is declared, so Java supplies a
 * public no-argument one and instances can be made, but they carry no state because every member
 * is static. A new member needs a name that no array or constant here already uses, because Java
 * rejects two fields with one name in a class. For example, a new constant cannot be called E5,
 * which already names an array.
 */
public final class ResourceIds {
    /**
     * Holds every value of e except 2130968798. It also contains the run 2130968861 to 2130968866,
     * which appears again in A8. Because final fixes only the reference, any code holding this
     * array can overwrite its elements, and every other reader will then see the new values.
     */
    public static final int[] a = new int[]{2130968645, 2130968652, 2130968653, 2130968861, 2130968862, 2130968863, 2130968864, 2130968865, 2130968866, 2130968904, 2130968922, 2130968923, 2130968954, 2130969067, 2130969074, 2130969080, 2130969081, 2130969085, 2130969104, 2130969130, 2130969252, 2130969354, 2130969405, 2130969412, 2130969413, 2130969551, 2130969555, 2130969681, 2130969694};
    /**
     * Has length 1, so only index 0 is valid. Its one value, 16842931, is also the first element
     * of b3, f2 and P4. Each of those arrays is a separate object, so changing one leaves the
     * others as they are.
     */
    public static final int[] b = new int[]{16842931};
    /**
     * A one-element array whose single value, 16843071, is also the first element of q0 and
     * appears in a2, b2, d2 and i7.
     */
    public static final int[] c = new int[]{16843071};
    /**
     * An empty array of length 0. A loop over it runs zero times, and reading d[0] throws
     * ArrayIndexOutOfBoundsException. Code that takes its first element therefore has to check the
     * length before indexing.
     */
    public static final int[] d = new int[0];
    /**
     * Shares five of its six values with a: 2130968645, 2130968652, 2130969067, 2130969555 and
     * 2130969694. Only 2130968798 does not appear in a.
     */
    public static final int[] e = new int[]{2130968645, 2130968652, 2130968798, 2130969067, 2130969555, 2130969694};
    public static final int[] f = new int[]{2130968976, 2130969115};
    public static final int[] g = new int[]{16842994, 2130968706, 2130968707, 2130969241, 2130969242, 2130969350, 2130969502, 2130969506};
    /**
     * Has the same six values, in the same order, as l6, but the two are separate objects. So h ==
     * l6 is false while java.util.Arrays.equals(h, l6) is true, and writing into one does not
     * change the other.
     */
    public static final int[] h = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * Its last value, 16843161, is also the first element of j and the only element of m6.
     */
    public static final int[] i = new int[]{16842960, 16843161};
    public static final int[] j = new int[]{16843161, 16843849, 16843850, 16843851};
    public static final int[] k = new int[]{16842964, 16843919, 16844096, 2130968954, 2130968977, 2130969231, 2130969232, 2130969541};
    public static final int[] t = new int[]{2130969535, 2130969536, 2130969538, 2130969539};
    public static final int[] u = new int[]{2130969227, 2130969228, 2130969229};
    public static final int[] y = new int[]{16843033, 2130969526, 2130969679, 2130969680};
    public static final int[] z = new int[]{16843074, 2130969675, 2130969676, 2130969677};
    public static final int[] A = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static final int[] B = new int[]{16842804, 2130968639, 2130968640, 2130968641, 2130968642, 2130968643, 2130968935, 2130968936, 2130968937, 2130968938, 2130968940, 2130968941, 2130968942, 2130968943, 2130968958, 2130969007, 2130969045, 2130969055, 2130969156, 2130969234, 2130969596, 2130969651};
    /**
     * Its values rise from first to last. Two values in the 1684xxxx range come before a long run
     * starting at 2130968578. The run has gaps, such as 2130968591 between 2130968590 and
     * 2130968592.
     */
    public static final int[] C = new int[]{16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968614, 2130968618, 2130968619, 2130968620, 2130968621, 2130968637, 2130968681, 2130968699, 2130968700, 2130968701, 2130968702, 2130968703, 2130968709, 2130968710, 2130968737, 2130968747, 2130968811, 2130968812, 2130968813, 2130968815, 2130968816, 2130968817, 2130968818, 2130968835, 2130968837, 2130968848, 2130968876, 2130968918, 2130968919, 2130968920, 2130968925, 2130968930, 2130968947, 2130968948, 2130968951, 2130968952, 2130968953, 2130969080, 2130969098, 2130969237, 2130969238, 2130969239, 2130969240, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969382, 2130969383, 2130969384, 2130969404, 2130969406, 2130969420, 2130969423, 2130969424, 2130969425, 2130969458, 2130969483, 2130969484, 2130969485, 2130969518, 2130969519, 2130969562, 2130969619, 2130969621, 2130969622, 2130969623, 2130969625, 2130969626, 2130969627, 2130969628, 2130969639, 2130969640, 2130969696, 2130969697, 2130969699, 2130969700, 2130969732, 2130969747, 2130969748, 2130969749, 2130969750, 2130969751, 2130969752, 2130969753, 2130969754, 2130969755, 2130969756};
    public static final int[] D = new int[]{2130968646, 2130968656, 2130968657, 2130968659, 2130968660, 2130968661, 2130969082, 2130969083, 2130969300, 2130969360, 2130969730, 2130969731};
    public static final int[] Q = new int[]{16843065, 2130969072, 2130969105, 2130969311, 2130969495, 2130969497, 2130969708, 2130969711, 2130969713};
    public static final int[] R = new int[]{2130968654, 2130968954, 2130968994, 2130968995, 2130968996, 2130968997, 2130968998, 2130969075, 2130969353, 2130969372, 2130969374, 2130969375};
    public static final int[] S = new int[]{16843072, 2130969124};
    public static final int[] T = new int[]{16843039, 16843040, 16843840, 2130968654, 2130968668, 2130968669, 2130968670, 2130968671, 2130968672, 2130968674, 2130968675, 2130968676, 2130969061, 2130969257, 2130969258, 2130969259, 2130969372, 2130969374, 2130969375, 2130969378, 2130969489, 2130969492};
    /**
     * A single-element array, valid only at index 0. Its name sits among constants such as o0 = 20
     * and s0 = 0 but belongs to an array, which is why the run of lowercase constants with suffix
     * 0 stops at o0.
     */
    public static final int[] p0 = new int[]{2130968622};
    public static final int[] q0 = new int[]{16843071, 16843072, 2130968713, 2130968714, 2130968715, 2130968717, 2130968718, 2130968719, 2130968867, 2130968868, 2130968870, 2130968871, 2130968873};
    public static final int[] r0 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968740, 2130968741, 2130968745, 2130968746, 2130968748, 2130968749, 2130968750, 2130968752, 2130968753, 2130968754, 2130968755, 2130968756, 2130968757, 2130968758, 2130968763, 2130968764, 2130968765, 2130968767, 2130968791, 2130968792, 2130968793, 2130968794, 2130968795, 2130968796, 2130968797, 2130968968, 2130969073, 2130969086, 2130969090, 2130969438, 2130969489, 2130969492, 2130969499, 2130969641, 2130969656};
    public static final int[] h1 = new int[]{2130968739, 2130968759, 2130968760, 2130968761, 2130969486, 2130969507, 2130969508};
    public static final int[] p1 = new int[]{2130969106, 2130969109, 2130969113};
    public static final int[] q1 = new int[]{2130968787, 2130968790};
    public static final int[] t1 = new int[]{2130968788, 2130969288, 2130969487};
    public static final int[] x1 = new int[]{2130968802, 2130968803, 2130968804, 2130968874, 2130968979, 2130968980, 2130968981, 2130968982, 2130968983, 2130968984, 2130968985, 2130968986, 2130968993, 2130969057, 2130969303, 2130969453, 2130969455, 2130969542, 2130969681, 2130969683, 2130969684, 2130969691, 2130969695};
    public static final int[] V1 = new int[]{2130969165, 2130969166};
    public static final int[] Y1 = new int[]{16843173, 16843551, 16844359, 2130968623, 2130969152};
    public static final int[] Z1 = new int[]{16843015, 2130968704, 2130968711, 2130968712};
    /**
     * a2, b2, d2 and Z2 all carry the same long stretch from 2130969167 up to 2130969222. In all
     * four, 2130969213 is left out: 2130969212 is followed directly by 2130969214. That value
     * appears instead in f2. a2 keeps 2130969185, 2130969201 and 2130969208, and it also holds
     * 2130969714 through 2130969737 values that the shorter arrays lack.
     */
    public static final int[] a2 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968626, 2130968628, 2130968663, 2130968664, 2130968665, 2130968733, 2130968856, 2130968857, 2130968934, 2130969025, 2130969026, 2130969027, 2130969028, 2130969029, 2130969030, 2130969031, 2130969032, 2130969033, 2130969034, 2130969035, 2130969036, 2130969037, 2130969039, 2130969040, 2130969041, 2130969042, 2130969043, 2130969063, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969225, 2130969230, 2130969344, 2130969345, 2130969390, 2130969397, 2130969402, 2130969414, 2130969415, 2130969416, 2130969716, 2130969718, 2130969720, 2130969737};
    /**
     * Unlike a2, it includes 2130969226 after 2130969225, together with a run of lower values from
     * 16842965 to 16842969 that a2 does not hold. It keeps 2130969185, 2130969201 and 2130969208
     * in its shared stretch.
     */
    public static final int[] b2 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968663, 2130968664, 2130968665, 2130968733, 2130968780, 2130968781, 2130968782, 2130968783, 2130968784, 2130968853, 2130968856, 2130968857, 2130969025, 2130969026, 2130969027, 2130969028, 2130969029, 2130969030, 2130969031, 2130969032, 2130969033, 2130969034, 2130969035, 2130969036, 2130969037, 2130969039, 2130969040, 2130969041, 2130969042, 2130969043, 2130969063, 2130969159, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969225, 2130969226, 2130969230};
    public static final int[] c2 = new int[]{2130968859, 2130969401};
    /**
     * Close to a2 but not equal. It adds 16843189, 16843190, 2130968852 and 2130968917. Within the
     * shared stretch it drops two values: 2130969184 is followed by 2130969186, so 2130969185 is
     * missing, and 2130969207 is followed by 2130969209, so 2130969208 is missing.
     */
    public static final int[] d2 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968626, 2130968628, 2130968663, 2130968664, 2130968665, 2130968733, 2130968852, 2130968856, 2130968857, 2130968917, 2130968934, 2130969025, 2130969026, 2130969027, 2130969028, 2130969029, 2130969030, 2130969031, 2130969032, 2130969033, 2130969034, 2130969035, 2130969036, 2130969037, 2130969039, 2130969040, 2130969041, 2130969042, 2130969043, 2130969063, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969209, 2130969210, 2130969211, 2130969212, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969225, 2130969230, 2130969344, 2130969345, 2130969390, 2130969397, 2130969402, 2130969416, 2130969718, 2130969720};
    public static final int[] e2 = new int[]{2130969151, 2130969540};
    /**
     * Holds 2130969213, the one value that a2, b2, d2 and Z2 all skip inside their shared stretch.
     * It opens with 16842931, the only value in b.
     */
    public static final int[] f2 = new int[]{16842931, 2130969162, 2130969163, 2130969164, 2130969213, 2130969223, 2130969224};
    public static final int[] g2 = new int[]{2130968635, 2130968898, 2130968899, 2130968900, 2130968901, 2130968902, 2130968903, 2130968905, 2130968906, 2130968907, 2130969309};
    public static final int[] h2 = new int[]{2130968633, 2130968634, 2130968662, 2130968810, 2130968939, 2130969060, 2130969517, 2130969663};
    /**
     * A one-element array. Its value, 2130968954, also appears in a, k, R, j2, n2, k3, N4, P4 and
     * a6, so searching for that number finds many arrays, not just this one.
     */
    public static final int[] i2 = new int[]{2130968954};
    public static final int[] j2 = new int[]{2130968801, 2130968954, 2130968987, 2130969073, 2130969499, 2130969503};
    /**
     * Its first element equals the only element of D2. k2 has length 2 while D2 has length 1, so
     * D2 matches only a prefix of k2 and is not equal to it.
     */
    public static final int[] k2 = new int[]{2130968666, 2130968667};
    public static final int[] n2 = new int[]{16842766, 2130968654, 2130968655, 2130968680, 2130968954, 2130968968, 2130968999, 2130969000, 2130969073, 2130969084, 2130969302, 2130969411, 2130969438, 2130969489, 2130969492, 2130969499, 2130969727};
    /**
     * Length 1. Reading D2[1] throws ArrayIndexOutOfBoundsException, even though k2, which starts
     * with the same value, has an element at index 1.
     */
    public static final int[] D2 = new int[]{2130968666};
    public static final int[] F2 = new int[]{16842927, 2130969008, 2130969009, 2130969010, 2130969011, 2130969012, 2130969013, 2130969014, 2130969141, 2130969235};
    public static final int[] I2 = new int[]{2130969047, 2130969048, 2130969049, 2130969050, 2130969051, 2130969052, 2130969053};
    public static final int[] J2 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969044, 2130969054, 2130969055, 2130969056, 2130969725};
    public static final int[] K2 = new int[]{16843017, 16843264, 2130969058};
    /**
     * P2 is this array with the middle value 16842960 taken out. So O2[2] and P2[1] are the same
     * number, 16842961, and the same index does not find the same value in the two arrays.
     */
    public static final int[] O2 = new int[]{16842755, 16842960, 16842961};
    public static final int[] P2 = new int[]{16842755, 16842961};
    public static final int[] Q2 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] R2 = new int[]{16843173, 16844052};
    public static final int[] S2 = new int[]{2130968625, 2130968677, 2130968698, 2130968875, 2130968895, 2130969099, 2130969100, 2130969101, 2130969102, 2130969370, 2130969448, 2130969449, 2130969450, 2130969740};
    /**
     * Every one of its seven values also appears in T, in the same order, near the end of T. T
     * also holds 2130969489 and 2130969492 after them, which are not here.
     */
    public static final int[] T2 = new int[]{2130969257, 2130969258, 2130969259, 2130969372, 2130969374, 2130969375, 2130969378};
    public static final int[] U2 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968897, 2130969059, 2130969344, 2130969346, 2130969716, 2130969718, 2130969720};
    /**
     * V2 and X2 match in their first 16 elements and both have 21. They differ only in the last
     * five: V2 runs 2130969742 to 2130969746, while X2 runs 2130969741 to 2130969745. So V2[16] is
     * 2130969742 and X2[16] is 2130969741.
     */
    public static final int[] V2 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968897, 2130969059, 2130969344, 2130969346, 2130969718, 2130969720, 2130969742, 2130969743, 2130969744, 2130969745, 2130969746};
    public static final int[] W2 = new int[]{2130968897, 2130968934, 2130969059, 2130969149, 2130969346, 2130969390, 2130969392, 2130969393, 2130969394, 2130969395, 2130969509, 2130969718};
    public static final int[] X2 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968897, 2130969059, 2130969344, 2130969346, 2130969718, 2130969720, 2130969741, 2130969742, 2130969743, 2130969744, 2130969745};
    public static final int[] Y2 = new int[]{2130969059, 2130969346, 2130969347, 2130969348, 2130969362, 2130969364, 2130969365, 2130969722, 2130969723, 2130969724, 2130969734, 2130969735, 2130969736};
    /**
     * Keeps 2130969185 and 2130969208, which d2 drops, but skips 2130969201 (2130969200 is
     * followed by 2130969202), which a2 and b2 keep. It ends with values from 2130969301 to
     * 2130969314 that a2, b2 and d2 do not hold.
     */
    public static final int[] Z2 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968663, 2130968664, 2130968665, 2130968733, 2130968856, 2130968857, 2130969063, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969225, 2130969230, 2130969301, 2130969305, 2130969310, 2130969314};
    public static final int[] a3 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968923, 2130968928, 2130969306, 2130969498};
    public static final int[] b3 = new int[]{16842931, 16842996, 16842997, 16843137};
    public static final int[] c3 = new int[]{2130969103, 2130969107};
    public static final int[] d3 = new int[]{16843436, 16843437};
    public static final int[] e3 = new int[]{2130968647, 2130968648, 2130968649, 2130968650};
    public static final int[] f3 = new int[]{2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265};
    public static final int[] g3 = new int[]{16843296, 2130969504, 2130969505};
    public static final int[] k3 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968654, 2130968655, 2130968883, 2130968954, 2130969085, 2130969087, 2130969088, 2130969089, 2130969091, 2130969092, 2130969438, 2130969489, 2130969492, 2130969543, 2130969544};
    public static final int[] E3 = new int[]{2130968738, 2130969486, 2130969508};
    public static final int[] I3 = new int[]{16843277, 2130968908, 2130968909, 2130968910, 2130968911, 2130969359, 2130969422, 2130969757, 2130969758, 2130969759};
    public static final int[] R3 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969122, 2130969134, 2130969135, 2130969142, 2130969143, 2130969147};
    public static final int[] c4 = new int[]{16843237, 2130968716, 2130968740, 2130968742, 2130968743, 2130968744, 2130968745, 2130969438, 2130969489, 2130969492, 2130969537, 2130969543, 2130969544};
    /**
     * i4 is this array with its middle value 2130968731 removed, and p6 holds only the last value,
     * 2130969728. That value sits at index 2 here, index 1 in i4 and index 0 in p6.
     */
    public static final int[] d4 = new int[]{2130968711, 2130968731, 2130969728};
    public static final int[] h4 = new int[]{2130968924, 2130968926, 2130968927, 2130968929, 2130969157};
    public static final int[] i4 = new int[]{2130968711, 2130969728};
    /**
     * Holds exactly the pair 2130969489 and 2130969492. The same pair appears, in that order,
     * inside T, r0, n2, k3, c4, X5, P4 and i7. M4 holds 2130969489 but not 2130969492.
     */
    public static final int[] l4 = new int[]{2130969489, 2130969492};
    /**
     * o4 and s4 differ only at index 0: 16843958 here and 16842804 in s4. Both hold 16844159 at
     * index 1 and 2130969234 at index 2.
     */
    public static final int[] o4 = new int[]{16843958, 16844159, 2130969234};
    public static final int[] s4 = new int[]{16842804, 16844159, 2130969234};
    public static final int[] w4 = new int[]{2130968789, 2130969150};
    public static final int[] x4 = new int[]{2130969253, 2130969255, 2130969353, 2130969552, 2130969682};
    public static final int[] D4 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] E4 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968624, 2130968860, 2130969091, 2130969092, 2130969361, 2130969496, 2130969702};
    public static final int[] F4 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969410, 2130969545};
    public static final int[] G4 = new int[]{2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320};
    public static final int[] H4 = new int[]{2130968626, 2130968628, 2130968934, 2130969343, 2130969345, 2130969390, 2130969414, 2130969415, 2130969416, 2130969718};
    public static final int[] I4 = new int[]{2130969363, 2130969366};
    public static final int[] J4 = new int[]{2130968631, 2130968896, 2130969159, 2130969321, 2130969344, 2130969500};
    public static final int[] K4 = new int[]{2130968912, 2130969160};
    public static final int[] L4 = new int[]{2130969593, 2130969594, 2130969595};
    public static final int[] M4 = new int[]{16843093, 16843097, 16843173, 2130969256, 2130969489};
    public static final int[] N4 = new int[]{2130968654, 2130968954, 2130969120, 2130969121, 2130969126, 2130969127, 2130969131, 2130969132, 2130969133, 2130969145, 2130969146, 2130969147, 2130969155, 2130969307};
    public static final int[] O4 = new int[]{2130969066, 2130969129, 2130969308, 2130969372, 2130969378};
    public static final int[] P4 = new int[]{16842931, 16842964, 16842973, 16843039, 2130968683, 2130968926, 2130968927, 2130968945, 2130968954, 2130969066, 2130969121, 2130969123, 2130969125, 2130969126, 2130969127, 2130969128, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969144, 2130969147, 2130969148, 2130969307, 2130969489, 2130969492, 2130969546, 2130969547, 2130969548, 2130969549, 2130969703};
    public static final int[] x5 = new int[]{2130968786, 2130969592};
    public static final int[] y5 = new int[]{2130968636, 2130968931, 2130968932, 2130968933, 2130969233, 2130969297, 2130969304, 2130969349, 2130969357, 2130969368, 2130969447, 2130969521, 2130969522, 2130969523, 2130969524, 2130969525, 2130969704, 2130969705, 2130969706};
    public static final int[] z5 = new int[]{16843126, 16843465, 2130969369};
    public static final int[] A5 = new int[]{2130969534};
    public static final int[] B5 = new int[]{16842972, 16843551, 2130969201, 2130969344, 2130969737};
    public static final int[] C5 = new int[]{2130969288};
    public static final int[] E5 = new int[]{2130969312, 2130969729};
    public static final int[] F5 = new int[]{2130969371, 2130969377};
    public static final int[] G5 = new int[]{16842948, 16842987, 16842993, 2130969001, 2130969002, 2130969003, 2130969004, 2130969005, 2130969161, 2130969435, 2130969516, 2130969527};
    public static final int[] H5 = new int[]{2130969116};
    public static final int[] J5 = new int[]{2130968673};
    public static final int[] L5 = new int[]{16842970, 16843039, 16843296, 16843364, 2130968791, 2130968851, 2130968913, 2130969062, 2130969093, 2130969158, 2130969417, 2130969418, 2130969456, 2130969457, 2130969459, 2130969460, 2130969461, 2130969462, 2130969463, 2130969464, 2130969465, 2130969466, 2130969467, 2130969468, 2130969469, 2130969470, 2130969471, 2130969472, 2130969473, 2130969474, 2130969475, 2130969476, 2130969477, 2130969478, 2130969479, 2130969480, 2130969481, 2130969482, 2130969550, 2130969559, 2130969738};
    public static final int[] M5 = new int[]{2130968878, 2130968879, 2130968880, 2130968881, 2130968882, 2130968884, 2130968885, 2130968886, 2130968887, 2130968888};
    public static final int[] X5 = new int[]{2130968867, 2130968868, 2130968869, 2130968870, 2130968871, 2130968872, 2130968873, 2130969489, 2130969492, 2130969543, 2130969544};
    public static final int[] Y5 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969064, 2130969065, 2130969153, 2130969154, 2130969664, 2130969665, 2130969666, 2130969667, 2130969668, 2130969672, 2130969673, 2130969674, 2130969678, 2130969708, 2130969709, 2130969710, 2130969712};
    public static final int[] Z5 = new int[]{2130969512, 2130969513, 2130969514};
    public static final int[] a6 = new int[]{16843039, 2130968612, 2130968629, 2130968651, 2130968654, 2130968655, 2130968954, 2130969298};
    public static final int[] j6 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969405};
    public static final int[] k6 = new int[]{16842960, 2130968858};
    /**
     * Same contents as h but a separate object, so h == l6 is false. An element changed through
     * one array is not seen through the other.
     */
    public static final int[] l6 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * A one-element array whose value, 16843161, is the last element of i and the first of j.
     */
    public static final int[] m6 = new int[]{16843161};
    public static final int[] n6 = new int[]{2130968914};
    public static final int[] o6 = new int[]{16843044, 16843045, 16843074, 2130969501, 2130969520, 2130969560, 2130969561, 2130969563, 2130969669, 2130969670, 2130969671, 2130969707, 2130969714, 2130969715};
    public static final int[] p6 = new int[]{2130969728};
    public static final int[] q6 = new int[]{16842754, 16842994, 16843087};
    public static final int[] r6 = new int[]{2130969564, 2130969565, 2130969566, 2130969567, 2130969568, 2130969569, 2130969570, 2130969571, 2130969572, 2130969573, 2130969574, 2130969575, 2130969576, 2130969577, 2130969578, 2130969579, 2130969580, 2130969581, 2130969582, 2130969583, 2130969584, 2130969585, 2130969587, 2130969589, 2130969590, 2130969591};
    public static final int[] S6 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969045, 2130969055, 2130969596, 2130969651};
    public static final int[] g7 = new int[]{2130969646};
    public static final int[] i7 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130968692, 2130968693, 2130968694, 2130968695, 2130968696, 2130968697, 2130968889, 2130968890, 2130968891, 2130968892, 2130968893, 2130968894, 2130968960, 2130968961, 2130968962, 2130968963, 2130968964, 2130968965, 2130968969, 2130968970, 2130968971, 2130968972, 2130968973, 2130968974, 2130968975, 2130968978, 2130969068, 2130969069, 2130969070, 2130969071, 2130969076, 2130969077, 2130969078, 2130969079, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969398, 2130969399, 2130969400, 2130969407, 2130969408, 2130969409, 2130969489, 2130969492, 2130969529, 2130969530, 2130969531, 2130969532, 2130969533, 2130969556, 2130969557, 2130969558};
    public static final int[] w8 = new int[]{16842804, 2130968966, 2130968967};
    public static final int[] A8 = new int[]{16842927, 16843072, 2130968705, 2130968799, 2130968800, 2130968861, 2130968862, 2130968863, 2130968864, 2130968865, 2130968866, 2130969252, 2130969254, 2130969299, 2130969307, 2130969351, 2130969352, 2130969405, 2130969551, 2130969553, 2130969554, 2130969681, 2130969685, 2130969686, 2130969687, 2130969688, 2130969689, 2130969690, 2130969692, 2130969693};
    public static final int[] B8 = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968654};
    public static final int[] C8 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969716};
    public static final int[] D8 = new int[]{16842960, 2130968644, 2130968854, 2130968855, 2130968949, 2130969160, 2130969341, 2130969390, 2130969528, 2130969717, 2130969719};
    public static final int[] E8 = new int[]{2130968858, 2130969431, 2130969432, 2130969433, 2130969434};
    public static final int[] F8 = new int[]{16842752, 16842970, 2130969373, 2130969376, 2130969661};
    public static final int[] G8 = new int[]{16842964, 2130968654, 2130968655};
    /**
     * A single-element array. Its value, 16842948, is also the first element of a2, b2, d2, Z2 and
     * G5, and the second element of a3.
     */
    public static final int[] H8 = new int[]{16842948};
    /**
     * The last array declared, so the class initializer allocates it last. Its middle value,
     * 16842994, also starts g and sits at index 1 of q6.
     */
    public static final int[] I8 = new int[]{16842960, 16842994, 16842995};
    /**
     * Starts the int constants, each a compile-time constant in the range 0 to 66. They are listed
     * by name, not by value, so equal values such as E = 0 and E2 = 0 are far apart. A given
     * number cannot show which constant produced it. The compiler copies each value into the
     * classes that read it, so after a change those classes must be recompiled to see the new
     * value.
     */
    public static final int A0 = 8;
    public static final int A1 = 2;
    public static final int A2 = 12;
    public static final int A3 = 15;
    public static final int A4 = 2;
    public static final int A6 = 8;
    /**
     * The uppercase constants with suffix 7 rise by one per letter, from A7 = 17 through Z7 = 42.
     * They continue j7 = 0 through z7 = 16 and lead into a8 = 43.
     */
    public static final int A7 = 17;
    public static final int B0 = 9;
    public static final int B1 = 3;
    public static final int B2 = 15;
    public static final int B3 = 16;
    public static final int B4 = 3;
    public static final int B6 = 9;
    public static final int B7 = 18;
    public static final int C0 = 10;
    public static final int C1 = 4;
    public static final int C2 = 16;
    public static final int C3 = 19;
    public static final int C4 = 4;
    public static final int C6 = 10;
    public static final int C7 = 19;
    public static final int D0 = 11;
    public static final int D1 = 5;
    public static final int D3 = 20;
    public static final int D5 = 0;
    public static final int D6 = 11;
    public static final int D7 = 20;
    /**
     * E through P rise by one per letter from 0 to 11: E = 0, F = 1, and so on up to P = 11. The
     * run stops at P because Q, R, S and T are arrays.
     */
    public static final int E = 0;
    public static final int E0 = 12;
    public static final int E1 = 6;
    public static final int E2 = 0;
    public static final int E6 = 12;
    public static final int E7 = 21;
    public static final int F = 1;
    public static final int F0 = 13;
    public static final int F1 = 7;
    public static final int F3 = 0;
    public static final int F6 = 13;
    public static final int F7 = 22;
    public static final int G = 2;
    public static final int G0 = 14;
    public static final int G1 = 8;
    public static final int G2 = 8;
    public static final int G3 = 1;
    public static final int G6 = 14;
    public static final int G7 = 23;
    public static final int H = 3;
    public static final int H0 = 15;
    public static final int H1 = 9;
    public static final int H2 = 9;
    public static final int H3 = 2;
    public static final int H6 = 15;
    public static final int H7 = 24;
    public static final int I = 4;
    public static final int I0 = 16;
    public static final int I1 = 10;
    public static final int I5 = 0;
    public static final int I6 = 16;
    public static final int I7 = 25;
    public static final int J = 5;
    public static final int J0 = 17;
    public static final int J1 = 11;
    public static final int J3 = 1;
    public static final int J6 = 17;
    public static final int J7 = 26;
    public static final int K = 6;
    public static final int K0 = 18;
    public static final int K1 = 12;
    public static final int K3 = 2;
    public static final int K5 = 0;
    public static final int K6 = 18;
    public static final int K7 = 27;
    public static final int L = 7;
    public static final int L0 = 19;
    public static final int L1 = 13;
    public static final int L2 = 0;
    public static final int L3 = 3;
    public static final int L6 = 19;
    public static final int L7 = 28;
    public static final int M = 8;
    public static final int M0 = 20;
    public static final int M1 = 14;
    public static final int M2 = 1;
    public static final int M3 = 4;
    public static final int M6 = 20;
    public static final int M7 = 29;
    public static final int N = 9;
    public static final int N0 = 21;
    public static final int N1 = 15;
    public static final int N2 = 2;
    public static final int N3 = 6;
    /**
     * N5 through W5 rise from 0 to 9, and a5 continues at 10 and climbs by one per letter up to r5
     * = 27.
     */
    public static final int N5 = 0;
    public static final int N6 = 21;
    public static final int N7 = 30;
    public static final int O = 10;
    public static final int O0 = 22;
    public static final int O1 = 16;
    public static final int O3 = 7;
    public static final int O5 = 1;
    public static final int O6 = 22;
    public static final int O7 = 31;
    public static final int P = 11;
    public static final int P0 = 23;
    public static final int P1 = 17;
    public static final int P3 = 8;
    public static final int P5 = 2;
    public static final int P6 = 23;
    public static final int P7 = 32;
    public static final int Q0 = 24;
    public static final int Q1 = 18;
    public static final int Q3 = 9;
    public static final int Q4 = 0;
    public static final int Q5 = 3;
    public static final int Q6 = 24;
    public static final int Q7 = 33;
    public static final int R0 = 25;
    public static final int R1 = 19;
    public static final int R4 = 1;
    public static final int R5 = 4;
    public static final int R6 = 25;
    public static final int R7 = 34;
    public static final int S0 = 26;
    public static final int S1 = 20;
    public static final int S3 = 0;
    public static final int S4 = 2;
    public static final int S5 = 5;
    public static final int S7 = 35;
    public static final int T0 = 27;
    public static final int T1 = 21;
    public static final int T3 = 1;
    public static final int T4 = 3;
    public static final int T5 = 6;
    public static final int T6 = 0;
    public static final int T7 = 36;
    /**
     * U through Z hold 0 to 5, and a0 through o0 continue from 6 up to 20. So the position in that
     * combined name sequence gives the value; for example, c0 is the ninth name and holds 8.
     */
    public static final int U = 0;
    public static final int U0 = 28;
    public static final int U1 = 22;
    public static final int U3 = 2;
    public static final int U4 = 4;
    public static final int U5 = 7;
    public static final int U6 = 1;
    public static final int U7 = 37;
    public static final int V = 1;
    public static final int V0 = 29;
    public static final int V3 = 3;
    public static final int V4 = 5;
    public static final int V5 = 8;
    public static final int V6 = 2;
    public static final int V7 = 38;
    public static final int W = 2;
    public static final int W0 = 30;
    public static final int W1 = 0;
    public static final int W3 = 4;
    public static final int W4 = 6;
    public static final int W5 = 9;
    public static final int W6 = 3;
    public static final int W7 = 39;
    public static final int X = 3;
    public static final int X0 = 31;
    public static final int X1 = 1;
    public static final int X3 = 5;
    public static final int X4 = 7;
    public static final int X6 = 4;
    public static final int X7 = 40;
    public static final int Y = 4;
    public static final int Y0 = 32;
    public static final int Y3 = 6;
    public static final int Y4 = 8;
    public static final int Y6 = 5;
    public static final int Y7 = 41;
    public static final int Z = 5;
    public static final int Z0 = 33;
    public static final int Z3 = 7;
    public static final int Z4 = 9;
    public static final int Z6 = 6;
    public static final int Z7 = 42;
    public static final int a0 = 6;
    /**
     * Together with Z0 = 33 and the uppercase constants with suffix 0 from A0 = 8, a1 through d1
     * carry the same one-step run on to 37.
     */
    public static final int a1 = 34;
    public static final int a4 = 8;
    public static final int a5 = 10;
    public static final int a7 = 7;
    public static final int a8 = 43;
    public static final int b0 = 7;
    public static final int b1 = 35;
    public static final int b4 = 9;
    public static final int b5 = 11;
    /**
     * b6 through i6 hold 0 to 7, and A6 through R6 continue from 8 to 25. The run stops at R6
     * because S6 is an array.
     */
    public static final int b6 = 0;
    public static final int b7 = 8;
    public static final int b8 = 44;
    public static final int c0 = 8;
    public static final int c1 = 36;
    public static final int c5 = 12;
    public static final int c6 = 1;
    public static final int c7 = 9;
    public static final int c8 = 45;
    public static final int d0 = 9;
    public static final int d1 = 37;
    public static final int d5 = 13;
    public static final int d6 = 2;
    public static final int d7 = 10;
    public static final int d8 = 46;
    public static final int e0 = 10;
    /**
     * Breaks the one-step run: d1 is 37 and e1 is 39, so no constant in that run holds 38. f1 = 40
     * and g1 = 41 then continue by one.
     */
    public static final int e1 = 39;
    public static final int e4 = 0;
    public static final int e5 = 14;
    public static final int e6 = 3;
    public static final int e7 = 12;
    public static final int e8 = 47;
    public static final int f0 = 11;
    public static final int f1 = 40;
    public static final int f4 = 1;
    public static final int f5 = 15;
    public static final int f6 = 4;
    public static final int f7 = 14;
    public static final int f8 = 48;
    public static final int g0 = 12;
    public static final int g1 = 41;
    public static final int g4 = 2;
    public static final int g5 = 16;
    public static final int g6 = 5;
    public static final int g8 = 49;
    public static final int h0 = 13;
    public static final int h3 = 0;
    public static final int h5 = 17;
    public static final int h6 = 6;
    public static final int h7 = 0;
    public static final int h8 = 50;
    public static final int i0 = 14;
    public static final int i1 = 0;
    public static final int i3 = 1;
    public static final int i5 = 18;
    public static final int i6 = 7;
    public static final int i8 = 51;
    public static final int j0 = 15;
    public static final int j1 = 1;
    public static final int j3 = 2;
    public static final int j4 = 0;
    public static final int j5 = 19;
    /**
     * Starts the longest run here. j7 = 0 through z7 = 16, A7 = 17 through Z7 = 42, and a8 = 43
     * through n8 = 56 each rise by exactly one per name. h7 is also 0 but stands outside this run.
     */
    public static final int j7 = 0;
    public static final int j8 = 52;
    public static final int k0 = 16;
    public static final int k1 = 2;
    public static final int k4 = 1;
    public static final int k5 = 20;
    public static final int k7 = 1;
    public static final int k8 = 53;
    public static final int l = 0;
    public static final int l0 = 17;
    public static final int l1 = 3;
    public static final int l2 = 0;
    /**
     * l3 through z3 hold 0 to 14, A3 and B3 continue with 15 and 16, and C3 then jumps to 19. h3,
     * i3 and j3 form a separate short run from 0 to 2.
     */
    public static final int l3 = 0;
    public static final int l5 = 21;
    public static final int l7 = 2;
    public static final int l8 = 54;
    public static final int m = 1;
    public static final int m0 = 18;
    public static final int m1 = 4;
    public static final int m2 = 1;
    public static final int m3 = 1;
    public static final int m4 = 0;
    public static final int m5 = 22;
    public static final int m7 = 3;
    public static final int m8 = 55;
    public static final int n = 2;
    public static final int n0 = 19;
    public static final int n1 = 5;
    public static final int n3 = 2;
    public static final int n4 = 1;
    public static final int n5 = 23;
    public static final int n7 = 4;
    public static final int n8 = 56;
    public static final int o = 3;
    public static final int o0 = 20;
    public static final int o1 = 6;
    /**
     * o2 through z2 rise from 0 to 11, A2 continues with 12, and B2 jumps to 15. L2, M2 and N2
     * form their own short run from 0 to 2.
     */
    public static final int o2 = 0;
    public static final int o3 = 3;
    public static final int o5 = 24;
    public static final int o7 = 5;
    /**
     * Jumps from n8 = 56 to 59, so 57 and 58 are held by no constant in this run. p8 through v8
     * then continue by one up to 66, the largest constant value here.
     */
    public static final int o8 = 59;
    public static final int p = 4;
    public static final int p2 = 1;
    public static final int p3 = 4;
    public static final int p4 = 0;
    public static final int p5 = 25;
    public static final int p7 = 6;
    public static final int p8 = 60;
    public static final int q = 5;
    public static final int q2 = 2;
    public static final int q3 = 5;
    public static final int q4 = 1;
    public static final int q5 = 26;
    public static final int q7 = 7;
    public static final int q8 = 61;
    public static final int r = 6;
    public static final int r1 = 0;
    public static final int r2 = 3;
    public static final int r3 = 6;
    public static final int r4 = 2;
    public static final int r5 = 27;
    public static final int r7 = 8;
    public static final int r8 = 62;
    public static final int s = 7;
    public static final int s0 = 0;
    public static final int s1 = 1;
    public static final int s2 = 4;
    public static final int s3 = 7;
    public static final int s5 = 30;
    /**
     * s6 through z6 hold 0 to 7, a separate run from T6 through Z6, which hold 0 to 6. So s6 and
     * T6 are both 0, and z6 is 7 while Z6 is 6.
     */
    public static final int s6 = 0;
    public static final int s7 = 9;
    public static final int s8 = 63;
    public static final int t0 = 1;
    public static final int t2 = 5;
    public static final int t3 = 8;
    public static final int t4 = 0;
    public static final int t5 = 31;
    public static final int t6 = 1;
    public static final int t7 = 10;
    public static final int t8 = 64;
    public static final int u0 = 2;
    public static final int u1 = 0;
    public static final int u2 = 6;
    public static final int u3 = 9;
    public static final int u4 = 1;
    public static final int u5 = 32;
    public static final int u6 = 2;
    public static final int u7 = 11;
    public static final int u8 = 65;
    public static final int v = 0;
    public static final int v0 = 3;
    public static final int v1 = 1;
    public static final int v2 = 7;
    public static final int v3 = 10;
    public static final int v4 = 2;
    public static final int v5 = 33;
    public static final int v6 = 3;
    public static final int v7 = 12;
    public static final int v8 = 66;
    public static final int w = 1;
    public static final int w0 = 4;
    public static final int w1 = 2;
    public static final int w2 = 8;
    public static final int w3 = 11;
    public static final int w5 = 34;
    public static final int w6 = 4;
    public static final int w7 = 13;
    public static final int x = 2;
    public static final int x0 = 5;
    public static final int x2 = 9;
    public static final int x3 = 12;
    public static final int x6 = 5;
    public static final int x7 = 14;
    public static final int x8 = 0;
    public static final int y0 = 6;
    /**
     * y1 = 0 and z1 = 1 lead into A1 = 2 through U1 = 22, one step per letter. i1 through o1, r1
     * and s1, u1 through w1, and W1 and X1 each restart at 0.
     */
    public static final int y1 = 0;
    public static final int y2 = 10;
    public static final int y3 = 13;
    /**
     * y4 = 0 and z4 = 1 continue into A4 = 2 through C4 = 4. Q4 through Z4 run from 0 to 9, while
     * a4 and b4 hold 8 and 9, the same values as Y4 and Z4.
     */
    public static final int y4 = 0;
    public static final int y6 = 6;
    public static final int y7 = 15;
    public static final int y8 = 1;
    public static final int z0 = 7;
    public static final int z1 = 1;
    public static final int z2 = 11;
    public static final int z3 = 14;
    public static final int z4 = 1;
    public static final int z6 = 7;
    public static final int z7 = 16;
    /**
     * x8, y8 and z8 restart at 0, 1 and 2 after v8 = 66. So z8 has a small value even though it
     * follows the largest one in name order.
     */
    public static final int z8 = 2;
}
