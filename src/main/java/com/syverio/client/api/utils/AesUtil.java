/*
 * Encrypts and decrypts with AES in CBC mode, in byte form and in Base64 text form, and decrypts
 * whole files. Each encryption draws a fresh 16-byte IV and puts it in front of the output, and
 * decrypt reads it back from the same place, so output from one byte method is input for the
 * other. The string methods wrap the byte methods with UTF-8 and Base64 without line breaks.
 * decryptFile reads the whole file into memory before decrypting it.
 */
package com.syverio.client.api.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128/CBC with PKCS5 padding. The key is the MD5 of the key string; the random IV stands
 * before the cipher text. Text is carried as Base64.
 */
public class AesUtil {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    /**
     * AES works on 16-byte blocks, which is also the IV length CBC needs. The same constant fixes
     * where the cipher text starts in the combined output.
     */
    private static final int IV_LENGTH = 16;

    public static String encrypt(String content, String key) throws Exception {
        return Base64.encodeToString(encrypt(content.getBytes("UTF-8"), key), Base64.NO_WRAP);
    }

    public static String decrypt(String content, String key) throws Exception {
        return new String(decrypt(Base64.decode(content, Base64.NO_WRAP), key), "UTF-8");
    }

    public static byte[] encrypt(byte[] content, String key) throws Exception {
        byte[] iv = new byte[IV_LENGTH];
        // Because every call draws a new random IV, the same content and key give different output
        // each time.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(content);
        // copyOf extends the IV to the full length with zero bytes, and the next line overwrites
        // them with the cipher text. With PKCS5 padding, 20 bytes of content become 32 encrypted
        // bytes, so the result is 48 bytes.
        byte[] result = Arrays.copyOf(iv, IV_LENGTH + encrypted.length);
        System.arraycopy(encrypted, 0, result, IV_LENGTH, encrypted.length);
        return result;
    }

    public static byte[] decrypt(byte[] content, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The IV is taken from the first 16 bytes; input shorter than that makes IvParameterSpec
        // throw.
        cipher.init(Cipher.DECRYPT_MODE, secretKey(key), new IvParameterSpec(content, 0, IV_LENGTH));
        // Only the bytes after the IV are decrypted: for a 48-byte input, that is 32 bytes from
        // offset 16. A wrong key or damaged data makes doFinal throw.
        return cipher.doFinal(content, IV_LENGTH, content.length - IV_LENGTH);
    }

    /**
     * Decrypts the file at srcPath into dstPath. A missing source file is left alone.
     */
    public static void decryptFile(String key, String srcPath, String dstPath) throws Exception {
        File src = new File(srcPath);
        // A directory counts as missing too, because isFile is false for it, so no exception is
        // thrown and nothing is written.
        if (!src.isFile()) {
            return;
        }
        InputStream in = new FileInputStream(src);
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try {
            byte[] cache = new byte[8192];
            int length;
            while ((length = in.read(cache)) != -1) {
                buffer.write(cache, 0, length);
            }
        } finally {
            in.close();
        }
        // dstPath is opened only after the whole source has been read, so both paths may name the
        // same file. Opening truncates the file, so if decrypt throws, the destination is left
        // empty.
        FileOutputStream out = new FileOutputStream(dstPath);
        try {
            out.write(decrypt(buffer.toByteArray(), key));
        } finally {
            out.close();
        }
    }

    private static SecretKeySpec secretKey(String key) throws Exception {
        // The MD5 of the key's UTF-8 bytes is always 16 bytes, which selects AES-128 whatever the
        // length of the key string.
        return new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8")), "AES");
    }
}
