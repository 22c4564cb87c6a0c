/*
 * Stateless static helpers used across the UI layer. They cover thread and network checks,
 * conversions between "1"/"0" strings, ints and booleans, date parsing and millisecond breakdowns,
 * and role-based colors and styles. Others truncate text, request permissions, release render
 * views, start activities, hide the keyboard and group the digits of prices. Many helpers turn
 * empty or malformed input into a default value, such as 0, "0", an empty string or the current
 * time, instead of throwing. The date helpers all go through stringToDate.
 */
package com.pelvador.appui.baselib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvador.appui.baselib.M;
import com.pelvador.appui.baselib.R;
import com.pelvador.appui.baselib.vss.api.VssApiConstant;
import com.pelvador.appui.baselib.vss.data.EnumRoleName;
import com.pelvador.appui.baselib.widget.StreamItem;
import com.pelvador.vhallrtc.client.VHRenderView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 应用工具类
 */
public class InternalUtils {

    /**
     * 是否是主线程（UI线程）
     *
     * @return true 是 false 不是
     */
    public static boolean isMainThread() {
        // Compares threads directly, so it is true only on the thread that runs the main looper.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * 判断是否有可用的网络
     *
     * @param context
     *            上下文对象
     * @return
     */
    public static boolean isNetworkConnected(Context context) {
        // A null context and the absence of an active network both give false; otherwise the
        // active network's availability flag is returned.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * 处理接口的地址是url形式，需要完善为服务端的地址
     *
     * @param url
     *            接口返回的URL地址
     * @return 完整的URL地址
     */
    public static String processImageUrl(String url) {
        // Any non-empty value containing "http" anywhere is returned as is; otherwise the API host
        // is put in front, e.g. "/img/a.png" becomes API_HOST followed by "/img/a.png". Null and
        // empty pass through unchanged.
        return TextUtils.isEmpty(url) || url.contains("http") ? url : String.format("%s%s", VssApiConstant.API_HOST, url);
    }

    /**
     * 判断集合非空
     * @param list
     * @return
     */
    public static boolean isNotEmpty(List list) {
        return list != null && list.size() > 0;
    }

    /**
     * 判断map非空
     * @param map
     * @return
     */
    public static boolean isNotEmpty(Map map) {
        return map != null && map.size() > 0;
    }

    /**
     * 判断list是否为空
     *
     * @param sourceList
     *            需要判空的list
     * @param <V>
     *            list
     * @return 是否为空
     */
    public static <V> boolean isEmpty(List<V> sourceList) {
        return null == sourceList || sourceList.size() == 0;
    }

    /**
     * 字符串“1”转boolean
     * @param val
     * @return
     */
    public static boolean convertBoolean(String val) {
        // Only the exact string "1" is true; null, "0", "true" and " 1" are all false.
        return TextUtils.equals("1", val);
    }

    /**
     * int值1转boolean
     * @param val
     * @return
     */
    public static boolean convertBoolean(int val) {
        return 1 == val;
    }

    /**
     * boolean 转字符串"1"/"0"
     * @param val
     * @return
     */
    public static String booleanConvertToIntStr(boolean val) {
        return val ? "1" : "0";
    }

    public static int booleanConvertToInt(boolean val){
        return val ? 1 : 0;
    }

    /**
     * Only "1" maps to "0"; every other value, including null, maps to "1".
     */
    public static String reverseBooleanStr(String val){
        return TextUtils.equals("1", val) ? "0" : "1";
    }

    /**
     * Any int other than 1, such as 0 or 2, maps to "1".
     */
    public static String reverseBooleanStr(int val){
        return 1 == val ? "0" : "1";
    }

    /**
     * 分割拼接list
     *
     * @param list   原list
     * @param length 需要的个数
     * @param <T>    分割拼接后的集合
     * @return
     */
    public static <T> List<List<T>> splitList(List<T> list, int length) {
        // Each group is a subList view over the input, not a copy; e.g. 7 items with length 3 give
        // groups of 3, 3 and 1 items.
        List<List<T>> results = new ArrayList<>();
        for (int index = 0; index < list.size(); index += length) {
            results.add(list.subList(index, Math.min(index + length, list.size())));
        }
        return results;
    }

    /**
     * 时间转时间戳
     *
     * @param time 时间字符串 yyyy-mm-dd hh:mm:ss
     * @return
     */
    public static long stringConvertLongTime(String time) {
        // A string that does not parse yields the current time, through stringToDate.
        return stringToDate(time).getTime();
    }

    /**
     * 差值
     *
     * @param time1 时间字符串1 yyyy-mm-dd hh:mm:ss
     * @param time2 时间字符串2 yyyy-mm-dd hh:mm:ss
     * @return
     */
    public static long timeDifference(String time1, String time2) {
        // Result is in milliseconds and positive when time1 is later; e.g. a time one minute after
        // time2 gives 60000.
        return stringToDate(time1).getTime() - stringToDate(time2).getTime();
    }


    /**
     * 字符串转date
     *
     * @param time yyyy-mm-dd hh:mm:ss
     * @return
     */
    public static Date stringToDate(String time) {
        Date date;
        try {
            // A new formatter is built on each call because SimpleDateFormat instances are not
            // thread-safe, and parsing uses the device's default time zone. Any parse failure,
            // including null input, returns the current time after printing the stack trace.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            date = formatter.parse(time);
        } catch (Exception e) {
            date = new Date();
            e.printStackTrace();
        }
        return date;
    }

    public static String formatDate(String time, String newPattern) {
        SimpleDateFormat formatter = new SimpleDateFormat(newPattern);
        // The input must match yyyy-MM-dd HH:mm:ss; if it does not, the current time is formatted
        // in the new pattern instead.
        Date date = stringToDate(time);
        return formatter.format(date);
    }

    /**
     * 毫秒数换算为天
     *
     * @param mss
     * @return
     */
    public static long parseDays(long mss) {
        // Worked example for this and the following breakdowns: 90061000 ms is 1 day, 1 hour, 1
        // minute and 1 second. parseDays and parseInDayHours each give 1, parseHours gives 25, and
        // parseMinutes and parseSeconds each give 1. Integer division truncates.
        long times = mss / (1000 * 60 * 60 * 24);
        return times;
    }

    /**
     * 毫秒数换算为天内的小时
     *
     * @param mss
     * @return
     */
    public static long parseInDayHours(long mss) {
        // Taking the remainder after whole days leaves only the hours within the day, 0 to 23 for
        // non-negative input.
        long times = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        return times;
    }

    /**
     * 毫秒数换算为小时
     *
     * @param mss
     * @return
     */
    public static long parseHours(long mss) {
        long times = mss / (1000 * 60 * 60);
        return times;
    }

    /**
     * 毫秒数换算为小时内的分钟数
     *
     * @param mss
     * @return
     */
    public static long parseMinutes(long mss) {
        // Gives minutes within the current hour, 0 to 59, not the total minutes.
        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
        return minutes;
    }

    /**
     * 毫秒数换算为分钟内的秒数
     *
     * @param mss
     * @return
     */
    public static long parseSeconds(long mss) {
        // Gives seconds within the current minute; leftover milliseconds are dropped.
        long seconds = (mss % (1000 * 60)) / 1000;
        return seconds;
    }

    /**
     * 根据角色显示不同颜色的字体
     *
     * @param roleName 角色 需要显示不同颜色字体的角色
     * @return
     */
    public static int getColorStr(EnumRoleName roleName) {
        if (roleName != null) {
            switch (roleName) {
                case host:
                    // Colors are ARGB with alpha cc, about 80% opaque; a null role, or any role
                    // other than host and guest, gets the assistant color.
                    return Color.parseColor("#cc1E90FF");
                case guest:
                    return Color.parseColor("#ccF0BE1C");
                case assistant:
                    return Color.parseColor("#cc1AD5CE");
            }
        }
        return Color.parseColor("#cc1AD5CE");
    }

    /**
     * 根据不同的角色显示不同的背景图片
     *
     * @param roleName 角色
     * @return
     */
    public static int getRoleDrawableBg(EnumRoleName roleName) {
        if (roleName != null) {
            switch (roleName) {
                case host:
                    // Returns style resource ids; null and unlisted roles fall back to the
                    // assistant style.
                    return R.style.role_name_host;
                case guest:
                    return R.style.role_name_guest;
                case assistant:
                    return R.style.role_name_assistant;
            }
        }

        return R.style.role_name_assistant;
    }

    public static String getRoleNameStr(String roleName) {
        // A null result from getRole and the viewer role both give an empty string, so only the
        // other roles get a visible label.
        EnumRoleName enumRoleName = EnumRoleName.getRole(roleName);
        if (enumRoleName != null && enumRoleName != EnumRoleName.viewer) {
            return enumRoleName.getName();
        } else {
            return "";
        }
    }

    /**
     * 获取状态栏高度
     *
     * @param context
     * @return
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name; if no such id is found, 0
        // is returned.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Returns null for an empty path or on an IOException, otherwise the file content as Base64
     * without line breaks. The buffer is sized from available(), and the stream is closed in
     * finally whether or not reading fails.
     */
    public static String imageToBase64(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        InputStream is = null;
        byte[] data;
        String result = null;
        try {
            is = new FileInputStream(path);
            //创建一个字符流大小的数组。
            data = new byte[is.available()];
            //写入数组
            is.read(data);
            //不换行的Base64编码
            result = Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public static void setMaxLength(int length, TextView textView, String text) {
        if (!TextUtils.isEmpty(text)) {
            if (text.length() > length) {
                // Keeps the first length characters and appends "...", e.g. length 5 and "abcdefg"
                // shows "abcde..."; text that fits, is empty or is null is set unchanged.
                text = String.format("%s...", text.substring(0, length));
            }
        }
        textView.setText(text);
    }

    /**
     * Same truncation as setMaxLength, but the text is returned instead of shown.
     */
    public static String getLimitString(int length, String text) {
        if (!TextUtils.isEmpty(text)) {
            if (text.length() > length) {
                text = String.format("%s...", text.substring(0, length));
            }
        }
        return text;
    }

    /**
     * 获取权限
     *
     * @return
     */
    public static boolean getPushPermission(int requestCode, AppCompatActivity activity) {
        //先判断有没有权限 ，没有就在这里进行权限的申请
        if (Build.VERSION.SDK_INT < 23) {
            //如果系统版本是6.0以下，不用申请动态权限
            return true;
        } else {
            // Below API 23 permissions are granted at install, so true is returned without any
            // check. Otherwise camera, record audio and modify audio settings must all be granted.
            // If any is missing, a toast is shown and all three are requested, and the answer
            // comes later in the activity's permission result callback under requestCode.
            int cameraAuthority = activity.checkSelfPermission(android.Manifest.permission.CAMERA);
            int recordAuthority = activity.checkSelfPermission(android.Manifest.permission.RECORD_AUDIO);
            int audioAuthority = activity.checkSelfPermission(android.Manifest.permission.MODIFY_AUDIO_SETTINGS);
            if (cameraAuthority == PackageManager.PERMISSION_GRANTED && recordAuthority == PackageManager.PERMISSION_GRANTED && audioAuthority == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                VHToast.showShortToast(M.context, R.string.base_please_open_camera_permission);
                activity.requestPermissions(new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.MODIFY_AUDIO_SETTINGS}, requestCode);
                return false;
            }
        }
    }

    /**
     * 销毁VHRenderView
     *
     * @param vhRenderView 要销毁的View
     */
    public static void releaseVHRenderView(VHRenderView vhRenderView) {
        try {
            if (null != vhRenderView) {
                // The view is detached from its stream before it is released; a view with no
                // stream is released directly, and any exception is printed and swallowed.
                if (null != vhRenderView.stream) {
                    vhRenderView.stream.removeRenderView(vhRenderView);
                }
                vhRenderView.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 销毁StreamItem
     *
     * @param vhRenderView 要销毁的View
     */
    public static void releaseVHRenderView(StreamItem vhRenderView) {
        if (null != vhRenderView) {
            // Unlike the VHRenderView overload, exceptions from release are not caught here.
            vhRenderView.release();
        }
    }

    /**
     * 启动界面
     *
     * @param cls    activity
     * @param bundle 数据包
     */
    public static void launchActivity(Context context, Bundle bundle, Class<? extends Activity> cls) {
        Intent intent = new Intent(context, cls);
        if (!(context instanceof Activity)) {
            // 非Activity的上下文启动需要新的任务栈
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The bundle travels under the key "extra", so the started activity reads it with
        // getBundleExtra("extra").
        intent.putExtra("extra", bundle);
        context.startActivity(intent);
    }

    /**
     * 字符串转int
     *
     * @param strNum 需要转化为int的字符串
     * @return 返回值
     */
    public static int strToInt(String strNum) {
        // Only non-empty all-digit strings are parsed; a sign, space or decimal point, as in "-5"
        // or "1.5", gives 0.
        return !TextUtils.isEmpty(strNum) && TextUtils.isDigitsOnly(strNum) ? Integer.valueOf(strNum) : 0;
    }

    /**
     * int 转str
     *
     * @param num 需要处理的int
     * @return 转换过后的值
     */
    public static String switchToStrNumber(int num) {
        return String.valueOf(num);
    }

    /**
     * int 转str
     *
     * @param num 需要处理的integer
     * @return 转换过后的值
     */
    public static String switchToStrNumber(Integer num) {
        // A null Integer becomes "0" rather than "null".
        return null == num ? "0" : String.valueOf(num);
    }

    /**
     * 校验数字字符串，非数字返回"0"
     *
     * @param strNum 需要转化str
     * @return 转换过后的值
     */
    public static String switchToStrNumber(String strNum) {
        // Returns the same digits when valid, otherwise "0"; both "-3" and "12a" give "0".
        return !TextUtils.isEmpty(strNum) && TextUtils.isDigitsOnly(strNum) ? String.valueOf(strNum) : "0";
    }

    /**
     * 隐藏软键盘
     *
     * @param context     上下文
     * @param editTextArr 获取软键盘焦点的控件
     */
    public static void hideSoftKeyboard(Context context, View... editTextArr) {
        // Calling with no views passes an empty array and hides nothing; the early return handles
        // an explicit null array.
        if (null == editTextArr) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        for (View editText : editTextArr) {
            //从控件所在的窗口中隐藏
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static String getDateCurrentStr() {
        // Current local time in the same pattern stringToDate parses, so the result can be fed
        // back into it.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // 获取当前时间
        String dateString = formatter.format(new Date());
        return dateString;
    }


    /**
     * 格式化价格
     */
    public static String separatorPrice(String source) {
        // Uses a comma as the group separator.
        return separatorPrice(source, ",");
    }

    /**
     * 格式化金额，分割每三位，不足三位不处理
     *
     * @param source    源字符串
     * @param separator 分割符号
     * @return 返回String
     */
    public static String separatorPrice(String source, String separator) {
        //检测为空的情况
        if (TextUtils.isEmpty(source)) return source;
        String price = source;
        String fractionals = "";
        if (source.contains(".")) {
            // The dot is put in a character class because split takes a regex. Input with more
            // than one dot, or a trailing dot that leaves a single part as in "123.", is returned
            // unchanged.
            String[] priceParts = source.split("[.]");
            if (null == priceParts || priceParts.length != 2) return source;

            price = priceParts[0];
            fractionals = priceParts[1];
        }
        //不超过3位的
        if (price.length() <= 3) {
            // An integer part of up to three digits needs no separator, e.g. "999.5" comes back as
            // it was.
            return TextUtils.isEmpty(fractionals) ? price : price + "." + fractionals;
        }
        String temp_str = "";
        String result = "";
        int i = 0;
        // The digits are reversed so that groups of three are counted from the right; e.g. the
        // integer part of "1234567.89" reverses to "7654321".
        for (i = 0; i < price.length(); i++) {
            //将整数部分倒序
            temp_str += price.charAt(price.length() - i - 1);
        }
        for (i = 0; i < temp_str.length(); i++) {
            //如果 这个字符位置为 3 的倍数，那么就加分割符
            if (i != 0 && i % 3 == 0) {
                result = temp_str.charAt(i) + separator + result;
                continue;
            }
            result = temp_str.charAt(i) + result;
        }
        return TextUtils.isEmpty(fractionals) ? result : result + "." + fractionals;
    }

}
