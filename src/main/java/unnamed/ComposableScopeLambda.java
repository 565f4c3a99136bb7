package unnamed;

/** A composable lambda with a receiver scope (ComposableLambda as Function3: scope, composer, changed). */
public interface ComposableScopeLambda extends TernaryLambda {
}
