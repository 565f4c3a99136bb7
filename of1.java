package unnamed; public class of1 extends ic2 { public boolean u; }
