/*
 * TrackEvent is a module-internal alias for DebugLogger, the same class.
 */
package app.tracking

internal typealias TrackEvent = app.logging.debug.DebugLogger
