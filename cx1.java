package unnamed; public class cx1 { public static Object x; }
