package unnamed; public class jb { public Object b() { return null; } public Object c() { return null; } }
