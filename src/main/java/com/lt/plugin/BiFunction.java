package com.lt.plugin;

/**
 * Two-argument function that returns a result. Null handling and side effects are left entirely to
 * each implementation.
 */
public interface BiFunction<TArgument1, TArgument2, TResult> {
    /**
     * Applies this function to the given arguments.
     *
     * @param argument1 first argument
     * @param argument2 second argument
     * @return the function result
     */
    TResult apply(final TArgument1 argument1, final TArgument2 argument2);
}
