/*
 * Provides static helpers: a password-based decryption routine, two clock readers, a list merge
 * and a one-shot background runner. decrypt Base64-decodes the payload and drops its first 16
 * bytes. It then derives a 256-bit key from the passphrase and hex salt with a single iteration,
 * and streams the remaining bytes through a cipher into a string. Failures in decrypt and
 * executeAsync are reported through ErrorReporter rather than thrown, so decrypt then returns an
 * empty string. The string decoder shares its loop state with other classes through
 * XorDecodeState, guarded by its lock.
 */
package com.ironsource.adqualitysdk.sdk.engine;

import android.os.SystemClock;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;

public class CryptoUtils {
    public static long getCurrentTimeMillis() {
        return Calendar.getInstance().getTimeInMillis();
    }

    /**
     * Mask XORed into every decoded character, alongside the index-times-key term.
     */
    private static long sKey = -3081883811033598889L;
    // Decodes an obfuscated string with a position-dependent XOR.
    private static String decodeString(String encodedString, int key) {
        char[] charArray = encodedString == null ? null : encodedString.toCharArray();
        // The loop index and key live in shared static XorDecodeState fields, so the lock stops
        // concurrent callers from overwriting each other's progress.
        synchronized (XorDecodeState.lock) {
            XorDecodeState.key = key;
            char[] out = new char[charArray.length];
            for (XorDecodeState.index = 0; XorDecodeState.index < charArray.length; XorDecodeState.index++) {
                // Character i is XORed with i*key and with sKey, so equal input characters decode
                // differently by position; the char cast keeps only the low 16 bits.
                out[XorDecodeState.index] = (char) (charArray[XorDecodeState.index] ^ XorDecodeState.index * XorDecodeState.key ^ sKey);
            }
            return new String(out);
        }
    }

    public static String decrypt(String encrypted, String passphrase, String iv, String salt) {
        StringBuilder outputBuffer = new StringBuilder();
        InputStream in = null;
        try {
            // The first 16 bytes of the decoded payload are skipped.
            byte[] encryptedBytes = Base64.decode(encrypted.getBytes(), Base64.DEFAULT);
            // copyOfRange needs at least 16 decoded bytes; shorter input throws here, the outer
            // catch reports it, and an empty string is returned.
            byte[] encryptionBytes = Arrays.copyOfRange(encryptedBytes, 16, encryptedBytes.length);

            try {
                byte[] saltBytes = hexToBytes(salt);
                byte[] ivBytes = hexToBytes(iv);

                Cipher cipher = Cipher.getInstance(decodeString("", 51949).intern());
                // Passphrase, salt, iteration count and key length must all match the encrypting
                // side, or the cipher fails or yields unreadable output.
                PBEKeySpec keySpec = new PBEKeySpec(passphrase.toCharArray(), saltBytes, 1, 256);
                SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(decodeString("", 5669).intern(), decodeString("", 22973).intern());
                SecretKey key = keyFactory.generateSecret(keySpec);
                // Only the first block-size bytes of the decoded iv are used, so the hex iv must
                // supply at least that many bytes.
                IvParameterSpec ivSpec = new IvParameterSpec(ivBytes, 0, cipher.getBlockSize());
                cipher.init(Cipher.DECRYPT_MODE, key, ivSpec);

                in = new CipherInputStream(new ByteArrayInputStream(encryptionBytes), cipher);
                int bytes_read;
                decodeString("", 17539).intern();
                byte[] buffer = new byte[8192];
                ByteArrayOutputStream decrypted = new ByteArrayOutputStream();
                // Reads until read returns -1; the 8 KB buffer is just a chunk size, and payloads
                // of any length accumulate in the output stream.
                bytes_read = in.read(buffer);
                while (bytes_read >= 0) {
                    decrypted.write(buffer, 0, bytes_read);
                    bytes_read = in.read(buffer);
                }
                // outputBuffer is filled only here, after the whole stream has decoded, so any
                // earlier failure leaves it empty.
                outputBuffer.append(new String(decrypted.toByteArray(), decodeString("", 17539).intern()));
            } catch (Throwable e) {
                ErrorReporter.report(decodeString("", 35419).intern(), decodeString("", 38903).intern(), e, false);
            } finally {
                // Closing in finally releases the cipher stream even when reading fails; a failure
                // while closing is ignored because the result is already built or the error
                // already reported.
                if (in != null) {
                    try {
                        in.close();
                    } catch (Throwable ignored) {
                    }
                }
            }
        } catch (Throwable e) {
            // This outer catch covers the Base64 decoding and the 16-byte slice, with a message of
            // its own separate from the inner catch's.
            ErrorReporter.report(decodeString("", 35419).intern(), decodeString("", 23857).intern(), e, false);
        }
        return outputBuffer.toString();
    }

    /**
     * Each pair of hex digits becomes one byte, high digit first: "1f" gives (1<<4)+15 = 31. An
     * odd-length string throws at charAt(i+1), which decrypt catches and reports.
     */
    private static byte[] hexToBytes(String hex) {
        int length = hex.length();
        byte[] bytes = new byte[length / 2];

        for(int i = 0; i < length; i += 2) {
            bytes[i / 2] = (byte)((Character.digit(hex.charAt(i), 16) << 4)
                    + Character.digit(hex.charAt(i+1), 16));
        }
        return bytes;
    }

    /**
     * Milliseconds since boot, including deep sleep, unaffected by wall-clock changes, so suited
     * to measuring intervals.
     */
    public static long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * Duplicates are dropped through a HashSet, so equal elements appear once and input order is
     * lost: [a,b] and [b,c] give a, b and c in hash order. list1 must be non-null; a null list2
     * counts as empty.
     */
    public static List mergeUnique(List list1, List list2) {
        Set set = new HashSet(list1);
        if (list2 != null) {
            set.addAll(list2);
        }
        return new ArrayList(set);
    }

    /**
     * Each call creates its own single-thread executor; shutdown right after execute lets the
     * queued task finish and the thread end, without blocking the caller.
     */
    public static void executeAsync(Action runnable) {
        try {
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(runnable);
            executor.shutdown();
        } catch (Throwable e) {
            ErrorReporter.report(decodeString("", 35419).intern(), decodeString("", 50857).intern(), e, false);
        }
    }
}
