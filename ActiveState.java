package unnamed; public class ActiveState extends UiState {}
