/*
 * Turns health records into JSON and uploads each list with one PUT. Each upload method builds a
 * root object holding the raw source value and a data array, tries to AES-encrypt it, and prepares
 * a DataRequest with the stored app credentials. It then adds the access token as an
 * authenticationToken header and sends the body. checkResponse turns a null or unsuccessful
 * Response into a SyncFailedException, which each upload catches and logs, so callers see only
 * true or false. The constructor stores its arguments without checks, so null credentials surface
 * later as exceptions.
 */
package sync;

import android.content.Context;

import com.garlerex.connector.sdk.core.Source;
import com.garlerex.connector.sdk.encryption.AESCrypter;
import com.garlerex.connector.sdk.logger.Logger;
import com.garlerex.connector.sdk.model.Details;
import com.garlerex.connector.sdk.model.Response;
import com.garlerex.connector.sdk.model.data.Epoch;
import com.garlerex.connector.sdk.model.data.Generation;
import com.garlerex.connector.sdk.network.Http;

import java.io.SyncFailedException;
import java.security.GeneralSecurityException;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import records.DailyRecord;
import records.HealthRecord;

public final class DataUploader
{
  /**
   * These credentials and the source are read on every upload, and also by PostDataSourceTask,
   * which registers the source with the same values.
   */
  public final String accessToken;
  public final String appId;
  public final String appSecret;
  public final Context context;
  public final Source source;
  
  public DataUploader(Context context, Source source, String accessToken, String appId, String appSecret)
  {
    this.context = context;
    this.source = source;
    this.accessToken = accessToken;
    this.appId = appId;
    this.appSecret = appSecret;
  }
  
  /**
   * Returns true or throws, and never returns false, so the boolean only marks success. A null
   * response and an unsuccessful one give different messages: a fixed text, or the message
   * supplied in the response.
   */
  public final boolean checkResponse(Response response)
    throws SyncFailedException
  {
    if (response == null) {
      throw new SyncFailedException("SyncResponse is null");
    }
    if (!response.success) {
      throw new SyncFailedException(response.message);
    }
    return true;
  }
  
