/*
 * Holds one public constant, the HTTP address of the game data service.
 */
package com.dorrorel.gcp.game.bean;

public class APIClient {
    public static final String GAME_URL = "http://api.gamedata.example/interface/gcp/GetGameData.php";
}
