package app.coroutines.internal;

/**
 * The per-render properties RenderVisitor carries; no handler sets any.
 */
public final class Resolver {
}
