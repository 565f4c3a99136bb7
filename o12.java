package unnamed; public class o12 { public static Object c = new Object(); public static java.util.List i; }
