package app.network.api

import com.valnetro.android.patient.io.network.responsemodels.session.TokenResponse
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The OAuth host, relative to ApiEndpoint.authApi. Form posts; no bearer token on these calls.
 */
interface AuthService {

    /** Password grant; the id token carries the challenge of codeVerifier (see PkceUtils). */
    @FormUrlEncoded
    @POST("oauth/token")
    suspend fun login(
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("code_verifier") codeVerifier: String,
        @Field("grant_type") grantType: String,
        @Field("client_id") clientId: String,
        @Field("scope") scope: String,
        @Field("audience") audience: String,
    ): Response<TokenResponse>

    @FormUrlEncoded
    @POST("oauth/token")
    fun refreshAccessToken(
        @Field("refresh_token") refreshToken: String,
        @Field("code_verifier") codeVerifier: String,
        @Field("grant_type") grantType: String,
        @Field("client_id") clientId: String,
    ): Call<TokenResponse>

    @FormUrlEncoded
    @POST("oauth/revoke")
    fun revokeSession(
        @Field("token") token: String,
        @Field("token_type_hint") tokenTypeHint: String,
        @Field("client_id") clientId: String,
    ): Call<Unit>
}
