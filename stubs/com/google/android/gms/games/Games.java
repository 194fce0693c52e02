/*
 * Stand-in for Google Play Games (a game server that is not rebuilt here): submitScore logs the
 * leaderboard id and the score, and getLeaderboardIntent names that leaderboard's screen.
 */
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {

    /**
     * API and the scope are plain strings here, while the real Games.API is an Api object and
     * scopes are Scope objects.
     */
    public static final String API = "Games.API";
    public static final String SCOPE_GAMES = "https://www.googleapis.com/auth/games";

    public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();

    public static class LeaderboardsApi {

        public static final String ACTION_VIEW_LEADERBOARD = "com.google.android.gms.games.VIEW_LEADERBOARD_SCORES";
        public static final String EXTRA_LEADERBOARD_ID = "leaderboard_id";

        public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            return new Intent(ACTION_VIEW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
        }

        public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            Log.i("Games", "submitScore " + leaderboardId + " " + score);
        }
    }
}
