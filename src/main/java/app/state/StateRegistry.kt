/*
 * Holds one mutable flag that starts out false.
 */
package app.state

/**
 * Whether saved state may be written now; LifecycleEventHandler keeps it in step with the
 * owner's lifecycle.
 */
class StateRegistry {
    var savingAllowed = false
}
