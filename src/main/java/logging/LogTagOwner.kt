package logging

/** Gives the log tag (its class name) of the connection controller's messages. */
class LogTagOwner
