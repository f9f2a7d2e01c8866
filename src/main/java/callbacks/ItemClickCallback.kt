package callbacks

/**
 * A callback that maps one value to a result; SwitchLambda's default kind stores what it returns.
 */
interface ItemClickCallback<T> : (T) -> Any?
