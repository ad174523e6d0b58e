package control;

import accounts.BannerStore;

/** The emoji status panel: its controller, the banners store and whether banners are on (config). */
public class ControlPanel {
    public Controller controller;
    public final BannerStore banners = new BannerStore();
    public Object config;
}
