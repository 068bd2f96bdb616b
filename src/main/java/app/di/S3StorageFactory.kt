/*
 * Creates the TransferConfig from a fixed name string and a second argument resolved from the
 * scope by type.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import transfer.TransferConfig

internal val S3StorageFactory: Function2<Scope, ParametersHolder, TransferConfig> = { scope, _ ->
    TransferConfig("example-uploads-prod", scope.get())
}
