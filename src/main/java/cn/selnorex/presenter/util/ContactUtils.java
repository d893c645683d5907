/*
 * Resolves a phone number to a contact display name by querying Android's contacts Phone table
 * with several strategies in a fixed order, returning the first non-blank name found. Zone-code
 * helpers detect a leading "+" followed by a calling code listed in sZoneCodes. That lets the
 * lookup retry with the code stripped or, when there is none, match stored numbers that carry a
 * code. Each query closes its cursor in finally and turns any exception into a null result.
 */
package cn.selnorex.presenter.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

public final class ContactUtils {
    /**
     * Longest calling code tried, in digits; getZoneCode tests prefixes from this length down to
     * 1.
     */
    private static final int MAX_CODE_SIZE = 4;

    /**
     * Filled once in the static block; the repeated "84" entry collapses to a single element.
     */
    private static final Set<String> sZoneCodes = new HashSet<>(64);

    static {
        String dev_zoo_code_set_array[] = {
                "86",//中国
                "852",//中国香港
                "853",//中国澳门
                "886",//中国台湾
                "81",//日本
                "82",//韩国
                "84",//越南
                "850",//朝鲜
                "33",//法国
                "44",//英国
                "40",//罗马尼亚
                "49",//德国
                "353",//爱尔兰
                "7",//俄罗斯
                "1",//美国
                "52",//墨西哥
                "55",//巴西
                "84",//越南
                "91",//印度
                "60",//马来西亚
                "880",//孟加拉
                "966",//沙特阿拉伯
                "972",//以色列
                "98",//伊朗
                "970",//巴勒斯坦
                "971",//阿联酋
                "973",//巴林
                "974"
        };

        for (String dev_zoo_code_set : dev_zoo_code_set_array) {
            sZoneCodes.add(dev_zoo_code_set);
        }

    }

