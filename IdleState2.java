package unnamed; public class IdleState2 extends UiState {}
