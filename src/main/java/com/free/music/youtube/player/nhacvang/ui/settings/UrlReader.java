/*
 * Downloads a URL with a plain HTTP GET and returns the body as one string, or null if any step
 * throws.
 */
package com.free.music.youtube.player.nhacvang.ui.settings;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class UrlReader {
    /**
     * Status code of the last request, set before the body is read. HttpURLConnection throws when
     * the body of an error status is opened, so download returns null in that case.
     */
    private int responseCode;

    String download(String stringUrl) {
        URL url=null;
        HttpURLConnection urlConnection = null;
        InputStream in = null;
        String response=null;
        try {
            url = new URL(stringUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.connect();
            responseCode=urlConnection.getResponseCode();
            in = urlConnection.getInputStream();
            response=readStream(in);
            Log.d("response", "" + response);

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            // Disconnects and closes only when the body stream was opened; a failed connect leaves
            // the connection as it is.
            try {
                if(in!=null) {
                    urlConnection.disconnect();
                    in.close();
                }
            } catch(Exception e){e.printStackTrace();}
        }
        return response;
    }
    /**
     * Joins all lines with their line breaks removed, decoding with the platform default charset;
     * available() only sizes the buffer. A read error is printed, and the text read so far is
     * returned.
     */
    private String readStream(InputStream in)throws IOException {
        StringBuilder sb = new StringBuilder(in.available());
        BufferedReader r = null;
        try {
            r = new BufferedReader(new InputStreamReader(in));
            String line;
            while ((line = r.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally{
            if(r!=null)
                try {
                    r.close();
                }catch(IOException e){e.printStackTrace();}
        }
        return sb.toString();
    }
}
