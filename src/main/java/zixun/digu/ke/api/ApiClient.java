/*
 * Builds one shared OkHttpClient per process and uses it both for the method-style POST API and
 * for a Retrofit service over the same base URL. request wraps method and param into a JSON body,
 * sends it asynchronously, and then unwraps the code/msg/data envelope. Every outcome is posted to
 * the main thread through UIHandler, with failures going through deliverFailure. The singleton
 * reads its base URL from TopNewApplication, so it must be first used after the Application's
 * onCreate has run.
 */
package zixun.digu.ke.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quadario.common.net.NetCallBack;
import com.quadario.common.utils.UIHandler;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import zixun.digu.ke.R;
import zixun.digu.ke.base.TopNewApplication;

/**
 * The app's one connection to its server.
 * <p>
 * request(method, param, callBack) POSTs to the base URL (string resource api_base_url) the body
 * {"method": method, "param": param}, param being the JSON object the caller built. The server
 * answers {"code": 0, "msg": "ok", "data": {...}}: code 0 gives success(data), an empty object when
 * data is missing; any other code gives onfail(msg, code, an exception carrying msg); a failed call or an unreadable
 * reply gives onfail(message, -1, throwable). The callback runs on the main thread.
 * <p>
 * getApi() is a Retrofit service for GETs of full URLs outside that API; its callbacks, too, run on
 * the main thread.
 */
public final class ApiClient {

    /**
     * Media type of the POST body sent by request.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * volatile so a thread that sees a non-null instance in getInstance also sees its fully built
     * fields.
     */
    private static volatile ApiClient instance;

    private final OkHttpClient client = new OkHttpClient();
    private final String baseUrl;
    private final ApiService api;

    /**
     * Double-checked locking: the lock is taken only while instance is still null, and the second
     * check stops two threads from each building a client.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    private ApiClient() {
        // getAppInstance is null until TopNewApplication.onCreate runs, so building the singleton
        // before that throws here.
        baseUrl = TopNewApplication.getAppInstance().getString(R.string.api_base_url);
        // Retrofit asks converter factories in order, so TextConverterFactory must come before
        // Gson for Call<String> methods to get raw text. callbackExecutor makes Retrofit callbacks
        // run on the UI handler.
        api = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .callbackExecutor(UIHandler.get()::post)
                .addConverterFactory(new TextConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public ApiService getApi() {
        return api;
    }

    public void request(String method, String param, final NetCallBack<JsonObject> callBack) {
        JsonObject body = new JsonObject();
        body.addProperty("method", method);
        // param must be JSON text. A malformed param makes parseString throw on the caller's
        // thread, before any request is sent or any callback runs.
        body.add("param", JsonParser.parseString(param));
        Request request = new Request.Builder()
                .url(baseUrl)
                .post(RequestBody.create(JSON, body.toString()))
                .build();
        // enqueue runs the callbacks below on OkHttp's worker thread, which is why every outcome
        // is posted to UIHandler.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(callBack, e.getMessage(), -1, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                JsonObject reply;
                int code;
                // try-with-resources closes the body even when parsing fails.
                try (ResponseBody responseBody = response.body()) {
                    reply = JsonParser.parseString(responseBody.string()).getAsJsonObject();
                    // A reply that is not an object or has no "code" throws a RuntimeException
                    // here, so it ends in onfail with code -1 like a network error.
                    code = reply.get("code").getAsInt();
                } catch (IOException | RuntimeException e) {
                    deliverFailure(callBack, e.getMessage(), -1, e);
                    return;
                }
                if (code == 0) {
                    JsonElement data = reply.get("data");
                    // A missing data field, a JSON null or an array all become an empty object, so
                    // success never receives null.
                    final JsonObject result = data != null && data.isJsonObject() ? data.getAsJsonObject() : new JsonObject();
                    UIHandler.get().post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.success(result);
                        }
                    });
                } else {
                    JsonElement msg = reply.get("msg");
                    // A missing or null msg becomes an empty string, e.g. {"code": 3} calls
                    // onfail("", 3, ...).
                    String text = msg != null && !msg.isJsonNull() ? msg.getAsString() : "";
                    deliverFailure(callBack, text, code, new IllegalStateException(text));
                }
            }
        });
    }

    /**
     * The single path for failures, so onfail always runs on the main thread whatever thread
     * detected the error.
     */
    private static void deliverFailure(final NetCallBack<JsonObject> callBack, final String message, final int code, final Throwable throwable) {
        UIHandler.get().post(new Runnable() {
            @Override
            public void run() {
                callBack.onfail(message, code, throwable);
            }
        });
    }

    /**
     * Gives a reply body as text where a service method returns Call&lt;String&gt;.
     */
    private static final class TextConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // Returning null makes Retrofit ask the next factory, so every type other than String
            // goes on to the Gson converter.
            if (type != String.class) return null;
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody value) throws IOException {
                    return value.string();
                }
            };
        }
    }
}
