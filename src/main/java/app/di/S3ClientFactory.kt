/*
 * Builds the S3 client from the Cognito credentials provider held by Koin, with the region fixed
 * to EU Central 1.
 */
package app.di

import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.amazonaws.regions.RegionUtils
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3Client
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val S3ClientFactory: Function2<Scope, ParametersHolder, AmazonS3Client> = { scope, _ ->
    AmazonS3Client(
        scope.get<CognitoCachingCredentialsProvider>(),
        RegionUtils.getRegion(Regions.EU_CENTRAL_1.getName())
    ).apply {
        // Sets the endpoint host explicitly to the S3 host of that same region.
        setEndpoint("s3.eu-central-1.amazonaws.com")
    }
}
