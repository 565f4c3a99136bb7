package unnamed; public class wq0 { public void a(Object k, Object v) {} }