  /**
   * Sends day-level values to dailyDynamicValuesInternal and returns true only when the response
   * reports success. An empty list returns false with no request. A JSON error, a failed send or
   * an unsuccessful response is logged and also returns false.
   */
  public final boolean uploadDailyValues(List<DailyRecord> values)
  {
    if (!values.isEmpty())
    {
      DataRequest request = new DataRequest(context);
      String accessToken = this.accessToken;
      String appId = this.appId;
      String appSecret = this.appSecret;
      Source dataSource = source;
      Response response;
      if (values.isEmpty()) {
        response = new Response(false, null, "Error uploadDynamicValues. Empty data.", null);
      }
      else
      {
        JSONObject root = new JSONObject();
        JSONException jsonException = null;
        try
        {
          root.put("dataSource", dataSource.getRawValue());
          JSONArray data = new JSONArray();
          for (DailyRecord record : values)
          {
            Date day = record.day;
            int type = record.getType();
            Number doubleValue = record.getDoubleValue();
            Number longValue = record.getLongValue();
            Boolean booleanValue = record.getBooleanValue();
            Date dateValue = record.getDateValue();
            String stringValue = record.getStringValue();
            Details details = record.details;
            JSONObject item = new JSONObject();
            // Days are sent as a date only, while date-typed values use a full timestamp with
            // offset.
            item.put("day", request.formatDate(day, "yyyy-MM-dd"));
            item.put("dailyDynamicValueType", type);
            // The value checks run in a fixed order and put replaces existing keys, so when a
            // record returns several non-null values the last one wins. For example, a record with
            // a long 5 and a string "a" is sent as value "a", valueType STRING.
            if (doubleValue != null)
            {
              item.put("value", doubleValue.doubleValue());
              item.put("valueType", "DOUBLE");
            }
            if (longValue != null)
            {
              item.put("value", longValue.longValue());
              item.put("valueType", "LONG");
            }
            if (booleanValue != null)
            {
              item.put("value", booleanValue.booleanValue());
              item.put("valueType", "BOOLEAN");
            }
            if (dateValue != null)
            {
              item.put("value", request.formatDate(dateValue, "yyyy-MM-dd'T'HH:mm:ssZZZZZ"));
              item.put("valueType", "DATE");
            }
            if (stringValue != null)
            {
              item.put("value", stringValue);
              item.put("valueType", "STRING");
            }
            boolean detailsAdded = false;
            if (details != null)
            {
              JSONObject detailsJson = new JSONObject();
              Generation generation = details.getGeneration();
              if (generation != null) {
                detailsJson.put("generation", generation);
              }
              // Daily items always carry a timezoneOffset for their day, with or without a
              // generation.
              detailsJson.put("timezoneOffset", request.getTimezoneOffset(day));
              // JSONObject.put returns the object itself, so detailsAdded is true whenever details
              // exist, and the fallback below runs only for records without details.
              detailsAdded = item.put("details", detailsJson) != null;
            }
            // Without details, only the timezone offset is sent
            if (!detailsAdded)
            {
              JSONObject detailsJson = new JSONObject();
              detailsJson.put("timezoneOffset", request.getTimezoneOffset(day));
              item.put("details", detailsJson);
            }
            data.put(item);
          }
          root.put("data", data);
        }
        catch (JSONException e)
        {
          jsonException = e;
        }
        // A JSONException at any record aborts the whole batch: nothing is sent, and a failed
        // Response is built locally.
        if (jsonException == null)
        {
          Http.HeaderValue headerValue = Http.HeaderValue.APPLICATION_JSON;
          String body = root.toString();
          // Falls back to the unencrypted JSON body when encryption fails
          try
          {
            // On success the ciphertext replaces the body and the content type switches to
            // text/plain, so the header always matches what is sent.
            body = new AESCrypter(Http.Companion.getEncryptionKey()).encrypt(body);
            headerValue = Http.HeaderValue.TEXT_PLAIN;
          }
          catch (GeneralSecurityException e)
          {
            Logger.error("REST", "Encryption is not performed: " + e.getMessage(), e);
          }
          // A null appId or appSecret throws NullPointerException here, after the body is built
          // and before any request, and this method does not catch it.
          Objects.requireNonNull(appId);
          Objects.requireNonNull(appSecret);
          request.prepareRequest("v5/", "dailyDynamicValuesInternal", Http.Method.PUT, headerValue, appId, appSecret);
          HttpsURLConnection connection = request.connection;
          // The token travels as a request header, not in the body. If prepareRequest left no
          // connection, the header is skipped.
          if (connection != null) {
            connection.setRequestProperty("authenticationToken", accessToken);
          }
          response = request.sendRequest(body);
        }
        else
        {
          Logger.logException("REST", jsonException);
          // responseCode is read before any request has been sent on this DataRequest.
          response = new Response(false, null, "Error uploadDailyDynamicValue when creating json data. ResponseCode: " + request.responseCode + ". Message: " + jsonException.getMessage(), null);
        }
      }
      try
      {
        // checkResponse either succeeds or throws, so the true return is reached only for a
        // successful response.
        checkResponse(response);
        Logger.info(DataUploader.class.getSimpleName(), "uploadDaily::" + values.size() + "::success, source: " + source.getRawValue(), null, 4);
        return true;
      }
      catch (SyncFailedException e)
      {
        Logger.error(DataUploader.class.getSimpleName(), "uploadDaily::error - " + e + ", source: " + source.getRawValue(), e);
        return false;
      }
    }
    // An empty list is reported as failure, the same as an upload error.
    return false;
  }
  
