/*
 * Performs one blocking HTTP call with HttpURLConnection and reads the whole reply as UTF-8 text.
 * makeServiceCall form-encodes the params first. It then appends them to the URL for GET or writes
 * them as the body for POST, and reads the body only after a 200 status. The connection is
 * disconnected in every case.
 */
package com.obberel.AMC;

import org.apache.http.NameValuePair;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Calls one web-service script and returns its body. The params go form-encoded, in the body
 * for POST and in the query string for GET. Any failure (a bad URL, no answer, an HTTP error
 * status) returns null, which the callers show as the connection alert.
 */
public class ServiceHandler {
    /**
     * The method codes that makeServiceCall compares. Any other value adds neither a query nor a
     * body, so the request goes out as a plain GET without the params.
     */
    public final static int GET = 0;
    public final static int POST = 1;

    public ServiceHandler() {
    }

    public String makeServiceCall(String url, int method, List<NameValuePair> params) {
        HttpURLConnection connection = null;
        try {
            StringBuilder query = new StringBuilder();
            if (params != null) {
                for (NameValuePair pair : params) {
                    if (query.length() > 0) {
                        query.append('&');
                    }
                    // Null values are sent as empty, so a null "name" gives "name=". URLEncoder
                    // turns spaces into "+", so "a b" becomes "a+b".
                    query.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
                }
            }
            if (method == GET && query.length() > 0) {
                url = url + "?" + query;
            }
            // This blocks the calling thread, and Android refuses network work on the main thread,
            // so callers must run it elsewhere.
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (method == POST) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(query.toString().getBytes("UTF-8"));
                out.close();
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder body = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line endings and each line gets '\n' back, so a reply "ok" is
                // returned as "ok\n".
                body.append(line).append('\n');
            }
            reader.close();
            return body.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
