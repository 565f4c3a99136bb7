package unnamed; public class ex1 { public static wq0[] a; public static void c(gx1 r, int i) {} public static void d(gx1 r) {} }
