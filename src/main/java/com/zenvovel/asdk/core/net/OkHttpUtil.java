/*
 * Sends JSON requests over one shared OkHttp client and turns the server's replies into success or
 * failure callbacks. Request bodies can be AES-encrypted or sent as RSA-auth encoded data.
 * createCall builds each encrypted request: it encrypts the body, adds the Accept, User-Agent and
 * extra headers, and picks GET or POST. The async and sync post methods then enqueue or execute
 * the call and pass the response to parseResponse. parseResponse undoes the chosen encryption,
 * checks the signature in RSA mode, and splits the {code, msg, data} envelope into onSuccess or
 * onFailure. The client's interceptor gzips request bodies marked with a gzip Content-Encoding
 * header, and download fetches a Bitmap through a separate client.
 */
package com.zenvovel.asdk.core.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.zenvovel.asdk.core.encrypt.aes.TrackerAesHelper;
import com.zenvovel.asdk.core.encrypt.rsa.AuthCodeUtil;
import com.zenvovel.asdk.core.encrypt.rsa.RSAUtils;
import com.zenvovel.asdk.core.encrypt.rsa.RsaAuthBuilder;
import com.zenvovel.asdk.core.encrypt.rsa.RsaAuthParam;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.net.download.DownloadCallback;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

import org.json.JSONObject;

/**
 * OkHttp工具类封装
 */
public class OkHttpUtil {

    /**
     * Connect, write and read limits are each 10000 ms, which is 10 seconds, and they apply
     * through the shared client below.
     */
    private static final int CONNECT_TIMEOUT = 10000;
    private static final int WRITE_TIMEOUT = 10000;
    private static final int READ_TIMEOUT = 10000;

    private static final String HEADER_ACCEPT = "Accept";
    private static final String HEADER_USER_AGENT = "User-Agent";

    private static final String METHOD_POST = "POST";
    private static final String METHOD_GET = "GET";

    /**
     * This content type is given to every JSON body built in createCall, encrypted or not.
     */
    public static final String MEDIA_TYPE = "application/json;charset=utf-8";

    /**
     * All calls here except download share this client. OkHttp clients hold connection and thread
     * pools, so one instance keeps those pools across requests.
     */
    private static OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
            .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
            .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
            .addInterceptor(new GzipRequestInterceptor())
            .build();


