package unnamed; public class wy { public void a(Object k, Object v) {} }