  /**
   * Uploads timed values to dynamicEpochValues. Unlike the daily path, items carry a start and an
   * optional end timestamp and no valueType. They include details only when the record has them,
   * and then without a timezone offset. Return values follow the same rules as uploadDailyValues.
   */
  public final boolean uploadIntradayValues(List<HealthRecord> values)
  {
    if (!values.isEmpty())
    {
      DataRequest request = new DataRequest(context);
      String accessToken = this.accessToken;
      String appId = this.appId;
      String appSecret = this.appSecret;
      Source dataSource = source;
      Response response;
      if (values.isEmpty()) {
        response = new Response(false, null, "Error uploadDynamicValues. Empty data.", null);
      }
      else
      {
        JSONObject root = new JSONObject();
        JSONException jsonException = null;
        try
        {
          root.put("dataSource", dataSource.getRawValue());
          JSONArray data = new JSONArray();
          for (HealthRecord record : values)
          {
            Date startDate = record.startDate;
            Date endDate = record.endDate;
            int type = record.getType();
            Number doubleValue = record.getDoubleValue();
            Number longValue = record.getLongValue();
            Boolean booleanValue = record.getBooleanValue();
            Date dateValue = record.getDateValue();
            String stringValue = record.getStringValue();
            Details details = record.details;
            // These epoch types are not uploaded
            if (type != Epoch.EpochTypes.getEpochAggregatedNeg1().getValue() && type != Epoch.EpochTypes.getEpochAggregatedNeg2().getValue()
                && type != Epoch.EpochTypes.getEpochLongNeg3().getValue() && type != Epoch.EpochTypes.getEpochLongNeg4().getValue())
            {
              JSONObject item = new JSONObject();
              item.put("startTimestamp", request.formatDate(startDate, "yyyy-MM-dd'T'HH:mm:ssZZZZZ"));
              // endTimestamp is left out, not sent as null, when the record has no end.
              if (endDate != null) {
                item.put("endTimestamp", request.formatDate(endDate, "yyyy-MM-dd'T'HH:mm:ssZZZZZ"));
              }
              item.put("dynamicValueType", type);
              // As in the daily path, later non-null values overwrite value, but no valueType is
              // written, so only the JSON type of value tells the kinds apart.
              if (doubleValue != null) {
                item.put("value", doubleValue.doubleValue());
              }
              if (longValue != null) {
                item.put("value", longValue.longValue());
              }
              if (booleanValue != null) {
                item.put("value", booleanValue.booleanValue());
              }
              if (dateValue != null) {
                item.put("value", request.formatDate(dateValue, "yyyy-MM-dd'T'HH:mm:ssZZZZZ"));
              }
              if (stringValue != null) {
                item.put("value", stringValue);
              }
              if (details != null)
              {
                JSONObject detailsJson = new JSONObject();
                Generation generation = details.getGeneration();
                if (generation != null) {
                  detailsJson.put("generation", generation);
                }
                item.put("details", detailsJson);
              }
              data.put(item);
            }
          }
          // data may be empty when every record has an excluded epoch type, and the request is
          // still sent.
          root.put("data", data);
        }
        catch (JSONException e)
        {
          jsonException = e;
        }
        if (jsonException == null)
        {
          Http.HeaderValue headerValue = Http.HeaderValue.APPLICATION_JSON;
          String body = root.toString();
          // Falls back to the unencrypted JSON body when encryption fails
          try
          {
            body = new AESCrypter(Http.Companion.getEncryptionKey()).encrypt(body);
            headerValue = Http.HeaderValue.TEXT_PLAIN;
          }
          catch (GeneralSecurityException e)
          {
            // Encryption failure is only a warning here, while the daily path logs it as an error.
            // In both cases the plain JSON is sent.
            Logger.warn("REST", "Encryption is not performed: " + e.getMessage(), null, 4);
          }
          Objects.requireNonNull(appId);
          Objects.requireNonNull(appSecret);
          request.prepareRequest("v5/", "dynamicEpochValues", Http.Method.PUT, headerValue, appId, appSecret);
          HttpsURLConnection connection = request.connection;
          if (connection != null) {
            connection.setRequestProperty("authenticationToken", accessToken);
          }
          response = request.sendRequest(body);
        }
        else
        {
          Logger.logException("REST", jsonException);
          response = new Response(false, null, "Error uploadDynamicValues when creating json data. ResponseCode: " + request.responseCode + ". Message: " + jsonException.getMessage(), null);
        }
      }
      try
      {
        checkResponse(response);
        Logger.info(DataUploader.class.getSimpleName(), "uploadIntraday::success - " + response.message + ", source: " + source.getRawValue(), null, 4);
        return true;
      }
      catch (SyncFailedException e)
      {
        // On failure every record in the list is logged, including ones skipped as excluded epoch
        // types, with its id, type, start and end, or null when there is no end.
        for (HealthRecord record : values)
        {
          Date endDate = record.endDate;
          Logger.error(DataUploader.class.getSimpleName(), "uploadIntraday::error - " + record.getId() + " - " + record.getType() + " - " + request.formatDate(record.startDate, "yyyy-MM-dd'T'HH:mm:ssZZZZZ") + ' ' + (endDate != null ? request.formatDate(endDate, "yyyy-MM-dd'T'HH:mm:ssZZZZZ") : null), e);
        }
        Logger.error(DataUploader.class.getSimpleName(), "uploadIntraday::error - " + e + ", source: " + source.getRawValue(), e);
        return false;
      }
    }
    return false;
  }
}
