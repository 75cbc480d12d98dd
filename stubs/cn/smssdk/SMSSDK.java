// Stand-in for MobSDK SMSSDK: sends no SMS (there is no vendor server). getVerificationCode makes
// a 4-digit code for the phone and writes it to the log (tag "SMSSDK") in place of the text
// message; submitVerificationCode checks a code against it. Results reach the registered
// EventHandlers on the main thread, errors as a Throwable whose message is JSON
// {"status":..,"detail":..} like the vendor's.
package cn.smssdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SMSSDK {

    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    private static final List<EventHandler> handlers = new ArrayList<>();
    private static final Map<String, String> codes = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();
    private static String appKey;

    /**
     * Only the key is kept, and only to tell whether initSDK ran; the context and secret are
     * ignored, whereas the vendor SDK uses the key and secret as its credentials with its server.
     */
    public static void initSDK(Context context, String key, String secret) {
        appKey = key;
    }

    public static synchronized void registerEventHandler(EventHandler handler) {
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public static synchronized void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    public static synchronized void unregisterAllEventHandler() {
        handlers.clear();
    }

    public static void getVerificationCode(String country, String phone) {
        if (appKey == null) {
            deliver(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, error(400, "SDK未初始化"));
            return;
        }
        if (phone == null || !phone.trim().matches("\\d{5,20}")) {
            deliver(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, error(603, "手机号码格式错误"));
            return;
        }
        String code = String.format("%04d", random.nextInt(10000));
        synchronized (SMSSDK.class) {
            codes.put(key(country, phone), code);
        }
        Log.i("SMSSDK", "verification code for +" + country + " " + phone.trim() + ": " + code);
        deliver(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, null);
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        String expected;
        synchronized (SMSSDK.class) {
            expected = codes.get(key(country, phone));
        }
        if (expected != null && expected.equals(code == null ? null : code.trim())) {
            synchronized (SMSSDK.class) {
                codes.remove(key(country, phone));
            }
            deliver(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, null);
        } else {
            deliver(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, error(468, "验证码错误"));
        }
    }

    private static String key(String country, String phone) {
        return country + "-" + (phone == null ? "" : phone.trim());
    }

    private static Throwable error(int status, String detail) {
        return new Throwable("{\"status\":" + status + ",\"detail\":\"" + detail + "\"}");
    }

    private static void deliver(final int event, final int result, final Object data) {
        final List<EventHandler> targets;
        synchronized (SMSSDK.class) {
            targets = new ArrayList<>(handlers);
        }
        // Handlers are called on the main thread here, whereas the vendor SDK calls afterEvent off
        // the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (EventHandler handler : targets) {
                    handler.afterEvent(event, result, data);
                }
            }
        });
    }
}
