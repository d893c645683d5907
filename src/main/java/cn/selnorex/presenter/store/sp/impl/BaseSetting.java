/*
 * Typed get and put helpers over two SharedPreferences supplied by a SettingCallBack: the plain
 * methods use the global file and the "Account" methods use the per-account file. Every value,
 * whatever its type, is written as a String via String.valueOf and parsed back on read, so a key
 * written with putInt can also be read with getLong or getString. Each call fetches the file from
 * the callback rather than caching it, so an account file swapped in by the callback is used by
 * later calls. The helpers are package-private, for wrappers in this package such as
 * FitnessSetting.
 */
package cn.selnorex.presenter.store.sp.impl;

import android.content.SharedPreferences;
import android.text.TextUtils;

public class BaseSetting {
    private SettingCallBack mSettingCallBack;

    /**
     * Implemented by SettingStore, whose account getter returns null while no account has been
     * opened.
     */
    public interface SettingCallBack{
        SharedPreferences getAccountSettingStore();
        SharedPreferences getGlobalSettingStore();
    }

    public BaseSetting(SettingCallBack settingCallBack){
        mSettingCallBack = settingCallBack;
    }

    /** global **/

    void putString(String key, String value){
        // apply() updates the in-memory values at once and writes to disk asynchronously, with no
        // failure reported to the caller.
        mSettingCallBack.getGlobalSettingStore().edit().putString(key, value).apply();
    }

    void putInt(String key, int value){
        putString(key, String.valueOf(value));
    }

    void putLong(String key, long value){
        putString(key, String.valueOf(value));
    }

    void putFloat(String key, float value){
        putString(key, String.valueOf(value));
    }

    void putBoolean(String key, boolean value){
        putString(key, String.valueOf(value));
    }

    /** account **/

    void putAccountString(String key, String value){
        // Needs an account file to be open: if the callback returns null, calling edit() throws
        // NullPointerException.
        mSettingCallBack.getAccountSettingStore().edit().putString(key, value).apply();
    }

    void putAccountInt(String key, int value){
        putAccountString(key, String.valueOf(value));
    }

    void putAccountLong(String key, long value){
        putAccountString(key, String.valueOf(value));
    }

    void putAccountFloat(String key, float value){
        putAccountString(key, String.valueOf(value));
    }

    void putAccountBoolean(String key, boolean value){
        putAccountString(key, String.valueOf(value));
    }

    /** global **/

    String getString(String key, String defValue){
        return mSettingCallBack.getGlobalSettingStore().getString(key, defValue);
    }

    int getInt(String key, int defValue){
        // Reads the raw text with a null default, so a missing key and an empty string both fall
        // back to defValue.
        String value = getString(key, null);
        if(!TextUtils.isEmpty(value)){
            try{
                // Text that does not parse keeps defValue: "12" gives 12, while "abc" or "1.5"
                // returns defValue.
                defValue = Integer.valueOf(value);
            }catch (NumberFormatException exception){
            }
        }
        return defValue;
    }

    long getLong(String key, long defValue){
        String value = getString(key, null);
        if(!TextUtils.isEmpty(value)){
            try{
                defValue = Long.valueOf(value);
            }catch (NumberFormatException exception){
            }
        }
        return defValue;
    }

    float getFloat(String key, float defValue){
        String value = getString(key, null);
        if(!TextUtils.isEmpty(value)){
            try{
                defValue = Float.valueOf(value);
            }catch (NumberFormatException exception){
            }
        }
        return defValue;
    }

    boolean getBoolean(String key, boolean defValue){
        String value = getString(key, null);
        if(!TextUtils.isEmpty(value)){
            try{
                // Boolean.valueOf never throws, and any text other than "true" (ignoring case)
                // gives false, so a stored "yes" returns false rather than defValue.
                defValue = Boolean.valueOf(value);
            }catch (NumberFormatException exception){
            }
        }
        return defValue;
    }

    /** account **/

    String getAccountString(String key, String defValue){
        // Has the same precondition as putAccountString: an account file must be open.
        return mSettingCallBack.getAccountSettingStore().getString(key, defValue);
    }

    int getAccountInt(String key, int defValue){
        String value = getAccountString(key, null);
        if(!TextUtils.isEmpty(value)){
            try{
                defValue = Integer.valueOf(value);
            }catch (NumberFormatException exception){
            }
        }
        return defValue;
    }

    long getAccountLong(String key, long defValue){
        String value = getAccountString(key, null);
        if(!TextUtils.isEmpty(value)){
            try{
                defValue = Long.valueOf(value);
            }catch (NumberFormatException exception){
            }
        }
        return defValue;
    }

    float getAccountFloat(String key, float defValue){
        String value = getAccountString(key, null);
        if(!TextUtils.isEmpty(value)){
            try{
                defValue = Float.valueOf(value);
            }catch (NumberFormatException exception){
            }
        }
        return defValue;
    }

    boolean getAccountBoolean(String key, boolean defValue){
        String value = getAccountString(key, null);
        if(!TextUtils.isEmpty(value)){
            try{
                defValue = Boolean.valueOf(value);
            }catch (NumberFormatException exception){
            }
        }
        return defValue;
    }
}
