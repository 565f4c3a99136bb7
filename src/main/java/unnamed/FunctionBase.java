package unnamed;

/** The marker every Kotlin function type carries. */
public interface FunctionBase extends kotlin.Function<Object> {
}
