/*
 * Downloads one url to a file on a background thread and tells an optional listener the outcome.
 * The download method streams the body into a new file whose name does not clash with an existing
 * one, and publishes percent progress when the length is known. It returns an empty string on
 * success and null on any exception, which onPostExecute maps to onSuccess or onFailure.
 */
package org.pelrirel.android.v6.util;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public final class FileDownloader {
  public interface DownloadListener {
    void onSuccess();

    void onFailure();
  }

	public static final class DownloadTask
      extends AsyncTask<String, Integer, String> {
    private FileDownloader.DownloadListener listener;

    private DownloadTask() {}

    /**
     * Ignores its argument and delegates to the private constructor.
     */
    public DownloadTask(byte unused) {
      this();
    }

    /**
     * The listener is read only in onPostExecute, so it must be set before the task finishes to
     * hear the outcome.
     */
    public static FileDownloader.DownloadListener setListener(
        DownloadTask task, FileDownloader.DownloadListener listener) {

      task.listener = listener;
      return listener;
    }

    // Arguments: url, target directory, file name (null to take it from the url)
    private String download(String... params) {
      InputStream input = null;
      OutputStream output = null;
      File targetFile = null;
      try {
        String fileUrl = params[0];
        String directoryPath = params[1];
        String fileName = params[2];
        // The name is the text after the last slash, so a url ending in "/maps/map.png" gives
        // "map.png".
        if(fileName == null) {
          fileName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
        }

        URL url = new URL(fileUrl);
        URLConnection connection = url.openConnection();
        // This connection only supplies the content length; the bytes are read from a second
        // stream opened by url.openStream().
        connection.connect();
        int contentLength = connection.getContentLength();
        input = new BufferedInputStream(url.openStream());
        targetFile = FileUtils.createUniqueFile(FileUtils.ensureDirectory(directoryPath), fileName, 0);
        output = new FileOutputStream(targetFile.getAbsolutePath());
        byte[] buffer = new byte[1024];
        long total = 0L;

        int read;
        while((read = input.read(buffer)) != -1) {
          total += (long)read;
          // getContentLength returns -1 when the length is unknown, and then no progress is sent;
          // otherwise 512 of 2048 bytes gives 25.
          if(contentLength != -1) {
            this.publishProgress(new Integer[]{Integer.valueOf((int)(total * 100L / contentLength))});
          }
          output.write(buffer, 0, read);
        }

        output.flush();
        output.close();
        input.close();
      } catch (Exception e) {
        closeQuietly(output);
        closeQuietly(input);
        if(targetFile != null) {
          targetFile.delete();
        }
        return null;
      }

      return "";
    }

    private static void closeQuietly(Closeable closeable) {
      if(closeable != null) {
        try {
          closeable.close();
        } catch (IOException ignored) {
        }
      }
    }
    protected final String doInBackground(String... params){
    	return this.download(params);
    }

    protected final void onPostExecute(String result) {

      super.onPostExecute(result);
      if(this.listener != null) {
        if(result == null) {
          this.listener.onFailure();
        } else {
          this.listener.onSuccess();
        }
      }
    }
  }
}
