/*
 * Checks email syntax with a regular expression and builds styled Spanned text for TextViews by
 * wrapping strings in sup, sub and small tags parsed by Html.fromHtml. Each extra nested small tag
 * shrinks the text one more step.
 */
package cn.selnorex.presenter.util;

import android.text.Html;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormatUtil {

    /**
     * The local part needs an alphanumeric first character followed by at least one character from
     * letters, digits, '-', '|', '.' and '_', so a one-character local part fails. The domain is
     * one or more labels, each ending in '.', with an optional single hyphenated group, followed
     * by a top-level part of two or more letters.
     */
    private static final Pattern PATTERN_EMAIL = Pattern.compile("^[a-z0-9A-Z]+[-|a-z0-9A-Z._]+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");

    public static boolean checkEmailFormat(String email) {
        Matcher matcher = PATTERN_EMAIL.matcher(email);
        // Because the pattern is anchored with ^ and $, find() succeeds only when the whole string
        // matches.
        return matcher.find();
    }

    public static Spanned stringToSup(String text){
        return Html.fromHtml("<sup>"+"<small>"+"<small>"+text +"</small>"+"</small>"+"</sup>");
    }


    /**
     * Only text2 is shrunk, by four small levels, and no sub tag is applied; text keeps its normal
     * size.
     */
    public static Spanned stringToSub(String text,String text2){
        return Html.fromHtml(text+"<small>"+"<small>"+"<small>"+"<small>"+text2 +"</small>"+"</small>"+"</small>"+"</small>");
    }

    public static Spanned stringToSub(String text){
        return Html.fromHtml("<sub>"+"<small>"+"<small>"+"<small>"+text +"</small>"+"</small>"+"</small>"+"</sub>");
    }

    public static Spanned setTextSmall(String text){
        return Html.fromHtml("<small>"+"<small>"+text +"</small>"+"</small>");
    }
}
