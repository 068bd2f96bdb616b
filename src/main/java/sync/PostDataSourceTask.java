/*
 * Registers the current data source with the server, using the credentials and context held by
 * SyncManager's uploader. It posts through a new DataSourceConnection and checks the reply with
 * the uploader's checkResponse. It returns true or false, or null when no uploader is set, so a
 * caller can tell a missing uploader from a failed post.
 */
package sync;

import com.garlerex.connector.sdk.core.Source;
import com.garlerex.connector.sdk.logger.Logger;
import com.garlerex.connector.sdk.model.Response;
import com.garlerex.connector.sdk.network.Http;

import java.io.SyncFailedException;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PostDataSourceTask
  extends Lambda
  implements Function0
{
  public static final PostDataSourceTask INSTANCE = new PostDataSourceTask();
  
  public PostDataSourceTask()
  {
    super(0);
  }
  
  @Override
  public Object invoke()
  {
    DataUploader uploader = SyncManager.uploader;
    Boolean result;
    if (uploader != null)
    {
      DataSourceConnection connection = new DataSourceConnection(uploader.context);
      String accessToken = uploader.accessToken;
      String appId = uploader.appId;
      String appSecret = uploader.appSecret;
      Source source = uploader.source;
      Response response = connection.postDataSource(Http.Method.POST, accessToken, appId, appSecret, source);
      boolean success;
      try
      {
        uploader.checkResponse(response);
        success = true;
      }
      catch (SyncFailedException e)
      {
        Logger.error(DataUploader.class.getSimpleName(), "postDataSource::error - " + e, e);
        success = false;
      }
      result = success;
    }
    else
    {
      // Null means no uploader was configured, so no request is made.
      result = null;
    }
    return result;
  }
}
