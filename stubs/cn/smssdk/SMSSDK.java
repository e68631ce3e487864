// Stand-in for MobTech's SMSSDK (SMS verification codes), not served by Maven Central.
// No SMS is sent: getVerificationCode makes a random 6-digit code for the number and keeps it
// (logged, and readable through getSentCode for tests); submitVerificationCode accepts only that
// code for that number, once. Results go to the registered EventHandlers, on the calling thread.
package cn.smssdk;

import android.util.Log;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {
    public static final int EVENT_GET_VERIFICATION_CODE = 1;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 2;
    public static final int RESULT_COMPLETE = 1;
    public static final int RESULT_ERROR = 0;

    private static final List<EventHandler> handlers = new CopyOnWriteArrayList<>();
    private static final Map<String, String> sentCodes = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();

    public static void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    /** "Sends" a new code to phone; a later request replaces the earlier code. */
    public static void getVerificationCode(String country, String phone) {
        if (phone == null || phone.trim().isEmpty()) {
            fire(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, new IllegalArgumentException("phone is empty"));
            return;
        }
        String code = String.format("%06d", random.nextInt(1000000));
        synchronized (sentCodes) {
            sentCodes.put(key(country, phone), code);
        }
        Log.i("SMSSDK", "verification code for +" + country + " " + phone + ": " + code);
        fire(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, null);
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        boolean ok;
        synchronized (sentCodes) {
            String sent = sentCodes.get(key(country, phone));
            ok = sent != null && sent.equals(code);
            if (ok) {
                sentCodes.remove(key(country, phone));
            }
        }
        if (ok) {
            Map<String, Object> data = new HashMap<>();
            data.put("country", country);
            data.put("phone", phone);
            fire(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, data);
        } else {
            fire(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new IllegalArgumentException("wrong verification code"));
        }
    }

    /** The code last sent to phone and not yet used, or null (the text an SMS would have carried). */
    public static String getSentCode(String country, String phone) {
        synchronized (sentCodes) {
            return sentCodes.get(key(country, phone));
        }
    }

    private static String key(String country, String phone) {
        return country + " " + phone;
    }

    private static void fire(int event, int result, Object data) {
        for (EventHandler handler : handlers) {
            handler.afterEvent(event, result, data);
        }
    }
}
