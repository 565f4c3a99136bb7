package unnamed; public class IdleState extends UiState {}
