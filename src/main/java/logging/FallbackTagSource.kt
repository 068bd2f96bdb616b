package logging

/** Gives a log tag (its class name) where the owner to name is missing. */
class FallbackTagSource
