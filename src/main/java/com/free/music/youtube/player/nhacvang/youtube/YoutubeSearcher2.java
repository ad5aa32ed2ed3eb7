/*
 * Searches YouTube videos by text through the YouTube Data API in two requests. search sends the
 * query with a page token and takes up to 25 video ids. getVideos then fetches details for those
 * ids, and convertVideos maps each one to a VideoInfo with title, description, high thumbnail URL,
 * duration in milliseconds and view count. The constructor must run first, since it builds the
 * client and the one search request that every search call reuses. The page token from the latest
 * search is kept in a public field, so a caller can pass it back to get the following page.
 */
package com.free.music.youtube.player.nhacvang.youtube;

import android.content.Context;
import android.util.Log;

import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.client.util.Joiner;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.SearchListResponse;
import com.google.api.services.youtube.model.SearchResult;
import com.google.api.services.youtube.model.Thumbnail;
import com.google.api.services.youtube.model.ThumbnailDetails;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoListResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.Period;

public class YoutubeSearcher2 {
    public static String apiKey = "YOUR_API_KEY";
    public static String packageName = "com.free.music.youtube.player.nhacvang";
    public static String certificateFingerprint = "YOUR_CERTIFICATE_SHA1";
    private YouTube youTube;
    private YouTube.Search.List searchList;
    /**
     * Overwritten by each search that gets a response, and may be null when there is no further
     * page; passing it to the next search call continues the same result list.
     */
    public String nextPageToken;

    public YoutubeSearcher2(Context context) {


        youTube = new YouTube.Builder(new NetHttpTransport(), new JacksonFactory(), new RequestInitializer(this)).setApplicationName("SearchYoutube").build();

        //Setup search
        try {
            // Built once and reused by every search call, so the query, page size and page token
            // set there carry over between calls until they are overwritten.
            searchList = youTube.search().list("id");
            searchList.setKey(apiKey);
            searchList.setType("video");
            searchList.setFields("items(id/kind,id/videoId,snippet/title,snippet/description,snippet/thumbnails/high/url),nextPageToken");
        } catch (IOException e) {
            Log.i("SearchYoutube", "Could not initialize: " + e);
        }
    }

    public List<VideoInfo> search(String query, String nextPageToken) {

        long NUMBER_OF_VIDEOS_RETURNED = 25;
        searchList.setQ(query);
        searchList.setMaxResults(NUMBER_OF_VIDEOS_RETURNED);
        try {
            // An empty string clears a token left on the shared request by an earlier call, so the
            // search starts from the first page; any other value, null included, is sent as the
            // token.
            if (!"".equals(nextPageToken)) {
                searchList.setPageToken(nextPageToken);
            } else {
                searchList.setPageToken(null);
            }


            SearchListResponse searchListResponse = searchList.execute();
            List<SearchResult> searchResultList = searchListResponse.getItems();
            this.nextPageToken = searchListResponse.getNextPageToken();


            List<String> videoIds = new ArrayList<String>();
            List<VideoInfo> listOfVideos = new ArrayList<>();

            // A null item list skips the details request, and an empty list is returned.
            if (searchResultList != null) {
                for (SearchResult searchResult : searchResultList) {
                    videoIds.add(searchResult.getId().getVideoId());
                }
                // Ids are joined by commas, e.g. a, b and c become "a,b,c", so one videos request
                // covers the whole page.
                Joiner stringJoiner = Joiner.on(',');
                String joinedIds = stringJoiner.join(videoIds);

                listOfVideos = getVideos(joinedIds);
            }
            return listOfVideos;
        } catch (Exception e) {
            Log.i("SearchYoutube", "Could not search: " + e);
        }
        return null;
    }

    /**
     * The video details call for ids joined by commas; empty when none of them is known.
     */
    public List<VideoInfo> getVideos(String videoIds) throws IOException {
        YouTube.Videos.List listVideosRequest = youTube.videos().list("snippet,statistics, contentDetails").setKey(apiKey).setId(videoIds);
        VideoListResponse listResponse = listVideosRequest.execute();
        List<Video> videos = listResponse.getItems();
        return videos != null ? convertVideos(videos) : new ArrayList<>();
    }

    private static List<VideoInfo> convertVideos(List<Video> videos) {

        List<VideoInfo> listOfVideos = new ArrayList<>();

        if (videos == null || videos.isEmpty()) {
            System.out.println(" There aren't any results for your query.");
        }

        for (Video video : videos) {

            VideoInfo info = new VideoInfo();

            ThumbnailDetails thumbnail = video.getSnippet().getThumbnails();
            Thumbnail thumbnail1 = thumbnail.getHigh();
            info.setId(video.getId());
            info.setTitle(video.getSnippet().getTitle());
            info.setDescription(video.getSnippet().getDescription());
            info.setThumbnailUrl(thumbnail1.getUrl());

            // The duration is an ISO 8601 period such as PT4M13S; hours, minutes and seconds are
            // summed, so PT4M13S gives 4*60000 + 13*1000 = 253000 ms.
            String duration = video.getContentDetails().getDuration();
            Period p = Period.parse(duration);
            long millis = 0;
            millis += p.getHours() * 3600000;
            millis += p.getMinutes() * 60000;
            millis += p.getSeconds() * 1000;

            info.setDuration(millis);

            // When statistics are absent, the view count keeps whatever value VideoInfo already
            // held.
            if (video.getStatistics() != null) {
                info.setViewCount(video.getStatistics().getViewCount());
            }

            listOfVideos.add(info);
        }
        return listOfVideos;
    }
}
