/*
 * Wraps Android SharedPreferences in static put and get helpers that share one cached
 * SharedPreferences handle (ds_pref) and one cached Editor (editor). Every public helper passes
 * FileName, so all values go to the "StarPush" file. Put helpers fetch the editor on first use and
 * commit each write at once. Get helpers open the handle on first use and return fixed defaults
 * when a key is absent. Objects can also be stored as Base64 text of their Java serialization.
 * Because both caches are static and set lazily, the first Context passed in opens the file for
 * the rest of the process.
 */
package com.syrirel.loan.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * SharePreferenche工具类
 *
 */

public class PreferenceUtil {
    /**
     * Used only when getPreferences or getEditor receives a null file name.
     */
    private static final String PREFERENCES_DEFAULT = "preferences_store";
    public static final String PREFERENCES_HTTP = "preferences_http";
    private static SharedPreferences ds_pref = null;
    private static Editor editor = null;

    /**
     * Opens the named file in private mode and also replaces the cached ds_pref, so a call with
     * another name changes which file later reads use.
     */
    private static SharedPreferences getPreferences(Context context,
                                                    String filename) {
        filename = filename != null ? filename : PREFERENCES_DEFAULT;
        ds_pref = context
                .getSharedPreferences(filename, Context.MODE_PRIVATE);
        return ds_pref;
    }

    /**
     * On the first call it reuses ds_pref if a getter already opened it, or else opens filename.
     * On later calls it reopens and replaces both caches when filename is non-null and differs
     * from PREFERENCES_DEFAULT, which is true for FileName. The put helpers, however, call this
     * only while editor is null.
     */
    private static Editor getEditor(Context context, String filename) {
        if (editor == null) {
            if (ds_pref == null) {
                ds_pref = getPreferences(context, filename != null ? filename
                        : PREFERENCES_DEFAULT);
            }
            editor = ds_pref.edit();
        } else {
            if (!PREFERENCES_DEFAULT.equals(filename) && filename != null) {
                ds_pref = getPreferences(context, filename);
                editor = ds_pref.edit();
            }
        }
        return editor;
    }

    /**
     * 增加一个Int到sharepreferenche
     *
     * @param context
     * @param name    键
     * @param value   值
     */
    public static void putIng(Context context, String name, int value) {
        if (editor == null) {
            editor = getEditor(context, FileName);
        }
        editor.putInt(name, value);
        // commit() writes synchronously, and its boolean result is not checked here.
        editor.commit();
    }

    /**
     * 增加一个String到sharepreferenche
     *
     * @param context
     * @param name    键
     * @param value   值
     */
    public static void putString(Context context, String name, String value) {
        if (editor == null) {
            editor = getEditor(context, FileName);
        }
        editor.putString(name, value);
        editor.commit();
    }

    public static void putBoolean(Context context, String name, Boolean value) {
        if (editor == null) {
            editor = getEditor(context, FileName);
        }
        editor.putBoolean(name, value);
        editor.commit();
    }

    public static void putLong(Context context, String name, Long value) {
        if (editor == null) {
            editor = getEditor(context, FileName);
        }
        editor.putLong(name, value);
        editor.commit();
    }

    public static void putFloat(Context context, String name, Float value) {
        if (editor == null) {
            editor = getEditor(context, FileName);
        }
        editor.putFloat(name, value);
        editor.commit();
    }

    /**
     * 获取int值
     *
     * @param context
     * @param name    键
     * @return int 指定返回值  或 -1（查无此值）
     */
    public static int getInt(Context context, String name) {
        if (ds_pref == null) {
            ds_pref = getPreferences(context, FileName);
        }
        // An absent key returns -1, so a stored -1 reads the same as no value.
        return ds_pref.getInt(name, -1);
    }

    /**
     * 获取string的值
     *
     * @param context
     * @param name    键
     * @return String 指定返回值  或 空字符串（查无此值）
     */
    public static String getString(Context context, String name) {
        if (ds_pref == null) {
            ds_pref = getPreferences(context, FileName);
        }
        return ds_pref.getString(name, "");
    }

    public static boolean getBoolean(Context context, String name) {
        if (ds_pref == null) {
            ds_pref = getPreferences(context, FileName);
        }
        return ds_pref.getBoolean(name, false);
    }

    public static Long getLong(Context context, String name) {
        if (ds_pref == null) {
            ds_pref = getPreferences(context, FileName);
        }
        return ds_pref.getLong(name, -1);
    }

    public static Float getFloat(Context context, String name) {
        if (ds_pref == null) {
            ds_pref = getPreferences(context, FileName);
        }
        // Absent floats read as 0, unlike the -1 used for ints and longs.
        return ds_pref.getFloat(name, 0);
    }

    /**
     * 清空一个文件
     *
     * @param context
     */
    public static void clearAllKeyValues(Context context) {
        if (editor == null) {
            editor = getEditor(context, FileName);
        }
        // Clears every key in the file behind the cached editor, including login and rule data,
        // and commits at once.
        editor.clear().commit();
    }

    /**
     * 判断是否存在对应的key
     *
     * @param context
     * @param keyString
     * @return 存在（true） ，不存在（false）
     */
    public static boolean containKey(Context context, String keyString) {
        if (ds_pref == null) {
            ds_pref = getPreferences(context, FileName);
        }
        // Unlike the getters, this tells a key holding the default value apart from an absent key.
        return ds_pref.contains(keyString);

    }

    public static void removeKey(Context context, String keyString) {
        if (editor == null) {
            editor = getEditor(context, FileName);
        }
        editor.remove(keyString).commit();
    }

    // 定义文件名
    private static final String FileName = "StarPush";

    /**
     * 保存一个对象到PreferenceUtil
     *
     * @param context 上下文对象Context
     * @param object  对象
     * @param key     储存对象的key
     */
    protected static void setObjectToShare(Context context, Object object,
                                           String key) {
        // The object must be Serializable for writeObject to succeed; otherwise the IOException
        // branch below returns without storing anything.
        if (editor == null) {
            editor = getEditor(context, FileName);
        }
        // 创建字节输出流
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 创建对象输出流，并封装字节流
        ObjectOutputStream oos = null;

        try {
            oos = new ObjectOutputStream(baos);
            // 将对象写入字节流
            oos.writeObject(object);
        } catch (IOException e) {
            // A half-written object is not stored; the earlier value stays.
            e.printStackTrace();
            return;
        }
        // Base64.DEFAULT inserts line breaks into the text, and decoding with DEFAULT in
        // getObjectFromShare accepts them.
        String objectStr = new String(Base64.encode(baos.toByteArray(),
                Base64.DEFAULT));
        try {
            baos.close();
            if (oos != null) {
                oos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        editor.putString(key, objectStr);
        editor.commit();
    }

    /**
     * 从PreferenceUtil中获取对象
     *
     * @param context
     * @param key
     */
    protected static Object getObjectFromShare(Context context, String key) {
        if (ds_pref == null) {
            ds_pref = getPreferences(context, FileName);
        }
        Object result;
        try {
            String wordBase64 = ds_pref.getString(key, "");
            // A missing key or empty text gives null, the same result as a decode or class failure
            // in the catch below.
            if (wordBase64 != null && !wordBase64.equals("")) {
                // 将base64格式字符串还原成byte数组
                byte[] objBytes = Base64.decode(wordBase64.getBytes(),
                        Base64.DEFAULT);
                ByteArrayInputStream bais = new ByteArrayInputStream(objBytes);
                ObjectInputStream ois = new ObjectInputStream(bais);
                // 将byte数组转换成对象
                result = ois.readObject();
                bais.close();
                ois.close();
                return result;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
