/*
 * Holds the home screen payload in one mutable object: advertising locations, a focus match list,
 * several category article views, menus, photo and video domain and folder strings, an app version
 * string and an int upgrade value. Each field has a plain getter and setter pair with no checks,
 * so any field never set stays null, or 0 for the int. Getters hand back the stored list or object
 * itself, not a copy, so a caller that edits a returned list changes what later callers of the
 * same getter see.
 */
package com.torberel.bongda24h.Objects;

import java.util.List;

public class HomeData {
    /**
     * Lists stay null, not empty, until their setter runs, so callers that iterate them must check
     * for null first.
     */
    private List<AppAdvLocation> AdvLocations;
    private CategoryArticlesView EventCate;
    private List<FocusesView> FocusMatch;
    private List<CategoryArticlesView> HomeCates;
    private CategoryArticlesView HotNewsCate;
    private List<MenusView> Menus;
    private CategoryArticlesView TDPCate;
    /**
     * Domain and folder values are kept as separate strings, and nothing here joins them, so any
     * path building happens where they are read.
     */
    private String PhotoDomain;
    private String VideoDomain;
    private String PhotoOrigiFolder;
    private String PhotoStandardFolder;
    private String PhotoMobileFolder;
    private String PhotoThumnailFolder;
    private String PhotoIconFolder;
    private String CurrentAppVersion;
    /**
     * Stored as a raw int with no range check; it is 0 until setRequireUpgrade is called.
     */
    private int RequireUpgrade;

    public List<AppAdvLocation> getAdvLocations() {
        return AdvLocations;
    }

    public void setAdvLocations(List<AppAdvLocation> advLocations) {
        AdvLocations = advLocations;
    }

    public CategoryArticlesView getEventCate() {
        return EventCate;
    }

    public void setEventCate(CategoryArticlesView eventCate) {
        EventCate = eventCate;
    }

    public List<FocusesView> getFocusMatch() {
        return FocusMatch;
    }

    public void setFocusMatch(List<FocusesView> focusMatch) {
        FocusMatch = focusMatch;
    }

    public List<CategoryArticlesView> getHomeCates() {
        return HomeCates;
    }

    public void setHomeCates(List<CategoryArticlesView> homeCates) {
        HomeCates = homeCates;
    }

    public CategoryArticlesView getHotNewsCate() {
        return HotNewsCate;
    }

    public void setHotNewsCate(CategoryArticlesView hotNewsCate) {
        HotNewsCate = hotNewsCate;
    }

    public List<MenusView> getMenus() {
        return Menus;
    }

    public void setMenus(List<MenusView> menus) {
        Menus = menus;
    }

    public CategoryArticlesView getTDPCate() {
        return TDPCate;
    }

    /**
     * The parameter shares the field's name, so this. is needed here, unlike in the other setters,
     * to assign the field rather than the parameter itself.
     */
    public void setTDPCate(CategoryArticlesView TDPCate) {
        this.TDPCate = TDPCate;
    }

    public String getPhotoDomain() {
        return PhotoDomain;
    }

    public void setPhotoDomain(String photoDomain) {
        PhotoDomain = photoDomain;
    }

    public String getVideoDomain() {
        return VideoDomain;
    }

    public void setVideoDomain(String videoDomain) {
        VideoDomain = videoDomain;
    }

    public String getPhotoOrigiFolder() {
        return PhotoOrigiFolder;
    }

    public void setPhotoOrigiFolder(String photoOrigiFolder) {
        PhotoOrigiFolder = photoOrigiFolder;
    }

    public String getPhotoStandardFolder() {
        return PhotoStandardFolder;
    }

    public void setPhotoStandardFolder(String photoStandardFolder) {
        PhotoStandardFolder = photoStandardFolder;
    }

    public String getPhotoMobileFolder() {
        return PhotoMobileFolder;
    }

    public void setPhotoMobileFolder(String photoMobileFolder) {
        PhotoMobileFolder = photoMobileFolder;
    }

    public String getPhotoThumnailFolder() {
        return PhotoThumnailFolder;
    }

    public void setPhotoThumnailFolder(String photoThumnailFolder) {
        PhotoThumnailFolder = photoThumnailFolder;
    }

    public String getPhotoIconFolder() {
        return PhotoIconFolder;
    }

    public void setPhotoIconFolder(String photoIconFolder) {
        PhotoIconFolder = photoIconFolder;
    }

    public String getCurrentAppVersion() {
        return CurrentAppVersion;
    }

    public void setCurrentAppVersion(String currentAppVersion) {
        CurrentAppVersion = currentAppVersion;
    }

    public int getRequireUpgrade() {
        return RequireUpgrade;
    }

    public void setRequireUpgrade(int requireUpgrade) {
        RequireUpgrade = requireUpgrade;
    }

}
