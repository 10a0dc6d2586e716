/*
 * Holds one push notification record as nine plain strings: the notification id, the story it
 * points to (content id, slug, headline, hero image URL and key), the alert text, a type and a
 * read status. It implements Serializable so an instance can be passed whole, for example as an
 * Intent extra or through an object stream. Every field is a String, so the object serializes with
 * no custom code.
 */
package com.bridenia.sakshipost.Model;

import java.io.Serializable;

public class OneSignalNotificationsModel implements Serializable {
    private String notificationId;
    private String storyContentId;
    private String heroImageURL;
    private String heroImageS3Key;
    private String alert;
    private String headLine;
    private String slug;
    private String type;
    /**
     * Stored as text rather than a boolean; callers decide which values mean read or unread, and
     * it stays null until set.
     */
    private String readStatus;

    /**
     * Arguments are positional and their order differs from the field order: type comes third, and
     * headLine comes before alert, so swapping two string arguments compiles silently but stores
     * the wrong values. Each value goes through its setter.
     */
    public OneSignalNotificationsModel(String notificationId, String storyContentId, String type, String heroImageURL, String heroImageS3Key, String headLine, String alert, String slug, String readStatus) {
        setNotificationId(notificationId);
        setStoryContentId(storyContentId);
        setType(type);
        setHeroImageURL(heroImageURL);
        setHeroImageS3Key(heroImageS3Key);
        setAlert(alert);
        setHeadLine(headLine);
        setSlug(slug);
        setReadStatus(readStatus);
    }

    /**
     * Leaves every field null until the setters fill it.
     */
    public OneSignalNotificationsModel() {
    }

    public String getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public String getStoryContentId() {
        return storyContentId;
    }

    public void setStoryContentId(String storyContentId) {
        this.storyContentId = storyContentId;
    }

    public String getHeroImageURL() {
        return heroImageURL;
    }

    public void setHeroImageURL(String heroImageURL) {
        this.heroImageURL = heroImageURL;
    }

    public String getHeroImageS3Key() {
        return heroImageS3Key;
    }

    public void setHeroImageS3Key(String heroImageS3Key) {
        this.heroImageS3Key = heroImageS3Key;
    }

    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHeadLine() {
        return headLine;
    }

    public void setHeadLine(String headLine) {
        this.headLine = headLine;
    }

    public String getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(String readStatus) {
        this.readStatus = readStatus;
    }
}
