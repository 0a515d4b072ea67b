/*
 * Registers and unregisters this device's push token with a per-user server endpoint for every
 * user the user repository returns, and keeps migration completion flags and a retry count in a
 * private preferences file. The public get-and-register methods first obtain a token from
 * Firebase. They then build one unit of work per user primary key. Each unit reads that user's
 * server URL, user id and JWT from the repository, sends the request through the HTTP client and,
 * for MAIN_VALID only, saves the returned pipe id and token back to the repository. Unregistration
 * targets a pipe id, either one just returned by registration or one already stored per user.
 */
package com.talnero.helpdesk.data.migration;

import Bl.b_2;
import Bl.w_2;

import io.reactivex.rxjava3.schedulers.Schedulers;

import kotlin.Pair;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talnero.helpdesk.data.common.util.DataUtil;
import com.talnero.helpdesk.domain.migration.exception.MigrationFirebaseMainProjectTokenError;
import com.talnero.helpdesk.v2.data.user.extension.UserRepositoryExtensionKt;
import com.google.firebase.installations.c_2;
import com.google.firebase.messaging.FirebaseMessaging;

import legacyhttp.HttpClient;

import talnero.libraries.user.data.repository.UserRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import applog.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MigrationApi {

  /**
   * Used as the log tag and also passed as the first argument of every httpClient request call.
   */
  private static final String TAG = MigrationApi.class.getName();

  /**
   * The %s is filled with the user's server-side id and appended to that user's base URL.
   */
  private static final String PATH_REGISTER_DEVICE = "/config/users/%s/pipes";
  /**
   * The two %s are filled with the user's server-side id and then the pipe id.
   */
  private static final String PATH_UNREGISTER_DEVICE = "/config/users/%s/pipes/%s";

  private final HttpClient httpClient;
  private Context context;
  private SharedPreferences preferences;
  private UserRepository userRepository;

  private static final String MIGRATION_PREFERENCES = "MIRGRATION_PREFERENCES";

  private static final String KEY_MIGRATION_RETRY_ATTEMPTED_COUNT = "KEY_MIGRATION_RETRY_ATTEMPTED_COUNT";
  private static final String KEY_FIREBASE_SECONDARY_PROJECT_REMOVAL_MIGRATION_ONE = "KEY_FIREBASE_SECONDARY_PROJECT_REMOVAL_MIGRATION_ONE";
  private static final String KEY_FIREBASE_SECONDARY_PROJECT_REMOVAL_MIGRATION_TWO = "KEY_FIREBASE_SECONDARY_PROJECT_REMOVAL_MIGRATION_TWO";
  private static final String KEY_FIREBASE_SECONDARY_PROJECT_REMOVAL_MIGRATION_THREE = "KEY_FIREBASE_SECONDARY_PROJECT_REMOVAL_MIGRATION_THREE";
  private static final String KEY_FIREBASE_SECONDARY_PROJECT_REMOVAL_MIGRATION_FOUR = "KEY_FIREBASE_SECONDARY_PROJECT_REMOVAL_MIGRATION_FOUR";
  private static final String KEY_TICKET_FILTER_V2_MIGRATION = "KEY_TICKET_FILTER_V2_MIGRATION";
  /**
   * Only setMigrationRetryAttemptedCount takes this lock; the getter and the boolean flag setters
   * do not.
   */
  private final Object lock = new Object();

  public MigrationApi(@NonNull Context context, @NonNull UserRepository userRepository, @NonNull HttpClient httpClient) {
    this.context = context;
    this.userRepository = userRepository;
    this.httpClient = httpClient;
    // Opened once here; every flag and counter method below reads or writes this same file.
    preferences = context.getSharedPreferences(MIGRATION_PREFERENCES, Context.MODE_PRIVATE);
  }

  /**
   * Builds a one-element JSON array holding an object with type "android", the token as data and a
   * nested extra description object.
   */
  private String formRegisterDeviceParamsJson(String token) {
    JSONArray jsonArrayForTokensList = new JSONArray();
    JSONObject jsonObjectForTokenDetails = new JSONObject();
    try {
      jsonObjectForTokenDetails.put("type", "android");
      jsonObjectForTokenDetails.put("data", token);

      JSONObject jsonObjectForTokenDescription = new JSONObject();
      jsonObjectForTokenDescription.put("description", "This is an mobile device token");
      jsonObjectForTokenDetails.put("extra", jsonObjectForTokenDescription);

      jsonArrayForTokensList.put(jsonObjectForTokenDetails);
    } catch (JSONException e) {
      Logger.c(TAG, e);
    }
    return jsonArrayForTokensList.toString();
  }

  @Nullable
  private String getIrisJwtToken(Long userPk) {
    return UserRepositoryExtensionKt.getUserIrisJwtTokenSync(userRepository, userPk);
  }

  @Nullable
  private String getIrisUrl(Long userPk) {
    return UserRepositoryExtensionKt.getUserIrisUrlSync(userRepository, userPk);
  }

  /**
   * Emits the string result of the id task from c_2.p(); a failed task or a null result becomes a
   * MigrationFirebaseMainProjectTokenError.
   */
  private w_2 getMainProjectInvalidToken() {
    return w_2.e(emitter ->
        c_2.p()
            .getId()
            .addOnCompleteListener(task -> {
              if (task.isSuccessful() && task.getResult() != null) {
                emitter.onSuccess((String) task.getResult());
              } else {
                emitter.onError(new MigrationFirebaseMainProjectTokenError("getMainProjectInvalidToken() got failed"));
              }
            }));
  }

  /**
   * Emits the Firebase Cloud Messaging token; on failure it logs and wraps the cause's message in
   * a MigrationFirebaseMainProjectTokenError.
   */
  private w_2 getMainProjectValidToken() {
    return w_2.e(emitter ->
        FirebaseMessaging
            .getInstance()
            .getToken()
            .addOnSuccessListener(emitter::onSuccess)
            .addOnFailureListener(e -> {
              Logger.c(TAG, e);
              emitter.onError(new MigrationFirebaseMainProjectTokenError("getMainProjectValidToken() got failed - " + e.getMessage()));
            }));
  }

  /**
   * With base URL "U" and id "42" this returns "U/config/users/42/pipes"; a null or empty id, or a
   * null URL, gives "".
   */
  private String getUrlForRegisterDevice(Long userPk) {
    String irisUserID = getIrisId(userPk);
    String irisUrl = getIrisUrl(userPk);

    return (irisUserID == null || TextUtils.isEmpty(irisUserID) || irisUrl == null) ?
        "" : irisUrl + String.format(PATH_REGISTER_DEVICE, irisUserID);
  }

  /**
   * If the id, the pipe id or the URL is null or empty, the result is "" rather than a partial
   * path.
   */
  private String getUrlForUnregisterDevice(String irisUserID, String pipeId, String irisUrl) {
    if (TextUtils.isEmpty(irisUserID) || TextUtils.isEmpty(pipeId) || TextUtils.isEmpty(irisUrl)) {
      return "";
    }
    return irisUrl + String.format(PATH_UNREGISTER_DEVICE, irisUserID, pipeId);
  }

  /**
   * Each array entry whose type equals "android", ignoring case, has its id stored, and the last
   * such id is returned. For [{"type":"ios","id":"a"},{"type":"Android","id":"b"}] the result is
   * "b". An empty response, no matching entry or a parse error before a match all give "".
   */
  private String parseResponseAndStorePipeId(String responseString, Long userPk, String token, RegisterType registerType) {
    String pipeId = "";
    if (!TextUtils.isEmpty(responseString)) {
      try {
        JSONArray responseArray = new JSONArray(responseString);
        JSONObject device;
        for (int index = 0; index < responseArray.length(); index++) {
          device = responseArray.getJSONObject(index);
          if (device != null) {
            String deviceType = device.optString("type");
            if (!TextUtils.isEmpty(deviceType) && deviceType.equalsIgnoreCase("android")) {
              pipeId = device.optString("id");
              storePipeIdAndDeviceToken(pipeId, userPk, token, registerType);
            }
          }
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return pipeId;
  }

  /**
   * The unregister call takes the pipe id returned by registration, so both requests run in that
   * order inside one lambda. Only the pipe created here is removed.
   */
  private b_2 registerAndUnRegisterDevice(Long userPk, @NonNull String token, RegisterType registerType) {
    return b_2.m(() -> unregisterDevice(userPk, registerDeviceAndReturnPipeID(userPk, token, registerType)));
  }

  private b_2 registerDevice(Long userPk, @NonNull String token, RegisterType registerType) {
    return b_2.m(() -> registerDeviceAndReturnPipeID(userPk, token, registerType));
  }

  /**
   * For MAIN_VALID a request error is rethrown so the registration fails. For other types it is
   * swallowed, so responseStr stays "" and the result is "" with nothing stored.
   */
  private String registerDeviceAndReturnPipeID(Long userPk, String token, RegisterType registerType) {
    Map<String, String> authHeaders = DataUtil.getIrisApiHeader(getIrisJwtToken(userPk));

    String registerAPIUrl = getUrlForRegisterDevice(userPk);
    String paramsStr = formRegisterDeviceParamsJson(token);
    String responseStr = "";
    try {
      responseStr = this.httpClient.c(TAG, authHeaders, registerAPIUrl, paramsStr, "application/json",
          false, String.class);
    } catch (Exception e) {
      e.printStackTrace();
      if (registerType == RegisterType.MAIN_VALID) {
        throw new RuntimeException(e);
      }
    }

    Logger.d(TAG, "register device response -  " + responseStr);
    // Runs even when the request failed, and then returns "" because the response is still "".
    return parseResponseAndStorePipeId(responseStr, userPk, token, registerType);
  }

  /**
   * Only MAIN_VALID persists anything; MAIN_INVALID reaches the default branch, so its pipe id and
   * token are never saved.
   */
  private void storePipeIdAndDeviceToken(String pipeId, Long userPk, String token, RegisterType registerType) {
    switch (registerType) {
      case MAIN_VALID:
        UserRepositoryExtensionKt.saveUserPipeIDSync(userRepository, pipeId, userPk);
        UserRepositoryExtensionKt.saveUserMainProjectFcmTokenSync(userRepository, token, userPk);
        break;
      default:
        break;
    }
  }

  @Nullable
  public List<Long> getAllUsersPK() {
    // The register methods below treat a null list as having no users to process.
    return UserRepositoryExtensionKt.getAllUserPK(userRepository);
  }

  @Nullable
  public List<Pair> getAllUsersPKAndSecondaryProjectPipeId() {
    return UserRepositoryExtensionKt.getAllUsersPKAndSecondaryProjectPipeIdSync(userRepository);
  }

  /**
   * The fetched token is cast to String and registered for every user under MAIN_VALID, which
   * rethrows request errors. A null token is turned into an error result instead.
   */
  public b_2 getAndRegisterMainProjectValidToken() {
    return getMainProjectValidToken()
        .q(Schedulers.io())
        .l(value -> {
          String token = (String) value;
          if (token != null) {
            return registerTokenForAllUsers(token, RegisterType.MAIN_VALID);
          } else {
            return b_2.l(new MigrationFirebaseMainProjectTokenError("getAndRegisterMainProjectValidToken() got failed"));
          }
        });
  }

  /**
   * The id from getMainProjectInvalidToken is registered and then immediately unregistered for
   * each user under MAIN_INVALID, so nothing is written to the repository.
   */
  public b_2 getAndUnRegisterMainProjectInValidToken() {
    return getMainProjectInvalidToken()
        .q(Schedulers.io())
        .l(value -> {
          String token = (String) value;
          if (token != null) {
            return registerAndUnRegisterTokenForAllUsers(token, RegisterType.MAIN_INVALID);
          } else {
            return b_2.l(new MigrationFirebaseMainProjectTokenError("getAndUnRegisterMainProjectInValidToken() got failed"));
          }
        });
  }

  @Nullable
  public String getIrisId(Long userPk) {
    return UserRepositoryExtensionKt.getUserIrisIDSync(userRepository, userPk);
  }

  public int getMigrationRetryAttemptedCount() {
    // Returns 0 when no count has ever been written.
    return preferences.getInt(KEY_MIGRATION_RETRY_ATTEMPTED_COUNT, 0);
  }

  public boolean isMigrationFourForFirebaseSecondaryProjectRemovalCompleted() {
    // Each completion flag defaults to false, and this class only ever sets it to true, never back
    // to false.
    return preferences.getBoolean(KEY_FIREBASE_SECONDARY_PROJECT_REMOVAL_MIGRATION_FOUR, false);
  }

  public boolean isMigrationOneForFirebaseSecondaryProjectRemovalCompleted() {
    return preferences.getBoolean(KEY_FIREBASE_SECONDARY_PROJECT_REMOVAL_MIGRATION_ONE, false);
  }

  public boolean isMigrationThreeForFirebaseSecondaryProjectRemovalCompleted() {
    return preferences.getBoolean(KEY_FIREBASE_SECONDARY_PROJECT_REMOVAL_MIGRATION_THREE, false);
  }

  public boolean isMigrationTwoForFirebaseSecondaryProjectRemovalCompleted() {
    return preferences.getBoolean(KEY_FIREBASE_SECONDARY_PROJECT_REMOVAL_MIGRATION_TWO, false);
  }

  public boolean isTicketFilterV2MigrationCompleted() {
    return preferences.getBoolean(KEY_TICKET_FILTER_V2_MIGRATION, false);
  }

  /**
   * A null user list yields b_2.e(), while an empty list still reaches b_2.p with no elements.
   * Each user contributes one register-then-unregister unit.
   */
  public b_2 registerAndUnRegisterTokenForAllUsers(@NonNull String token, RegisterType registerType) {
    List<Long> allUsersPKs = getAllUsersPK();
    if (allUsersPKs == null) {
      return b_2.e();
    } else {
      List<b_2> registerDeviceCompletableList = new ArrayList<>();
      for (Long userPk : allUsersPKs) {
        registerDeviceCompletableList.add(registerAndUnRegisterDevice(userPk, token, registerType));
      }
      return b_2.p(registerDeviceCompletableList);
    }
  }

  /**
   * Same shape as registerAndUnRegisterTokenForAllUsers, but each unit only registers and keeps
   * the pipe id.
   */
  public b_2 registerTokenForAllUsers(@NonNull String token, RegisterType registerType) {
    List<Long> allUsersPKs = getAllUsersPK();
    if (allUsersPKs == null) {
      return b_2.e();
    } else {
      List<b_2> registerDeviceCompletableList = new ArrayList<>();
      for (Long userPk : allUsersPKs) {
        registerDeviceCompletableList.add(registerDevice(userPk, token, registerType));
      }
      return b_2.p(registerDeviceCompletableList);
    }
  }

  public void setMigrationFourForFirebaseSecondaryProjectRemovalCompleted() {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean(KEY_FIREBASE_SECONDARY_PROJECT_REMOVAL_MIGRATION_FOUR, true);
    // apply() queues the write in the background, unlike the commit() used for the retry count.
    editor.apply();
  }

  public void setMigrationOneForFirebaseSecondaryProjectRemovalCompleted() {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean(KEY_FIREBASE_SECONDARY_PROJECT_REMOVAL_MIGRATION_ONE, true);
    editor.apply();
  }

  public void setMigrationRetryAttemptedCount(int count) {
    synchronized (lock) {
      SharedPreferences.Editor editor = preferences.edit();
      editor.putInt(KEY_MIGRATION_RETRY_ATTEMPTED_COUNT, count);
      // commit() writes synchronously before returning, and the lock makes concurrent callers
      // write one at a time.
      editor.commit();
    }
  }

  public void setMigrationThreeForFirebaseSecondaryProjectRemovalCompleted() {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean(KEY_FIREBASE_SECONDARY_PROJECT_REMOVAL_MIGRATION_THREE, true);
    editor.apply();
  }

  public void setMigrationTwoForFirebaseSecondaryProjectRemovalCompleted() {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean(KEY_FIREBASE_SECONDARY_PROJECT_REMOVAL_MIGRATION_TWO, true);
    editor.apply();
  }

  public void setTicketFilterV2MigrationCompleted() {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean(KEY_TICKET_FILTER_V2_MIGRATION, true);
    editor.apply();
  }

  /**
   * Null and empty lists both yield b_2.e(). Pairs with a null pipe id get no unit, and each
   * pair's first value is cast to Long, its second to String.
   */
  public b_2 unRegisterSecondaryProjectPipeIdForAllUsers() {
    List<Pair> allUsersPKsAndTokens = getAllUsersPKAndSecondaryProjectPipeId();
    if (allUsersPKsAndTokens == null || allUsersPKsAndTokens.isEmpty()) {
      return b_2.e();
    } else {
      List<b_2> unregisterDeviceList = new ArrayList<>();
      for (Pair userPKAndPipe : allUsersPKsAndTokens) {
        if (userPKAndPipe.getSecond() != null) {
          unregisterDeviceList.add(b_2.m(() ->
              unregisterDevice((Long) userPKAndPipe.getFirst(), (String) userPKAndPipe.getSecond())));
        }
      }

      return b_2.p(unregisterDeviceList);
    }
  }

  /**
   * Sends the request with an empty body; if any URL part is missing the URL is "". Request
   * exceptions are printed and not rethrown.
   */
  public void unregisterDevice(Long userPK, String pipeId) {
    String irisJWTToken = getIrisJwtToken(userPK);
    String irisUrl = getIrisUrl(userPK);
    String irisUserID = getIrisId(userPK);
    Map<String, String> authHeaders = DataUtil.getIrisApiHeader(irisJWTToken);

    String unregisterAPIUrl = getUrlForUnregisterDevice(irisUserID, pipeId, irisUrl);
    String paramsStr = "";

    try {
      this.httpClient.b(TAG, authHeaders, unregisterAPIUrl, paramsStr, "application/json",
          false, String.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
