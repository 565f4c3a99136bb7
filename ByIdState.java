package unnamed; public class ByIdState { public boolean c(ByIdState o) { return false; } }
