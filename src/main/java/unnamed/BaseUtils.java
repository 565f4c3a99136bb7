package unnamed;

/**
 * Declares nothing and only adds a named abstract subtype of pp0.
 */
public abstract class BaseUtils extends pp0 {}
