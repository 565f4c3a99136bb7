package unnamed; public class b41 { public static int b; }
