/*
 * Builds a multipart/form-data POST by hand over HttpURLConnection. writeField writes the title
 * and description parts, then the file part streams in 8 KB chunks, then the closing boundary ends
 * the body. Every part opens with "--" plus BOUNDARY, and the end marker adds "--" after it.
 * Send_Now drives the whole exchange and turns any IOException into false.
 */
package com.obberel.AMC;

import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends one file to the upload script as multipart/form-data: the title and description as
 * fields and the file under the field "uploadedfile" with the given file name, which the server
 * keeps, so the image base plus that name is its public address. Send_Now returns true when the
 * server answers 200.
 */
public class HttpFileUpload {
    /**
     * The server splits the body at this text, so it must not occur inside any part's bytes.
     */
    private static final String BOUNDARY = "*****AMCupload*****";
    private static final String LINE_END = "\r\n";
    private String url, title, description, fileName;

    public HttpFileUpload(String url, String title, String description, String fileName) {
        this.url = url;
        this.title = title;
        this.description = description;
        this.fileName = fileName;
    }

    public Boolean Send_Now(FileInputStream fileInputStream) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            writeField(out, "title", title);
            writeField(out, "description", description);
            out.writeBytes("--" + BOUNDARY + LINE_END);
            out.writeBytes("Content-Disposition: form-data; name=\"uploadedfile\";filename=\"" + fileName + "\"" + LINE_END);
            // Every file part is declared image/jpeg, whatever bytes the stream holds.
            out.writeBytes("Content-Type: image/jpeg" + LINE_END + LINE_END);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = fileInputStream.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            // The caller's stream is closed here once copied, so it cannot be read again
            // afterwards.
            fileInputStream.close();
            out.writeBytes(LINE_END + "--" + BOUNDARY + "--" + LINE_END);
            out.flush();
            out.close();
            // getResponseCode waits for the server's answer. Any status but 200, such as 201 or
            // 500, yields false.
            return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * writeBytes keeps only the low byte of each char, so boundary and field names must be ASCII.
     * The value itself goes out as UTF-8 bytes.
     */
    private void writeField(DataOutputStream out, String name, String value) throws IOException {
        out.writeBytes("--" + BOUNDARY + LINE_END);
        out.writeBytes("Content-Disposition: form-data; name=\"" + name + "\"" + LINE_END + LINE_END);
        out.write(value.getBytes("UTF-8"));
        out.writeBytes(LINE_END);
    }
}