    /**
     * Exact match: returns the first row whose NORMALIZED_NUMBER, with spaces removed, equals the
     * given number; rows with a blank name are skipped.
     */
    private static String getContactNameByPhoneNumber0(Context context, String phoneNumber) {
        // p0: 精确匹配, display_name
        if (isReallyEmpty(phoneNumber)) {
            return null;
        }
        Cursor cursor = null;
        try {
            Uri phoneUri = Phone.CONTENT_URI;
            String[] projection = new String[]{
                    Phone.DISPLAY_NAME,
                    Phone.NUMBER,
                    Phone.NORMALIZED_NUMBER,
            };
            // The column name is substituted into {0} as text, and only the number itself is
            // passed as a bound argument.
            String selectionTemplate = "replace({0},' ','')  =  ?";
            String selection = selectionTemplate.replace("{0}", Phone.NORMALIZED_NUMBER);
            cursor = context.getContentResolver().query(phoneUri, projection, selection, new String[]{phoneNumber}, null);
            while (cursor != null && cursor.moveToNext()) {
                String contactName = cursor.getString(0);
                String contactPhone = cursor.getString(1);
                String contactNormalizedNumber = cursor.getString(2);
                if (!isReallyEmpty(contactName)) {
                    return contactName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeSafely(cursor);
        }
        return null;
    }

    /**
     * Suffix match, used when the number has no known zone code. The LIKE "%number" query finds
     * stored numbers ending with it, and a row counts only if its number, spaces removed, is
     * exactly "+", its own zone code, then the query. E.g. query 13800000000 against stored "+86
     * 138 0000 0000" gives zone "86" and "+8613800000000", which matches.
     */
    private static String getContactNameByPhoneNumber1(Context context, String phoneNumber) {
        //p1: 后过滤 number
        if (isReallyEmpty(phoneNumber)) {
            return null;
        }
        Cursor cursor = null;
        try {
            Uri phoneUri = Phone.CONTENT_URI;
            String[] projection = new String[]{
                    Phone.DISPLAY_NAME,
                    Phone.NUMBER,
                    Phone.NORMALIZED_NUMBER,
            };
            String selectionTemplate = "replace({0},' ','')  LIKE  ?";
            String selection = selectionTemplate.replace("{0}", Phone.NUMBER);
            cursor = context.getContentResolver().query(phoneUri, projection, selection, new String[]{"%" + phoneNumber}, null);
            while (cursor != null && cursor.moveToNext()) {
                String contactName = cursor.getString(0);
                String contactPhone = cursor.getString(1);
                String contactNormalizedNumber = cursor.getString(2);

                if (contactPhone != null) {
                    contactPhone = contactPhone.replace(" ", "");
                }
                if (!isReallyEmpty(contactPhone) && !isReallyEmpty(contactName)) {
                    String zoneCode = getZoneCode(contactPhone);
                    if (!isReallyEmpty(zoneCode)) {
                        if (contactPhone.equals("+" + zoneCode + phoneNumber)) {
                            return contactName;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeSafely(cursor);
        }
        return null;
    }

    /**
     * Tries the loose filter lookup, then the exact normalized match. After that it either repeats
     * both on the number without its zone code or, if there is no code, runs the suffix match.
     * Returns null for a blank number or when no strategy yields a name.
     */
    public static String getContactNameByPhoneNumber(Context context, String phoneNumber) {
        if (isReallyEmpty(phoneNumber)) {
            return null;
        }

        String contactNameByPhoneNumber = getContactNameByPhoneNumber2(context, phoneNumber);
        if (!ContactUtils.isReallyEmpty(contactNameByPhoneNumber)) {
            return contactNameByPhoneNumber;
        }

        contactNameByPhoneNumber = getContactNameByPhoneNumber0(context, phoneNumber);
        if (!ContactUtils.isReallyEmpty(contactNameByPhoneNumber)) {
            return contactNameByPhoneNumber;
        }

        // 去掉区号后再匹配；没有区号时按号码后缀匹配
        String newPhoneNumber = filter(phoneNumber);
        if (!isReallyEmpty(newPhoneNumber)) {
            contactNameByPhoneNumber = getContactNameByPhoneNumber2(context, newPhoneNumber);
            if (!ContactUtils.isReallyEmpty(contactNameByPhoneNumber)) {
                return contactNameByPhoneNumber;
            }
            contactNameByPhoneNumber = getContactNameByPhoneNumber0(context, newPhoneNumber);
            if (!ContactUtils.isReallyEmpty(contactNameByPhoneNumber)) {
                return contactNameByPhoneNumber;
            }
        } else {
            contactNameByPhoneNumber = getContactNameByPhoneNumber1(context, phoneNumber);
            if (!ContactUtils.isReallyEmpty(contactNameByPhoneNumber)) {
                return contactNameByPhoneNumber;
            }
        }

        return null;
    }

    /**
     * Drops "+" and the zone code, e.g. "+8613800000000" becomes "13800000000"; returns null when
     * no listed code is found, which picks the suffix branch above.
     */
    private static String filter(String phoneNumber) {
        String zoneCode = getZoneCode(phoneNumber);
        if (isReallyEmpty(zoneCode)) {
            return null;
        }

        return phoneNumber.substring(1 + zoneCode.length());
    }

    private static boolean containsZoneCode(String phoneNumber) {
        String zoneCode = getZoneCode(phoneNumber);
        if (isReallyEmpty(zoneCode)) {
            return false;
        }
        return true;
    }

    /**
     * Tries the longest prefix first, e.g. "+85291234567" checks "8529" and then finds "852". A
     * prefix is skipped unless at least one digit follows it, so "+86" alone has no zone code.
     */
    private static String getZoneCode(String phoneNumber) {
        if (isReallyEmpty(phoneNumber)) {
            return null;
        }

        if (phoneNumber.startsWith("+")) {
            int size = phoneNumber.length();
            for (int i = MAX_CODE_SIZE; i >= 1; i--) {
                if (size <= 1 + i) {
                    continue;
                }
                String zoneCode = phoneNumber.substring(1, 1 + i);
                if (isZoneCode(zoneCode)) {
                    return zoneCode;
                }
            }
        }

        return null;
    }

    /**
     * Lets the provider's CONTENT_FILTER_URI do a loose lookup, then accepts the first named row
     * whose number and the query end with one another, e.g. "13800000000" and "+8613800000000".
     * The number is tried with spaces removed, raw and normalized. A null stored number becomes
     * "", which every string ends with, so such a named row is accepted.
     */
    private static String getContactNameByPhoneNumber2(Context context, String phoneNumber) {
        // p2：只要number相似即可, 非精确匹配，number后n位相似即选
        if (isReallyEmpty(phoneNumber)) {
            return null;
        }
        Cursor cursor = null;
        String contactName = null;
        try {
            String[] projection = {
                    Phone.DISPLAY_NAME,
                    Phone.NUMBER,
                    Phone.NORMALIZED_NUMBER,
            };

            Uri phoneLookupUri = Uri.withAppendedPath(Phone.CONTENT_FILTER_URI, phoneNumber);
            cursor = context.getContentResolver().query(phoneLookupUri, projection, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                String contactName_temp = cursor.getString(0);
                String contactPhone_temp = cursor.getString(1);
                String contactNormalizedNumber_temp = cursor.getString(2);

                if (TextUtils.isEmpty(contactName_temp)) {
                    continue;
                }
                contactName = contactName_temp;
                String contactPhone = "";
                if (contactPhone_temp != null) {
                    contactPhone = contactPhone_temp.replace(" ", "");
                }

                if (isSimilarNumber(phoneNumber, contactPhone)) {
                    return contactName;
                }
                if (isSimilarNumber(phoneNumber, contactPhone_temp)) {
                    return contactName;
                }
                if (isSimilarNumber(phoneNumber, contactNormalizedNumber_temp)) {
                    return contactName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeSafely(cursor);
        }
        return null;
    }

    private static boolean isSimilarNumber(String str0, String str1) {
        if (str0 == null || str1 == null) {
            return false;
        }
        return str0.endsWith(str1) || str1.endsWith(str0);
    }

    private static boolean isReallyEmpty(String str) {
        // True for null, empty or whitespace-only strings.
        return str == null || TextUtils.isEmpty(str) || str.trim().length() <= 0;
    }

    private static boolean isZoneCode(String zoneCode) {
        return sZoneCodes.contains(zoneCode);
    }

    /**
     * A failure to close is printed and swallowed, so it never replaces the calling method's
     * result.
     */
    private static void closeSafely(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
