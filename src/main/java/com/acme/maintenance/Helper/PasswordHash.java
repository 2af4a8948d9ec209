/*
 * hash draws a random 16-byte salt and derives a 256-bit PBKDF2 key with HMAC-SHA1 over 10000
 * rounds. The result is 32 hex digits of salt, a colon and 64 hex digits of key. matches splits a
 * stored value back into salt and key, derives again with that salt, and compares.
 * hashStoredPasswords rewrites every password row of the two tables through hash.
 */
package com.acme.maintenance.Helper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

// Passwords are stored as a salted PBKDF2 hash, "salt:hash" in hex, and never as they were typed
public class PasswordHash {

    /**
     * The count is not stored with the hash, so changing it makes every existing stored value fail
     * to match.
     */
    private static final int ITERATIONS = 10000;

    private PasswordHash() {
    }

    public static String hash(String password) {
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        return toHex(salt) + ":" + toHex(pbkdf2(password, salt));
    }

    public static boolean matches(String password, String stored) {
        // A null or non-hash stored value never matches, whatever password is given.
        if (stored == null || !isHash(stored)) {
            return false;
        }
        String[] parts = stored.split(":");
        // MessageDigest.isEqual compares the whole arrays rather than stopping at the first
        // differing byte.
        return MessageDigest.isEqual(pbkdf2(password, fromHex(parts[0])), fromHex(parts[1]));
    }

    // A password field that still shows the stored value holds a hash, not a new password
    public static boolean isHash(String value) {
        // Lowercase only, as toHex writes; 16 salt bytes give 32 digits and 32 key bytes give 64.
        return value.matches("[0-9a-f]{32}:[0-9a-f]{64}");
    }

    // Version 1 of the database kept the passwords of the user and Worker tables as typed
    public static void hashStoredPasswords(SQLiteDatabase db) {
        String[][] tables = {{"user", "UserID"}, {"Worker", "Worker_ID"}};
        for (String[] table : tables) {
            Cursor cursor = db.rawQuery("select " + table[1] + ", password from " + table[0], null);
            try {
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    ContentValues contentValues = new ContentValues();
                    // Every row is hashed, so this must run only over values still as typed; an
                    // already hashed value would be hashed again and stop matching.
                    contentValues.put("password", hash(cursor.getString(1)));
                    db.update(table[0], contentValues, table[1] + " = ?", new String[]{cursor.getString(0)});
                }
            } finally {
                cursor.close();
            }
        }
    }

    private static byte[] pbkdf2(String password, byte[] salt) {
        try {
            // 256 bits is 32 bytes of key, hence the 64 hex digits after the colon.
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, ITERATIONS, 256);
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
        } catch (GeneralSecurityException e) {
            // Wrapped as unchecked, so callers of hash and matches need not handle a missing
            // algorithm.
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            // A byte is formatted in two's complement, so -1 becomes "ff" and 10 becomes "0a".
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static byte[] fromHex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Each pair of digits is parsed in base 16 and then narrowed: "ff" gives 255, stored
            // as byte -1.
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
