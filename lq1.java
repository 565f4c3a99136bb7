package unnamed; public class lq1 { public void a(Object k, Object v) {} }
