package unnamed; public class UiState { public void a(Object k, Object v) {} }
