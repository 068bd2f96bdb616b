/*
 * Groups the sync type and service enums and has no behaviour.
 */
package com.garlerex.connector.shealth

class SHealthConnector {

    enum class SyncType {
        DAILY, EPOCH
    }

    enum class Service {
        SAMSUNG
    }
}
