package logging

/** Gives the log tag (its class name) when the logger has no tag source. */
class DefaultLogTarget
