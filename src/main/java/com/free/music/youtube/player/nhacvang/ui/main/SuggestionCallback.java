/*
 * Turns a suggestion response into a dropdown. The body is parsed as a JSON array whose second
 * element holds the suggestion strings, and those strings replace the autoComplete adapter.
 */
package com.free.music.youtube.player.nhacvang.ui.main;

import android.util.Log;
import android.widget.ArrayAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;

class SuggestionCallback implements Callback<ResponseBody> {
  final SearchQueryListener listener;

  SuggestionCallback(final SearchQueryListener listener) {
    this.listener = listener;
  }

  @Override
  public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
    try {
      String body = response.body().string();
      // For example, a body of ["ab",["abc","abd"]] gives the list abc, abd. A body with no array
      // at index 1 throws and is caught below.
      JSONArray result = new JSONArray(body).getJSONArray(1);
      //create list for store json objects
      List<String> result_searchs = new ArrayList<>();
      if (result != null) {
        for (int i = 0; i < result.length(); i++) {
          result_searchs.add(result.getString(i));
        }
      }
      //create an adaptor from json
      ArrayAdapter<String> adapter = new ArrayAdapter<>(listener.activity.getActivityContext(),
          android.R.layout.select_dialog_item, result_searchs);
      //set this adaptor to your AutoCompleteTextView
      listener.autoComplete.setAdapter(adapter);
      Log.i("hiihi", result.toString());
    }
    catch (Exception ex) {
      // Any failure to read or parse leaves the previous suggestions in place.
      ex.printStackTrace();
    }
  }

  /**
   * Network failures are ignored, so whatever suggestions are showing stay as they are.
   */
  @Override
  public void onFailure(final Call<ResponseBody> call, final Throwable t) {
  }
}
