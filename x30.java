package unnamed; public class x30 { public static android.os.Handler h; }
