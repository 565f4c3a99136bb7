package unnamed;

/** Kotlin's function marker (kotlin.Function) under the short name AccessibilityAction types its action with. */
public interface gh0 extends FunctionBase {
}
