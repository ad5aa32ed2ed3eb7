/*
 * Builds one Retrofit client per instance against the suggestion host. Each fetchSuggestions call
 * queues one asynchronous GET, and its raw body reaches the caller's callback, which does any
 * parsing.
 */
package com.free.music.youtube.player.nhacvang.youtube;

import android.content.Context;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Asks the suggestion service for completions of a search text; the answer is a JSON array whose
 * element 1 is the list of suggestions.
 */
public class YoutubeSearcher {
    /**
     * Public and not final, and read only in the constructor, so a change affects only searchers
     * built afterwards.
     */
    public static String baseUrl = "https://suggestqueries.google.com/";

    interface SuggestionService {
        @GET("complete/search?client=firefox&ds=yt")
        Call<ResponseBody> suggest(@Query("q") String query);
    }

    private final SuggestionService service;

    public YoutubeSearcher(Context context) {
        service = new Retrofit.Builder().baseUrl(baseUrl).build().create(SuggestionService.class);
    }

    /**
     * enqueue returns at once; the callback runs later with either the response or the failure.
     */
    public void fetchSuggestions(String query, Callback<ResponseBody> callback) {
        service.suggest(query).enqueue(callback);
    }
}
