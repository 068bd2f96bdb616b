package app.zaltalia

/**
 * The local store of the health-data connection, bound once in AppModules and injected by
 * ZaltaLiaRepository.
 */
class ZaltaLiaStore
