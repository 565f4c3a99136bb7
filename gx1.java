package unnamed; public class gx1 { public void a(Object k, Object v) {} }
