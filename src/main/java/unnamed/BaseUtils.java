package unnamed;

/**
 * Declares nothing and only adds a named abstract subtype of IntrinsicHelpers.
 */
public abstract class BaseUtils extends IntrinsicHelpers {}
