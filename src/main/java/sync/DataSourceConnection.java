/*
 * Sends the current data source to the server. The constructor passes a required non-null context
 * to the Connection base, and postDataSource prepares a form-encoded v5 sdkDataSource request with
 * the app credentials, then sends the token and raw source value as the body.
 */
package sync;

import android.content.Context;

import com.garlerex.connector.sdk.core.Source;
import com.garlerex.connector.sdk.model.Response;
import com.garlerex.connector.sdk.network.Connection;
import com.garlerex.connector.sdk.network.Http;

import java.util.Objects;

public final class DataSourceConnection
  extends Connection
{
  public DataSourceConnection(Context context)
  {
    super(Objects.requireNonNull(context));
  }
  
  public final Response postDataSource(Http.Method method, String accessToken, String appId, String appSecret, Source source)
  {
    prepareRequest("v5/", "sdkDataSource", method, Http.HeaderValue.URL_FORM_ENCODED, appId, appSecret);
    return sendRequest("authenticationToken=" + accessToken + "&dataSource=" + source.getRawValue());
  }
}
