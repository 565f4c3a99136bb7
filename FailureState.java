package unnamed; public class FailureState extends UiState {}
