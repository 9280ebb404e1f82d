/*
 * Loads the feature registry in the background and, only when the load reports success, refreshes
 * each registered FeatureView on the UI thread.
 */
package com.doodlemobile.gamecenter.data;

import android.content.Context;
import android.os.AsyncTask;

import com.doodlemobile.gamecenter.FeatureView;

final class FeatureLoadTask extends AsyncTask<Context, Void, Boolean> {
     protected final Boolean doInBackground(Context... contexts) {
         boolean bool = FeatureRegistry.load(contexts[0]);
         return Boolean.valueOf(bool);
     }

     protected final void onPostExecute(Boolean loaded) {
         // The loop sits inside the try, so the first view that throws has its exception printed,
         // and the views after it are not refreshed.
         try {
             if (loaded) {
                 int size = FeatureRegistry.featureViews.size();
                 for (int i = 0; i < size; i++)
                     ((FeatureView) FeatureRegistry.featureViews.get(i)).refresh();
             }
         } catch(Exception e) {
        	 e.printStackTrace();
         }
    }
}
