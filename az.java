package unnamed; public class az { public void a(Object k, Object v) {} }
