package unnamed; public class ic2 { public void a(Object k, Object v) {} }
