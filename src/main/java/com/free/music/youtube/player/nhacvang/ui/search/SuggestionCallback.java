/*
 * Handles the Retrofit response of a suggestion request. The body is parsed as a JSON array whose
 * element 1 is an array of strings, e.g. ["son", ["song a", "song b"]], and those strings become
 * the drop-down list of the fragment's actvSongSearchTrack. A null body or malformed JSON is
 * caught and printed, leaving the old adapter in place; a failed call is ignored.
 */
package com.free.music.youtube.player.nhacvang.ui.search;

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

    final SearchFragment fragment;

    SuggestionCallback(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            // string() consumes the response body, so it can be read only once.
            String strSuggest = response.body().string();
            JSONArray results = new JSONArray(strSuggest);
            JSONArray jSuggest = results.getJSONArray(1);
            List<String> suggestions = new ArrayList<>();
            if(jSuggest!=null){
                for(int i=0;i<jSuggest.length();i++){
                    suggestions.add(jSuggest.getString(i));
                }
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(
                    fragment.getContext(), android.R.layout.select_dialog_item, suggestions);
            fragment.actvSongSearchTrack.setAdapter(adapter);
            Log.i("hiihi", jSuggest.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {

    }
}
