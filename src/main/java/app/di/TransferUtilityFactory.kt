/*
 * Builds the S3 TransferUtility from the Android context that Koin was started with and the
 * AmazonS3 client registered in AppModules.
 */
package app.di

import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val TransferUtilityFactory: Function2<Scope, ParametersHolder, TransferUtility> = { scope, _ ->
        TransferUtility.builder()
            .context(scope.androidContext())
            .s3Client(scope.get())
            .build()
    }
