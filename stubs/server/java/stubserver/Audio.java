/*
 * Part of the stand-in for the app's server (the real server is not served here), used by tests and
 * by the start command. The download side of the stand-in: the processed string the native stand-in
 * (stubs/native/native-lib.c) also computes, the generated sound of a record, and the encrypted
 * forms that the app's storage/AudioDecryptor and IndexedAudioDecryptor read back.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class Audio {

    /** The setting the native stand-in reads for getNativeStaticKey1, with the same default. */
    static final String KEY_PROPERTY = "whisper.audioKey";
    static final String DEFAULT_KEY = "whisper-stand-in-audio-key-32byt";

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String KEY_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private Audio() {
    }

    /** Eight hex digits of the 32-bit FNV-1a hash of "<raw>:<timestamp>", as the native stand-in. */
    static String processed(String raw, long timestamp) {
        int hash = 0x811c9dc5;
        for (byte b : (raw + ":" + timestamp).getBytes(StandardCharsets.UTF_8)) {
            hash ^= (b & 0xff);
            hash *= 16777619;
        }
        return String.format("%08x", hash);
    }

    /** A fresh per-record key: 32 letters and digits, used as its bytes (AES-256). */
    static String newRecordKey() {
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            key.append(KEY_CHARS.charAt(RANDOM.nextInt(KEY_CHARS.length())));
        }
        return key.toString();
    }

    /** Random hex text, for tokens. */
    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x & 0xff));
        }
        return s.toString();
    }

    /** The static key shared with the native stand-in, read from the setting on each use. */
    static byte[] staticKey() {
        byte[] key = System.getProperty(KEY_PROPERTY, DEFAULT_KEY).getBytes(StandardCharsets.UTF_8);
        if (key.length != 16 && key.length != 24 && key.length != 32) {
            throw new IllegalStateException(KEY_PROPERTY + " must be 16, 24 or 32 bytes");
        }
        return key;
    }

    /** The 602 "address": Base64 of the envelope of the record key, made with the static key. */
    static String wrapKey(String recordKey) {
        String envelope = envelope(staticKey(), recordKey.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(envelope.getBytes(StandardCharsets.UTF_8));
    }

    /** The 603 file: the envelope of the record's sound, made with the record key. */
    static byte[] encryptedFile(String recordKey, byte[] sound) {
        return envelope(recordKey.getBytes(StandardCharsets.UTF_8), sound).getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Compact JSON {"iv":"<base64>","value":"<base64>"}: AES/CBC with PKCS#7 padding (PKCS5Padding
     * is the JDK's name for it on AES) over the serialized-string form s:<n>:"<bytes>"; whose
     * first quote and last two bytes the app's decryptAes cuts away.
     */
    static String envelope(byte[] key, byte[] data) {
        try {
            byte[] iv = new byte[16];
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            byte[] value = cipher.doFinal(serialized(data));
            Base64.Encoder base64 = Base64.getEncoder();
            return "{\"iv\":\"" + base64.encodeToString(iv) + "\",\"value\":\"" + base64.encodeToString(value) + "\"}";
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] serialized(byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] head = ("s:" + data.length + ":\"").getBytes(StandardCharsets.US_ASCII);
        out.write(head, 0, head.length);
        out.write(data, 0, data.length);
        out.write('"');
        out.write(';');
        return out.toByteArray();
    }

    /** One second of a sine tone: 8 kHz, 16-bit mono PCM in a WAV container. */
    static byte[] sineWav(int frequency) {
        int rate = 8000;
        int samples = rate;
        int dataSize = samples * 2;
        ByteArrayOutputStream out = new ByteArrayOutputStream(44 + dataSize);
        ascii(out, "RIFF");
        le32(out, 36 + dataSize);
        ascii(out, "WAVE");
        ascii(out, "fmt ");
        le32(out, 16);
        le16(out, 1);          // PCM
        le16(out, 1);          // mono
        le32(out, rate);
        le32(out, rate * 2);   // byte rate
        le16(out, 2);          // block align
        le16(out, 16);         // bits per sample
        ascii(out, "data");
        le32(out, dataSize);
        for (int i = 0; i < samples; i++) {
            double fade = Math.min(1.0, Math.min(i, samples - 1 - i) / 400.0);
            int v = (int) Math.round(Math.sin(2 * Math.PI * frequency * i / rate) * 12000 * fade);
            le16(out, v);
        }
        return out.toByteArray();
    }

    private static void ascii(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.US_ASCII);
        out.write(b, 0, b.length);
    }

    private static void le16(ByteArrayOutputStream out, int v) {
        out.write(v & 0xff);
        out.write((v >> 8) & 0xff);
    }

    private static void le32(ByteArrayOutputStream out, int v) {
        le16(out, v & 0xffff);
        le16(out, (v >>> 16) & 0xffff);
    }
}
