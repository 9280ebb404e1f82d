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
  protected Integer doInBackground(Object[] paramArrayOfObject)
  {
    // Runs off the main thread; a null download gives result 1, success gives 0.
    this.imageBytes = HttpDownloader.download(Versionurl.getUrl((String)paramArrayOfObject[0]));
    this.imageView = ((ImageView)paramArrayOfObject[1]);
    if (this.imageBytes != null)
      return Integer.valueOf(0);
    return Integer.valueOf(1);
  }

  protected void onPostExecute(Integer paramInteger)
  {
    // The result is ignored; this routes the view update through onProgressUpdate on the main
    // thread.
    publishProgress(new String[] { "1.0" });
  }

  public void onPreExecute()
  {
  }

  protected void onProgressUpdate(String[] paramArrayOfString)
  {
    super.onProgressUpdate(paramArrayOfString);
    if (this.imageBytes != null)
    {
      Bitmap localBitmap = BitmapFactory.decodeByteArray(this.imageBytes, 0, this.imageBytes.length);
      // Bytes that fail to decode leave the view untouched and its visibility unchanged.
      if ((localBitmap != null) && (this.imageView != null))
      {
        this.imageView.setImageBitmap(localBitmap);
        this.imageView.setVisibility(View.VISIBLE);
      }
    }
  }
}
