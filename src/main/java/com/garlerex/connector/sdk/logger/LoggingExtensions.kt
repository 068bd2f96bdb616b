package com.garlerex.connector.sdk.logger
