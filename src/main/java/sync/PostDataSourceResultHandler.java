/*
 * Callback that logs the Boolean result of posting the data source under the simple class name of
 * SyncManager.INSTANCE and returns Unit; a null value is logged as null.
 */
package sync;

import com.garlerex.connector.sdk.logger.Logger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PostDataSourceResultHandler
  extends Lambda
  implements Function1
{
  public static final PostDataSourceResultHandler INSTANCE = new PostDataSourceResultHandler();
  
  public PostDataSourceResultHandler()
  {
    super(1);
  }
  
  @Override
  public Object invoke(Object value)
  {
    Boolean success = (Boolean)value;
    Logger.info(SyncManager.INSTANCE.getClass().getSimpleName(), "postDataSource::" + success, null, 4);
    return Unit.INSTANCE;
  }
}
