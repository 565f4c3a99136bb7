package unnamed; public class l90 { public Object a; }
