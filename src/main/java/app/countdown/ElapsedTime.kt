/*
 * Mutable millisecond holder that CountdownTicker overwrites on every tick.
 */
package app.countdown

class ElapsedTime {
    var elapsedMillis = 0L
}
