package unnamed; public class ec { public void a(Object k, Object v) {} }
