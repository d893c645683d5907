/*
 * Tests text for Latin letters or for characters outside the single-byte range with regular
 * expressions. It also derives a language code from the app context's current locale. Hong Kong,
 * Taiwan and Macau are reported by country code, and isChina uses that code to separate Chinese
 * locales from the rest.
 */
package cn.selnorex.presenter.util;

import android.content.res.Configuration;
import android.text.TextUtils;

import cn.selnorex.presenter.PresenterAppContext;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 语言相关
 */

public class LanguageUtil {
    private static final Pattern PATTERN_HAS_ENGLISH = Pattern.compile("[a-zA-Z]+");
    /**
     * Matches any character above U+00FF, so besides Chinese it also matches Japanese, Cyrillic,
     * Greek or emoji text.
     */
    private static final Pattern PATTERN_HAS_CHINESE = Pattern.compile("[^\\x00-\\xff]+");

    /**
     * 是否含有英文
     *
     * @param content 内容
     * @return bool
     */
    public static boolean hasEnglish(String content) {
        Matcher matcher = PATTERN_HAS_ENGLISH.matcher(content);
        // find() is true when a match occurs anywhere in the content, not only for the whole
        // string.
        return matcher.find();
    }

    /**
     * 是否含有中文
     *
     * @param content 内容
     * @return bool
     */
    public static boolean hasChinese(String content) {
        Matcher matcher = PATTERN_HAS_CHINESE.matcher(content);
        return matcher.find();
    }

    /**
     * 获取语言
     * <p></p>
     * 香港、台湾、澳门返回小写的国家代码(hk、tw、mo)，其余返回语言代码
     */
    public static String getLanguage() {
        Configuration configuration = PresenterAppContext.INSTANCE.getContext().getResources().getConfiguration();
        // Locale.getLanguage gives a lowercase code such as "zh", while the country code is
        // lowercased here so the comparison below works.
        String language = configuration.locale.getLanguage();
        String country = configuration.locale.getCountry().toLowerCase();
        // Only the country decides this: zh_TW gives "tw", en_HK gives "hk", and zh_CN stays "zh".
        if (country.equals("hk") || country.equals("tw") || country.equals("mo")) {
            //SDK 语言设置  香港，台湾，澳门都为繁体
            language = country;
        }
        return language;
    }

    public static boolean isChina() {
        String language = getLanguage();
        // So any "zh" locale and any locale in those three regions count, including en_HK.
        if (!TextUtils.isEmpty(language) && (language.equals("zh") || language.equals("hk") || language.equals(
                "tw") || language.equals("mo"))) {
            return true;
        } else {
            return false;
        }
    }
}
