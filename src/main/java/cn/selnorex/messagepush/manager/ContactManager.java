package cn.selnorex.messagepush.manager;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

/**
 * Finds the name under which a phone number is saved in the contacts.
 */
public class ContactManager {

    /**
     * @return the contact's name, or the number itself when it isn't saved or READ_CONTACTS isn't
     * granted
     */
    public String getContactName(Context context, String number) {
        if (TextUtils.isEmpty(number) || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            return number;
        }
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !TextUtils.isEmpty(cursor.getString(0))) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // No contacts provider answers: the number stands for the caller.
        }
        return number;
    }
}
