/*
 * Plays one stored record by decrypting it in two stages. play looks up the record's secret
 * payload in RecordDbHelper, and decryptPayload opens it with the static key from URLs to get the
 * record's own key. readFile then loads the encrypted file named after the record id, and
 * saveAndPlay pulls out its iv and value. It decrypts them with that key, writes the audio as
 * "<recordId>.mp3" in private storage and starts MediaActivity with the name and path. Both stages
 * share decryptAes, so the recovered key is trimmed the same way as the audio.
 */
package com.obdevex.whisper.storage;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.obdevex.whisper.api.URLs;
import com.obdevex.whisper.model.OfflineRecord;
import com.obdevex.whisper.ui.activities.MediaActivity;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class AudioDecryptor {

    private Context context;
    private OfflineRecord item;

    public AudioDecryptor(Context context, OfflineRecord record){
        this.context = context;
        this.item = record;
    }

    /**
     * The payload is Base64 of a JSON object holding "iv" and "value". Any failure is printed and
     * yields an empty string, which play still hands on to readFile.
     */
    private String decryptPayload(String secretPayload)  {
        try {
            String key = URLs.getStaticKey();
            final byte[] fromBase64Json = Base64.decode(secretPayload, Base64.NO_PADDING);
            final String json = new String(fromBase64Json);
            JSONObject payloadObject = new JSONObject(json);
            byte[] b = decryptAes(key.getBytes(), payloadObject.getString("iv"), payloadObject.getString("value"));
            return new String(b);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private void writeFile(String filename, byte[] data) throws IOException {
        FileOutputStream outputStream;
        outputStream = context.openFileOutput(filename, Context.MODE_PRIVATE);
        outputStream.write(data);
        outputStream.flush();
        outputStream.close();
    }

    /**
     * The offsets assume the exact layout "iv":"…" with no space after the colon. For
     * {"iv":"abc=",…} the match is at 1, and 1+6 = 7 is the first character after the opening
     * quote; the end is the next quote. "value" works the same way with its 8-character key plus
     * 1.
     */
    private void saveAndPlay(StringBuilder sb, String key) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        System.gc();
        // the stored file is JSON; "iv" and "value" are cut out by hand
        int ivStartIndex = sb.indexOf("\"iv\":") + 6;
        int ivendIndex = sb.indexOf("\"", ivStartIndex);
        int valueStartIndex = sb.indexOf("\"value\":") + 9;
        int valueEndIndex = sb.indexOf("\"", valueStartIndex);
        String segment = sb.substring(ivStartIndex, ivendIndex);
        StringBuilder builder = new StringBuilder(sb.substring(valueStartIndex, valueEndIndex));

        byte [] bytes = decryptAes(key.getBytes(), segment, builder.toString());
        // Overwrites any earlier decrypted copy of the same record, because openFileOutput in
        // MODE_PRIVATE truncates the file.
        writeFile(item.getRecordId()+".mp3", bytes);
        context.startActivity(new Intent(context, MediaActivity.class).putExtra("name", item.getName()).putExtra("PATH", item.getRecordId()+".mp3"));
    }

    /**
     * Both the IV and the ciphertext arrive as Base64 text. The key string's bytes are used
     * directly as the AES key, so their length must be a valid AES key size.
     */
    private byte[] decryptAes (byte[] key, String iv, String valueAsString) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        byte[] ivBase64 = iv.getBytes("UTF-8");
        byte[] ivBytes = Base64.decode(ivBase64, Base64.DEFAULT);
        byte[] value = Base64.decode(valueAsString.getBytes("UTF-8"), Base64.DEFAULT);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(ivBytes));
        byte[] decrypted = cipher.doFinal(value);
        // keep only the bytes after the first quote, dropping the last two bytes
        int index = 0;
        while (decrypted[index] != (byte) '\"') index++;
        index++;
        return Arrays.copyOfRange(decrypted, index, decrypted.length-2);
    }

    private void readFile(String key) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        FileInputStream inputStream = context.openFileInput(item.getRecordId()+"");
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        StringBuilder builder = new StringBuilder();
        String receiveString;
        // readLine drops line terminators, so a Base64 value wrapped over several lines comes out
        // as one unbroken string.
        while ( (receiveString = bufferedReader.readLine()) != null ) {
            builder.append(receiveString);
        }
        bufferedReader.close();
        saveAndPlay(builder, key);
    }

    /**
     * Only checks for a database row with this record id; it does not check that the encrypted
     * file exists.
     */
    public boolean isStored(){
        return new RecordDbHelper(context).hasRecord(String.valueOf(item.getRecordId()));
    }

    public void play() throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        RecordDbHelper dbHelper = new RecordDbHelper(context);
        String secretPayload = dbHelper.getSkey(String.valueOf(item.getRecordId()));
        // The per-record key must be recovered before readFile, because saveAndPlay needs it to
        // decrypt the audio.
        String key = decryptPayload(secretPayload);
        readFile(key);
    }
}
