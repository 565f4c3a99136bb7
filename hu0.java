package unnamed; public class hu0 { public static void t(of1 n) {} }
