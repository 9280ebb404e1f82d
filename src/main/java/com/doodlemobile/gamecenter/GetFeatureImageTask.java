/*
 * Downloads an image by name on a background thread and shows it in a given ImageView.
 * doInBackground stores the bytes and the view in fields. onPostExecute then calls
 * publishProgress, and onProgressUpdate decodes the stored bytes and displays them.
 */
package com.doodlemobile.gamecenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.doodlemobile.gamecenter.data.HttpDownloader;

public class GetFeatureImageTask
  extends AsyncTask<Object, String, Integer>
{
  ImageView imageView;
  byte[] imageBytes = null;
  Long timestamp = null;

  // params: [0] image name (String), [1] target ImageView
  protected Integer doInBackground(Object[] params)
  {
    // The result is 0 when bytes arrived and 1 when the download returned null.
    this.imageBytes = HttpDownloader.download(Versionurl.getUrl((String)params[0]));
    this.imageView = ((ImageView)params[1]);
    if (this.imageBytes != null)
      return Integer.valueOf(0);
    return Integer.valueOf(1);
  }

  protected void onPostExecute(Integer result)
  {
    publishProgress(new String[] { "1.0" });
  }

  public void onPreExecute()
  {
  }

  protected void onProgressUpdate(String[] values)
  {
    super.onProgressUpdate(values);
    // If the download or the decode fails, the view is left unchanged, including its visibility.
    if (this.imageBytes != null)
    {
      Bitmap bitmap = BitmapFactory.decodeByteArray(this.imageBytes, 0, this.imageBytes.length);
      if ((bitmap != null) && (this.imageView != null))
      {
        this.imageView.setImageBitmap(bitmap);
        this.imageView.setVisibility(View.VISIBLE);
      }
    }
  }
}
