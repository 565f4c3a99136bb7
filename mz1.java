package unnamed; public class mz1 { public void a(Object k, Object v) {} }
