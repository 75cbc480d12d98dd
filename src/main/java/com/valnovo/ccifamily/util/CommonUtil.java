package com.valnovo.ccifamily.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Properties;

/**
 * The app's own small helpers: app version and name, dp/screen sizes, number and duration texts,
 * status labels, request-value encoding, MD5, the SMS code records and a context-free key/value
 * backup store.
 */
public final class CommonUtil {

    private static final String TAG = "CommonUtil";
    private static final String STORE_FILE = "backup_store.properties";

    private CommonUtil() {
    }

    // ---- app ----

    /**
     * versionName of the app ("" when the manifest has none).
     */
    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * versionCode of the app.
     */
    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            Log.e(TAG, "读取版本信息失败", e);
            return null;
        }
    }

    /**
     * The app's label.
     */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * Short class name of the object, for log tags.
     */
    public static String getSimpleName(Object object) {
        return object == null ? "null" : object.getClass().getSimpleName();
    }

    /**
     * Logs message under tag; flag is put in front of the message.
     */
    public static void log(String tag, String message, String flag) {
        Log.d(tag, flag + ":" + message);
    }

    // ---- sizes ----

    /**
     * dp to px.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }


    /**
     * {screen width, screen height} in px.
     */
    public static int[] getScreenSize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /**
     * The centered grey "no records" text used as a list's empty view.
     */
    public static TextView createEmptyView(Activity activity, String text) {
        TextView view = new TextView(activity);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.GRAY);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setText(text);
        return view;
    }

    /**
     * Decodes a picked image, scaled down to at most about 1024 px on its longer side.
     */
    public static Bitmap decodeImage(Context context, Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, bounds);
            if (in != null) {
                in.close();
            }
            int sample = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / sample > 1024) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            if (in != null) {
                in.close();
            }
            return bitmap;
        } catch (IOException e) {
            Log.e(TAG, "读取图片失败", e);
            return null;
        }
    }

    // ---- numbers and texts ----

    /**
     * The number (or numeric text) rounded half-up to at most scale decimals.
     */
    public static Number round(Object value, int scale) {
        if (value == null) {
            return 0;
        }
        return new BigDecimal(value.toString()).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * The number (or numeric text) with at most scale decimals and no trailing zeros: 1.50 gives
     * "1.5", 2.0 gives "2".
     */
    public static String formatNumber(Object value, int scale) {
        if (value == null) {
            return "0";
        }
        BigDecimal decimal = new BigDecimal(value.toString()).setScale(scale, RoundingMode.HALF_UP).stripTrailingZeros();
        return decimal.signum() == 0 ? "0" : decimal.toPlainString();
    }

    /**
     * Whether the number has a fractional part.
     */
    public static boolean hasFraction(Number value) {
        return value != null && value.doubleValue() != Math.floor(value.doubleValue());
    }

    /**
     * Seconds as "X时Y分Z秒"; hours and minutes are left out while zero.
     */
    public static String formatDuration(long seconds) {
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long rest = seconds % 60;
        StringBuilder sb = new StringBuilder();
        if (hours > 0) {
            sb.append(hours).append("时");
        }
        if (hours > 0 || minutes > 0) {
            sb.append(minutes).append("分");
        }
        return sb.append(rest).append("秒").toString();
    }

    /**
     * A request value as text, URL-encoded (UTF-8); null gives "".
     */
    public static String encodeParam(Object value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    /**
     * MD5 of the text as lowercase hex: 32 characters, or the middle 16 for length 16.
     */
    public static String md5(String text, int length) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((text == null ? "" : text).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte d : digest) {
                sb.append(String.format("%02x", d & 0xff));
            }
            return length == 16 ? sb.substring(8, 24) : sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            Log.e(TAG, "MD5失败", e);
            return "";
        }
    }

    /**
     * Label of an application's status (0 开立 … X 驳回); unknown codes give "".
     */
    public static String applyStatusName(String status) {
        if (status == null) {
            return "";
        }
        switch (status) {
            case "0":
                return "开立";
            case "1":
                return "确认";
            case "2":
                return "核准";
            case "3":
                return "作业中";
            case "4":
                return "结案";
            case "5":
                return "不可结案";
            case "S":
                return "审核中";
            case "E":
                return "异常结案";
            case "X":
                return "驳回";
            default:
                return "";
        }
    }

    /**
     * Label of an internal-recruitment application's status (the application status labels).
     */
    public static String recruitStatusName(String status) {
        return applyStatusName(status);
    }

    /**
     * Label of a library book's status: lent out short or long term, else in the library.
     */
    public static String bookStatusName(String status) {
        if ("SHORT_LOAN".equals(status)) {
            return "短期借出";
        }
        if ("LONG_LOAN".equals(status)) {
            return "长期借出";
        }
        return "在馆";
    }

    /**
     * Meal of a one-digit dish-type code.
     */
    public static String mealName(String code) {
        if ("1".equals(code)) {
            return "早餐";
        }
        if ("2".equals(code)) {
            return "午餐";
        }
        if ("3".equals(code)) {
            return "晚餐";
        }
        if ("4".equals(code)) {
            return "夜宵";
        }
        return "";
    }

    // ---- SMS codes ----

    /**
     * Keeps the (hashed) SMS code sent for the phone and when it came.
     */
    public static void saveSmsCode(Context context, String phone, String code) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("MOB_CODE_" + phone, code)
                .putLong("MOB_CODE_TIME_" + phone, System.currentTimeMillis())
                .commit();
    }

    /**
     * {code, time in millis} kept by saveSmsCode for the phone, or null.
     */
    public static String[] getSmsCode(Context context, String phone) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String code = sp.getString("MOB_CODE_" + phone, null);
        if (code == null) {
            return null;
        }
        return new String[]{code, String.valueOf(sp.getLong("MOB_CODE_TIME_" + phone, 0L))};
    }

    /**
     * How many SMS codes were requested for the phone in the last 12 hours ("-"-joined times under
     * default preference "MOB_COUNT_" + phone).
     */
    public static int countSmsRequests(Context context, String phone) {
        String history = PreferenceManager.getDefaultSharedPreferences(context).getString("MOB_COUNT_" + phone, "");
        long since = System.currentTimeMillis() - 12L * 60 * 60 * 1000;
        int count = 0;
        for (String t : history.split("-")) {
            if (t.matches("\\d+") && Long.parseLong(t) >= since) {
                count++;
            }
        }
        return count;
    }

    // ---- backup store ----

    /**
     * Keeps value under key in the app's backup store (a file in the app's files folder), which
     * outlives a cleared preferences copy. A null value removes the key.
     */
    public static synchronized void saveBackup(String key, String value) {
        File file = storeFile();
        if (file == null) {
            return;
        }
        Properties properties = load(file);
        if (value == null) {
            properties.remove(key);
        } else {
            properties.setProperty(key, value);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            properties.store(out, null);
        } catch (IOException e) {
            Log.e(TAG, "保存失败", e);
        }
    }

    /**
     * The value kept by saveBackup under key, or null when there is none.
     */
    public static synchronized String getBackup(String key) {
        File file = storeFile();
        if (file == null) {
            return null;
        }
        return load(file).getProperty(key);
    }

    private static Properties load(File file) {
        Properties properties = new Properties();
        if (file.exists()) {
            try (FileInputStream in = new FileInputStream(file)) {
                properties.load(in);
            } catch (IOException e) {
                Log.e(TAG, "读取失败", e);
            }
        }
        return properties;
    }

    private static File storeFile() {
        try {
            Application application = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return application == null ? null : new File(application.getFilesDir(), STORE_FILE);
        } catch (Exception e) {
            Log.e(TAG, "无法取得应用目录", e);
            return null;
        }
    }
}