    /**
     * Builds a call but does not start it. Only EncryptType.AES changes the content here. Other
     * types send the content as given, so RSA_AUTH callers must pass data that is already encoded.
     */
    private static Call createCall(String url, String method, String content, Map<String, String> headerMap,
                                   int encryptType) {
        RequestBody requestBody = null;
        LogUtils.d(url);
        LogUtils.d("content:" + content);
        String newContent = content;
        switch (encryptType) {
            case EncryptType.AES://AES加密
                newContent = TrackerAesHelper.getInstance().encrypt(content);
                break;
            default:
                newContent = content;
                break;
        }
        // When the content, or its encrypted form, is null, no body is created.
        if (newContent != null) {
            requestBody = RequestBody.create(MediaType.parse(MEDIA_TYPE), newContent);
        }
        // Accept and User-Agent values come from NetHelper on every request. addHeader appends
        // rather than replaces, so a headerMap entry with the same name adds a second value.
        Request.Builder builder = new Request.Builder()
                .url(url).addHeader(HEADER_ACCEPT, NetHelper.getInstance().getAccept())
                .removeHeader(HEADER_USER_AGENT)
                .addHeader(HEADER_USER_AGENT, NetHelper.getInstance().getUserAgent());
        if (headerMap != null && headerMap.size() > 0) {
            Iterator<Map.Entry<String, String>> iterator = headerMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                String key = entry.getKey();
                String value = entry.getValue();
                // Entries with a null or empty key or value are skipped instead of being handed to
                // OkHttp, which rejects empty names and null values.
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    builder.addHeader(key, value);
                }
            }
        }
        Request request;
        // A POST without a body, or any method other than POST, builds a GET, because OkHttp's
        // Request.Builder defaults to GET.
        switch (method) {
            case METHOD_GET:
                request = builder.build();
                break;
            case METHOD_POST:
                if (requestBody == null) {
                    request = builder.build();
                } else {
                    request = builder.post(requestBody).build();
                }
                break;
            default:
                request = builder.build();
                break;
        }
        return okHttpClient.newCall(request);
    }

    /**
     * Sends a GET with no body but with the standard headers. The raw Response reaches the
     * callback without decryption or envelope parsing, unlike the post methods.
     */
    public static void get(String url, Callback callback) {
        Call call = createCall(url, METHOD_GET, null, null,
                EncryptType.AES);
        call.enqueue(callback);
    }

    /**
     * 异步方式使用OkHttp进行get请求
     */
    public static void getAsync(String url, Callback callback) {
        //创建一个Request
        Request request = new Request.Builder()
                .url(url)
                .build();
        //new call
        Call call = okHttpClient.newCall(request);
        //请求加入调度
        call.enqueue(callback);
    }


    /**
     * Asynchronous POST that uses AES in both directions: createCall encrypts the body and
     * parseResponse decrypts the reply.
     */
    public static void postJsonAsyncAes(String url, String jsonStr,
                                        HttpListener listener) {
        postJsonAsync(url, jsonStr, listener, EncryptType.AES);
    }

    /**
     * The keys are stored on the listener before the call is queued, because parseResponse reads
     * them back from it to decode and verify the reply. If overlapping requests share one
     * listener, the later request's keys replace the earlier ones.
     */
    public static void postJsonAsyncRsaAuth(String url, String jsonStr, RsaAuthParam rsaAuthParam,
                                            RsaAuthHttpListener listener) {
        LogUtils.d(jsonStr);
        RsaAuthBuilder rsaAuthBuilder = new RsaAuthBuilder(jsonStr, rsaAuthParam);
        listener.setAuthkey(rsaAuthBuilder.getAuthKey());
        listener.setRsaPublicKey(rsaAuthBuilder.getRsaPublicKey());
        // The encoded data is sent unchanged, because createCall transforms only AES content.
        postJsonAsync(url, rsaAuthBuilder.getEncodeData(), listener, EncryptType.RSA_AUTH);
    }

    /**
     * Listener callbacks run on OkHttp's dispatcher thread, not on the caller's thread.
     */
    public static void postJsonAsync(String url, String jsonStr, HttpListener listener, int encryptType) {
        Call call = createCall(url, METHOD_POST, jsonStr, null, encryptType);
        Callback callback = new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // Connection-level IOExceptions, such as timeouts or refused connections, are
                // reported as CODE_FAIL (-1) with a fixed message.
                listener.onFailure(HttpListener.CODE_FAIL, "网络连接失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                parseResponse(response, listener, encryptType);
            }
        };
        call.enqueue(callback);
    }


    public static void postJsonSyncAes(String url, String jsonStr,
                                       HttpListener listener) {
        postJsonSync(url, jsonStr, null, listener, EncryptType.AES);
    }

    public static void postJsonSyncAes(String url, String jsonStr, Map<String, String> headMap,
                                       HttpListener listener) {
        postJsonSync(url, jsonStr, headMap, listener, EncryptType.AES);
    }

    /**
     * Blocks the calling thread until the response arrives. It must not run on Android's main
     * thread, where network access throws NetworkOnMainThreadException.
     */
    public static void postJsonSync(String url, String bodyJson, Map<String, String> headerMap,
                                    HttpListener listener, int encryptType) {

        try {
            Call call = createCall(url, METHOD_POST, bodyJson, headerMap, encryptType);
            Response response = call.execute();
            parseResponse(response, listener, encryptType);

        } catch (IOException e) {
            e.printStackTrace();
            // An IOException from execute is reported here with CODE_PARSE_FAIL (-2).
            listener.onFailure(HttpListener.CODE_PARSE_FAIL, "网络连接失败");
        }
    }


    public static void postJsonSyncNone(String url, String jsonStr,
                                        HttpListener listener) {
        postJsonSync(url, jsonStr, null, listener, EncryptType.NONE);
    }

    private static void parseResponse(Response response, HttpListener listener, int encryptType) {
        if (!response.isSuccessful()) {
            // The error body is read only to log it, and string() also consumes and closes it. The
            // listener then gets the HTTP status code and reason phrase, for example 404 with its
            // message.
            try {
                String bodyStr = response.body().string();
                LogUtils.d(bodyStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            listener.onFailure(response.code(), response.message());
            return;
        }
        try {
            String bodyStr = response.body().string();
            // Encryption types other than these three cases leave the body unchanged, the same as
            // NONE.
            switch (encryptType) {
                case EncryptType.NONE://无加密
                    break;
                case EncryptType.AES://AES加密
                    bodyStr = TrackerAesHelper.getInstance().decrypt(bodyStr);
                    break;
                case EncryptType.RSA_AUTH://RSA（带签名认证）
                    // An RSA_AUTH reply is Base64 without line wrapping. It is turned into text
                    // with the platform default charset, then decoded with the per-request auth
                    // key into JSON holding sign and response_data. The cast requires an
                    // RsaAuthHttpListener; any other listener throws and ends as CODE_PARSE_FAIL.
                    String deBodyStr = AuthCodeUtil.authcodeDecode(new String(Base64.decode(bodyStr, Base64.NO_WRAP)),
                            ((RsaAuthHttpListener) listener).getAuthkey());
                    JSONObject jsonObject = new JSONObject(deBodyStr);
                    String sign = jsonObject.optString("sign");
                    String responseData = jsonObject.optString("response_data");
                    // The signature is checked over the bytes of response_data using the request's
                    // public key. Only a verified response_data goes on as the body.
                    boolean verify = RSAUtils.verify(responseData.getBytes(), ((RsaAuthHttpListener) listener).getRsaPublicKey(),
                            sign);
                    if (!verify) {
                        listener.onFailure(HttpListener.CODE_SIGN_FAIL, "数据签名失败");
                        return;
                    }
                    bodyStr = responseData;
                    break;
            }
            // If a decryption step yields null, the reply is reported as a parse failure instead
            // of reaching the JSON parser.
            if (bodyStr == null) {
                listener.onFailure(HttpListener.CODE_PARSE_FAIL, "数据解析失败");
                return;
            }
            JSONObject jsonObject = new JSONObject(bodyStr);
            JSONObject data = jsonObject.optJSONObject("data");
            // optInt returns 0 for a missing or non-numeric code, so an envelope without a code
            // counts as success. For example,
            // {"code":1,"msg":"m","data":{"error_code":1002,"error_msg":"e"}} calls
            // onFailure(1002, "e"), not onFailure with 1.
            int code = jsonObject.optInt("code");
            String msg = jsonObject.optString("msg");
            if (code != 0) {
                LogUtils.d("code:" + code + ",msg:" + msg);
                //内部的错误码错误信息data内部也有
                int errorCode = data.optInt("error_code");
                String errorMsg = data.optString("error_msg");
                LogUtils.d("errorCode:" + errorCode + ",errorMsg:" + errorMsg);
                listener.onFailure(errorCode, errorMsg);
            } else {
                LogUtils.d("data parse success:" + data);
                // Because data comes from optJSONObject, onSuccess receives null when the envelope
                // has no data object.
                listener.onSuccess(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // JSON errors, decryption exceptions and a failed listener cast all end here as
            // CODE_PARSE_FAIL (-2).
            listener.onFailure(HttpListener.CODE_PARSE_FAIL, "数据解析失败");
        }
    }


    /**
     * Failure callbacks receive codes from three sources: the negative local codes below, HTTP
     * status codes from parseResponse, and the server's error_code values.
     */
    public interface HttpListener {
        int CODE_SUCCESS = 0;
        int CODE_FAIL = -1;
        int CODE_PARSE_FAIL = -2;
        int CODE_SIGN_FAIL = -3;

        void onSuccess(JSONObject response);

        void onFailure(int errorCode, String errorMsg);
    }

    /**
     * Builds a fresh default OkHttpClient on every call, so the shared timeouts and the gzip
     * interceptor do not apply. Callbacks run on OkHttp's dispatcher thread.
     */
    public static void download(String url, DownloadCallback<Bitmap> downloadCallback) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 下载失败
                downloadCallback.onFail(-1, "网络连接失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                // An error status (404, 500...) fails with that status instead of decoding its body.
                if (!response.isSuccessful()) {
                    // Closing first releases the connection; the code and message remain readable
                    // on the Response object.
                    response.close();
                    downloadCallback.onFail(response.code(), response.message());
                    return;
                }
                try {
                    InputStream is = response.body().byteStream();
                    // decodeStream returns null for bytes it cannot decode, so onSuccess can
                    // receive a null Bitmap instead of onFail being called.
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    response.close();
                    downloadCallback.onSuccess(bitmap);
                } catch (Exception e) {
                    downloadCallback.onFail(-1, "数据解析失败");
                }
            }
        });
    }


    /**
     * Compresses only when a body exists and the Content-Encoding header is exactly "gzip". Other
     * requests pass through unchanged, and the header stays, telling the server the body is
     * compressed.
     */
    static class GzipRequestInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();
            RequestBody body = originalRequest.body();
            String contentEncoding = originalRequest.header("Content-Encoding");
            if (body == null || contentEncoding == null || !contentEncoding.equals("gzip")) {
                return chain.proceed(originalRequest);
            }

            Request compressedRequest = originalRequest.newBuilder()
                    .method(originalRequest.method(), gzip(originalRequest.body()))
                    .build();
            return chain.proceed(compressedRequest);
        }

        private RequestBody gzip(final RequestBody body) {
            return new RequestBody() {
                @Override
                public MediaType contentType() {
                    return body.contentType();
                }

                @Override
                public long contentLength() {
                    // A length of -1 makes OkHttp send the compressed body with chunked transfer
                    // encoding instead of a Content-Length header.
                    return -1; // We don't know the compressed length in advance!
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                    body.writeTo(gzipSink);
                    // Closing the gzip sink writes the gzip trailer; without it the server would
                    // receive an incomplete stream.
                    gzipSink.close();
                }
            };
        }
    }

}
