package unnamed;

/** A composable content lambda (Function2 of composer and changed bits), as the app theme takes it. */
public interface ComposableFunction extends TwoArgFunction {
}
