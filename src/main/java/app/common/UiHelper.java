/*
 * Groups one-line static helpers used across the app's screens: string and StringBuilder assembly,
 * small maps, text, colour and image setup on views, logging, URL intents and converter
 * registration. No state is shared, and each method works only on its arguments. Many take the
 * caller's StringBuilder and append to it, so text already in it stays in front and the builder
 * keeps the added text after the call. Helpers that read a view's text compare it as is, except
 * getTrimmedText, which trims it.
 */
package app.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.RemoteException;
import android.util.Log;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cn.hutool.core.convert.impl.NumberConverter;
import cn.hutool.core.convert.impl.TemporalAccessorConverter;
import com.valnovo.ccifamily.util.CommonUtil;

import com.amap.api.mapcore2d.cz;
import com.amap.api.maps2d.model.RuntimeRemoteException;
import com.bumptech.glide.RequestManager;
import com.valnovo.ccifamily.activity.fragment.ApplyLeaveDetailFragment;
import com.valnovo.ccifamily.activity.fragment.ApplyLeaveDetailFragmentNew;
import com.valnovo.ccifamily.activity.fragment.MainFragment;
import com.valnovo.ccifamily.activity.fragment.WomenRecordDetailFragment;
import com.valnovo.ccifamily.bean.TableColumnDesc;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.main.salary_subsidy.fragment.SalaryFragment;
import com.valnovo.ccifamily.pubModel.adapter.FileAdapter;
import com.valnovo.ccifamily.util.MenuNavigator;
import com.valnovo.ccifamily.view.ChangeInfoView;
import com.valnovo.ccifamily.view.uploadimgview.entity.FileBean;
import com.valnovo.ccifamily.view.wheel.WheelView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mob.tools.network.KVPair;
import com.mob.tools.utils.Hashon;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class UiHelper {
    /**
     * Appends in parameter order, with ints as their decimal text, so ("a", 1, "b", 2, "c") gives
     * a1b2c.
     */
    public static StringBuilder concatMixed(String text, int code, String label, int priority, String prefix) {
        return new StringBuilder().append(text).append(code).append(label).append(priority).append(prefix);
    }

    public static StringBuilder concatPair(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    /**
     * Hashon does the parsing, and the result comes back as a raw HashMap with unchecked value
     * types.
     */
    public static HashMap parseJson(String json) {
        return new Hashon().fromJson(json);
    }

    /**
     * Returns a new mutable map with one entry; because the type is raw, callers can add values of
     * other types.
     */
    public static HashMap singletonLongMap(String key, Long value) {
        HashMap map = new HashMap<String, Long>();
        map.put(key, value);
        return map;
    }

    public static HashMap singletonMap(String key, String value) {
        HashMap map = new HashMap<String, String>();
        map.put(key, value);
        return map;
    }

    /**
     * If k1 equals k2, the second put replaces the first and the map holds only v2.
     */
    public static HashMap pairMap(String k1, String v1, String k2, String v2) {
        HashMap map = new HashMap<String, String>();
        map.put(k1, v1);
        map.put(k2, v2);
        return map;
    }

    /**
     * The pair is written into the map passed in; the returned map is a separate new one and stays
     * empty.
     */
    public static HashMap putIntoEmptyMap(HashMap other, String key, String value) {
        HashMap ctx = new HashMap<String, String>();
        other.put(key, value);
        return ctx;
    }

    /**
     * The view shows the whole builder, so any text already in sb comes before the formatted
     * number and the suffix.
     */
    public static void setFormattedFloatText(float v, int precision, StringBuilder sb, String suffix, TextView view) {
        sb.append(CommonUtil.formatNumber(Float.valueOf(v), precision));
        sb.append(suffix);
        view.setText(sb.toString());
    }

    /**
     * Adds the column's value description to acc; the return value does not depend on col and is
     * just offset + step.
     */
    public static int collectColumnAndSum(TableColumnDesc col, List acc, int offset, int step) {
        acc.add(col.getValueDesc());
        return offset + step;
    }

    /**
     * New layout params replace any the view had, so margins or weights set earlier are lost.
     */
    public static void setupTextView(int width, int height, TextView view, float size, String text) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        view.setLayoutParams(params);
        view.setTextSize(size);
        view.setText(text);
    }

    /**
     * Glide loads the resource id into the view, and the bean's mode is set to path right away,
     * without waiting for the load, which finishes later.
     */
    public static void loadImageInto(int errorId, RequestManager l, ImageView view, FileBean bean, String path) {
        l.load(errorId).into(view);
        bean.setMode(path);
    }

    public static void showMessageDialog(AlertDialog.Builder b, String msg) {
        b.setMessage(msg).create().show();
    }

    public static void setDrawableResource(Context ctx, int id, ImageView view) {
        view.setImageDrawable(ctx.getResources().getDrawable(id));
    }

    /**
     * commit writes to storage on the calling thread, and its success result is dropped.
     */
    public static void saveString(SharedPreferences sp, String key, String value) {
        sp.edit().putString(key, value).commit();
    }

    public static void setFragmentTextColor(ApplyLeaveDetailFragment frag, int colorId, TextView view) {
        view.setTextColor(ContextCompat.getColor(frag.getActivity(), colorId));
    }

    public static void setNewFragmentTextColor(ApplyLeaveDetailFragmentNew frag, int colorId, TextView view) {
        view.setTextColor(ContextCompat.getColor(frag.getActivity(), colorId));
    }

    public static void showFragmentToast(ApplyLeaveDetailFragmentNew frag, String msg, int len) {
        Toast.makeText(frag.getActivity(), msg, len).show();
    }

    public static void showWomenRecordToast(WomenRecordDetailFragment frag, String msg, int len) {
        Toast.makeText(frag.getActivity(), msg, len).show();
    }

    /**
     * The delete URL comes from the Urls value; the other three strings are passed to the adapter
     * as given.
     */
    public static void configureFileAdapter(Urls urls, FileAdapter adapter, String dir, String group, String fjf) {
        adapter.setDeleteImgUrl(urls.getValue());
        adapter.setDir(dir);
        adapter.setIsGroup(group);
        adapter.setIsStoreFjf(fjf);
    }

    /**
     * The page address is the Urls value followed by path, appended after any text already in sb.
     */
    public static Intent createFragmentIntent(Urls urls, StringBuilder sb, String path, MainFragment frag) {
        sb.append(urls.getValue());
        sb.append(path);
        return frag.buildWebPageIntent(sb.toString());
    }

    public static void putUrlExtra(Urls urls, StringBuilder sb, String path, Intent intent, String key) {
        sb.append(urls.getValue());
        sb.append(path);
        intent.putExtra(key, sb.toString());
    }

    public static void setBackgroundFromResource(SalaryFragment frag, int id, TextView view) {
        view.setBackgroundDrawable(frag.getResources().getDrawable(id));
    }

    public static void setOvershootInterpolator(WheelView view) {
        view.setInterpolator(new AnticipateOvershootInterpolator());
    }

    /**
     * Map.put replaces any converter already registered for target.
     */
    public static void registerNumberConverter(Class cls, Map m, Class target) {
        m.put(target, new NumberConverter(cls));
    }

    public static void registerTemporalConverter(Class cls, Map m, Class target) {
        m.put(target, new TemporalAccessorConverter(cls));
    }

    /**
     * The fragment is joined after msg through its toString.
     */
    public static void logVerbose(String msg, Fragment frag, String tag) {
        Log.v(tag, msg + frag);
    }

    /**
     * Scales the difference and then shifts it: a 10, b 4, factor 0.5 and offset 1 give 4.
     */
    public static float interpolate(float a, float b, float factor, float offset) {
        return ((a - b) * factor + offset);
    }

    public static void setConcatText(String a, String b, TextView view) {
        view.setText(a + b);
    }

    /**
     * anim is only checked for null, which throws NullPointerException. progress is capped at 1
     * and then raised to min, so 1.3 gives 1, -0.2 with min 0 gives 0, and any min above 1 is
     * returned as is.
     */
    public static float clampProgress(com.github.mikephil.charting.animation.ChartAnimator anim, float progress, float min) {
        Objects.requireNonNull(anim);
        return Math.max(min, Math.min(progress, 1.0f));
    }

    public static void logDebug(String text, String message, String tag) {
        Log.d(tag, new StringBuilder(text).append(message).toString());
    }

    /**
     * The int is boxed and stored under key, replacing any old value; retval is returned boxed,
     * whatever the map held.
     */
    public static Character putCharKey(int value, HashMap map, Character key, char retval) {
        map.put(key, value);
        return retval;
    }

    public static void logWarning(String text, String message, String tag) {
        Log.w(tag, text + message);
    }

    /**
     * The ints are added before appending, so 2, 3 and "px" give "5px" after any text already in
     * sb; an overflowing sum wraps as int addition does.
     */
    public static String appendSum(int a, int b, StringBuilder sb, String suffix) {
        sb.append(a + b);
        sb.append(suffix);
        return sb.toString();
    }

    public static void addKvPair(String name, String value, ArrayList list) {
        list.add(new KVPair(name, value));
    }

    public static String concatIntString(int code, String prefix) {
        return code + prefix;
    }

    /**
     * Builds the address from the Urls value plus path, then passes it and key to nav.
     */
    public static Intent buildUrlIntent(Urls urls, StringBuilder sb, String path, MenuNavigator nav, String key) {
        sb.append(urls.getValue());
        sb.append(path);
        return nav.buildWebIntent(sb.toString(), key);
    }

    public static String appendInt(int value, StringBuilder sb) {
        sb.append(String.valueOf(value));
        return sb.toString();
    }

    public static void appendExternalStoragePath(StringBuilder sb) {
        sb.append(Environment.getExternalStorageDirectory().getPath());
    }

    /**
     * Leading and trailing whitespace is removed, so a field holding only spaces yields an empty
     * string.
     */
    public static String getTrimmedText(EditText view) {
        return view.getText().toString().trim();
    }

    public static void appendAndSetText(StringBuilder sb, int value, String suffix, TextView view) {
        sb.append(value);
        sb.append(suffix);
        view.setText(sb.toString());
    }

    /**
     * Gives the same result as concatStringAndInt, built with a StringBuffer.
     */
    public static String concatStringInt(String s1, int s2) {
        return new StringBuffer().append(s1).append(s2).toString();
    }

    public static void appendAndSetTextView(StringBuilder sb, String value, TextView view) {
        sb.append(value);
        view.setText(sb.toString());
    }

    public static String concatStringAndInt(String s1, int s2) {
        return s1 + s2;
    }

    public static void appendTwoAndSetText(StringBuilder sb, String label, String value, TextView view) {
        sb.append(label);
        sb.append(value);
        view.setText(sb.toString());
    }

    public static String concatThree(String a, int code, String label) {
        return a + code + label;
    }

    public static void appendFour(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
    }

    /**
     * The Uri is joined through its toString, and a null uri gives the text null.
     */
    public static String concatUri(String prefix, Uri uri) {
        return prefix + uri;
    }

    /**
     * The current time is formatted with fmt and added after sb's existing text, and the whole
     * builder becomes the label.
     */
    public static void setLastUpdatedNow(SimpleDateFormat fmt, StringBuilder sb, com.handmark.pulltorefresh.library.ILoadingLayout libr) {
        sb.append(fmt.format(new Date()));
        libr.setLastUpdatedLabel(sb.toString());
    }

    public static String concatFragment(String text, Fragment fragment, String suffix) {
        return text + fragment + suffix;
    }

    /**
     * expected must not be null; the match is exact and case-sensitive with no trimming, unlike
     * getTrimmedText.
     */
    public static boolean textEquals(EditText text, String expected) {
        return expected.equals(text.getText().toString());
    }

    /**
     * Integer division truncates toward zero: value 7, origin 2, factor 3 and divisor 4 give 15 /
     * 4 = 3, and a divisor of 0 throws ArithmeticException.
     */
    public static int scaleValue(int value, int origin, int factor, int divisor) {
        return ((value - origin) * factor) / divisor;
    }

    public static boolean textViewEquals(TextView view, String expected) {
        return expected.equals(view.getText().toString());
    }

    public static String concatStrings(String a, String b) {
        return a + b;
    }

    /**
     * Compares the button text, converted to a string, exactly.
     */
    public static boolean buttonTextEquals(ChangeInfoView view, String expected) {
        return expected.equals(view.getButtonText().toString());
    }

    public static String concatThreeStrings(String a, String b, String c) {
        return a + b + c;
    }

    public static boolean textOneEquals(ChangeInfoView view, String expected) {
        return expected.equals(view.getTextone().toString());
    }

    public static String concatFourStrings(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    /**
     * ex, msg and extra go to cz.a first. The RuntimeRemoteException wraps e and is returned, not
     * thrown, so the caller has to throw it.
     */
    public static RuntimeRemoteException wrapRemoteException(android.os.RemoteException ex, String msg, String extra, RemoteException e) {
        cz.a(ex, msg, extra);
        return new RuntimeRemoteException(e);
    }

    public static String appendIntAndString(StringBuilder sb, int value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * Only checks that something exists at path, so a directory counts as well as a file.
     */
    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    /**
     * Appending the File adds its path text, the same string that appendExternalStoragePath
     * appends.
     */
    public static String appendStoragePath(StringBuilder sb, String path) {
        sb.append(Environment.getExternalStorageDirectory());
        sb.append(path);
        return sb.toString();
    }

    /**
     * The url string is parsed as a Uri and errorId is shown while loading; nothing loads until
     * the caller passes the request to into.
     */
    public static com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> loadImageRequest(String url, RequestManager l, int errorId) {
        return l.load(Uri.parse(url)).placeholder(errorId);
    }

    public static String appendTwo(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    /**
     * The pattern is used for Date values both when serialising and when parsing.
     */
    public static Gson buildGson(String format) {
        return new GsonBuilder().setDateFormat(format).create();
    }

    public static String appendThree(StringBuilder sb, String a, String b, String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    /**
     * mode is one of BigDecimal's int rounding constants: 2.345 at scale 2 with half-up gives
     * 2.35, and toPlainString writes the number without an exponent. The unnecessary mode throws
     * ArithmeticException when digits would be lost.
     */
    public static String formatDecimal(BigDecimal value, int scale, int mode, StringBuilder sb, String suffix) {
        sb.append(value.setScale(scale, mode).toPlainString());
        sb.append(suffix);
        return sb.toString();
    }

    public static StringBuffer newStringBuffer(String text) {
        return new StringBuffer().append(text);
    }

    public static StringBuilder newBuilderIntString(int code, String label) {
        return new StringBuilder().append(code).append(label);
    }

    /**
     * Boxes value and stores it in acc; the result is offset + step, whatever value is.
     */
    public static int addIntAndSum(int value, ArrayList acc, int offset, int step) {
        acc.add(Integer.valueOf(value));
        return offset + step;
    }

    /**
     * Puts the built address under key, then returns a new empty builder while sb keeps the
     * address.
     */
    public static StringBuilder putUrlExtraReturnBuilder(Urls urls, StringBuilder sb, String path, Intent intent, String key) {
        sb.append(urls.getValue());
        sb.append(path);
        intent.putExtra(key, sb.toString());
        return new StringBuilder();
    }

    public static StringBuilder newBuilderFromString(String text) {
        return new StringBuilder().append(text);
    }
}
