package unnamed; public class gf1 { public void a(Object k, Object v) {} }
