package com.dorrorel.gcp.ui.home.home;

public interface HomeInteractor {

    void renderMessageNum(String mesNum);

    void renderNoMessage();

}
